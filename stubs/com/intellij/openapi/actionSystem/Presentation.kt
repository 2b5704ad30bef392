// Stand-in for the IDE platform's Presentation: only the members the project calls.
package com.intellij.openapi.actionSystem

class Presentation {
  var text: String? = null
  var description: String? = null
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var icon: javax.swing.Icon? = null
  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) { isEnabled = value; isVisible = value }
}
