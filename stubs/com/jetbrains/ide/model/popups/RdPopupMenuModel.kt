// Stand-in for the IDE platform's rd popups model class RdPopupMenuModel: only the members the project calls.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/**
 * A popup menu a client shows: its rows in [items]; the client runs a row through [executeItem] (true: close the menu),
 * asks for its preview through [previewItem] and for a row's submenu through [expandSubmenu].
 */
class RdPopupMenuModel(
  val toolbarItems: List<RdPopupMenuModelItem>,
  val windowContext: RdPopupWindowContext,
  val title: String?,
  val resizable: Boolean,
  val filterable: Boolean,
) {
  val items: IProperty<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: IProperty<RdPopupExpandSubmenuRequest?> = Property(null)
  val isPrepared: IProperty<Boolean> = Property(false)
}
