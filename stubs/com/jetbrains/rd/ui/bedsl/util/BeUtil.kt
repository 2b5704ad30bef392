// Stand-in for the IDE platform's backend UI DSL helpers: only the members the project calls.
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  /** A scaled size in unscaled units (the stand-in's scale is 1). */
  @JvmStatic fun descale(value: Int): Int = value

  /** The client's popup side for a balloon's. */
  @JvmStatic fun toBePosition(position: com.intellij.openapi.ui.popup.Balloon.Position?): com.jetbrains.rd.ide.model.BePopupPosition? = when (position) {
    com.intellij.openapi.ui.popup.Balloon.Position.above -> com.jetbrains.rd.ide.model.BePopupPosition.Above
    com.intellij.openapi.ui.popup.Balloon.Position.below -> com.jetbrains.rd.ide.model.BePopupPosition.Below
    com.intellij.openapi.ui.popup.Balloon.Position.atLeft -> com.jetbrains.rd.ide.model.BePopupPosition.Left
    com.intellij.openapi.ui.popup.Balloon.Position.atRight -> com.jetbrains.rd.ide.model.BePopupPosition.Right
    null -> null
  }
}
