package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.luxModel
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.CopyOnWriteArrayList

/** A client that draws the backend's windows (Lux), for as long as [lifetime] lasts, with the images it has cached. */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  val imageCache: LuxImageCache = LuxImageCache()

  init {
    if (lifetime.onTerminationIfAlive { instances.remove(this) }) instances.add(this)
  }

  /** Drops the items from this client's cache, here and on the client. */
  suspend fun removeItemsFromCache(items: List<Int>) {
    val removed = imageCache.remove(items)
    if (removed.isNotEmpty()) session.protocol.luxModel.removeCachedItems.fire(removed)
  }

  companion object {
    private val instances = CopyOnWriteArrayList<LuxHostConnection>()

    /** The live connections. */
    val allInstances: List<LuxHostConnection> get() = instances.toList()
  }
}
