package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The last measured round trips to the host, in milliseconds: straight over the wire, and through the host's UI thread,
 * for a connection's [lifetime] over [model] while [connected]. The measuring exchange is not in the sources: nothing is measured.
 */
class ProtocolPingTracker(
  private val lifetime: Lifetime,
  private val model: CodeWithMeDiagnosticsModel,
  private val connected: IPropertyView<Boolean>,
) {
  val pingDirect: MutableStateFlow<Long> = MutableStateFlow(0L)
  val pingUiThread: MutableStateFlow<Long> = MutableStateFlow(0L)
}
