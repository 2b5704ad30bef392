/*
 * Keeps the project's one Go SDK, saved as its home URL and version and rebuilt from them on load;
 * setSdk swaps it and publishes a roots change so listeners re-read the project roots.
 */
package com.selradex.sdk

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.roots.ModuleRootEvent

/** The project's Go SDK (GOROOT). */
@Service(Service.Level.PROJECT)
@State(name = "GOROOT")
class GoSdkService(private val project: Project) : PersistentStateComponent<GoSdkService.State> {
  class State {
    var url: String? = null
    var version: String? = null
  }

  private var sdk: GoSdk = GoSdk.NULL

  /** The SDK for [module]; every module of a project shares the project's SDK. */
  fun getSdk(module: Module?): GoSdk = sdk

  fun setSdk(newSdk: GoSdk?) {
    sdk = newSdk ?: GoSdk.NULL
    project.messageBus.syncPublisher(ModuleRootListener.TOPIC).rootsChanged(ModuleRootEvent(project))
  }

  /**
   * Empty fields are stored as null; loadState reads a null url back as GoSdk.NULL.
   */
  override fun getState(): State = State().also { it.url = sdk.homeUrl.ifEmpty { null }; it.version = sdk.version.ifEmpty { null } }

  override fun loadState(state: State) {
    val url = state.url
    // Version "1.22" gives the name "Go 1.22"; no version gives an empty version and the name
    // "Go".
    sdk = if (url == null) GoSdk.NULL else GoSdk(url, state.version ?: "", state.version?.let { "Go $it" } ?: "Go")
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GoSdkService = project.getService(GoSdkService::class.java)
  }
}
