package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

/** Which of the client's fonts a set of metrics is for. */
enum class FontType { UI, Editor, Monospaced }

/** A text antialiasing mode, as the AWT rendering hint names it. */
enum class LxTextAntialiasing { DEFAULT, OFF, ON, GASP, LCD_HRGB, LCD_HBGR, LCD_VRGB, LCD_VBGR }

/** What a font's metrics depend on: the font, its style and size, the monitor's scale and the rendering hints. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)

/** The advances of the ASCII characters and of a typical Chinese and Korean character. */
class CharacterAdvances(val asciiAdvances: FloatArray, val chineseCharacterAdvance: Float, val koreanCharacterAdvance: Float)

/** A font's metrics on the client, for the host to lay its text out as the client draws it. */
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** How the client renders text: its UI and editor hints and the metrics of the fonts it uses. */
class RemoteTextRenderingProperties(
  val uiAntialiasing: LxTextAntialiasing,
  val uiFractionalMetrics: Boolean,
  val editorAntialiasing: LxTextAntialiasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** The part of a remote-control session that carries the client's text rendering to the host. */
class RemoteControlSession {
  val textRenderingProperties: IOptProperty<RemoteTextRenderingProperties> = OptProperty()

  /** Metrics of fonts the host drew with but had no metrics for. */
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}
