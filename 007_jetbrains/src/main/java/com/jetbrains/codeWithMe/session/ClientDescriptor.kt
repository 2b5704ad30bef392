/*
 * Describes one client build as a serializable value: product name and version, client and runtime
 * locations, its capability set and optional endpoints.
 */
package com.jetbrains.codeWithMe.session

import kotlinx.serialization.Serializable

/**
 * Reading compatibleClientUrl or compatibleJreUrl from Kotlin fails to compile, yet both remain
 * serialized fields; modules, jreBuildUrl and jreUrl may be absent because they default to null.
 */
@Serializable
data class ClientDescriptor(
  val productName: String,
  val productVersion: String,
  @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val compatibleClientUrl: String,
  val clientUrl: String?,
  @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val compatibleJreUrl: String?,
  val components: Set<Capability>,
  val modules: List<Endpoint>? = null,
  val jreBuildUrl: String? = null,
  val jreUrl: String? = null,
)
