// Stand-in for the IDE platform's VirtualFileUrlManager: one URL object per URL.
package com.intellij.platform.workspace.storage.url

import java.util.concurrent.ConcurrentHashMap

class VirtualFileUrlManager {
  private val urls = ConcurrentHashMap<String, VirtualFileUrl>()

  fun getOrCreateFromUrl(uri: String): VirtualFileUrl = urls.getOrPut(uri) { VirtualFileUrl(uri) }
}
