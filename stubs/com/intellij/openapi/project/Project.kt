// Stand-in for the IDE platform's Project: only the members the project calls.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile

interface Project : UserDataHolder, ComponentManager {
  val name: String
  val basePath: String?
  override val isDisposed: Boolean
  override fun <T> getService(serviceClass: Class<T>): T
  val locationHash: String get() = name
  /**
   * Always false here, unlike the platform, where the default project answers true.
   */
  val isDefault: Boolean get() = false
  val isOpen: Boolean get() = !isDisposed
  val isInitialized: Boolean get() = !isDisposed
  val baseDir: VirtualFile? get() = basePath?.let { com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(it) }
}
