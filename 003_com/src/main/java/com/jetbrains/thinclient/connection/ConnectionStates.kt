package com.jetbrains.thinclient.connection

import java.net.URI

/** State kept across the client's connection flows. */
object ConnectionStates {
  /** The link the client was last asked to connect to. */
  class UriRecorder {
    @Volatile
    var lastUri: URI? = null
      private set

    fun record(uri: URI) {
      lastUri = uri
    }

    companion object {
      @JvmStatic
      val instance: UriRecorder = UriRecorder()
    }
  }
}
