// Stand-in for the IDE platform's rd popups model class RdPopupExpandSubmenuRequest: only the members the project calls.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The client asks for the submenu of row [expandedItem]; the backend answers in [submenu]. */
class RdPopupExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: IProperty<RdPopupSubmenuModel?> = Property(null)
}
