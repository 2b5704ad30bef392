package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.Main
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/**
 * The launcher starts the host's starters by the ids 009's descriptor registers them under. Each stops at its emptied
 * string table: the universal starter in premain (UnattendedStarterUtil), the unattended host starter when it is made
 * (its own table), the dialog starter when it runs the command (ShowDialogStarterProcessExternalCommandLine2); nothing
 * catches the error away.
 */
class UnattendedHostStartTest {
  @Test
  fun `the launcher runs the host starters by their registered ids, and each stops at its emptied string table`(@TempDir dir: Path) {
    val project = Files.createDirectories(dir.resolve("project")).toString()

    for ((args, tableClass) in listOf(listOf("UnattendedHostUniversalStarter", "-p", "0", project) to "UnattendedStarterUtil",
                                      listOf("UnattendedHostStarter", "-p", "0", project) to "UnattendedHostStarter",
                                      listOf("ShowDialogStarter", "settings") to "ShowDialogStarterProcessExternalCommandLine2")) {
      val error = assertThrows<ExceptionInInitializerError> { runBlocking { Main.start(args) } }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
      assertTrue(error.cause!!.stackTrace.any { it.className.endsWith(".$tableClass") }, "$args stops in $tableClass")
    }
  }
}
