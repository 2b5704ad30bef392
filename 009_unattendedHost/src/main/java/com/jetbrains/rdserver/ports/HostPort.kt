package com.jetbrains.rdserver.ports

/** A port a host starter listens on by default, or the one given to it. */
interface HostPort : PortSpec

class FixedHostPort(override val port: Int) : HostPort {
  override fun toString(): String = port.toString()
}

/** The starters' default ports: a free port, picked when the host starts listening. */
object HostPorts {
  val UNATTENDED: HostPort = FixedHostPort(0)
  val DEFAULT: HostPort = FixedHostPort(0)
}
