package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel

/** Runs a client's action updates on the backend and gives back what they computed, as protocol models. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)

  /** The presentations, group children and inline actions of an update session, for [targetGroup] if given. */
  suspend fun collectUpdateResult(updateSession: SuspendingUpdateSession, targetGroup: ActionGroup?)
    : Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> =
    dumpUpdateSessionCaches(updateSession, session, converter, BackendActionConverter.Options(), targetGroup)
}
