package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import java.io.File
import java.nio.file.Path

/** Finds the folder of the ssh-agent and ssh-add programs: Git for Windows' msys tools on Windows, else the PATH's. */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    val name = if (SystemInfo.isWindows) "ssh-agent.exe" else "ssh-agent"
    val gitDirs = listOfNotNull(System.getenv("ProgramFiles")?.let { File(it, "Git/usr/bin") })
    val pathDirs = System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotEmpty() }.map { File(it) }
      .filterNot { SystemInfo.isWindows && it.name.equals("OpenSSH", ignoreCase = true) }
    val candidates = if (SystemInfo.isWindows) gitDirs + pathDirs else pathDirs + gitDirs
    return (candidates.firstOrNull { File(it, name).canExecute() } ?: File("/usr/bin")).toPath()
  }
}
