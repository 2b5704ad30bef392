package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

/**
 * A port forwarded between the host and a client (or exposed by a URL).
 * [targetPortNumber] is the port the connections go to; [counterpartPortNumber] is the one they come in on,
 * null until it is assigned.
 */
interface ForwardedPort {
  val configuration: PortConfiguration
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val presentation: PortPresentation
}

/** What the UI shows for a forwarded port. */
class PortPresentation(
  var name: String? = null,
  var description: String? = null,
  var icon: Icon? = null,
  var tooltip: String? = null,
)
