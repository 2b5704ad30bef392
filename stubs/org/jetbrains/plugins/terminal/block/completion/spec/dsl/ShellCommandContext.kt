// Stand-in for the terminal plug-in API's command DSL: collects a command's parts.
package org.jetbrains.plugins.terminal.block.completion.spec.dsl

import org.jetbrains.plugins.terminal.block.completion.spec.ShellArgumentSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec

class ShellCommandContext internal constructor(private val name: String) {
  private var description: String? = null
  private val subcommands = ArrayList<ShellCommandSpec>()
  private val arguments = ArrayList<ShellArgumentSpec>()

  fun description(text: String) { description = text }

  fun subcommands(content: ShellChildCommandsContext.() -> Unit) {
    subcommands.addAll(ShellChildCommandsContext().apply(content).commands)
  }

  fun argument(content: ShellArgumentContext.() -> Unit) {
    arguments.add(ShellArgumentContext().apply(content).build())
  }

  internal fun build() = ShellCommandSpec(name, description, subcommands.toList(), arguments.toList())
}
