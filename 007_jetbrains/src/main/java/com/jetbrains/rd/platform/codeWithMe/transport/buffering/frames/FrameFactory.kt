package com.jetbrains.rd.platform.codeWithMe.transport.buffering.frames

import com.jetbrains.rd.platform.codeWithMe.buffering.frames.Frame
import kotlinx.coroutines.channels.ReceiveChannel

/** Makes and reads the frames of the transport handshake. */
object FrameFactory {
  /** The frame that asks the peer to bind the transport whose incoming frames arrive on [protocolRead]. */
  @Suppress("UNUSED_PARAMETER")
  fun bindTransport(protocolRead: ReceiveChannel<Frame>): Frame = Frame(Frame.Kind.Bind, ByteArray(0))

  fun readyTransport(operational: Boolean): Frame = Frame(Frame.Kind.Ready, byteArrayOf(if (operational) 1 else 0))

  /** A ready frame as [ReadyTransport]; any other frame as itself. */
  fun parse(frame: Frame): Any = when (frame.kind) {
    Frame.Kind.Ready -> ReadyTransport(frame.payload.firstOrNull() == 1.toByte())
    else -> frame
  }
}
