package com.jetbrains.thinclient.diagnostics

import kotlinx.coroutines.flow.MutableStateFlow

/** The last measured round trips to the host, in milliseconds: straight over the wire, and through the host's UI thread. */
class ProtocolPingTracker {
  val pingDirect: MutableStateFlow<Long> = MutableStateFlow(0L)
  val pingUiThread: MutableStateFlow<Long> = MutableStateFlow(0L)
}
