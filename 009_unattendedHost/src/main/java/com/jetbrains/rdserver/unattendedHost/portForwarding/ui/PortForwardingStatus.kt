package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** Where a forwarded port of the table stands: its socket listens, waits to be assigned, or failed. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon
      get() = AllIcons.General.InspectionsPause

    fun getMessage(forwardedPort: ForwardedPort?): String =
      if (forwardedPort == null) "Not forwarded yet" else "Waiting for port ${forwardedPort.targetPortNumber} to be forwarded"
  }

  class Error(val reason: String?) : PortForwardingStatus()
}

/** A row's status and the icon that shows it. */
class PortForwardingStatusProperty {
  val status: IProperty<PortForwardingStatus> = Property(PortForwardingStatus.Pending)
  val icon: IProperty<Icon> = Property(PortForwardingStatus.Pending.defaultIcon)
}
