// Stand-in for the IDE platform's ModDisplayMessage: only the members the project calls.
package com.intellij.modcommand

/** Shows a message to the user. */
data class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
