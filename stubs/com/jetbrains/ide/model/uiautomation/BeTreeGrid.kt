// Stand-in for the IDE platform's rd UI model class BeTreeGrid: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A tree of rows under an invisible [fakeRoot]. */
class BeTreeGrid(val fakeRoot: BeTreeGridLine = BeTreeGridLine()) : BeControl() {
  val configuration: Configuration = Configuration()

  class Configuration {
    val autoScroll: IProperty<BeScrollSettings?> = Property(null)
  }
}
