package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the client connects to: the host's link, the host's own address where it has one, and whether the host is unattended. */
data class ConnectionInfo(
  val url: URI,
  val hostAddress: HostAddress? = null,
  val isUnattendedModeEnabled: Boolean = false,
) {
  val uri: URI get() = url

  /** The connection's id: its link. */
  val id: String get() = url.toString()

  fun getConfig(): RetryConfig = RetryConfig(Integer.getInteger("thinclient.connect.max.retries", 0))

  /** The address a host serves at. */
  data class HostAddress(val url: String)

  /** How often a first connection is tried: [maxRetries] times, or until it succeeds when unlimited (0). */
  class RetryConfig(private val retries: Int) {
    fun maxRetries(): Int = retries
    fun isUnlimited(): Boolean = retries <= 0
  }
}
