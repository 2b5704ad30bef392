// Stand-in for the IDE platform's ModUpdateReferences: only the members the project calls.
package com.intellij.modcommand

/** Updates the references to a renamed element. */
data class ModUpdateReferences(val path: String, val oldText: String, val range: IntRange) : ModCommand
