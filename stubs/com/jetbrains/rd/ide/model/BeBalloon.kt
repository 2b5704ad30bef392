// Stand-in for the IDE platform's rd model class BeBalloon: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A balloon a client shows: its content [control]; the client fires [hideWithResult] (ok or not) when it closes it. */
class BeBalloon(val control: BeBehaviorControl, val settings: BeBalloonSettings) {
  val context: IProperty<BePopupPositionContext?> = Property(null)
  val hideWithResult: Signal<Boolean> = Signal()
  /** Fired by the backend when the content changed its size. */
  val updateLayout: Signal<Unit> = Signal()
}
