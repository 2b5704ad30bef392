// Stand-in for the IDE platform's rd popups model class RdCustomizableIntentionActionProperties: only the members the project calls.
package com.jetbrains.ide.model.popups

data class RdCustomizableIntentionActionProperties(val showIcon: Boolean, val selectable: Boolean, val showSubmenu: Boolean, val tooltipText: String?)
