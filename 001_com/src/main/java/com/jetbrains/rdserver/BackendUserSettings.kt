package com.jetbrains.rdserver

/** The host user's settings for shared sessions: the name the host is shown under (the system user's by default). */
object BackendUserSettings {
  private val hostUserName: String = System.getProperty("user.name") ?: "host"

  @JvmStatic
  fun getHostUserName(): String = hostUserName
}
