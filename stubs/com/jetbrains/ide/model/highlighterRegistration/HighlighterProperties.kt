// Stand-in for the IDE platform's rd model class HighlighterProperties: only the members the project calls.
package com.jetbrains.ide.model.highlighterRegistration

/** How a client draws a highlighter of a key: its layer and how it grows with typing at its borders. */
data class HighlighterProperties(
  val layer: Int,
  val greedyToLeft: Boolean = false,
  val greedyToRight: Boolean = false,
)
