/*
 * Tests the buffering collectors against a stub ChannelOwner. ChannelCollector should drain the
 * channel, waiting out each item's delay before passing its frame to the sink. FirstValueCollector
 * should stop pulling from the flow after one value.
 */
package com.jetbrains.rd.platform.codeWithMe.buffering

import com.jetbrains.rd.platform.codeWithMe.buffering.frames.Frame
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CollectorsTest {
  /**
   * The stub channel is filled and closed up front, so a collector reading it stops once the items
   * run out. awaitDelay records each delay instead of sleeping.
   */
  private class Owner(items: List<DelayedItem>, override val flowOf: Flow<DelayedItem> = flow {}) : ChannelOwner {
    val waited = mutableListOf<Long>()
    override val channelOf: ReceiveChannel<DelayedItem> = Channel<DelayedItem>(Channel.UNLIMITED).also { ch ->
      items.forEach { ch.trySend(it) }
      ch.close()
    }

    override suspend fun awaitDelay(delay: Long) {
      waited += delay
    }
  }

  @Test
  fun `each frame waits out its own delay and reaches the sink in order`() = runBlocking {
    val first = Frame(Frame.Kind.Data, byteArrayOf(1))
    val second = Frame(Frame.Kind.Data, byteArrayOf(2, 3))
    val owner = Owner(listOf(DelayedItem(first, 30), DelayedItem(second, 0)))
    val sent = mutableListOf<Frame>()
    ChannelCollector(owner, object : ChannelSink {
      override fun send(frame: Frame) {
        sent += frame
      }
    }).collect()
    // Delays are recorded per item in channel order: 30 first, then 0. So even a zero delay passes
    // through awaitDelay.
    assertEquals(listOf(30L, 0L), owner.waited)
    assertEquals(listOf(first, second), sent)
  }

  @Test
  fun `the first-value collector stops the flow after its first value`() = runBlocking {
    var emitted = 0
    val owner = Owner(emptyList(), flow {
      repeat(3) {
        emitted++
        emit(DelayedItem(Frame(Frame.Kind.Data, byteArrayOf(it.toByte())), 0))
      }
    })
    FirstValueCollector(owner).collect()
    // The counter goes up before each emit, so a count of 1 means the flow was cancelled at its
    // first value rather than running all three.
    assertEquals(1, emitted)
  }
}
