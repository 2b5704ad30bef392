/*
 * Suspends until the owner's flow, wrapped in ExclusiveValue, yields one value, then discards it.
 */
package com.jetbrains.rd.platform.codeWithMe.buffering

import kotlinx.coroutines.flow.first

class FirstValueCollector(private val owner: ChannelOwner) {
  suspend fun collect() {
    // first() throws NoSuchElementException if the flow completes without emitting.
    ExclusiveValue(owner.flowOf).first()
  }
}
