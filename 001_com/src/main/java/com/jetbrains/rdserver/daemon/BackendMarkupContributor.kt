package com.jetbrains.rdserver.daemon

/** Sends a client the highlighters of one document or editor. */
fun interface BackendMarkupContributor {
  /** Sends them all again (after the client's copy was reset). */
  fun recoverMarkupState()
}
