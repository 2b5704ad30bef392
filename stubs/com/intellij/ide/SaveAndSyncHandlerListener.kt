// Stand-in for the IDE platform's SaveAndSyncHandlerListener: only the members the project calls.
package com.intellij.ide

/** Hears of refreshes and saves before they run (application message bus, [TOPIC]). */
interface SaveAndSyncHandlerListener {
  fun beforeRefresh() {}
  fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {}

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<SaveAndSyncHandlerListener> =
      com.intellij.util.messages.Topic(SaveAndSyncHandlerListener::class.java)
  }
}
