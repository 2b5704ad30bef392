// Stand-in for the IDE platform's rd protocol helpers: only the members the project calls.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler

val IScheduler.asRdDispatcher: RdDispatcher get() = RdDispatcher(this)
