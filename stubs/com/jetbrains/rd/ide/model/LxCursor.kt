// Stand-in for the IDE platform's Lux rd model class LxCursor: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)
