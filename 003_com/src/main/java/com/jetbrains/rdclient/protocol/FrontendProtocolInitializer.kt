package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IProtocol

/** Sets up a frontend's protocol to its host once the protocol is made (extension point). */
interface FrontendProtocolInitializer {
  fun initialize(protocol: IProtocol)

  companion object {
    val EP_NAME: ExtensionPointName<FrontendProtocolInitializer> = ExtensionPointName("com.jetbrains.rdclient.frontendProtocolInitializer")
  }
}
