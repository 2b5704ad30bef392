// Stand-in for the IDE platform's rd UI model class BeLabel: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

open class BeLabel(text: String) : BeAbstractText(Property(text)) {
  constructor(wrapText: Boolean) : this("") { this.wrapText = wrapText }
  var wrapText: Boolean = false
  var fontStyle: BeFontStyle = BeFontStyle.REGULAR
}
