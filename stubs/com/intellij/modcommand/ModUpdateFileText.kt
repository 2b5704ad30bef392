// Stand-in for the IDE platform's ModUpdateFileText: only the members the project calls.
package com.intellij.modcommand

/** Replaces a file's text. */
data class ModUpdateFileText(val path: String, val oldText: String, val newText: String) : ModCommand
