// Stand-in for the terminal plug-in API's common generators: files of the typed folder.
package org.jetbrains.plugins.terminal.block.completion.spec

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellSuggestionType
import java.io.File

object ShellDataGenerators {
  /** The folder part of a typed path, ending with the separator ("" when none is typed). */
  @JvmStatic
  fun getParentPath(typedPrefix: String, shellName: String): String = typedPrefix.substring(0, typedPrefix.lastIndexOf('/') + 1)

  @JvmStatic
  fun fileSuggestionsGenerator(onlyDirectories: Boolean = false): ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>> =
    ShellRuntimeDataGenerator("files", { "files:" + it.currentDirectory + ":" + getParentPath(it.typedPrefix, it.shellName) }) { context ->
      val parent = getParentPath(context.typedPrefix, context.shellName)
      val dir = File(parent).let { if (it.isAbsolute) it else File(context.currentDirectory, parent) }
      (dir.listFiles() ?: emptyArray()).filter { !onlyDirectories || it.isDirectory }.sortedBy { it.name }.map {
        ShellCompletionSuggestion(if (it.isDirectory) it.name + "/" else it.name,
                                  if (it.isDirectory) ShellSuggestionType.FOLDER else ShellSuggestionType.FILE,
                                  prefixReplacementIndex = parent.length)
      }
    }
}
