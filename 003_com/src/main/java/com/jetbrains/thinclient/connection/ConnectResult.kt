package com.jetbrains.thinclient.connection

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.codeWithMe.U.t
import com.jetbrains.rd.platform.codeWithMe.wire.ProtocolWire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.security.cert.X509Certificate

/** A connection the client made: its [lifetime], the [protocol] over its [wire], the host it reached, and what the statistics report of it. */
class ConnectResult(
  val lifetime: Lifetime,
  val protocol: IProtocol,
  val threadingSupport: ClientProtocolExtListenerManager,
  val connectionInfo: ConnectionSettings,
  val hostCertificate: X509Certificate?,
  val hostProjectInfo: HostProjectInfo,
  val wire: ProtocolWire,
  val protocolPingTracker: ProtocolPingTracker,
) {
  /** The client's session with the host, as registered for this client when the wire connected. */
  val session: t
    get() = ThinClientSessions.getInstance().getRegistry().find(ThinClientId.getInstance())?.session
            ?: error("No session registered for ${ThinClientId.getInstance()}")

  val pingTracker: ProtocolPingTracker get() = protocolPingTracker

  val reportingInfo: ReportingInfo
    get() = ReportingInfo(if (connectionInfo.isUnattendedModeEnabled) "unattended" else "attended", connectionInfo.url.host ?: "")

  val statisticsData: StatisticsData get() = StatisticsData(connectionInfo.url.scheme ?: "", connectionInfo.id)

  /** How the connection is named in usage reports: its mode and target. */
  class ReportingInfo(val mode: String, val target: String)

  /** The connection's kind and session id in usage reports. */
  class StatisticsData(val connectionType: String, val sessionId: String)
}

/** The settings a connection is made with: the host link it goes to. */
typealias ConnectionSettings = ConnectionInfo
