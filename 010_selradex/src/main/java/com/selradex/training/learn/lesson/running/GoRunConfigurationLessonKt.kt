/*
 * Private helpers for lesson tasks. One highlights a single-line strip of the editor gutter. The
 * others restore a task once the previous task's UI is gone and no background task with a matching
 * title is still running.
 */
package com.selradex.training.learn.lesson.running

import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator
import com.intellij.openapi.progress.impl.CoreProgressManager
import java.awt.Rectangle
import training.dsl.TaskContext

/**
 * Only the gutter of the lesson's own editor yields a rectangle; other gutters return null. The
 * strip starts 25 pixels in, is 40 pixels narrower than the gutter and is one line tall, at the y
 * position of the given visual line.
 */
private fun TaskContext.highlightRunGutters(startLineIndex: Int, highlightInside: Boolean = false, usePulsation: Boolean = false) {
  triggerAndBorderHighlight {
    this.highlightInside = highlightInside
    this.usePulsation = usePulsation
  }.componentPart { gutter: EditorGutterComponentEx ->
    if (gutter.editor != editor) null
    else {
      val ys = editor.visualLineToY(startLineIndex)
      Rectangle(25, ys, gutter.width - 40, editor.lineHeight * (1))
    }
  }
}

private fun isBackgroundableTaskRunning(titleRegex: Regex): Boolean {
  // Returns true at the first running backgroundable indicator whose title contains a match. find
  // matches anywhere in the title, not the whole title.
  for (indicator in CoreProgressManager.getCurrentIndicators()) {
    if (indicator is BackgroundableProcessIndicator && indicator.isRunning
        && titleRegex.find(indicator.title) != null) {
      return true
    }
  }

  return false
}

private fun TaskContext.restoreByUiAndBackgroundTask(taskTitleRegex: String, delayMillis: Int = 0, restoreId: TaskContext.TaskId? = null) {
  val titleRegex = Regex(taskTitleRegex)
  restoreState(restoreId, delayMillis) {
    // A restore happens only when the previous task's UI is missing or hidden and no matching
    // background task is running.
    val ui = this.previous.ui
    (ui == null || !ui.isShowing) && !isBackgroundableTaskRunning(titleRegex)
  }
}
