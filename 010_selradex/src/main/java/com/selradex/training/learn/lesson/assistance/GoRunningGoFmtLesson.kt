/*
 * A one-step lesson that loads a Go sample and completes when the learner invokes GoFmtFileAction.
 * The prompt names go fmt and shows the action's shortcut.
 */
package com.selradex.training.learn.lesson.assistance

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext

class GoRunningGoFmtLesson : GoLesson("Go.Running.GoFmt", GoLessonsBundle.message("go.fmt.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("GoFmt.go.sample"))
    actionTask("GoFmtFileAction") {
      GoLessonsBundle.message("go.fmt.task", code("go fmt"), action(it))
    }
  }
}
