// Stand-in for the IDE platform's VisualPosition: only the members the project calls.
package com.intellij.openapi.editor

/** A line and column as the editor shows them (folded regions count once). */
data class VisualPosition(@JvmField val line: Int, @JvmField val column: Int, @JvmField val leansRight: Boolean = false)
