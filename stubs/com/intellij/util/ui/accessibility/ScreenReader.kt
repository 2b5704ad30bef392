// Stand-in for the IDE platform's ScreenReader: only the members the project calls.
package com.intellij.util.ui.accessibility

/** Whether a screen reader is in use (the `ide.support.screenreaders.enabled` system property). */
object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = System.getProperty("ide.support.screenreaders.enabled").toBoolean()
}
