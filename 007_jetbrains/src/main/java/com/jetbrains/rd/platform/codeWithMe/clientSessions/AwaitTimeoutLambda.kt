package com.jetbrains.rd.platform.codeWithMe.clientSessions

import kotlinx.coroutines.CoroutineScope

// coroutine body that schedules the cleanup with the registry's own lifetime and timeout
internal val WireEntryRegistry.awaitTimeout: suspend CoroutineScope.() -> Unit
  get() = {
    scheduleCleanup(lifetime, timeout)
  }
