package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** The client's end of the unattended host's remote control: the control session, while there is one. */
class ThinClientUnattendedHostControlHost {
  val session: IProperty<ControlSession?> = Property(null)

  class ControlSession(val model: ControlModel?)

  class ControlModel {
    val session: IProperty<RemoteControlSession?> = Property(null)
  }

  /** A remote-control session on the host: the host removes the users named on [kickUser] from the shared session. */
  class RemoteControlSession {
    val kickUser: Signal<RdUserId> = Signal()
  }

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
