/*
 * Defines a lesson with two steps on the same sample line: extracting a variable, then inlining it
 * back with the Inline action.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonUtil

class GoExtractVariablesLesson : GoLesson("Go.Extract.Variable",
                                          GoLessonsBundle.message("go.extract.inline.variables.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("ExtractVariable.go.sample"))
    task {
      caret(14, 23)
      // The task completes only after both of these actions have been triggered.
      triggers("IntroduceVariable", "NextTemplateVariable")
      text(GoLessonsBundle.message("go.extract.inline.variables.extract.task", action("IntroduceVariable"), LessonUtil.rawEnter()))
    }

    actionTask("Inline") {
      // Uses the same line as the extraction step but column 5 instead of 23, before the user is
      // asked to run Inline.
      caret(14, 5)
      GoLessonsBundle.message("go.extract.inline.variables.inline.task", LessonUtil.actionName("IntroduceVariable"), LessonUtil.actionName(it), action(it))
    }
  }
}
