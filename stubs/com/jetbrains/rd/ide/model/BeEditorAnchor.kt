// Stand-in for the IDE platform's rd model class BeEditorAnchor: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A logical position in an editor. */
data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)
