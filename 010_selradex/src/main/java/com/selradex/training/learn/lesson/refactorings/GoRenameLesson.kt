/*
 * Defines a lesson where the user invokes RenameElement on the sample's str symbol, then confirms
 * the new name.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonUtil

class GoRenameLesson : GoLesson("Go.Rename.Refactoring", GoLessonsBundle.message("go.rename.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Rename.go.sample"))
    actionTask("RenameElement") {
      // Places the caret on the symbol that the message shows as str.
      caret(13, 21)
      GoLessonsBundle.message("go.rename.invoke.intentions", LessonUtil.actionName(it), code("str"), action(it))
    }
    task {
      val nameCodeExpr = code("name")
      // The task completes when NextTemplateVariable fires, which the message asks the user to
      // reach with Enter.
      triggers("NextTemplateVariable")
      text(GoLessonsBundle.message("go.rename.apply.intention", nameCodeExpr, LessonUtil.rawEnter()))
    }
  }
}
