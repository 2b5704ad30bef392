package com.jetbrains.thinclient.diagnostics

/** Flow flags of the client's current connection; null while the client runs without one. */
object ThinClientConnectionState {
  @Volatile
  private var flowFlags: IntArray? = null

  @JvmStatic
  fun getFlowFlags(): IntArray? = flowFlags

  @JvmStatic
  fun setFlowFlags(value: IntArray?) {
    flowFlags = value
  }
}
