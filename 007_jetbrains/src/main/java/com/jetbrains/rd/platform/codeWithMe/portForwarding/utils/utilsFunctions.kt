package com.jetbrains.rd.platform.codeWithMe.portForwarding.utils

import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.rd.util.reactive.IScheduler
import java.net.InetSocketAddress

/** The state for a log line: "LISTENING on host:port", with the error when there is one. */
fun RdPortState.readable(): String =
  state.name + (socketAddress?.let { " on ${it.host}:${it.port}" } ?: "") + (error?.let { " ($it)" } ?: "")

fun InetSocketAddress.toRdSocketAddress(): RdSocketAddress = RdSocketAddress(hostString, port)

fun RdSocketAddress.toSocketAddress(): InetSocketAddress = InetSocketAddress(host, port)

/** Records the scheduler the connection's handlers belong to. */
fun RdConnection.setScheduler(scheduler: IScheduler) {
  this.scheduler = scheduler
}
