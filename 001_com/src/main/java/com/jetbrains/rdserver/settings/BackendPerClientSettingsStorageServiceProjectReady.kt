/*
 * Links a per-client settings storage service to one project by watching the client's
 * projectIsReady map. When that map marks this project's id as ready, endpointConnected is
 * completed.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol

internal fun BackendPerClientSettingsStorageService.watchProjectReady(project: Project) {
    val projectId = project.rdProjectId

    val settingsModel = appSession.protocol.settingsModel
    // Completes endpointConnected once the client reports this project as ready, then stops listening.
    settingsModel.projectIsReady.adviseUntil(serviceLifetime) {
        // Entries for other projects, or with values other than true, return false and keep the
        // subscription open.
        if (it.newValueOpt == true && projectId == it.key) {
            endpointConnected.complete(Unit)

            return@adviseUntil true
        }
        return@adviseUntil false
    }
}
