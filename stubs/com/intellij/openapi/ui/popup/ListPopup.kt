// Stand-in for the IDE platform's ListPopup: only the members the project calls.
package com.intellij.openapi.ui.popup

import com.intellij.ui.awt.RelativePoint

interface ListPopup {
  fun show(point: RelativePoint)
}
