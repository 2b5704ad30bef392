// Stand-in for the IDE platform's AsyncFileListener: only the members the project calls.
package com.intellij.openapi.vfs

import com.intellij.openapi.vfs.newvfs.events.VFileEvent

fun interface AsyncFileListener {
  fun prepareChange(events: List<VFileEvent>): ChangeApplier?

  interface ChangeApplier {
    fun beforeVfsChange() {}
    fun afterVfsChange() {}
  }
}
