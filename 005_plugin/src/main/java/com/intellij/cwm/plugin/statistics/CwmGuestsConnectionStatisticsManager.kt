/*
 * Reports a guest's connection and disconnection for one client project session to two places: the
 * platform usage-statistics logger and the lobby session client. onGuestConnected stores the
 * session id, wire transport, transport info and session client in fields, then reports on a
 * background IO coroutine. onGuestDisconnected reads those fields, so it expects onGuestConnected
 * to have run first. Both paths finish by notifying the project's CwmSessionStatisticsManager. Log
 * messages come from a string table that the companion decodes on first use and then caches.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.session.ClientNameFormatter
import com.intellij.cwm.plugin.common.session.SessionClient
import com.intellij.cwm.plugin.connection.ConnectionRegistry
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.licensing.Flags
import com.intellij.cwm.plugin.licensing.SessionTransport
import com.intellij.cwm.plugin.licensing.retry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.protocol.ClientInfo
import com.jetbrains.codeWithMe.protocol.CodeWithMeTransport
import com.jetbrains.rd.platform.codeWithMe.connection.GuestValue
import com.jetbrains.rd.platform.codeWithMe.connection.WireTransport
import com.jetbrains.rd.platform.codeWithMe.connection.rd.RdTransport
import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.lobby.LobbyConnectionManager
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance per client project session; coroutineScope runs all reporting so that the two
 * public entry points return without waiting for it.
 */
internal class CwmGuestsConnectionStatisticsManager(private val projectSession: ClientProjectSession, private val coroutineScope: CoroutineScope) :
    LifetimedService() {
  companion object {
    /**
     * Holds 17 slots filled by the init block; decodeString reads them, and decodedStrings caches
     * its results slot by slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Builds the encoded string table from its two blocks of length-prefixed segments
    init {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 14
      var position = -1
      var key = 45
      var lastBlock = false
      while (true) {
        // Each pass takes segmentLength chars starting just after the current position, XORs each
        // char with key xor a mask that cycles through seven values by index % 7, and stores the
        // result in the next slot.
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          // For example, at index 9 we have 9 % 7 = 2, so the mask is 95, and with key 45 the char
          // is XORed with 45 xor 95 = 114.
          val mask = when (index % 7) { 0 -> 50; 1 -> 68; 2 -> 95; 3 -> 98; 4 -> 82; 5 -> 97; else -> 59 }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        // The char just after a segment holds the next segment's length as its code, so segments
        // are read back to back until the block runs out.
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // The first exhausted block switches to the second block with its own start length and
        // key; the second exhausted block ends the loop.
        if (lastBlock) {
          break
        }
        data = ""
        dataLength = data.length
        segmentLength = 'G'.code
        position = -1
        key = 97
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(17)
    }

    private val logger: Logger = Logger.getInstance(CwmGuestsConnectionStatisticsManager::class.java)

    // Decodes an entry of the string table once and caches it
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The slot is id xor salt xor 0x4f37 cut to 16 bits, and it must fall in 0..16 or the array
      // access throws.
      val slot = (id xor salt xor 0x4f37) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift is looked up from the low byte of the first stored char; the table lists 0
        // through 254, so only 255 falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 80; 1 -> 82; 2 -> 184; 3 -> 70; 4 -> 36; 5 -> 56; 6 -> 149; 7 -> 35
          8 -> 189; 9 -> 85; 10 -> 49; 11 -> 4; 12 -> 147; 13 -> 64; 14 -> 161; 15 -> 0
          16 -> 160; 17 -> 173; 18 -> 204; 19 -> 93; 20 -> 233; 21 -> 102; 22 -> 1; 23 -> 139
          24 -> 116; 25 -> 117; 26 -> 212; 27 -> 32; 28 -> 254; 29 -> 151; 30 -> 168; 31 -> 253
          32 -> 13; 33 -> 2; 34 -> 9; 35 -> 145; 36 -> 3; 37 -> 95; 38 -> 77; 39 -> 210
          40 -> 119; 41 -> 112; 42 -> 23; 43 -> 243; 44 -> 214; 45 -> 108; 46 -> 58; 47 -> 219
          48 -> 169; 49 -> 57; 50 -> 185; 51 -> 16; 52 -> 238; 53 -> 96; 54 -> 83; 55 -> 63
          56 -> 138; 57 -> 103; 58 -> 66; 59 -> 205; 60 -> 142; 61 -> 94; 62 -> 133; 63 -> 241
          64 -> 45; 65 -> 171; 66 -> 126; 67 -> 53; 68 -> 120; 69 -> 148; 70 -> 73; 71 -> 67
          72 -> 165; 73 -> 18; 74 -> 234; 75 -> 250; 76 -> 236; 77 -> 220; 78 -> 146; 79 -> 176
          80 -> 122; 81 -> 91; 82 -> 245; 83 -> 174; 84 -> 111; 85 -> 247; 86 -> 47; 87 -> 166
          88 -> 61; 89 -> 28; 90 -> 19; 91 -> 62; 92 -> 89; 93 -> 59; 94 -> 193; 95 -> 232
          96 -> 20; 97 -> 239; 98 -> 113; 99 -> 226; 100 -> 98; 101 -> 252; 102 -> 15; 103 -> 60
          104 -> 227; 105 -> 143; 106 -> 92; 107 -> 251; 108 -> 123; 109 -> 208; 110 -> 109; 111 -> 27
          112 -> 242; 113 -> 100; 114 -> 156; 115 -> 248; 116 -> 154; 117 -> 12; 118 -> 107; 119 -> 218
          120 -> 128; 121 -> 48; 122 -> 199; 123 -> 99; 124 -> 51; 125 -> 181; 126 -> 97; 127 -> 209
          128 -> 180; 129 -> 155; 130 -> 136; 131 -> 104; 132 -> 186; 133 -> 130; 134 -> 46; 135 -> 223
          136 -> 201; 137 -> 150; 138 -> 41; 139 -> 76; 140 -> 40; 141 -> 114; 142 -> 244; 143 -> 101
          144 -> 222; 145 -> 86; 146 -> 127; 147 -> 14; 148 -> 90; 149 -> 24; 150 -> 72; 151 -> 167
          152 -> 34; 153 -> 42; 154 -> 216; 155 -> 157; 156 -> 140; 157 -> 78; 158 -> 203; 159 -> 43
          160 -> 158; 161 -> 177; 162 -> 190; 163 -> 237; 164 -> 172; 165 -> 162; 166 -> 115; 167 -> 255
          168 -> 187; 169 -> 178; 170 -> 152; 171 -> 118; 172 -> 183; 173 -> 224; 174 -> 31; 175 -> 26
          176 -> 121; 177 -> 7; 178 -> 17; 179 -> 37; 180 -> 202; 181 -> 5; 182 -> 29; 183 -> 11
          184 -> 225; 185 -> 106; 186 -> 192; 187 -> 228; 188 -> 135; 189 -> 44; 190 -> 8; 191 -> 213
          192 -> 33; 193 -> 215; 194 -> 68; 195 -> 134; 196 -> 131; 197 -> 230; 198 -> 197; 199 -> 159
          200 -> 182; 201 -> 22; 202 -> 52; 203 -> 231; 204 -> 88; 205 -> 164; 206 -> 211; 207 -> 71
          208 -> 84; 209 -> 249; 210 -> 54; 211 -> 124; 212 -> 235; 213 -> 206; 214 -> 196; 215 -> 163
          216 -> 195; 217 -> 6; 218 -> 153; 219 -> 141; 220 -> 137; 221 -> 30; 222 -> 81; 223 -> 179
          224 -> 50; 225 -> 38; 226 -> 229; 227 -> 25; 228 -> 79; 229 -> 240; 230 -> 75; 231 -> 246
          232 -> 207; 233 -> 194; 234 -> 144; 235 -> 198; 236 -> 39; 237 -> 125; 238 -> 188; 239 -> 87
          240 -> 110; 241 -> 191; 242 -> 21; 243 -> 105; 244 -> 10; 245 -> 170; 246 -> 200; 247 -> 221
          248 -> 65; 249 -> 55; 250 -> 217; 251 -> 69; 252 -> 129; 253 -> 132; 254 -> 175
          else -> 74
        }
        val mixed = seed xor salt
        // Each key is one byte of seed xor salt minus shift, wrapped into 0..255; for example, a
        // low byte of 10 with shift 80 gives -70 + 256 = 186.
        var lowKey = (mixed and 0xff) - shift
        if (lowKey < 0) {
          lowKey += 256
        }
        var highKey = ((mixed and 0xffff) ushr 8) - shift
        if (highKey < 0) {
          highKey += 256
        }
        // Even positions use lowKey and odd positions use highKey. After each char, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded char, so every char depends
        // on the earlier chars of the same parity. For example, key 1 rotates to 32.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor lowKey).toChar()
            lowKey = (((lowKey ushr 3) or (lowKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor highKey).toChar()
            highKey = (((highKey ushr 3) or (highKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned and cached, so each slot is decoded at most once however often its message is
        // logged.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Maps one to one onto the protocol enum; the when is exhaustive, so a new TransportType
     * constant fails to compile until it is mapped here.
     */
    private fun TransportType.toCodeWithMeTransport(): CodeWithMeTransport = when (this) {
      TransportType.Unknown -> CodeWithMeTransport.Unknown
      TransportType.DirectTcp -> CodeWithMeTransport.DirectTcp
      TransportType.Peer2PeerQuic -> CodeWithMeTransport.Peer2PeerQuic
      TransportType.TurnRelayQuic -> CodeWithMeTransport.TurnRelayQuic
      TransportType.WsRelay -> CodeWithMeTransport.WsRelay
    }
  }

  /**
   * Set by onGuestConnected and dereferenced with !! by onGuestDisconnected, which throws if the
   * connect step never ran.
   */
  private var wire: WireTransport? = null
  /**
   * A snapshot taken at connect time; both the FUS connect report and the lobby disconnect report
   * read it.
   */
  var lastTransportInfo: TransportInfo? = null

  private var sessionId: String? = null
  private var sessionClient: SessionClient? = null
  /**
   * Starts at construction time and is reset once the connect reports finish, so the measured
   * duration starts after reporting rather than at the handshake.
   */
  private var guestConnectedTimestamp: Long = System.currentTimeMillis()

  fun onGuestConnected() {
    val connectionManager = ConnectionRegistry.getInstance(projectSession.project).connectionManager
    // The cast throws ClassCastException if the registry holds a different kind of connection
    // manager.
    val clientConnection = (connectionManager as LobbyConnectionManager).registry.get(projectSession.clientId)
    val flags = Flags.getInstance(projectSession.project)
    sessionId = flags.sessionId
    wire = clientConnection.holder.transport
    lastTransportInfo = wire?.transportInfo
    sessionClient = (flags.sessionInfo as? SessionTransport)?.clientSession?.sessionClient
    // A missing session client is only logged here; the lobby reports later see the null and
    // return without sending.
    if (sessionClient == null && !PluginManagerCore.isRunningFromSources()) {
      logger.error(decodeString(-891237007, 891241961, 60729946309188L.toInt()))
    }
    // The order is FUS report, lobby report, timestamp reset, then the session-wide counter; the
    // caller returns before any of these run.
    coroutineScope.launch(Dispatchers.IO) {
      reportGuestConnectedFus()
      reportGuestConnectedLobby(connectionManager)
      guestConnectedTimestamp = System.currentTimeMillis()
      projectSession.project.service<CwmSessionStatisticsManager>().guestConnected()
    }
  }

  fun onGuestDisconnected() {
    val connectionManager = ConnectionRegistry.getInstance(projectSession.project).connectionManager
    // The disconnect reason depends on whether the wire's connection state is still a GuestValue
    // at the moment of the call.
    val disconnectReason = if (wire!!.connectionState.value is GuestValue) decodeString(1812884723, -1812862823, 31870470202311L.toInt())
    else decodeString(1812884724, -1812876631, 31870470202311L.toInt())
    // If the connect coroutine has not finished yet, the duration is measured from construction
    // instead.
    val clientConnectionDurationInMillis = System.currentTimeMillis() - guestConnectedTimestamp
    // The guest count is read synchronously, before guestDisconnected runs in the background
    // coroutine.
    val currentGuestGauge = projectSession.project.service<CwmSessionStatisticsManager>().currentGuestsCount
    val user = FollowMeManager.getInstance(projectSession.project).getUser(projectSession.clientId)
    // A missing session id logs an error and returns, which skips both reports and the
    // guestDisconnected notification.
    val sessionId = sessionId ?: run {
      logger.error(decodeString(1812884725, 1812863574, 31870470202311L.toInt()))
      return
    }
    // Lobby first, then FUS, then the session counter; all values are captured beforehand so the
    // coroutine doesn't depend on later field changes.
    coroutineScope.launchChildBackground {
      reportGuestDisconnectedLobby(connectionManager as LobbyConnectionManager, clientConnectionDurationInMillis, disconnectReason)
      reportGuestDisconnectedFus(clientConnectionDurationInMillis, currentGuestGauge, user, sessionId)
      projectSession.project.service<CwmSessionStatisticsManager>().guestDisconnected()
    }
  }

  private suspend fun reportGuestDisconnectedLobby(
    connectionManager: LobbyConnectionManager,
    clientConnectionDurationInMillis: Long,
    disconnectReason: String) {
    try {
      // Uses the snapshot from connect time rather than asking the registry again, as the connect
      // path does.
      val transportInfo = lastTransportInfo
      if (transportInfo == null) {
        logger.error(decodeString(-1825777581, -1825769525, 5109185288034L.toInt()))
        return
      }
      // The safe casts mean a transport that is not an RdTransport, or that lacks a ClientInfo,
      // yields a null moniker and subject, which are sent as null.
      val entity = (wire as? RdTransport)?.entity
      val clientInfo = entity?.clientInfo as? ClientInfo
      val connectedClientMoniker = clientInfo?.let(ClientNameFormatter::format)
      val connectedUserSubject = clientInfo?.subject
      val transportType = transportInfo.transportType
      val anonymizedInstallationId = connectionManager.getConnectionInfo(transportInfo).installId
      onClientDisconnectedLobby(transportType, anonymizedInstallationId, clientConnectionDurationInMillis, connectedClientMoniker, disconnectReason, connectedUserSubject)
    }
    catch (t: Throwable) {
      // Any throwable, including a failure in getConnectionInfo, becomes a warning so that the
      // disconnect coroutine goes on to the FUS report.
      logger.warn(decodeString(-1825777582, 1825793258, 5109185288034L.toInt()) + t.message, t)

    }
  }

  private suspend fun reportGuestConnectedLobby(connectionManager: LobbyConnectionManager) {
    try {
      // Reads the live transport from the registry instead of the wire field, so this report
      // always reflects the registry as of the time the coroutine runs.
      val connectedTransport = connectionManager.registry.get(projectSession.clientId).holder.transport
      val transportInfo = connectedTransport.transportInfo
      if (transportInfo == null) {
        logger.error(decodeString(857011814, -857000441, 78568693741912L.toInt()))
        return
      }
      val entity = (connectedTransport as? RdTransport)?.entity
      val clientInfo = entity?.clientInfo as? ClientInfo
      val connectedClientMoniker = clientInfo?.let(ClientNameFormatter::format)
      val connectedUserSubject = clientInfo?.subject
      val transportType = transportInfo.transportType
      val anonymizedInstallationId = connectionManager.getConnectionInfo(transportInfo).installId
      onClientConnectedLobby(transportType, anonymizedInstallationId, connectedClientMoniker, connectedUserSubject)
    }
    catch (t: Throwable) {
      logger.warn(decodeString(857011813, 856985493, 78568693741912L.toInt()) + t.message, t)
    }
  }

  private fun reportGuestConnectedFus() {
    try {
      val currentGuestsNumber = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.GUEST).size
      val permissionsSnapshot = CwmSharedPermissionManager.getInstance(projectSession.project).getClientPermissionModel(projectSession)
      // The two !! operators throw if the session id or transport info is missing; the catch below
      // turns that into a warning.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        Flags.getInstance(projectSession.project).sessionId!!,
        projectSession.clientId,
        currentGuestsNumber,
        permissionsSnapshot.toStatisticsData(),
        lastTransportInfo!!.transportType,
        UnattendedHostManager.getInstance().isUnattendedMode()
      )
    }
    catch (t: Throwable) {
      logger.warn(decodeString(112784466, 112761356, 111158161357673L.toInt()) + t.message, t)
    }
  }

  private fun reportGuestDisconnectedFus(clientConnectionDurationInMillis: Long,
                                         currentGuests: Int,
                                         user: RdUserModel,
                                         sessionId: String) {
    try {
      // Integer division truncates to whole minutes; for example, 119999 ms gives 1, and anything
      // under 60000 ms gives 0.
      val minutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId,
                                                                                          ClientId(user.userId.clientIdValue),
                                                                                          currentGuests,
                                                                                          minutes)
    }
    catch (t: Throwable) {
      logger.warn(decodeString(18011115, 18008980, 85177809411281L.toInt()) + t.message, t)
    }
  }

  private suspend fun onClientConnectedLobby(transportType: TransportType,
                                             clientAnonymizedInstallId: String,
                                             connectedClientMoniker: String?,
                                             connectedUserSubject: String?) {
    // Without a session client, nothing can be sent; this returns quietly when running from
    // sources and logs an error otherwise.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decodeString(1882251319, -1882231316, 118396950720270L.toInt()))
      }
      return
    }

    // The !! is needed because sessionClient is a mutable property that Kotlin will not smart-cast
    // inside the lambda; how often the send is attempted is decided by Flags.retry.
    Flags.retry(2.0, 3) {
      sessionClient!!.sendClientConnected(transportType.toCodeWithMeTransport(), clientAnonymizedInstallId, connectedClientMoniker,
                                          connectedUserSubject)
    }
  }

  private suspend fun onClientDisconnectedLobby(transportType: TransportType,
                                                clientAnonymizedInstallId: String,
                                                clientConnectionDurationInMillis: Long,
                                                disconnectedClientMoniker: String?,
                                                disconnectReason: String,
                                                disconnectedUserSubject: String?
  ) {
    // This mirrors the connect check: without a session client, the disconnect is not sent to the
    // lobby.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decodeString(-27421530, 27422397, 11540549720990L.toInt()))
      }
      return
    }

    Flags.retry(2.0, 3) {
      // The duration and reason are passed through unchanged from onGuestDisconnected, alongside
      // the transport fields captured at connect time.
      sessionClient!!.sendClientDisconnected(
        transportType.toCodeWithMeTransport(),
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }
}
