// Stand-in for the IDE platform's VirtualFileUrl: a file's URL, whether or not the file exists.
package com.intellij.platform.workspace.storage.url

data class VirtualFileUrl(val url: String) {
  val presentableUrl: String get() = url.removePrefix("file://")
}
