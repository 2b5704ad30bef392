/*
 * Tests that a failed re-bind of UnattendedHostManager keeps the socket and link it already had.
 */
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.rdserver.ports.FixedPortSpec
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.BindException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI

class UnattendedHostManagerTest {
  @Test
  fun `a re-bind on a busy port keeps the live link`() {
    val manager = UnattendedHostManager()
    // A null address binds loopback, and port 0 takes a free port there.
    manager.initUnattendedMode(null, FixedPortSpec(0))
    val link = manager.remoteDevDirectLink()!!
    // Holding this socket keeps its port busy, so the manager's new bind throws before the old
    // socket is closed.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { busy ->
      assertThrows<BindException> { manager.initUnattendedMode(null, FixedPortSpec(busy.localPort)) }
    }
    assertEquals(link, manager.remoteDevDirectLink())
    URI(link).let { Socket(it.host, it.port).close() } // the host still listens there
  }
}
