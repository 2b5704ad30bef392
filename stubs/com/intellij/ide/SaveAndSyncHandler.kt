// Stand-in for the IDE platform's SaveAndSyncHandler: only the members the project calls.
package com.intellij.ide

import com.intellij.openapi.project.Project

/** Saves documents and settings and refreshes files, telling [SaveAndSyncHandlerListener]s first. */
abstract class SaveAndSyncHandler {
  /** One save request: for [project] (all projects when null); [forceSavingAllSettings] saves unchanged settings too. */
  data class SaveTask(val project: Project? = null, val forceSavingAllSettings: Boolean = false)
}
