// Stand-in for the IDE platform's CliResult: only the members the project calls.
package com.intellij.ide

/** What a command line run in the IDE ended with: its exit code and the message for the caller. */
class CliResult(val exitCode: Int, val message: String?) {
  override fun toString(): String = if (message == null) "[$exitCode]" else "[$exitCode] $message"

  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}
