package com.jetbrains.rd.platform.codeWithMe.wire.transport.client

import com.jetbrains.rd.platform.codeWithMe.buffering.ToggleableDelay

/** The transport a client's wire runs over. */
interface TransportInfo {
  /** Where its frames go out, once it has a frame channel. */
  fun frameChannel(): ToggleableDelay?

  /** Whether the transport is still open. */
  val isOpen: Boolean get() = true

  /** What the host sends over it, where it is a stream. */
  fun input(): java.io.InputStream? = null
}
