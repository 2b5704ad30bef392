package com.jetbrains.rd.platform.codeWithMe.transport.socket

/** A named channel a transport reads and writes through. */
interface ChannelHandle {
  val name: String
}
