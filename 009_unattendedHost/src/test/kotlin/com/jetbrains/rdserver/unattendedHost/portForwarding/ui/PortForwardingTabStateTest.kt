/*
 * Asserts the failure's type and cause at both entry points, the state updater and the row
 * factory, then that PortForwardingTabState's port list stayed empty, so no half-built row was
 * added.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * The tab state is filled from forwarded-port changes by PortForwardingTabStateUpdater, with a row (ForwardedPortUiData) per
 * port. Both classes unpack an emptied hidden-string table when first used: the job stops there, with the table's error.
 */
class PortForwardingTabStateTest {
  @Test
  fun `forwarded-port changes stop at the updater's and the rows' emptied string tables, leaving the state empty`() {
    val state = PortForwardingTabState()
    // The updater is built on an eternal lifetime; its failure is checked by the cause's type, not
    // by its message.
    val updaterError = assertThrows<ExceptionInInitializerError> { PortForwardingTabStateUpdater(Lifetime.Eternal, state) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, updaterError.cause)

    // A minimal port: per-client direct TCP forwarding to target 8080, with no counterpart yet,
    // presented as web.
    val port = object : ForwardedPort {
      override val configuration = object : PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_DIRECT) {}
      override val targetPortNumber = 8080
      override val counterpartPortNumber: Int? = null
      override val presentation = PortPresentation("web")
    }
    // ExceptionInInitializerError means a class's static initialization failed during the factory
    // call.
    val rowError = assertThrows<ExceptionInInitializerError> { ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, port) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rowError.cause)
    // Neither failed call reached the state, so it still lists no forwarded ports.
    assertTrue(state.allForwardedPorts.isEmpty())
  }
}
