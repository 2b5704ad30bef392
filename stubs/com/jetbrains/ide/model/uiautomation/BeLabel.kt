// Stand-in for the IDE platform's rd UI model class BeLabel: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

open class BeLabel(text: String) : BeControl() {
  val text: IProperty<String> = Property(text)
  var fontStyle: BeFontStyle = BeFontStyle.REGULAR
}
