package com.jetbrains.rd.platform.codeWithMe.buffering

import kotlinx.coroutines.channels.consumeEach

class ChannelCollector(private val owner: ChannelOwner, private val sink: ChannelSink) {
  suspend fun collect() {
    val channel = owner.channelOf
    // Each item waits out its own delay before it reaches the sink
    channel.consumeEach {
      owner.awaitDelay(it.delay)
      sink.send(it.target)
    }
  }
}
