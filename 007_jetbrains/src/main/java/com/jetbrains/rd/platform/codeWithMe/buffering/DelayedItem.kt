/*
 * Pairs a frame to deliver with the Long delay that goes with it.
 */
package com.jetbrains.rd.platform.codeWithMe.buffering

import com.jetbrains.rd.platform.codeWithMe.buffering.frames.Frame

class DelayedItem(val target: Frame, val delay: Long)
