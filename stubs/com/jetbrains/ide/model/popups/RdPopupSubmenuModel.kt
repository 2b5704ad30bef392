// Stand-in for the IDE platform's rd popups model class RdPopupSubmenuModel: only the members the project calls.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A menu opened from a row of another; the client runs a row through [executeItem] (true: close the menus). */
class RdPopupSubmenuModel(val title: String?, val resizable: Boolean, val filterable: Boolean) {
  val items: IProperty<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: IProperty<Boolean> = Property(false)
}
