// Stand-in for the IDE platform's VirtualFile <-> VirtualFileUrl conversions.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager

object VirtualFileUrls {
  @JvmStatic
  fun toVirtualFileUrl(file: VirtualFile, manager: VirtualFileUrlManager): VirtualFileUrl = manager.getOrCreateFromUrl(file.url)

  @JvmStatic
  fun getVirtualFile(url: VirtualFileUrl): VirtualFile? = VirtualFileManager.getInstance().findFileByUrl(url.url)
}
