// Stand-in for the IDE platform's rd UI model class BeProgress: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeProgress : BeControl() {
  val value: IProperty<Double> = Property(0.0)
  val color: IProperty<BeProgressColor> = Property(BeProgressColor.Green)
}
