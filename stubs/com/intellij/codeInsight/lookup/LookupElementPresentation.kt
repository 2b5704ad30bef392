// Stand-in for the IDE platform's lookup item presentation: the texts and icon a renderer fills.
package com.intellij.codeInsight.lookup

import javax.swing.Icon

class LookupElementPresentation {
  var itemText: String? = null
  var tailText: String? = null
    private set
  var isTailGrayed: Boolean = false
    private set
  var typeText: String? = null
  var isTypeGrayed: Boolean = false
  var icon: Icon? = null
  var isStrikeout: Boolean = false

  fun setTailText(text: String?) = setTailText(text, false)

  fun setTailText(text: String?, grayed: Boolean) {
    tailText = text
    isTailGrayed = grayed
  }

  fun appendTailText(text: String, grayed: Boolean) {
    tailText = (tailText ?: "") + text
    isTailGrayed = grayed
  }
}
