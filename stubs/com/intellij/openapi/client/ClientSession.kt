// Stand-in for the IDE platform's ClientSession: only the members the project calls.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

/** A client's session: a service container of its own, for the local user, the controller or a guest. */
interface ClientSession : ComponentManager {
  val clientId: ClientId
  val type: ClientType
  val name: String get() = clientId.value
  val isLocal: Boolean get() = type == ClientType.LOCAL
  val isRemote: Boolean get() = !isLocal
  val isController: Boolean get() = type == ClientType.CONTROLLER
  val isGuest: Boolean get() = type == ClientType.GUEST
  val isOwner: Boolean get() = type == ClientType.LOCAL || type == ClientType.CONTROLLER
}
