package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.ide.model.uiautomation.PopupsModel
import com.jetbrains.ide.model.uiautomation.popupsModel
import com.jetbrains.rdserver.core.protocol

/** A client's popups model; what is shown through it ends when the client's session is disposed. */
class BackendPopupModelHost(session: ClientAppSession) : Disposable {
  val uiModel: PopupsModel = session.protocol.popupsModel

  override fun dispose() {}

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}
