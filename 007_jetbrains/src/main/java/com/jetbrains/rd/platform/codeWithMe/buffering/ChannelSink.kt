package com.jetbrains.rd.platform.codeWithMe.buffering

import com.jetbrains.rd.platform.codeWithMe.buffering.frames.Frame

/** Where frames are handed on to. */
interface ChannelSink {
  fun send(frame: Frame)
}
