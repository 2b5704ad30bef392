// Stand-in for the IDE platform's rd UI model class BeRichText: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A label of styled parts. */
class BeRichText(text: RdRichText) : BeControl() {
  val text: IProperty<RdRichText> = Property(text)
}
