// Stand-in for the IDE platform's rd popups model class RdPopupMenuModelItem: only the members the project calls.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdRichText

/** A row of a popup menu; [id] is what the client sends back to run or preview it. */
class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val text: RdRichText,
  val shortcut: RdRichText?,
  val actionId: String?,
  val description: String?,
  val mnemonic: String?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isSelected: Boolean,
  val children: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)
