// Stand-in for the terminal plug-in API's runtime context of a completion request.
package com.intellij.terminal.completion.spec

import com.intellij.openapi.util.UserDataHolder

interface ShellRuntimeContext : UserDataHolder {
  val currentDirectory: String
  val typedPrefix: String
  val shellName: String
}
