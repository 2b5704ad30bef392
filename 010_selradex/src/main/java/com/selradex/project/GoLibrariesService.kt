/*
 * Keeps extra Go library folder URLs as persisted state. The generic base holds the list and gives
 * its state object to the platform, and the project service adds GOPATH switches to that same
 * state.
 */
package com.selradex.project

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.project.Project

/** Folders added to the Go libraries (GOPATH entries beyond the environment's). */
abstract class GoLibrariesService<T : GoLibrariesService.GoLibrariesState> protected constructor(private var myState: T) : PersistentStateComponent<T> {
  open class GoLibrariesState {
    var urls: MutableList<String> = ArrayList()
  }

  /**
   * Both directions copy the list, so changing a returned list leaves the stored one alone until
   * it is assigned back.
   */
  var libraryRootUrls: List<String>
    get() = myState.urls.toList()
    set(value) { myState.urls = value.toMutableList() }

  override fun getState(): T = myState
  override fun loadState(state: T) { myState = state }
}

/** The project's own Go libraries and GOPATH options. */
class GoProjectLibrariesService(private val project: Project) : GoLibrariesService<GoProjectLibrariesService.GoProjectLibrariesState>(GoProjectLibrariesState()) {
  class GoProjectLibrariesState : GoLibrariesState() {
    var useGoPathFromSystemEnvironment: Boolean = true
    var indexEntireGoPath: Boolean = true
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GoProjectLibrariesService = project.getService(GoProjectLibrariesService::class.java)
  }
}
