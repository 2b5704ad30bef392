package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import java.io.File
import java.nio.file.Path

/** Finds the folder of the ssh-agent and ssh-add programs: Git for Windows' msys tools on Windows, else the PATH's. */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    val name = if (SystemInfo.isWindows) "ssh-agent.exe" else "ssh-agent"
    val candidates = System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotEmpty() }.map { File(it) } +
                     listOfNotNull(System.getenv("ProgramFiles")?.let { File(it, "Git/usr/bin") })
    return (candidates.firstOrNull { File(it, name).canExecute() } ?: File("/usr/bin")).toPath()
  }
}
