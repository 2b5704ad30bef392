package com.jetbrains.rdserver.ports

/** Which TCP port the host listens on: [port], or any free port when it is 0. */
interface PortSpec {
  val port: Int
}

/** A port given on the command line. */
class FixedPortSpec(override val port: Int) : PortSpec {
  override fun toString(): String = port.toString()
}
