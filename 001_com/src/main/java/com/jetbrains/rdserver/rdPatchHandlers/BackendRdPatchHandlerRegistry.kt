package com.jetbrains.rdserver.rdPatchHandlers

import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName

/** Hands each patch sent to a client to the registered patch handlers. */
class BackendRdPatchHandlerRegistry {
  fun update(expectedItemVersions: Map<String, Long>, context: BackendRdPatchContext) {
    EP_NAME.extensionList.forEach { it.update(expectedItemVersions, context) }
  }

  companion object {
    val EP_NAME: ExtensionPointName<BackendRdPatchHandler> = ExtensionPointName("com.jetbrains.rdserver.rdPatchHandler")

    fun getInstance(): BackendRdPatchHandlerRegistry = service()
  }
}
