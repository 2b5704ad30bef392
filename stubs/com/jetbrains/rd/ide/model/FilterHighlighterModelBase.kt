// Stand-in for the IDE platform's rd model class FilterHighlighterModelBase: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties

/** A highlight found by the backend's console filters in a client's text. */
abstract class FilterHighlighterModelBase {
  abstract val key: TextAttributesKeyModel
  abstract val id: Long
  abstract val properties: HighlighterProperties
  abstract val start: Int
  abstract val end: Int
}
