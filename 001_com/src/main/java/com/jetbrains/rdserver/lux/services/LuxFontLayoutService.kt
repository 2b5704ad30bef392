package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.editor.impl.view.FontLayoutService
import java.awt.FontMetrics

/** The font layout of a remote-development host: the IDE's own ([delegate]) until a client tells otherwise. */
class LuxFontLayoutService(private val delegate: FontLayoutService) : FontLayoutService() {
  override fun charWidth(fontMetrics: FontMetrics, c: Int): Int = delegate.charWidth(fontMetrics, c)
}
