// Stand-in for the terminal plug-in API's subcommands DSL.
package org.jetbrains.plugins.terminal.block.completion.spec.dsl

import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec

class ShellChildCommandsContext internal constructor() {
  internal val commands = ArrayList<ShellCommandSpec>()

  fun subcommand(vararg names: String, content: ShellCommandContext.() -> Unit = {}) {
    for (name in names) {
      val spec = ShellCommandContext(name).apply(content).build()
      val index = commands.indexOfFirst { it.name == name }
      // a subcommand declared again adds to the first declaration; a later description replaces the earlier one
      if (index < 0) commands.add(spec)
      else commands[index] = commands[index].let {
        ShellCommandSpec(name, spec.description ?: it.description, it.subcommands + spec.subcommands, it.arguments + spec.arguments)
      }
    }
  }
}
