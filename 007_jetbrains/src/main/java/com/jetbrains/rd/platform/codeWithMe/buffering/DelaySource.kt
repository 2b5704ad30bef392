/*
 * Declares a delay that can be both read and replaced as a Long.
 */
package com.jetbrains.rd.platform.codeWithMe.buffering

interface DelaySource {
  fun getDelay(): Long
  fun setDelay(delay: Long)
}
