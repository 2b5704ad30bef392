// Stand-in for the IDE platform's rd UI model class BeAbstractText: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty

/** A control that edits a text. */
abstract class BeAbstractText(val text: IProperty<String>) : BeControlWithValidationOnProperty() {
  /** The index of the mnemonic character in the text (-1: none). */
  val shortcutIndex: IProperty<Int> = com.jetbrains.rd.util.reactive.Property(-1)
}
