package com.jetbrains.rdserver.sshLinks

import com.intellij.openapi.components.service

/** The links to join this host over SSH, kept once the starter has made them. */
class SshLinkStorage {
  @Volatile
  var sshLink: String? = null
    private set

  @Volatile
  var clientLink: String? = null
    private set

  fun setLinks(sshLink: String, clientLink: String) {
    this.sshLink = sshLink
    this.clientLink = clientLink
  }

  companion object {
    @JvmStatic
    fun getInstance(): SshLinkStorage = service()
  }
}
