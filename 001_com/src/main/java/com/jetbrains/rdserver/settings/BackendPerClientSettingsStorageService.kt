package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.ConcurrentHashMap

/**
 * A client's own settings on the backend: the values its client holds, by component, read from the client once it
 * is ready to work in one of the open projects.
 */
class BackendPerClientSettingsStorageService(val appSession: ClientAppSession) : LifetimedService() {
  /** Completed when the client reports an open project as ready. */
  val endpointConnected: CompletableDeferred<Unit> = CompletableDeferred()

  private val states = ConcurrentHashMap<String, Map<String, String>>()

  /** Fires the name of each component whose state was read again, with why. */
  val reloaded: Signal<Pair<String, RdSettingsStorageService.ReloadReason>> = Signal()

  init {
    ProjectManager.getInstance().openProjects.forEach { watchProjectReady(it) }
  }

  /** The component's values as last read from the client. */
  fun getState(componentName: String): Map<String, String> = states[componentName] ?: emptyMap()

  /** Reads the component's [effectiveKeys] from the client again, once it is connected. */
  suspend fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: RdSettingsStorageService.ReloadReason) {
    endpointConnected.await()
    val values = appSession.protocol.settingsModel.values
    states.compute(componentName) { _, old ->
      val state = HashMap(old ?: emptyMap())
      for (key in effectiveKeys) {
        val value = values["$componentName/$key"]
        if (value == null) state.remove(key) else state[key] = value
      }
      state
    }
    reloaded.fire(componentName to reloadReason)
  }
}
