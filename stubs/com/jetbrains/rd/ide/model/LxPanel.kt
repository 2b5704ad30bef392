// Stand-in for the IDE platform's Lux rd model class LxPanel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A backend window that a client draws (Lux): its geometry and state, both sides set; [location] names it in logs. */
open class LxPanel(val layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend, val location: String = "") {
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val localComponents: ViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()
  /** The client's input events. */
  val events: Signal<LxEvent> = Signal()
  /** Key events the backend did not consume, handed back to the client. */
  val unprocessedKeyEvents: Signal<LxKeyEvent> = Signal()
  /** The client asks the backend to draw the window again. */
  val requestRepaint: RdCall<Unit, Unit> = RdCall()

  /** What the backend draws in the window, for the client's renderer. */
  val graphics: LxGraphics = LxGraphics()

  /** The panel's id in the protocol. */
  val rdid: Long = nextRdId.incrementAndGet()

  private companion object {
    val nextRdId = java.util.concurrent.atomic.AtomicLong()
  }
}
