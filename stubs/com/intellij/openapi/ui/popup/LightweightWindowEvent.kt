// Stand-in for the IDE platform's LightweightWindowEvent: only the members the project calls.
package com.intellij.openapi.ui.popup

class LightweightWindowEvent(val asPopup: JBPopup, val isOk: Boolean = false)
