package com.jetbrains.rd.platform.codeWithMe.wire.transport.client

import com.jetbrains.rd.platform.codeWithMe.buffering.ToggleableDelay

/** The transport a client's wire runs over. */
interface TransportInfo {
  /** Where its frames go out, once it has a frame channel. */
  fun frameChannel(): ToggleableDelay?
}
