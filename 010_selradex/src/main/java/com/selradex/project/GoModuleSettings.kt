/*
 * Persists per-module Go state: whether Go support is on and which build target the module uses.
 * loadState swaps in a whole new State object.
 */
package com.selradex.project

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.module.Module

/** Per-module Go options: whether Go support is on for the module. */
@State(name = "Go")
class GoModuleSettings(private val module: Module) : PersistentStateComponent<GoModuleSettings.State> {
  class State {
    var goSupportEnabled: Boolean = false
    var buildTargetSettings: GoBuildTargetSettings = GoBuildTargetSettings()
  }

  private var state = State()

  fun isGoSupportEnabled(): Boolean = state.goSupportEnabled
  fun setGoSupportEnabled(enabled: Boolean) { state.goSupportEnabled = enabled }
  /**
   * Returns the live object inside the current state, so its setters change what gets saved. After
   * loadState, a reference taken earlier no longer belongs to the saved state.
   */
  fun getBuildTargetSettings(): GoBuildTargetSettings = state.buildTargetSettings

  override fun getState(): State = state
  override fun loadState(state: State) { this.state = state }

  companion object {
    @JvmStatic
    fun getInstance(module: Module): GoModuleSettings = module.getService(GoModuleSettings::class.java)
  }
}
