// Stand-in for the IDE platform's ModCommand: only the members the project calls.
package com.intellij.modcommand

/** A change an action asks for, described as data; an executor carries it out. */
sealed interface ModCommand {
  companion object {
    /** A command that shows [message] as an error. */
    @JvmStatic
    fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)

    @JvmStatic
    fun nop(): ModCommand = ModNothing
  }
}
