// Stand-in for the IDE platform's ModCreateFile: only the members the project calls.
package com.intellij.modcommand

/** Creates a file at a path. */
data class ModCreateFile(val path: String, val text: String) : ModCommand
