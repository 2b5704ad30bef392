// Stand-in for the IDE platform's VFileEvent: only the members the project calls.
package com.intellij.openapi.vfs.newvfs.events

import com.intellij.openapi.vfs.VirtualFile

abstract class VFileEvent(val requestor: Any?) {
  abstract val path: String
  abstract val file: VirtualFile?
}
