// Stand-in for the terminal plug-in API's command-spec functions: builders of plain spec data.
package org.jetbrains.plugins.terminal.block.completion.spec

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.intellij.terminal.completion.spec.ShellSuggestionType
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellCommandContext
import javax.swing.Icon

/** Builds the spec of command [name] with the DSL. */
fun ShellCommandSpec(name: String, content: ShellCommandContext.() -> Unit): ShellCommandSpec =
  ShellCommandContext(name).apply(content).build()

fun ShellCompletionSuggestion(name: String, type: ShellSuggestionType = ShellSuggestionType.ARGUMENT, description: String? = null,
                              priority: Int = 50, icon: Icon? = null, prefixReplacementIndex: Int = 0): ShellCompletionSuggestion =
  PlainShellCompletionSuggestion(name, type, description, priority, icon, prefixReplacementIndex)

private data class PlainShellCompletionSuggestion(
  override val name: String, override val type: ShellSuggestionType, override val description: String?,
  override val priority: Int, override val icon: Icon?, override val prefixReplacementIndex: Int,
) : ShellCompletionSuggestion

/** A generator whose results are cached under the key [cacheKey] computes for a context. */
fun <T : Any> ShellRuntimeDataGenerator(debugName: String, cacheKey: (ShellRuntimeContext) -> String,
                                        generate: suspend (ShellRuntimeContext) -> T): ShellRuntimeDataGenerator<T> =
  ShellRuntimeDataGenerator(debugName, cacheKey, generate, Unit)

/** The project a completion request runs in. */
val PROJECT_KEY: Key<Project> = Key.create("ShellRuntimeContext.project")

val ShellRuntimeContext.project: Project get() = getUserData(PROJECT_KEY) ?: error("No project in the shell context")
