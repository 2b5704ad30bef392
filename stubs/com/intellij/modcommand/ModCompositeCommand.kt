// Stand-in for the IDE platform's ModCompositeCommand: only the members the project calls.
package com.intellij.modcommand

/** Several commands, carried out in order. */
data class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}
