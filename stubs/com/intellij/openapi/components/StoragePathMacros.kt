// Stand-in for the IDE platform's StoragePathMacros: only the members the project calls.
package com.intellij.openapi.components

object StoragePathMacros {
  const val WORKSPACE_FILE = "\$WORKSPACE_FILE\$"
}
