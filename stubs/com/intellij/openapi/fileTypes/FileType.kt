// Stand-in for the IDE platform's FileType: only the members the project calls.
package com.intellij.openapi.fileTypes

interface FileType {
  val name: String
  val description: String get() = name
  val defaultExtension: String
  val icon: javax.swing.Icon? get() = null
  val isBinary: Boolean get() = false
}
