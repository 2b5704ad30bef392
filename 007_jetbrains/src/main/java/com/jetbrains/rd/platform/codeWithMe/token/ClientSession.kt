package com.jetbrains.rd.platform.codeWithMe.token

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IScheduler

/** The session a client's wire entries are dispatched for: its id, its connection and its own scheduler, if any. */
internal interface ClientSession {
  val clientId: ClientId
  val client: Client
  fun currentScheduler(): IScheduler?

  interface Client {
    val protocol: IProtocol?
  }
}
