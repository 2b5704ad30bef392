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
  var minHeight: Int? = null
  var maxHeight: Int? = null
  var preferredWidth: Int? = null
  var preferredHeight: Int? = null
  val focusable: IProperty<Boolean> = Property(true)
  val controlId: IProperty<String> = Property("")
  val dataId: com.jetbrains.rd.util.reactive.IOptProperty<Any> = com.jetbrains.rd.util.reactive.OptProperty()
  var border: BeBorder? = null
  /** Fired on each double click on the control. */
  val doubleClicked: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
  /** Fired when the client presses the shortcut while the control has the focus. */
  val customShortcuts: MutableMap<com.intellij.openapi.actionSystem.ShortcutSet, com.jetbrains.rd.util.reactive.Signal<Unit>> = java.util.concurrent.ConcurrentHashMap()
}
