/*
 * Defines an interactive lesson on running a Go fuzz test from the editor gutter. The tasks run in
 * order. First the lesson loads the sample and highlights the gutter Run icons. Then it waits for
 * the user to open the line-marker Run submenu, pick the fuzz item and bring up the Run tool
 * window. It finishes once focus lands in an editor whose text contains the failing input.
 */
package com.selradex.training.learn.lesson.testing

import com.selradex.training.GoLessonsBundle.message
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.lineMarker.LineMarkerActionWrapper
import com.intellij.openapi.actionSystem.impl.ActionMenu
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import java.awt.Rectangle
import training.dsl.LessonContext
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.util.isToStringContains

class GoSupportFuzzTesting : GoLesson("Go.Run.Fuzz.Testing", message("go.support.fuzz.testing.title")) {

  override val sampleFilePath: String = "main_test.go"
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Fuzz.testing.go.sample"))

    task {
      highlightRunGutters(9, true, true)
    }

    val runItem = "go test -fuzz FuzzIs..."
    val runMenuText = ExecutionBundle.message("default.runner.start.action.text")
    val runMenu = dropMnemonic(runMenuText)
    task {
      text(message("go.support.fuzz.testing.run",
                   strong(runItem)))
      // Run submenu of the gutter line marker
      triggerAndFullHighlight().explicitComponentDetection(ActionMenu::class.java, null) { ui ->
        ui.text == runMenu && ui.anAction is LineMarkerActionWrapper
      }
      // The item is matched by exact text, so a label without the trailing ellipsis would never be
      // detected.
      triggerAndFullHighlight().explicitComponentDetection(ActionMenuItem::class.java, null) { ui ->
        ui.text == runItem
      }
      checkToolWindowState("Run", true)
    }

    task {
      val toolWindowName = ExecutionBundle.message("tool.window.name.run")
      text(message("go.support.fuzz.testing.check.failing", strong(toolWindowName), code("testdata")))
      stateCheck {
        // Re-evaluated on each state check, so it passes only while the focused editor shows that
        // string.
        val component = focusOwner
        component is EditorComponentImpl && component.text.isToStringContains("string(\"Felis\")")
      }
    }
  }

  fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
    val document = editor.document
    return document.text.contains(string)
  }

  /**
   * Gutters of other editors yield null, so only the lesson editor's gutter is highlighted.
   */
  private fun TaskContext.highlightRunGutters(startLineIndex: Int, highlightInside: Boolean = false, usePulsation: Boolean = false) {
    triggerAndBorderHighlight { this.highlightInside = highlightInside; this.usePulsation = usePulsation } // Gutter Run icons on the left
      .explicitComponentPartDetection(EditorGutterComponentEx::class.java) { component ->
        if (component.editor != editor) return@explicitComponentPartDetection null
        // The rectangle is one line tall and starts 25 pixels from the gutter's left edge. It ends
        // 15 pixels before the right edge, since 25 plus width minus 40 gives width minus 15.
        val y = editor.visualLineToY(startLineIndex)
        Rectangle(25, y, component.width - 40, editor.lineHeight * 1)
      }
  }
}
