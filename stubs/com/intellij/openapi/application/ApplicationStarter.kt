// Stand-in for the IDE platform's ApplicationStarter (an appStarter entry): only the members the launcher and the starters call.
package com.intellij.openapi.application

interface ApplicationStarter {
  val isHeadless: Boolean get() = true

  /** Where the launcher calls [main]: off the event thread, or on it. */
  val requiredModality: Int get() = NOT_IN_EDT

  fun premain(args: List<String>) {}

  /** Runs the command; [args] is the whole command line, the command's id first. */
  fun main(args: List<String>)

  /** Whether a running IDE can run this command when another start passes it on. */
  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): com.intellij.ide.CliResult =
    throw UnsupportedOperationException("${javaClass.name} can't run in a running IDE")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 1
  }
}
