// Stand-in for the IDE platform's LightweightWindowEvent: only the members the project calls.
package com.intellij.openapi.ui.popup

class LightweightWindowEvent private constructor(private val window: Any, val isOk: Boolean) {
  constructor(popup: JBPopup, isOk: Boolean = false) : this(popup as Any, isOk)
  constructor(balloon: Balloon, isOk: Boolean = false) : this(balloon as Any, isOk)

  val asPopup: JBPopup get() = window as JBPopup
}
