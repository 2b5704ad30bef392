// Stand-in for the IDE platform's rd UI model class BeCheckbox: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeCheckbox(val text: String, checked: Boolean) : BeControl() {
  val isChecked: IProperty<Boolean> = Property(checked)
}
