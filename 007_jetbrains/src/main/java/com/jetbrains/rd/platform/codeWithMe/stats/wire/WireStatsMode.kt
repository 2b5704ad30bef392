package com.jetbrains.rd.platform.codeWithMe.stats.wire

/** How a wire's traffic statistics are gathered: not at all, or for each model entity. */
enum class WireStatsMode { Disabled, PerEntity }
