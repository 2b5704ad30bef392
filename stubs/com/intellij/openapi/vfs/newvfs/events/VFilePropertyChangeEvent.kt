// Stand-in for the IDE platform's VFilePropertyChangeEvent: only the members the project calls.
package com.intellij.openapi.vfs.newvfs.events

import com.intellij.openapi.vfs.VirtualFile

/** A property ([propertyName], e.g. name or writable) of [file] changes from [oldValue] to [newValue]. */
class VFilePropertyChangeEvent(
  requestor: Any?,
  override val file: VirtualFile,
  val propertyName: String,
  val oldValue: Any?,
  val newValue: Any?,
) : VFileEvent(requestor) {
  override val path: String get() = file.path
}
