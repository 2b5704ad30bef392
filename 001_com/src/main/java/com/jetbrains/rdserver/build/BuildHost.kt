/*
 * Converts each build event once and fires the same model to every remote client session of the
 * project; local sessions get nothing.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildProgressListener
import com.intellij.build.events.BuildEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.buildModel
import com.jetbrains.rdserver.core.protocolModel

/** Sends the project's build events to the remote clients' build views. */
class BuildHost(private val project: Project) : BuildProgressListener {
  override fun onEvent(buildId: Any, event: BuildEvent) {
    val model = event.toProtocolModel(project, buildId)
    // With no remote session open, the converted model is simply dropped.
    for (session in ClientSessionsManager.getProjectSessions(project, ClientKind.REMOTE)) {
      session.protocolModel.buildModel.events.fire(model)
    }
  }
}
