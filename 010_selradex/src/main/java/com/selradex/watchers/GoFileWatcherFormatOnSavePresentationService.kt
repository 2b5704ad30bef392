/*
 * Picks the Go format-on-save comment: none unless PlatformUtils.isSelraDex(), and once a watcher
 * conflict is flagged, a warning naming the first conflicting watcher instead of the default
 * comment.
 */
package com.selradex.watchers

import com.selradex.formatter.GoFormatOnSavePresentationService
import com.selradex.i18n.GoBundle
import com.intellij.ide.actionsOnSave.ActionOnSaveComment
import com.intellij.ide.actionsOnSave.ActionOnSaveContext
import com.intellij.util.PlatformUtils

class GoFileWatcherFormatOnSavePresentationService : GoFormatOnSavePresentationService() {
  override fun getCustomFormatComment(context: ActionOnSaveContext): ActionOnSaveComment? {
    if (!PlatformUtils.isSelraDex()) return null
    if (!FORMATTERS_CONFLICT_OCCURRED_KEY[context.project]) {
      return super.getCustomFormatComment(context)
    }
    val project = context.project
    // The flag can outlive the conflict, so if no conflicting watcher remains the default comment
    // is shown.
    val goFileWatcherOptions = getConflictingFileWatchers(project).firstOrNull() ?: return super.getCustomFormatComment(context)
    return ActionOnSaveComment.warning(GoBundle.message("actions.on.save.gofmt.disabled.because.of.conflict.hint.label", goFileWatcherOptions.name))
  }
}
