// Stand-in for the terminal plug-in API's argument spec: plain data.
package org.jetbrains.plugins.terminal.block.completion.spec

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion

class ShellArgumentSpec(val displayName: String?, val isOptional: Boolean, val isVariadic: Boolean,
                        val generators: List<ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>>)
