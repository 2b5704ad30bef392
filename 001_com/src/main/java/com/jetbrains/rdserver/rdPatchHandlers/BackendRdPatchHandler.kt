package com.jetbrains.rdserver.rdPatchHandlers

/** Learns the item versions a client will have once it applies a patch. */
fun interface BackendRdPatchHandler {
  fun update(expectedItemVersions: Map<String, Long>, context: BackendRdPatchContext)
}
