/*
 * Teaches basic Go completion on a short main function, one task per step, and each step finishes
 * once the editor text matches or the awaited action fires. The learner completes fmt.Printf and
 * fills its argument with myPath. Then Printf is swapped for Println by finishing the lookup with
 * Tab. Finally, completion is invoked twice after a dot so that the string literal ends up wrapped
 * in len. Later carets are placed by line and column in the document as earlier steps left it, so
 * reordering tasks or editing the sample shifts them.
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import org.intellij.lang.annotations.Language
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskRuntimeContext
import training.dsl.parseLessonSample
import training.learn.LessonsBundle
import training.util.isToStringContains

class GoBasicCompletionLesson : GoLesson("Go.Basic.Completion", GoLessonsBundle.message("go.basic.completion.lesson.name")) {
  @Language("go")
  val sample: LessonSample = parseLessonSample("""
      package main
      
      func main() {
      	myPath := "my/path/to/file.go"
      	<caret>
      }
      
    """.trimIndent())

  private val completionItem = "Split(s string, sep string)"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    task("EditorChooseLookupItem") {
      text(GoLessonsBundle.message("go.basic.and.smart.type.completion.type.and.choose", code("fmtpri"), code("fmt.Printf"), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "Printf") }
      // Passes once the empty call fmt.Printf() appears, so the task ends on the text itself
      // rather than on a particular action.
      stateCheck { checkStringExists("fmt.Printf()") }
    }
    task {
      val itemText = "myPath"
      caret(7, 16)
      text(GoLessonsBundle.message("go.basic.completion.invoke.completion", action("CodeCompletion"), code(itemText), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { ui -> isToStringContains(ui, itemText) }
      // The argument must be exactly myPath inside the Printf parentheses; any extra text there
      // keeps the task open.
      stateCheck { checkStringExists("fmt.Printf(myPath)") }
    }
    task ("CodeCompletion"){
      caret(7, 13)
      text(LessonsBundle.message("completion.with.tab.begin.completion", action(it), code("Println")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "Println") }
    }
    task ("EditorChooseLookupItemReplace") {
      text(LessonsBundle.message("completion.with.tab.finish.with.tab", code("Println"), action("EditorTab")))
      // Succeeds only if Printf was replaced, not extended: finishing with Tab overwrites the rest
      // of the identifier, leaving fmt.Println(myPath) instead of something like
      // fmt.PrintlnPrintf(myPath).
      stateCheck { checkStringExists("fmt.Println(myPath)") }
    }
    task {
      caret(6, 37)
      text(GoLessonsBundle.message("go.completion.for.functions.press.twice", code("."), action("CodeCompletion")))
      // Requires two consecutive completion invocations, matching the instruction to press it
      // twice after the dot.
      triggers("CodeCompletion", "CodeCompletion")
    }
    task {
      text(GoLessonsBundle.message("go.completion.for.functions.choose.item", code("len"), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "len") }
      // The expected result shows the chosen len item wrapping the expression before the dot, so
      // the literal becomes the call's argument.
      trigger("EditorChooseLookupItem") { checkStringExists("myPath := len(\"my/path/to/file.go\")")}
    }
  }
}

/**
 * Top-level helper used by this lesson's state checks; it returns true whenever the substring
 * occurs anywhere in the document.
 */
fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
  val text = editor.document.text
  return text.contains(string)
}
