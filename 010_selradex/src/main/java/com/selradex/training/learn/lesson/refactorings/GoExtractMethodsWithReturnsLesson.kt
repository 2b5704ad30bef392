/*
 * Defines a lesson that first shows an introduction naming the ExtractMethod action with a help
 * link, then asks the user to run that action on the loaded sample. It finishes when the
 * NextTemplateVariable action fires, which the user reaches by pressing Enter to accept the
 * suggested name.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonUtil

class GoExtractMethodsWithReturnsLesson : GoLesson("Go.Extract.Method.Refactoring.With.Returns",
                                                    GoLessonsBundle.message("go.extract.methods.with.returns.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("ExtractMethodRefactoringWithReturns.go.sample"))

    val info = "https://www.jetbrains.com/help/go/extract-method.html"
    text(GoLessonsBundle.message("go.extract.methods.with.returns.intro", LessonUtil.actionName("ExtractMethod"), info))

    actionTask("ExtractMethod") {
      caret(16, 9)
      // The message is the block's result and is used as the task text; it is the action id passed
      // to actionTask.
      GoLessonsBundle.message("go.extract.methods.with.returns.invoke.refactoring", code("if"), action(it))
    }

    task {
      val handlerCodeExpr = code("handler")
      // The task completes on this action, not on the Enter key itself.
      triggers("NextTemplateVariable")
      text(GoLessonsBundle.message("go.extract.methods.with.returns.complete.refactoring", handlerCodeExpr, LessonUtil.rawEnter()))
    }
  }
}
