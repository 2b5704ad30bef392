package com.jetbrains.rd.platform.codeWithMe

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Gives objects numbers for the protocol: the same object always gets the same number. */
class ThreadSafeIdHolder {
  private val ids = ConcurrentHashMap<Any, Long>()
  private val next = AtomicLong()

  fun getId(entity: Any): Long = ids.computeIfAbsent(entity) { next.incrementAndGet() }
}
