package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/**
 * A row of a TCP-forwarded port: the target port (the one the connections go to) is edited in the host port box,
 * the counterpart (the one they come in on) is shown beside it.
 */
internal abstract class ForwardedTcpPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort?) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String
    get() = nameProperty.value
  override val targetPortValueProperty: IProperty<String>
    get() = remotePortValueProperty
  override val counterpartPortValueProperty: IProperty<String>
    get() = localPortValueProperty
  override val isReadOnly: Boolean
    get() = isReadOnlyProperty.value

  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(targetPortValueProperty.value)

  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(counterpartPortValueProperty.value)

  override fun onReset(forwardedPort: ForwardedPort) {
    counterpartPortValueProperty.set(forwardedPort.counterpartPortNumber?.toString() ?: "")
  }

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox

  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
}

/** A client's port forwarded to a host port: a client connects to the counterpart and reaches the host's target port. */
internal class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedTcpPortUiData(lifetime, forwardedPort) {
  override val targetPortPrefix: String get() = "HOST"
  override val counterpartPortPrefix: String get() = "CLIENT"
}

/** A host's port forwarded to a client port: the host connects to the counterpart and reaches the client's target port. */
internal class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedTcpPortUiData(lifetime, forwardedPort) {
  override val targetPortPrefix: String get() = "CLIENT"
  override val counterpartPortPrefix: String get() = "HOST"
}

/** A host port exposed through a URL: the counterpart shows the URL, and the row can't be edited. */
internal class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedTcpPortUiData(lifetime, forwardedPort) {
  override val targetPortPrefix: String get() = "HOST"
  override val counterpartPortPrefix: String get() = "URL"

  override fun getPreferedServerSocketPortNumberOrNull(): Int? = null

  override fun onReset(forwardedPort: ForwardedPort) {
    counterpartPortValueProperty.set((forwardedPort.configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: "")
  }
}

/** Makes the row of a forwarded port, of the kind its configuration asks for, filled from the port. */
internal object ForwardPortUiDataFactory {
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    val data = when {
      configuration.isPerClientReversedForwardedPort() -> ForwardedReversePortUiData(lifetime, port)
      configuration.isExposedPort() -> ForwardedExposedPortUiData(lifetime, port)
      else -> ForwardedDirectPortUiData(lifetime, port)
    }
    data.reset()
    return data
  }
}
