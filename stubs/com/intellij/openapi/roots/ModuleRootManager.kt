// Stand-in for the IDE platform's ModuleRootManager: a module's content roots.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.vfs.VirtualFile

class ModuleRootManager(private val module: Module) {
  val contentRoots: Array<VirtualFile> get() = ((module as? ModuleImpl)?.contentRoots ?: emptyList()).toTypedArray()

  companion object {
    @JvmStatic
    fun getInstance(module: Module): ModuleRootManager = ModuleRootManager(module)
  }
}
