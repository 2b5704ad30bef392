// Stand-in for the IDE platform's rd UI model class BeComboBox: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A choice among [items]; [selectedIndex] is the chosen one (-1: none). */
class BeComboBox(items: List<BeControl>, selected: Int) : BeControlWithValidationOnProperty() {
  val items: IProperty<List<BeControl>> = Property(items)
  val selectedIndex: IProperty<Int> = Property(selected)
}
