package com.jetbrains.rd.platform.codeWithMe.buffering

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/** Holds queued frames, each with the delay to wait before it is passed on. */
interface ChannelOwner {
  val channelOf: ReceiveChannel<DelayedItem>
  val flowOf: Flow<DelayedItem>

  suspend fun awaitDelay(delay: Long)
}
