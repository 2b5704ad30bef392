package com.jetbrains.rdserver.sshAgentProxy

/** Makes the agent's local end for the running system. */
interface SshAgentIpcFactory {
  /** True when something already uses the key. */
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
