package com.jetbrains.thinclient.connection

/** The host a connection reached, as the licensed session asks of it: [a] whether it is an unattended host, [s] the id of the session it was reached under. */
class HostInfo(private val projectInfo: HostProjectInfo, private val sessionId: String) {
  fun a(): Boolean = projectInfo.hasFlag(1)
  fun s(): String = sessionId
}
