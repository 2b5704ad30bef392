// Stand-in for the IDE platform's remote-development link details: only the members the project calls.
package com.intellij.remoteDev.util

/** How a client reaches a host's project over SSH. */
class SshLinkConnectionDetails(
  val hostPath: String,
  val projectPath: String,
  val sshHost: String,
  val sshPort: Int,
  val sshUser: String,
) {
  fun toParams(): Map<String, String> = linkedMapOf(
    "host" to sshHost, "port" to sshPort.toString(), "user" to sshUser, "idePath" to hostPath, "projectPath" to projectPath,
  )
}
