package com.jetbrains.rd.platform.codeWithMe.buffering.frames

import java.nio.ByteBuffer

/** One unit sent over a transport: its kind and its payload. Written as kind, payload length, payload. */
class Frame(val kind: Kind, val payload: ByteArray) {
  enum class Kind { Data, Bind, Ready }

  fun toBuffer(): ByteBuffer = ByteBuffer.allocate(HEADER_SIZE + payload.size).apply {
    put(kind.ordinal.toByte())
    putInt(payload.size)
    put(payload)
    flip()
  }

  override fun toString(): String = "Frame($kind, ${payload.size} bytes)"

  companion object {
    const val HEADER_SIZE: Int = 5
  }
}
