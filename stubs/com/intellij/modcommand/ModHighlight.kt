// Stand-in for the IDE platform's ModHighlight: only the members the project calls.
package com.intellij.modcommand

/** Highlights text ranges in the editor. */
data class ModHighlight(val ranges: List<IntRange>) : ModCommand
