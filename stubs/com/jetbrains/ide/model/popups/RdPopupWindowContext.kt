// Stand-in for the IDE platform's rd popups model class RdPopupWindowContext: only the members the project calls.
package com.jetbrains.ide.model.popups

/** Where a client shows a popup menu. */
abstract class RdPopupWindowContext
