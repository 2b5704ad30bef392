// Stand-in for the IDE platform's ModShowConflicts: only the members the project calls.
package com.intellij.modcommand

/** Shows the conflicts of a refactoring in a dialog. */
data class ModShowConflicts(val conflicts: Map<Any, List<String>>, val next: ModCommand) : ModCommand
