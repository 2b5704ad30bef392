package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns backend actions into the models a client registers them by. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** [skipFrontendOnly]: actions that run on the client only get no model. */
  class Options(val skipFrontendOnly: Boolean = true)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    if (options.skipFrontendOnly && (action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return null
    val id = BackendActionIdProvider.getId(action, session) ?: session.service<DynamicActionsIdHolder>().getOrCreateId(action)
    return ActionRegistrationModel(id, action is ActionGroup)
  }
}
