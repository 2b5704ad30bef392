package com.jetbrains.rd.platform.codeWithMe.client.link

import com.intellij.openapi.application.ApplicationManager

/** Whether the client's current link is the one it was started with (false once another link was followed). */
class ClientLinkState {
  @Volatile
  var isSameLink: Boolean = true
    private set

  fun setSameLink(value: Boolean) {
    isSameLink = value
  }

  companion object {
    @JvmStatic
    fun getInstance(): ClientLinkState = ApplicationManager.getApplication().getService(ClientLinkState::class.java)
  }
}
