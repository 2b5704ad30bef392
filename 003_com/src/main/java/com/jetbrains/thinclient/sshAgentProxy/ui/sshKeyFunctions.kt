package com.jetbrains.thinclient.sshAgentProxy.ui

import java.nio.file.Path
import kotlin.io.path.isRegularFile

/** The user's default private key for public-key authentication (~/.ssh/id_*), or null when there is none. */
fun determineSshKeyForPublicKeyAuth(): String? {
  val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
  return listOf("id_ed25519", "id_ecdsa", "id_rsa", "id_dsa").map { sshDir.resolve(it) }.firstOrNull { it.isRegularFile() }?.toString()
}
