// Stand-in for the IDE platform's LogicalPosition: a line and column.
package com.intellij.openapi.editor

data class LogicalPosition(@JvmField val line: Int, @JvmField val column: Int, @JvmField val leansForward: Boolean = false)
