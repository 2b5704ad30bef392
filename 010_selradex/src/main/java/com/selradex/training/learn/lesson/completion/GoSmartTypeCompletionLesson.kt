/*
 * Teaches smart type completion. The caret is in wait(), whose parameter is a time.Duration, and
 * the learner invokes smart completion. The list is expected to offer the timeout variable, and
 * choosing it completes the call as wait(timeout).
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample
import training.util.isToStringContains

class GoSmartTypeCompletionLesson : GoLesson("Go.Smart.Type.Completion", GoLessonsBundle.message("go.smart.type.completion.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    import "time"

    func wait(d time.Duration) {}

    func main() {
    	timeout := time.Second
    	wait(<caret>)
    }
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    task("SmartTypeCompletion") {
      text(GoLessonsBundle.message("go.smart.type.completion.invoke", action(it), code("time.Duration")))
      // The step waits until a list item's text contains "timeout", and highlights that item.
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains("timeout") }
    }
    task("EditorChooseLookupItem") {
      text(GoLessonsBundle.message("go.smart.type.completion.choose", code("timeout"), action(it)))
      stateCheck { checkStringExists("wait(timeout)") }
    }
  }
}
