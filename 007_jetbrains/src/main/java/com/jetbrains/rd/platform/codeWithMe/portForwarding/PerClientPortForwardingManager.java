/*
 * A service per client session that lists the ports forwarded for that client.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding;

import com.intellij.openapi.client.ClientAppSession;

import java.util.List;

/** The ports forwarded for one client session. */
public interface PerClientPortForwardingManager {
  List<ForwardedPort> getPorts();

  static PerClientPortForwardingManager getInstance(ClientAppSession session) {
    // Looked up as a service of the given session, so each session answers for its own ports.
    return session.getService(PerClientPortForwardingManager.class);
  }
}
