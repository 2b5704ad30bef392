package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import java.util.UUID

/**
 * The ids of this thin client: [getInstance] is the one it introduces itself to the host with (one per process);
 * [fakeProtocolId] names the frontend's own application session, the one that holds the protocol to the host.
 */
object ThinClientId {
  private val instance: ClientId = ClientId("ThinClient-" + UUID.randomUUID())

  @JvmStatic
  fun getInstance(): ClientId = instance

  @JvmStatic
  val fakeProtocolId: ClientId = ClientId("ThinClientProtocol")
}
