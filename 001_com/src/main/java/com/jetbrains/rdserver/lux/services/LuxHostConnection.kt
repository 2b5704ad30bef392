package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.luxModel
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.util.concurrent.CopyOnWriteArrayList

/** A client that draws the backend's windows (Lux), for as long as [lifetime] lasts, with the images it has cached. */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  val imageCache: LuxImageCache = LuxImageCache()

  init {
    if (lifetime.onTerminationIfAlive { instances.remove(this) }) instances.add(this)
  }

  /** Whether this is the controlling client's connection (the one the backend's windows are shown on). */
  val isControllerConnection: Boolean get() = session.isController

  /** Binds [adapter]'s window to this client for the lifetime: it paints into the graphics adapter given back. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter, model).also { graphics -> lifetime.onTermination { graphics.dispose() } }

  /** Drops the images from this client's cache, here and on the client. */
  suspend fun removeImages(items: List<Int>) = removeItemsFromCache(items)

  /** Drops the items from this client's cache, here and on the client. */
  suspend fun removeItemsFromCache(items: List<Int>) {
    val removed = imageCache.remove(items)
    if (removed.isNotEmpty()) session.protocol.luxModel.removeCachedItems.fire(removed)
  }

  companion object {
    private val instances = CopyOnWriteArrayList<LuxHostConnection>()

    /** The live connections. */
    val allInstances: List<LuxHostConnection> get() = instances.toList()

    /** The controlling client's live connection, if there is one. */
    fun getControllerInstance(): LuxHostConnection? = instances.firstOrNull { it.isControllerConnection }
  }
}
