package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.wire.session.registry.SessionRegistry

/** The thin client's sessions with hosts: one registry for the process. */
class ThinClientSessions private constructor() {
  private val registry = SessionRegistry()

  fun getRegistry(): SessionRegistry = registry

  companion object {
    private val instance = ThinClientSessions()

    @JvmStatic
    fun getInstance(): ThinClientSessions = instance
  }
}
