package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.jetbrains.rd.platform.codeWithMe.buffering.frames.Frame
import com.jetbrains.rd.platform.codeWithMe.transport.buffering.frames.FrameFactory
import kotlinx.coroutines.channels.ReceiveChannel

/** Waits for the peer's answer to the bind frame: a ReadyTransport, or the frame that came instead. */
@Suppress("FunctionName")
suspend fun WaitTransport(protocolRead: ReceiveChannel<Frame>): Any = FrameFactory.parse(protocolRead.receive())
