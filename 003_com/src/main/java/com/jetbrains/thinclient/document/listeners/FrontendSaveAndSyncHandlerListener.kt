/*
 * Passes the platform's save-and-sync notifications to the frontend app session as requests. A
 * refresh notification becomes a refresh request, and a save notification becomes a settings-save
 * request that carries the save task's force flags. Both paths do nothing when no session is
 * available or when the companion's shared array is null.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

class FrontendSaveAndSyncHandlerListener : SaveAndSyncHandlerListener {
    companion object {
        /**
         * This array is held in the companion, so all instances share it; each listener callback
         * acts only while it is non-null.
         */
        private var cachedStrings: Array<String?>? = null

        @JvmStatic
        fun setCachedStrings(value: Array<String?>) {
            cachedStrings = value
        }

        @JvmStatic
        fun getCachedStrings() = cachedStrings

        /**
         * Runs once when the companion is initialized and fills the array with four null slots, so
         * the callbacks' null checks then pass.
         */
        init {
            if (getCachedStrings() == null) {
                setCachedStrings(arrayOfNulls<String>(4))
            }
        }
    }

    override fun beforeRefresh() {
        if (getCachedStrings() == null) return

        val frontendAppSession: ClientAppSession = getFrontendAppSessionOrNull() ?: return
        FrontendAsyncRequestExecutor.getInstance(frontendAppSession).submitRequest(
            FrontendRefreshRequest()
        )
    }

    override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
      // The check, the session lookup and the submission are deferred to a later UI-thread task,
      // so they reflect the state at that time rather than when the save was announced.
      invokeLater {
        if (getCachedStrings() == null) return@invokeLater
        val frontendAppSession = getFrontendAppSessionOrNull() ?: return@invokeLater
        beforeSave(frontendAppSession, task, forceExecuteImmediately)
      }
    }

    /**
     * Passes the task's forceSavingAllSettings flag first and the immediacy flag second into the
     * settings request.
     */
    private fun beforeSave(session: ClientAppSession, task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean)  {
        FrontendAsyncRequestExecutor.getInstance(session).submitRequest(
            FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately)
        )
    }
}
