// Stand-in for the IDE platform's rd UI model class BeIcon: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeIcon : BeControl() {
  val icon: IProperty<IconModel?> = Property(null)
}
