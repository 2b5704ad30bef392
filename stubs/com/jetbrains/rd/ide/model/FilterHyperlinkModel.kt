// Stand-in for the IDE platform's rd model class FilterHyperlinkModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties

data class FilterHyperlinkModel(
  val includedInOccurrenceNavigation: Boolean,
  override val key: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterProperties,
  override val start: Int,
  override val end: Int,
) : FilterHighlighterModelBase()
