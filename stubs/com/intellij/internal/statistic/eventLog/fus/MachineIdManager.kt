// Stand-in for the IDE platform's machine-id manager: only the members the project calls.
package com.intellij.internal.statistic.eventLog.fus

import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

object MachineIdManager {
  /** The machine id (Linux's /etc/machine-id where there is one) hashed with the purpose, or null. */
  fun getAnonymizedMachineId(purpose: String): String? {
    val file = Path.of("/etc/machine-id")
    val id = if (Files.isReadable(file)) Files.readString(file).trim() else return null
    if (id.isEmpty()) return null
    val digest = MessageDigest.getInstance("SHA-256").digest((id + purpose).toByteArray())
    return digest.joinToString("") { "%02x".format(it) }
  }
}
