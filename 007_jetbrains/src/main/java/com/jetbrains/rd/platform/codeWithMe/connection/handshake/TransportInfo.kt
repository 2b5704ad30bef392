package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.jetbrains.rd.platform.codeWithMe.buffering.ChannelSink
import com.jetbrains.rd.platform.codeWithMe.buffering.frames.Frame
import com.jetbrains.rd.platform.codeWithMe.transport.socket.TransportType
import kotlinx.coroutines.channels.ReceiveChannel

/** A transport a creator made: the frames it receives, where frames are sent, and the session to close. */
class TransportInfo(
  val name: String,
  val type: TransportType,
  val protocolRead: ReceiveChannel<Frame>,
  val protocolWrite: ChannelSink,
  val session: AutoCloseable,
) {
  /** The connection attempt this transport was made for. */
  var attempt: Int = -1
    private set

  fun markAttempt(attempt: Int) {
    this.attempt = attempt
  }
}
