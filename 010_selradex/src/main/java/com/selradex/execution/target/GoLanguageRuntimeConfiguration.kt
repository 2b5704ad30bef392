/*
 * Holds the Go runtime settings for a target and converts them to and from the persisted MyState.
 * getState copies the fields and both volume mappings into a fresh MyState. loadState copies them
 * back and turns absent strings into empty ones.
 */
package com.selradex.execution.target

import com.intellij.execution.target.LanguageRuntimeConfiguration
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.PersistentStateComponent

class GoLanguageRuntimeConfiguration
  : LanguageRuntimeConfiguration(GoLanguageRuntimeType.TYPE_ID), PersistentStateComponent<GoLanguageRuntimeConfiguration.MyState> {
  var goBinaryPath: String = ""
  var goPath: String = ""
  var goVersion: String = ""
  var isMusl: Boolean = false

  override fun getState(): MyState {
    val result = MyState()
    // The binary path is stored under the goRoot key, so loadState must read it back from goRoot.
    result.goRoot = goBinaryPath
    result.goPath = goPath
    result.goVersion = goVersion
    result.isMusl = isMusl
    saveInState(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME) { result.projectSourcesVolume = it }
    saveInState(GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME) { result.compiledExecutablesVolume = it }
    return result
  }

  override fun loadState(state: MyState) {
    goBinaryPath = state.goRoot ?: ""
    goPath = state.goPath ?: ""
    goVersion = state.goVersion ?: ""
    isMusl = state.isMusl
    loadVolumeState(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME, state.projectSourcesVolume)
    loadVolumeState(GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME, state.compiledExecutablesVolume)
  }

  class MyState : BaseState() {
    var goRoot by string()
    var goPath by string()
    var goVersion by string()
    var isMusl by property(false)
    /**
     * Nullable, so a state with no volume settings hands null on to loadVolumeState.
     */
    var projectSourcesVolume by property<VolumeState?>()
    var compiledExecutablesVolume by property<VolumeState?>()
  }
}
