/*
 * A serializable connection record with a required host and five optional details.
 */
package com.jetbrains.codeWithMe.session

import kotlinx.serialization.Serializable

/**
 * Decoding needs only host, and absent fields become null.
 */
@Serializable
data class ConnectionInfo(
  val host: String,
  val alias: String? = null,
  val token: String? = null,
  val path: String? = null,
  val version: String? = null,
  val region: String? = null,
)
