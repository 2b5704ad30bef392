/*
 * Builds the GOROOT chooser: a combo filled from GoSdkList's current SDKs, a download button on
 * its east side, and a validator that rejects null and GoSdk.NULL with a "not specified" message.
 */
package com.selradex.sdk.combobox

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.download.GoDownloadSdkAction
import com.selradex.sdk.download.GoSdkDownloader
import java.awt.BorderLayout
import java.util.function.Supplier
import javax.swing.JButton

/** The GOROOT combo: the known SDKs, and a button to download another; an SDK must hold a Go release. */
class GoSdkChooserCombo(projectPath: Supplier<String?> = Supplier { null }) : GoBasedSdkChooserCombo<GoSdk>(Validator { sdk ->
  if (sdk == null || sdk == GoSdk.NULL) ValidationResult(GoBundle.message("go.sdk.not.specified"))
  else ValidationResult.OK
}) {
  init {
    GoSdkList.getInstance().sdks.forEach { addSdk(it, false) }
    // The comparator swaps its arguments, so versions sort newest first, e.g. "1.22" before
    // "1.21.6".
    val download = GoDownloadSdkAction(projectPath, this, GoSdkDownloader(), Comparator { a, b -> GoSdkUtil.compareVersions(b, a) })
    add(JButton(GoBundle.message("go.settings.sdk.download.action.name")).apply {
      // Clicks build the event on an empty data context, not the UI's own.
      addActionListener { download.actionPerformed(AnActionEvent(DataContext.EMPTY_CONTEXT)) }
    }, BorderLayout.EAST)
  }
}
