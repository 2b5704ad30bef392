// Stand-in for the terminal plug-in API's command spec: plain data of a command tree.
package org.jetbrains.plugins.terminal.block.completion.spec

class ShellCommandSpec(val name: String, val description: String?, val subcommands: List<ShellCommandSpec>,
                       val arguments: List<ShellArgumentSpec>)
