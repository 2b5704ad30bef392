/*
 * Joins two Lux host connections, fills their image caches and runs RemoveCachedItemsAction with a
 * list of ids. The ids must leave the cache of every connection whose lifetime is alive. The first
 * client's removeCachedItems signal must carry only the ids that client held. After the second
 * lifetime ends, that connection's cache must be left alone.
 */
package com.jetbrains.rdserver.lux.services

import com.jetbrains.rd.ide.model.luxModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.BackendHost
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.image.BufferedImage
import java.nio.file.Path

class RemoveCachedItemsActionTest {
  @Test
  fun `cached items are removed from every live Lux client, which is told which ones it had`(@TempDir dir: Path) {
    BackendHost.start()
    val project = BackendHost.openProject(dir.resolve("p"))
    val first = LuxHostConnection(BackendHost.join(project, "first").appSession, LifetimeDefinition())
    val secondLifetime = LifetimeDefinition()
    val second = LuxHostConnection(BackendHost.join(project, "second").appSession, secondLifetime)
    val image = BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)
    listOf(1, 2, 3).forEach { first.imageCache.put(it, image) }
    second.imageCache.put(2, image)
    val told = mutableListOf<List<Int>>()
    first.session.protocol.luxModel.removeCachedItems.advise(LifetimeDefinition()) { told.add(it) }

    // Traced: ids 2, 3 and 9 leave first with {1} and leave second empty. The first client is told
    // [2, 3] once, since 9 was in no cache.
    runBlocking { RemoveCachedItemsAction(listOf(2, 3, 9)).removeItems() }
    assertEquals(setOf(1), first.imageCache.ids)
    assertEquals(emptySet<Int>(), second.imageCache.ids)
    assertEquals(listOf(listOf(2, 3)), told)

    // Once its lifetime is terminated, the second connection is no longer reached, so id 5 stays
    // in its cache.
    secondLifetime.terminate()
    second.imageCache.put(5, image)
    runBlocking { RemoveCachedItemsAction(listOf(5)).removeItems() }
    assertEquals(setOf(5), second.imageCache.ids)
  }
}
