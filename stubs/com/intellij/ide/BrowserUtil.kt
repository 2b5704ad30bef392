// Stand-in for the IDE platform's BrowserUtil: opens a link with the desktop's browser where there is one.
package com.intellij.ide

import java.awt.Desktop
import java.net.URI

object BrowserUtil {
  @JvmStatic
  fun browse(url: String) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI(url))
    else com.intellij.openapi.diagnostic.Logger.getInstance(BrowserUtil::class.java).info("No browser to open $url")
  }
}
