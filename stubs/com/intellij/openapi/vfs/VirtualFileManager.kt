// Stand-in for the IDE platform's VirtualFileManager: resolves file:// URLs on the local file system.
package com.intellij.openapi.vfs

import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.messages.Topic

open class VirtualFileManager {
  fun findFileByUrl(url: String): VirtualFile? =
    if (url.startsWith(LocalFileSystem.PROTOCOL_PREFIX)) LocalFileSystem.getInstance().findFileByPath(url.removePrefix(LocalFileSystem.PROTOCOL_PREFIX)) else null

  /**
   * No refresh happens in this stub.
   */
  fun refreshAndFindFileByUrl(url: String): VirtualFile? = findFileByUrl(url)

  fun findFileByNioPath(path: java.nio.file.Path): VirtualFile? = LocalFileSystem.getInstance().findFileByNioFile(path)

  fun addAsyncFileListener(listener: AsyncFileListener, parentDisposable: com.intellij.openapi.Disposable) {
    listeners.add(listener)
    com.intellij.openapi.util.Disposer.register(parentDisposable) { listeners.remove(listener) }
  }

  internal val listeners = java.util.concurrent.CopyOnWriteArrayList<AsyncFileListener>()

  companion object {
    @JvmField
    val VFS_CHANGES: Topic<com.intellij.openapi.vfs.newvfs.BulkFileListener> =
      Topic("VFS changes", com.intellij.openapi.vfs.newvfs.BulkFileListener::class.java)

    @JvmStatic
    fun getInstance(): VirtualFileManager = ApplicationManager.getApplication().getService(VirtualFileManager::class.java)

    @JvmStatic
    fun constructUrl(protocol: String, path: String): String = "$protocol://$path"
  }
}
