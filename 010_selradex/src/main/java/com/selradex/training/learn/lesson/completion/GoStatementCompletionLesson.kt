/*
 * Walks the user through statement completion on a prime-number sample whose inner for header is
 * left unfinished. Four tasks run in order: complete the for header, type if and complete it, type
 * the condition and complete, then type the body and complete. The second task inspects the PSI
 * tree rather than plain text. It offers a restore when the editor drifts from the previous sample
 * by more than a partly typed if. Each test block types the expected text and fires the same
 * completion action, so automated runs follow the user's path.
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.psi.GoForStatement
import com.selradex.training.GoLessonsBundle
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.util.PsiTreeUtil
import org.intellij.lang.annotations.Language
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.LessonUtil
import training.dsl.LessonUtil.checkExpectedStateOfEditor
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskRuntimeContext
import training.dsl.parseLessonSample
import training.learn.course.KLesson

@Suppress("UnstableApiUsage")
class GoStatementCompletionLesson : KLesson("Statement completion",
                                            GoLessonsBundle.message("go.statement.completion.lesson.name")) {
  @Language("go")
  val sample: LessonSample = parseLessonSample("""
      package main
      
      import "fmt"
      
      func main() {
      	fmt.Println("Prime numbers between 1 and 100")
      
      	for i := 2; i < 100; i++ {
      		isPrime := true
      
      		for j := 2; j < i; j++<caret>
      
      		if isPrime {
      			fmt.Print(i, " ")
      		}
      	}
      	fmt.Println()
      }
    """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    actionTask("EditorCompleteStatement") {
      // If the user edits the code or moves the caret before completing the for header, the editor
      // is reset to the sample.
      restoreIfModifiedOrMoved(sample)
      GoLessonsBundle.message("go.statement.completion.complete.for", action(it), code("for"))
    }

    task("EditorCompleteStatement") {
      text(GoLessonsBundle.message("go.statement.completion.complete.if", code("if"), action(it)))
      stateCheck { checkIfAppended() }
      proposeRestore {
        // No restore is offered while the only change from the previous sample is a prefix of if,
        // so typing i or if does not count as drifting.
        checkExpectedStateOfEditor(previous.sample) {
          "if".startsWith(it)
        }
      }
      test {
        type("if")
        actions(it)
      }
    }

    task("EditorCompleteStatement") {
      val code = "i % j == 0"
      text(GoLessonsBundle.message("go.statement.completion.complete.condition", code(code), action(it), code("if")))
      // Unlike the second task, this step and the last pass as soon as the action fires, with no
      // check of the resulting code.
      trigger(it)
      test {
        type(code)
        actions(it)
      }
    }

    task("EditorCompleteStatement") {
      val code = "isPrime = false; break"
      text(GoLessonsBundle.message("go.statement.completion.complete.finish.body", code(code), action(it)))
      trigger(it)
      test {
        type(code)
        actions(it)
      }
    }
  }

  // True once the inner for loop's body holds only an empty if statement
  private fun TaskRuntimeContext.checkIfAppended(): Boolean {
    val programFile = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return false
    // Tree order lists the outer loop before the nested one, so index 1 is the inner for
    // statement.
    val ifStatements = PsiTreeUtil.findChildrenOfType(programFile, GoForStatement::class.java).toTypedArray()
    if (ifStatements.size < 2) return false
    val second = ifStatements[1].block!!.text!!
    // Removing all whitespace makes the check independent of layout: a body of { newline tab if {
    // newline } newline } becomes {if{}}.
    return second.replace(Regex("\\s+"), "") == "{if{}}"
  }

  /**
   * Pairs the bundled link label with the help page section on statement completion.
   */
  override val helpLinks: Map<String, String> get() = mapOf(
    Pair(GoLessonsBundle.message("go.statement.completion.help.link"),
         LessonUtil.getHelpLink("auto-completing-code.html#statements_completion")),
  )
}
