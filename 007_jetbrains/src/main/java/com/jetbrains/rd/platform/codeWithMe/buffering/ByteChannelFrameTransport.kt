package com.jetbrains.rd.platform.codeWithMe.buffering

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.buffering.frames.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedChannelException

/**
 * Reads the frames that arrive on a byte channel and hands each to [sendChannel]; a failure goes to [errorChannel].
 * [start] runs the pump ([ShutdownLambda]) in the given scope.
 */
class ByteChannelFrameTransport(
  val name: String,
  val channel: ByteChannel,
  val sendChannel: ProducerScope<Frame>,
  val errorChannel: ProducerScope<Throwable>,
) {
  fun start(scope: CoroutineScope) = scope.launch { ShutdownLambda(this@ByteChannelFrameTransport).invoke(this) }

  /** The next frame, or null at the end of the stream. */
  fun readFrame(): Frame? {
    val header = ByteBuffer.allocate(Frame.HEADER_SIZE)
    if (!readFully(header)) return null
    header.flip()
    val kind = Frame.Kind.entries[header.get().toInt()]
    val payload = ByteBuffer.allocate(header.getInt())
    if (!readFully(payload)) throw ClosedChannelException()
    return Frame(kind, payload.array())
  }

  suspend fun sendFrame(frame: Frame) = sendChannel.send(frame)

  fun sendError(error: Throwable) {
    errorChannel.trySend(error)
  }

  private fun readFully(buffer: ByteBuffer): Boolean {
    while (buffer.hasRemaining()) {
      if (channel.read(buffer) < 0) return false
    }
    return true
  }

  companion object {
    val logger: Logger = Logger.getInstance(ByteChannelFrameTransport::class.java)
  }
}
