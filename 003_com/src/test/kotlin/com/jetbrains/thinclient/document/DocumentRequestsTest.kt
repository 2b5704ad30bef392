/*
 * Puts an in-process IProtocol into an app session under the fake protocol id and subscribes to
 * the requests its request model carries. It then calls the frontend save and refresh listeners
 * and checks which requests arrive, with which ids and in what order. The second test never
 * connects, so no session exists and the listeners must send nothing.
 */
package com.jetbrains.thinclient.document

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.document.listeners.FrontendSaveAllDocumentsListener
import com.jetbrains.thinclient.document.listeners.FrontendSaveAndSyncHandlerListener
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import kotlin.reflect.KClass

/** The frontend's save and refresh requests as the host's side of the shared request model receives them. */
class DocumentRequestsTest {
  /** The models both sides share, in this process (the wire between them is not in the build). */
  private class SharedModels : IProtocol {
    /**
     * Creates one extension object per class on first request; computeIfAbsent returns that same
     * instance afterwards, so the subscriber and the sending side share one model.
     */
    private val extensions = ConcurrentHashMap<KClass<*>, Any>()
    override val name = "loopback"
    /**
     * Nothing in the test terminates this lifetime, so the subscription below stays active.
     */
    override val lifetime: Lifetime = LifetimeDefinition()

    /**
     * The cast holds because each entry is stored under its own class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(clazz) { create() } as T
  }

  /**
   * Pairs of request id and request; copy-on-write because sends can come from the Swing thread.
   */
  private val received = CopyOnWriteArrayList<Pair<Long, RdRequest>>()

  /**
   * Subscribes first and registers the session second, so every request sent through the session
   * is recorded.
   */
  private fun connect() {
    val protocol = SharedModels()
    // One value may carry several requests; all are recorded in arrival order.
    protocol.documentsOperationModel.requestResponseModel.requestsWithTime.advise(protocol.lifetime) { requests ->
      requests.requests.forEach { received.add(it.requestId to it.request) }
    }
    createAppSession(ThinClientId.fakeProtocolId, protocol)
  }

  /**
   * Runs after each test, including the one that never connected.
   */
  @AfterEach
  fun disconnect() = ClientSessionsManager.removeAppSession(ThinClientId.fakeProtocolId)

  @Test
  fun `save-all, refresh and save-settings reach the host in order`() {
    connect()
    FrontendSaveAllDocumentsListener().beforeAllDocumentsSaving()
    FrontendSaveAndSyncHandlerListener().beforeRefresh()
    FrontendSaveAndSyncHandlerListener().beforeSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true), false)
    SwingUtilities.invokeAndWait {} // beforeSave sends from the Swing thread

    // Ids 0, 1 and 2 show that the requests are numbered from 0 in the order the listeners were
    // called.
    assertEquals(listOf(0L, 1L, 2L), received.map { it.first })
    assertTrue(received[0].second is RdSaveAllRequest)
    assertTrue(received[1].second is RdRefreshRequest)
    // Compared as a whole value, so both flags must match.
    assertEquals(RdSaveSettingsRequest(forceSavingAllSettings = true, forceExecuteImmediately = false), received[2].second)
  }

  @Test
  fun `without a host connection the refresh and save listeners send nothing`() {
    FrontendSaveAndSyncHandlerListener().beforeRefresh()
    FrontendSaveAndSyncHandlerListener().beforeSave(SaveAndSyncHandler.SaveTask(), true)
    // Draining the Swing queue first means an empty list shows nothing was sent, rather than sent
    // late.
    SwingUtilities.invokeAndWait {}
    assertTrue(received.isEmpty())
  }
}
