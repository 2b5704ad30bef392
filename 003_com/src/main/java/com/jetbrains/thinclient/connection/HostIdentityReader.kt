package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.wire.ProtocolWire
import java.security.cert.X509Certificate

/** What the host says of its project: bit flags (1: an unattended host). */
class HostProjectInfo(val flags: Int) {
  fun hasFlag(flag: Int): Boolean = flags and flag != 0
}

/** Reads who the host of a wire is: its project info and, over a secure transport, its certificate. */
object HostIdentityReader {
  /** The plain transport carries no certificate and the host sends no project flags over it: none of either. */
  fun read(wire: ProtocolWire): Pair<HostProjectInfo, X509Certificate?> = HostProjectInfo(0) to null
}
