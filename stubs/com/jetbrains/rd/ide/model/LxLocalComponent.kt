// Stand-in for the IDE platform's Lux rd model class LxLocalComponent: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A part of a backend window that the client shows with its own controls rather than drawn. */
abstract class LxLocalComponent {
  /** Where the component lies in its window, and whether it shows. */
  val bounds: com.jetbrains.rd.util.reactive.OptProperty<LxRectangle> = com.jetbrains.rd.util.reactive.OptProperty()
  val visible: com.jetbrains.rd.util.reactive.OptProperty<Boolean> = com.jetbrains.rd.util.reactive.OptProperty()

  /** Names the component in logs. */
  open val location: String get() = javaClass.simpleName
}
