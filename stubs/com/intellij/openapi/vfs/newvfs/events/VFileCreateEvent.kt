// Stand-in for the IDE platform's VFileCreateEvent: only the members the project calls.
package com.intellij.openapi.vfs.newvfs.events

import com.intellij.openapi.vfs.VirtualFile

class VFileCreateEvent(requestor: Any?, val parent: VirtualFile, val childName: String, val isDirectory: Boolean) : VFileEvent(requestor) {
  override val path: String get() = parent.path + "/" + childName
  override val file: VirtualFile? get() = parent.findChild(childName)
}
