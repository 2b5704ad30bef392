// Stand-in for the IDE platform's rd popups model class RdPopupMenuModelItems: only the members the project calls.
package com.jetbrains.ide.model.popups

/** The rows of a menu, the selected one and the first one shown. */
data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)
