// Stand-in for the terminal plug-in API's spec registration record.
package org.jetbrains.plugins.terminal.block.completion.spec

class ShellCommandSpecInfo private constructor(val spec: ShellCommandSpec, val conflictStrategy: ShellCommandSpecConflictStrategy) {
  companion object {
    @JvmStatic
    fun create(spec: ShellCommandSpec, conflictStrategy: ShellCommandSpecConflictStrategy): ShellCommandSpecInfo =
      ShellCommandSpecInfo(spec, conflictStrategy)
  }
}
