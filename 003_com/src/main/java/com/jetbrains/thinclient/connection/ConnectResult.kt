package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.U.t
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** A connection the client made: its [lifetime], the [session] with the host and what the statistics report of it. */
class ConnectResult(
  val lifetime: Lifetime,
  val session: t,
  val reportingInfo: ReportingInfo,
  val pingTracker: ProtocolPingTracker,
  val statisticsData: StatisticsData,
) {
  /** How the connection is named in usage reports: its mode and target. */
  class ReportingInfo(val mode: String, val target: String)

  /** The connection's kind and session id in usage reports. */
  class StatisticsData(val connectionType: String, val sessionId: String)
}

/** The settings a connection is made with: the host link it goes to. */
typealias ConnectionSettings = ConnectionInfo
