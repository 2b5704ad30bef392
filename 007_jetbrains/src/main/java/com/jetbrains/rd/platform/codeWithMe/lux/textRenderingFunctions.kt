package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.LxTextAntialiasing
import java.awt.RenderingHints

private val antialiasingHints = mapOf(
  RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT to LxTextAntialiasing.DEFAULT,
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF to LxTextAntialiasing.OFF,
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON to LxTextAntialiasing.ON,
  RenderingHints.VALUE_TEXT_ANTIALIAS_GASP to LxTextAntialiasing.GASP,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB to LxTextAntialiasing.LCD_HRGB,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR to LxTextAntialiasing.LCD_HBGR,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB to LxTextAntialiasing.LCD_VRGB,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR to LxTextAntialiasing.LCD_VBGR,
)

/** The model's name of an AWT text antialiasing hint; an unset or unknown hint is the default. */
fun textAntiAliasingHintToLx(hint: Any?): LxTextAntialiasing = antialiasingHints[hint] ?: LxTextAntialiasing.DEFAULT

/** The AWT text antialiasing hint of the model's mode. */
fun toAwtHint(antialiasing: LxTextAntialiasing): Any = antialiasingHints.entries.first { it.value == antialiasing }.key

/** Whether an AWT fractional-metrics hint switches fractional metrics on. */
fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun fractionalMetricsAwtHint(enabled: Boolean): Any =
  if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
