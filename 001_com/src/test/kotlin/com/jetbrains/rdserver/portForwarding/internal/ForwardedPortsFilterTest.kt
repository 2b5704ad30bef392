/*
 * Checks the ForwardedPortsFilter helpers on four ports. A global and a per-client forwarding
 * count as direct. A per-client reversed forwarding counts as reversed. A URL exposure counts as
 * neither. Backend and frontend lookups match on the target port or the counterpart port,
 * depending on the direction. Ports 3000 and 13000 are shared between the entries so each lookup
 * must pick the right side.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterDirectForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterPortsByDirection
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterReverseForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  /**
   * Global forwarding from host port 8080, with counterpart port 18080 set by hand after create.
   */
  private val global = ForwardedPortImpl.create(8080, emptySet(), object : PortConfiguration.TcpForwarding(TcpForwardingType.GLOBAL) {}, PortPresentation("global"))
    .apply { counterpartPortNumber = 18080 }
  /**
   * Per-client direct forwarding: host target 3000, client counterpart 13000.
   */
  private val direct = ForwardedPortImpl.create(3000, emptySet(), PerClientTcpForwardingConfigurationImpl(PerClientTcpForwardingAttributes(13000)), PortPresentation("direct"))
    .apply { counterpartPortNumber = 13000 }
  /**
   * Per-client reversed forwarding: client target 5432, with host counterpart 3000, the same
   * number as the direct target.
   */
  private val reversed = ForwardedPortImpl.create(5432, emptySet(), PerClientTcpReversedForwardingConfigurationImpl(PerClientTcpForwardingAttributes(3000)), PortPresentation("reversed"))
    .apply { counterpartPortNumber = 3000 }
  /**
   * A URL exposure on 3000 with no counterpart; the expected results leave it out of every
   * direction and port lookup.
   */
  private val exposed = ForwardedPortImpl.create(3000, emptySet(), PortConfiguration.UrlExposure("https://example.invalid"), PortPresentation("exposed"))
  private val ports = listOf(global, direct, reversed, exposed)

  /**
   * The filters return the same objects, so the cast back to ForwardedPortImpl lets the results be
   * compared by presentation name.
   */
  private fun names(list: List<*>) = list.map { (it as ForwardedPortImpl).presentation.name }

  @Test
  fun `ports are filtered by direction, and exposed ports are in neither`() {
    // The GLOBAL forwarding is expected among the direct ports together with the per-client one.
    assertEquals(listOf("global", "direct"), names(ports.filterDirectForwardedPorts()))
    assertEquals(listOf("reversed"), names(ports.filterReverseForwardedPorts()))
    assertEquals(listOf("global", "direct"), names(ports.filterPortsByDirection(PortDirectionType.DIRECT)))
    assertEquals(listOf("reversed"), names(ports.filterPortsByDirection(PortDirectionType.REVERSED)))
  }

  @Test
  fun `backend and frontend ports are the target or the counterpart port depending on the direction`() {
    // host port 3000: the target of a direct forwarding, the counterpart of a reversed one
    assertEquals(listOf("direct", "reversed"), names(ForwardedPortsFilter.filterBackendForwardedPorts(ports, 3000)))
    // 8080 is the global port's host target. 5432 is only the reversed port's client-side target,
    // so no backend port matches it.
    assertEquals(listOf("global"), names(ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080)))
    assertEquals(emptyList<String>(), names(ForwardedPortsFilter.filterBackendForwardedPorts(ports, 5432)))
    // client port 5432 is the target of the reversed forwarding; client port 13000 the counterpart of the direct one
    assertEquals(listOf("reversed"), names(ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5432)))
    assertEquals(listOf("direct"), names(ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 13000)))

    assertEquals(listOf("direct"), names(ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, 3000)))
    assertEquals(listOf("reversed"), names(ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, 3000)))
    // The direct forwarding's counterpart is 13000, not 3000, and the reversed port is excluded by
    // direction, so nothing matches.
    assertEquals(emptyList<String>(), names(ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, 3000)))
  }
}
