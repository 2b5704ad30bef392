package com.jetbrains.rd.platform.codeWithMe.buffering

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The values of a flow, collected by one collector at a time. */
class ExclusiveValue<T>(private val source: Flow<T>) : Flow<T> {
  private val mutex = Mutex()

  override suspend fun collect(collector: FlowCollector<T>) = mutex.withLock { source.collect(collector) }
}
