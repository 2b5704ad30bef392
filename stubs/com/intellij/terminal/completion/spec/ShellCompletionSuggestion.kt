// Stand-in for the terminal plug-in API's completion suggestion: only the members the project calls.
package com.intellij.terminal.completion.spec

import javax.swing.Icon

interface ShellCompletionSuggestion {
  val name: String
  val type: ShellSuggestionType
  val description: String?
  val priority: Int
  val icon: Icon?
  val prefixReplacementIndex: Int
}
