// Stand-in for the terminal plug-in API's suggestion kinds.
package com.intellij.terminal.completion.spec

enum class ShellSuggestionType { COMMAND, OPTION, ARGUMENT, FILE, FOLDER }
