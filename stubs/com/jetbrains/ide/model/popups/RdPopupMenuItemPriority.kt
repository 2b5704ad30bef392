// Stand-in for the IDE platform's rd popups model class RdPopupMenuItemPriority: only the members the project calls.
package com.jetbrains.ide.model.popups

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }
