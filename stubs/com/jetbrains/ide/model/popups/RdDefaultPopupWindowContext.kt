// Stand-in for the IDE platform's rd popups model class RdDefaultPopupWindowContext: only the members the project calls.
package com.jetbrains.ide.model.popups

/** Where the client shows popups by default (at its caret). */
class RdDefaultPopupWindowContext : RdPopupWindowContext()
