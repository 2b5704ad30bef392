// Stand-in for the IDE platform's rd popups model class RdPopupMenuItemKind: only the members the project calls.
package com.jetbrains.ide.model.popups

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }
