package com.jetbrains.rd.platform.codeWithMe.lux

import java.awt.Image
import java.util.concurrent.ConcurrentHashMap

/** Images a Lux client keeps so that they are sent once, by id. */
class LuxImageCache {
  private val images = ConcurrentHashMap<Int, Image>()

  val ids: Set<Int> get() = images.keys.toSet()

  fun put(id: Int, image: Image) {
    images[id] = image
  }

  operator fun get(id: Int): Image? = images[id]

  /** Forgets these ids; gives the ones that were there. */
  fun remove(ids: Collection<Int>): List<Int> = ids.filter { images.remove(it) != null }

  /** The backend's cache: tells its listeners which ids it dropped, so that the clients drop them too. */
  class Backend {
    private val cache = LuxImageCache()
    private val removedListeners = java.util.concurrent.CopyOnWriteArrayList<(List<Int>) -> Unit>()

    fun put(id: Int, image: Image) = cache.put(id, image)

    operator fun get(id: Int): Image? = cache[id]

    fun remove(ids: Collection<Int>): List<Int> = cache.remove(ids).also { removed ->
      if (removed.isNotEmpty()) removedListeners.forEach { it(removed) }
    }

    fun onItemsRemoved(listener: (List<Int>) -> Unit) {
      removedListeners.add(listener)
    }
  }
}
