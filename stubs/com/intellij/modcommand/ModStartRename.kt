// Stand-in for the IDE platform's ModStartRename: only the members the project calls.
package com.intellij.modcommand

/** Starts an in-place rename. */
data class ModStartRename(val path: String, val range: IntRange) : ModCommand
