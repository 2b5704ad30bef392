// Stand-in for the terminal plug-in API's conflict strategy.
package org.jetbrains.plugins.terminal.block.completion.spec

enum class ShellCommandSpecConflictStrategy { DEFAULT, REPLACE, OVERRIDE }
