// Stand-in for the IDE platform's LaterInvocator: only the members the project calls.
package com.intellij.openapi.application.impl

import java.awt.Dialog
import java.awt.Window

object LaterInvocator {
  /** The modal dialogs shown now, the oldest first. */
  @JvmStatic
  fun getCurrentModalEntities(): Array<Any> = Window.getWindows().filter { it is Dialog && it.isModal && it.isShowing }.toTypedArray<Any>()
}
