// Stand-in for the IDE platform's ListSeparator: only the members the project calls.
package com.intellij.openapi.ui.popup

/** A separator between items of a list popup, with an optional caption. */
open class ListSeparator(val text: String? = null)
