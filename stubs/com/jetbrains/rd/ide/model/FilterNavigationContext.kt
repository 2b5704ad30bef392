// Stand-in for the IDE platform's rd model class FilterNavigationContext: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A client clicked [hyperlink] in [text]. */
data class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)
