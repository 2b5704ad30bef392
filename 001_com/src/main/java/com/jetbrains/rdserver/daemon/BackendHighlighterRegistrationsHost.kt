package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties

/** How highlighters the backend registers for clients are drawn. */
object BackendHighlighterRegistrationsHost {
  /** The layer of highlighters that come from syntax and console filters. */
  const val DEFAULT_LAYER: Int = 5000

  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(DEFAULT_LAYER)
}
