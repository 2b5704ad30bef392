package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.Serializers

/** Registers serializers with a frontend's protocol before it starts (extension point). */
interface RdStartUpSerializerRegistrar {
  fun register(serializers: Serializers)

  companion object {
    val EP_NAME: ExtensionPointName<RdStartUpSerializerRegistrar> = ExtensionPointName("com.jetbrains.rdclient.rdStartUpSerializerRegistrar")
  }
}
