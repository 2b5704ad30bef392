package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks the folder the host is installed in before it starts serving clients. */
object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  /** Fails when the installation folder is missing; warns when it is not writable (the host can't update itself there). */
  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    check(Files.isDirectory(home)) { "The installation folder $home does not exist" }
    if (!Files.isWritable(home)) logger.warn("The installation folder $home is not writable")
  }
}
