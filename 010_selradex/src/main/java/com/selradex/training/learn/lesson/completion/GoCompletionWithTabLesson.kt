/*
 * Teaches replacing a name by completing with Tab. The caret sits before Print in
 * fmt.Print("done"). The learner opens completion and then accepts Println with Tab, so that
 * Println replaces Print rather than being inserted before it.
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.parseLessonSample
import training.util.isToStringContains

class GoCompletionWithTabLesson : GoLesson("Go.Completion.With.Tab", GoLessonsBundle.message("go.completion.with.tab.lesson.name")) {
  private val sample = parseLessonSample("""
    package main

    import "fmt"

    func main() {
    	fmt.<caret>Print("done")
    }
  """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    task("CodeCompletion") {
      text(GoLessonsBundle.message("go.completion.with.tab.begin", action(it), code("Println")))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains("Println") }
    }
    task("EditorChooseLookupItemReplace") {
      text(GoLessonsBundle.message("go.completion.with.tab.finish", code("Println"), action("EditorTab")))
      // Only a replacing accept gives this text; a plain Enter would leave
      // fmt.PrintlnPrint("done").
      stateCheck { checkStringExists("fmt.Println(\"done\")") }
    }
  }
}
