// Stand-in for the IDE platform's rd UI model class BeEditorComboBox: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A combo box whose shown value is the editor [control]; [values] are the choices, [selectedIndex] the chosen one. */
class BeEditorComboBox(val control: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList()
  val selectedIndex: IProperty<Int> = Property(-1)
}
