// Stand-in for the IDE platform's ModDeleteFile: only the members the project calls.
package com.intellij.modcommand

/** Deletes a file. */
data class ModDeleteFile(val path: String) : ModCommand
