/*
 * Checks the settings storage services of joined clients. A client's per-client storage connects
 * its endpoint only once the client marks a project ready in its settings model. A broadcast
 * setting is written into every client's model values under "group/key". A client's storage takes
 * the value only while connected, and takes it again after reconnecting. A later-opened project
 * can also connect the storage, and a language and region change is broadcast as the default
 * locale's tag.
 */
package com.jetbrains.rdserver.settings

import com.intellij.l10n.LocalizationListener
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.BackendHost
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.Locale

class BackendSettingsStorageTest {
  /**
   * Polls every 10 ms and fails through the timeout if the condition is still false after 10
   * seconds.
   */
  private fun waitFor(condition: () -> Boolean) = runBlocking {
    withTimeout(10_000) { while (!condition()) kotlinx.coroutines.delay(10) }
  }

  @Test
  fun `a broadcast setting reaches every client, and a client's storage takes it once its project is ready`(@TempDir dir: Path) {
    BackendHost.start()
    val project = BackendHost.openProject(dir.resolve("p"))
    val first = BackendHost.join(project, "first").appSession
    val second = BackendHost.join(project, "second").appSession
    val firstStorage = first.service<BackendPerClientSettingsStorageService>()
    val secondStorage = second.service<BackendPerClientSettingsStorageService>()
    // Marking the project ready only in the first client's model connects the first storage and
    // leaves the second one unconnected.
    first.protocol.settingsModel.projectIsReady[project.rdProjectId] = true
    assertTrue(firstStorage.endpointConnected.isCompleted)
    assertFalse(secondStorage.endpointConnected.isCompleted)

    application.service<BackendBroadcastSettingsStorageService>().broadcast("Editor", "fontSize", "14")
    assertEquals("14", second.protocol.settingsModel.values["Editor/fontSize"])
    waitFor { firstStorage.getState("Editor")["fontSize"] == "14" }
    // The value already sits in the second client's model, but its unconnected storage stays
    // empty.
    assertEquals(emptyMap<String, String>(), secondStorage.getState("Editor"))

    // Setting false leaves the endpoint unconnected. Setting true then lets the storage pick up
    // the value broadcast earlier.
    second.protocol.settingsModel.projectIsReady[project.rdProjectId] = false
    assertFalse(secondStorage.endpointConnected.isCompleted)
    second.protocol.settingsModel.projectIsReady[project.rdProjectId] = true
    waitFor { secondStorage.getState("Editor")["fontSize"] == "14" }
  }

  @Test
  fun `a client's storage connects through a project opened after the client joined`(@TempDir dir: Path) {
    BackendHost.start()
    val client = BackendHost.join(BackendHost.openProject(dir.resolve("first")), "client").appSession
    val storage = client.service<BackendPerClientSettingsStorageService>()
    val later = BackendHost.openProject(dir.resolve("later"))
    // The storage must connect through the later project's id, not only through the project open
    // when the client joined.
    client.protocol.settingsModel.projectIsReady[later.rdProjectId] = true
    waitFor { storage.endpointConnected.isCompleted }
  }

  @Test
  fun `a language and region change is broadcast to the clients`(@TempDir dir: Path) {
    BackendHost.start()
    val project = BackendHost.openProject(dir.resolve("q"))
    val client = BackendHost.join(project, "client").appSession
    application.messageBus.syncPublisher(LocalizationListener.TOPIC).languageAndRegionChanged()
    assertEquals(Locale.getDefault().toLanguageTag(), client.protocol.settingsModel.values["LanguageAndRegion/locale"])
  }
}
