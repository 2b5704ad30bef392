package com.jetbrains.rd.platform.codeWithMe.confirm.timeouts

/** A timeout's current duration; its unit is the one its owner sets it in. */
class TimeoutValue(@Volatile var duration: Long)
