package com.jetbrains.codeWithMe.protocol

/** What a connecting client tells about itself: its product, version, system and the signed-in user's subject. */
data class ClientInfo(
  val productName: String,
  val productVersion: String,
  val osName: String,
  val subject: String? = null,
)
