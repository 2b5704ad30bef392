/*
 * Holds a product build's identity, platform, optional client, JRE and fallback download links,
 * plugin links, capability set and display text as one serializable record.
 */
package com.jetbrains.codeWithMe.session

import kotlinx.serialization.Serializable

/**
 * Properties without defaults, including the nullable variant and the compile-deprecated arch and
 * buildDate, are required when decoding by default.
 */
@Serializable
data class ProductInfo(
  val name: String,
  val version: String,
  val clientUrl: ClientLink? = null,
  val jreUrl: ClientLink? = null,
  val platform: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val arch: String,
  val variant: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val buildDate: String?,
  val tags: Metadata? = null,
  val plugins: List<ClientLink>,
  val fallbackUrl: ClientLink? = null,
  val extra: ExtraInfo? = null,
  val pluginSet: Set<Capability>,
  val title: String? = null,
  val description: String? = null,
  val icon: ClientLink? = null)
