package com.jetbrains.thinclient.link

import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.flow.flowOf
import java.net.URI

/** The thin client's start: `ThinClientLinkStarter tcp://host:port` connects to the host of the link, until the connection ends. */
class ThinClientLinkStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val link = URI(args.getOrNull(1) ?: error("Usage: ${args[0]} tcp://host:port"))
    LinkConnectionLoop(System.getProperty("user.name"), flowOf(LinkConnectionLoop.NewConnection(link))).run()
  }
}
