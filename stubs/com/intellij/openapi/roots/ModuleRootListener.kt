// Stand-in for the IDE platform's ModuleRootListener: only the members the project calls.
package com.intellij.openapi.roots

import com.intellij.util.messages.Topic

interface ModuleRootListener {
  fun beforeRootsChange(event: ModuleRootEvent) {}
  fun rootsChanged(event: ModuleRootEvent) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ModuleRootListener> = Topic("module roots changes", ModuleRootListener::class.java)
  }
}
