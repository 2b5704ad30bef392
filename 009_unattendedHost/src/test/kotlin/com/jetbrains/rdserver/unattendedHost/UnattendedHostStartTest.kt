package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.Main
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path

/**
 * The starters' command names are hidden, so the test registers them under ids of its own. Started by the launcher, each
 * stops at its emptied string table: the universal starter in premain (UnattendedStarterUtil), the dialog starter when it
 * runs the command (ShowDialogStarterProcessExternalCommandLine2); nothing catches the error away.
 */
class UnattendedHostStartTest {
  @Test
  fun `the launcher runs the host starters, and each stops at its emptied string table`(@TempDir dir: Path) {
    val descriptors = Files.createDirectories(dir.resolve("descriptors/META-INF/plugins"))
    Files.writeString(descriptors.resolve("unattended-start-test.xml"), """
      <idea-plugin><id>unattended.start.test</id><extensions defaultExtensionNs="com.intellij">
        <appStarter id="testUnattendedHost" implementation="${UnattendedHostUniversalStarter::class.java.name}"/>
        <appStarter id="testShowDialog" implementation="${ShowDialogStarter::class.java.name}"/>
      </extensions></idea-plugin>""")
    val loader = URLClassLoader(arrayOf(dir.resolve("descriptors").toUri().toURL()), javaClass.classLoader)
    val project = Files.createDirectories(dir.resolve("project")).toString()

    for ((args, tableClass) in listOf(listOf("testUnattendedHost", "-p", "0", project) to "UnattendedStarterUtil",
                                      listOf("testShowDialog", "settings") to "ShowDialogStarterProcessExternalCommandLine2")) {
      val error = assertThrows<ExceptionInInitializerError> { runBlocking { Main.start(args, loader) } }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
      assertTrue(error.cause!!.stackTrace.any { it.className.endsWith(".$tableClass") }, "$args stops in $tableClass")
    }
  }
}
