package com.jetbrains.rd.platform.codeWithMe.status

import com.jetbrains.rd.util.reactive.Property

/** Whether the client is disconnected from its host, for what shows it. */
class ConnectionStatusService {
  val disconnected: Property<Boolean> = Property(false)

  fun setDisconnected(value: Boolean) = disconnected.set(value)

  companion object {
    private val instance = ConnectionStatusService()

    @JvmStatic
    fun getInstance(): ConnectionStatusService = instance
  }
}
