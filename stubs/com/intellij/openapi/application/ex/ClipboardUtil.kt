// Stand-in for the IDE platform's ClipboardUtil: text of the system clipboard where there is one.
package com.intellij.openapi.application.ex

import com.intellij.openapi.ide.CopyPasteManager
import java.awt.datatransfer.DataFlavor

object ClipboardUtil {
  @JvmStatic
  fun getTextInClipboard(): String? = CopyPasteManager.getInstance().contents?.let {
    if (it.isDataFlavorSupported(DataFlavor.stringFlavor)) it.getTransferData(DataFlavor.stringFlavor) as String else null
  }
}
