// Stand-in for the IDE platform's PopupFactoryImpl: only the members the project calls.
package com.intellij.ui.popup

import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.Key

class PopupFactoryImpl {
  companion object {
    /** Editor user data: where in the editor the next popup is anchored. */
    @JvmField
    val ANCHOR_POPUP_POSITION: Key<VisualPosition> = Key.create("popup.anchor.position")
  }
}
