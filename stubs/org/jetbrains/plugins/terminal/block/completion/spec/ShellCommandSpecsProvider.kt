// Stand-in for the terminal plug-in API's spec provider extension point.
package org.jetbrains.plugins.terminal.block.completion.spec

interface ShellCommandSpecsProvider {
  fun getCommandSpecs(): List<ShellCommandSpecInfo>
}
