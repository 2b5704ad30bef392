/*
 * Extends BaseTimeouts with request, idle and write timeouts, each read as a TimeoutValue and
 * changed through its own setter.
 */
package com.jetbrains.rdserver.timeouts

import com.jetbrains.rd.platform.codeWithMe.confirm.timeouts.BaseTimeouts
import com.jetbrains.rd.platform.codeWithMe.confirm.timeouts.TimeoutValue

interface Timeouts : BaseTimeouts {
    val requestTimeout: TimeoutValue
    val idleTimeout: TimeoutValue
    val writeTimeout: TimeoutValue

    /**
     * Setters take a raw Long duration, and this interface declares no unit for it.
     */
    fun setRequestTimeout(duration: Long)
    fun setIdleTimeout(duration: Long)
    fun setWriteTimeout(duration: Long)
}
