package com.jetbrains.rd.platform.codeWithMe.common.config.connection

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Timeouts of the transport handshake. */
object ConnectionSettings {
  /** How long a connect waits for the first working transport. */
  val connection: IProperty<Duration> = Property(30.seconds)

  /** How long a transport waits for the peer to answer its bind frame. */
  val awaitBindingTransportTimeout: IProperty<Duration> = Property(10.seconds)
}
