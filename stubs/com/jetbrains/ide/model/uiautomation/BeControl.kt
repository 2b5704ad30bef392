// Stand-in for the IDE platform's rd UI model class BeControl: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A control of the backend-described UI a client shows; its state is held in properties the client binds to. */
open class BeControl {
  val enabled: IProperty<Boolean> = Property(true)
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val tooltip: IProperty<String?> = Property(null)
  var margin: BeMargin? = null
  var minWidth: Int? = null
  var maxWidth: Int? = null
}
