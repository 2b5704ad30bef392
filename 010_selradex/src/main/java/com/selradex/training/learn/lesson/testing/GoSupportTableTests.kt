/*
 * Defines an interactive lesson on running Go table tests from the gutter. It loads a sample test
 * file, then runs two tasks in order: one runs the whole test function and one runs a single
 * subtest. Each task places the caret, shows a message and highlights the run gutter on that line.
 * A task completes when the learner picks the matching run menu item and the Run tool window is
 * open.
 */
package com.selradex.training.learn.lesson.testing

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.codeInsight.folding.CodeFoldingSettings
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ExperimentalUI
import java.awt.Rectangle
import training.dsl.LessonContext
import training.dsl.TaskContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.util.isToStringContains

class GoSupportTableTests : GoLesson("Go.Support.For.Table.Tests", GoLessonsBundle.message("go.support.for.table.tests.name")) {
  override val sampleFilePath = "main_test.go"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Support.for.table.tests_test.go.sample"))
    val runAllTests = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'TestTime"
    val runOneTest = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'TestTime/08:08"

    prepareRuntimeTask {
      // Keeps imports unfolded so the visual line indices passed to highlightRunGutters stay on
      // the intended test lines, since folding would shift visual lines.
      CodeFoldingSettings.getInstance().COLLAPSE_IMPORTS = false
    }

    caret(9, 1)
    task {
      text(GoLessonsBundle.message("go.support.for.table.tests.call.context.menu", code("TestTime"), strong(runAllTests)))
      highlightRunGutters(startLineIndex = 8, highlightInside = true, usePulsation = true)
      // The matching menu item's label must contain the expected run text; any item that also
      // mentions Coverage is rejected.
      triggerAndFullHighlight().component { ui: ActionMenuItem ->
        // The new UI exposes the menu item label through the accessible name
        if (!ExperimentalUI.isNewUI()) {
          ui.text.isToStringContains(runAllTests) && !ui.text.isToStringContains("Coverage")
        }
        else {
          ui.accessibleContext.accessibleName.isToStringContains(runAllTests) &&
          !ui.accessibleContext.accessibleName.isToStringContains("Coverage")
        }
      }
      // The task also requires the Run tool window to be visible before it can complete.
      checkToolWindowState("Run", true)
    }
    caret(17, 9)
    task {
      val performingTestLink = "https://www.jetbrains.com/help/go/2020.3/performing-tests.html#run-individual-table-tests"
      text(GoLessonsBundle.message("go.support.for.table.tests.run.subtest",
                                   code("08:08_in_Australia/Sydney"),
                                   strong(runOneTest), performingTestLink))
      highlightRunGutters(startLineIndex = 16, highlightInside = true, usePulsation = true)
      // Same label check as the first task, but against the single subtest's run text.
      triggerAndFullHighlight().component { ui: ActionMenuItem ->
        if (!ExperimentalUI.isNewUI()) {
          ui.text.isToStringContains(runOneTest) && !ui.text.isToStringContains("Coverage")
        }
        else {
          ui.accessibleContext.accessibleName.isToStringContains(runOneTest) &&
          !ui.accessibleContext.accessibleName.isToStringContains("Coverage")
        }
      }
      checkToolWindowState("Run", true)
      // This final trigger shows no highlight and matches an editor component whose text contains
      // the subtest's run configuration name.
      triggerAndFullHighlight {
        usePulsation = false; highlightBorder = false; highlightInside = false
      }.component { ui: EditorComponentImpl ->
        ui.text.isToStringContains("TestTime_08_08_in_Australia_Sydney_in_learn_go_project.test") &&
        (ui.accessibleContext.accessibleRole.isToStringContains("textarea") ||
         ui.accessibleContext.accessibleName.isToStringContains("Editor"))
      }
    }
  }

  /**
   * Borders a one-line strip of the run gutter at the zero-based visual line startLineIndex,
   * converted to a y offset by visualLineToY.
   */
  private fun TaskContext.highlightRunGutters(startLineIndex: Int,
                                              highlightInside: Boolean = false,
                                              usePulsation: Boolean = false) {
    triggerAndBorderHighlight {
      this.highlightInside = highlightInside
      this.usePulsation = usePulsation
    }.componentPart { ui: EditorGutterComponentEx ->
      if (ui.editor != editor) return@componentPart null
      val startY = editor.visualLineToY(startLineIndex)
      // Spans x from 25 to width minus 15, one line tall; a 100-px gutter gives a 60-px box from
      // x=25 to x=85.
      Rectangle(25, startY, ui.width - 40, editor.lineHeight * 1)
    }
  }
}
