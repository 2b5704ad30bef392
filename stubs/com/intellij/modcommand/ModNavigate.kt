// Stand-in for the IDE platform's ModNavigate: only the members the project calls.
package com.intellij.modcommand

/** Moves the caret to an offset of a file. */
data class ModNavigate(val path: String, val caret: Int) : ModCommand
