// Stand-in for the IDE platform's rd model class FilterContext: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A client's text to run the console filters over. */
data class FilterContext(val text: String, val filterKind: FilterKind)
