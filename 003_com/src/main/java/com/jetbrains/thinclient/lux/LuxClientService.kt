package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.stats.wire.WireStats

/** The client's Lux state shared by its panels: the statistics of the wire to the host, where they are gathered. */
class LuxClientService {
  @Volatile
  var wireStats: WireStats? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
