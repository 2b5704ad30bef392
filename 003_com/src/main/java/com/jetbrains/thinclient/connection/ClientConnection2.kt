/*
 * Connects the thin client to a host and turns that connection into a working client session. The
 * connect method opens a transport and runs a session handshake, then wraps the transport in a
 * ClientWire and waits for that wire's first non-idle state. Only after that does it build the
 * Protocol, the application and default-project sessions and the ping tracker. A MutableStateFlow
 * records whether the connection is still live, is restarting or has terminated, and awaitEnd lets
 * callers suspend until it leaves the live state. Log and error texts are fetched from an encoded
 * string table through decrypt, which decodes each entry once and caches it.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionDetails
import com.jetbrains.rd.platform.codeWithMe.connection.StatisticsSettings
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.platform.codeWithMe.wire.ProtocolWire
import com.jetbrains.rd.platform.codeWithMe.wire.WireAborted
import com.jetbrains.rd.platform.codeWithMe.wire.WireConnected
import com.jetbrains.rd.platform.codeWithMe.wire.WireFailed
import com.jetbrains.rd.platform.codeWithMe.wire.WireIdle
import com.jetbrains.rd.platform.codeWithMe.wire.WireRefused
import com.jetbrains.rd.platform.codeWithMe.wire.WireState
import com.jetbrains.rd.platform.codeWithMe.wire.session.ClientWire
import com.jetbrains.rd.platform.codeWithMe.wire.session.HandshakeAccepted
import com.jetbrains.rd.platform.codeWithMe.wire.session.HandshakeRejected
import com.jetbrains.rd.platform.codeWithMe.wire.session.SessionHandshake
import com.jetbrains.rd.platform.codeWithMe.wire.session.WireSession
import com.jetbrains.rd.platform.codeWithMe.wire.session.registry.RegisteredSession
import com.jetbrains.rd.platform.codeWithMe.wire.transport.client.TransportClient
import com.jetbrains.rd.platform.codeWithMe.wire.transport.client.TransportInfo
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.errors.ConnectionFailure
import com.jetbrains.thinclient.connection.errors.ConnectionRefused
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Holds one connection attempt bound to the given lifetime. All wire, protocol and session objects
 * it creates are scoped to that lifetime, so terminating it tears the whole connection down.
 */
@Suppress("UnstableApiUsage")
internal class ClientConnection2 internal constructor(
    private val lifetime: Lifetime,
    private val progressWindow: ConnectionProgressWindow,
    private val pinHandler: SecureWirePinHandler,
) {
    /**
     * Shared helpers: the encoded string table and its decoder, state-change logging, and the
     * macOS wake-up hook that observeWireState installs.
     */
    companion object {
        /**
         * Raw encoded entries, filled once when the companion is initialised; decrypt indexes into
         * this array.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Lazy cache of decoded entries, parallel to encryptedStrings. A null slot means that
         * entry has not been decoded yet.
         */
        private val decryptedStrings: Array<String?> = arrayOfNulls(35)
        internal val logger = Logger.getInstance(ClientConnection2.Companion::class.java)

        /**
         * Entry point for callers outside the class; it only forwards to the private connect.
         */
        suspend fun connectAs(connection: ClientConnection2, settings: ConnectionInfo): ConnectResult = connection.connect(settings)

        private fun logStateChange(
            from: Maybe<WireState>,
            to: WireState,
        ) {
            // On the first notification from adviseWithPrev there is no previous value, so
            // fromValue is null and is logged as "null".
            val fromValue = from.asNullable

            logger.info(
                decrypt(-1600364700 + 54274, 1600364700 - 49870, 8682823555107L.toInt()) + fromValue +
                    decrypt(-1600364700 + 54275, 1600364700 - 50571, 8682823555107L.toInt()) + to
            )
        }

        /**
         * Called for each wire state through a view, where the given lifetime lasts only while
         * that state is current. Non-connected states are ignored.
         */
        private fun onTransportState(lifetime: Lifetime, r: WireState) {
            if (r is WireConnected) {
                // bracketIfAliveEx creates the wake-up task now, if the lifetime is still alive,
                // and runs it as the termination action. In effect the task runs when the wire
                // leaves WireConnected or the connection ends.
                lifetime.bracketIfAliveEx({ createWakeUpTask() }, { it.runTask() })
            }
        }

        private fun createWakeUpTask(): Runnable {
            // Returns the Runnable from MacUtil.wakeUpNeo. Nothing happens at creation time; the
            // work is done when runTask calls run.
            return MacUtil.wakeUpNeo(decrypt(338947020 - 22577, 338947020 - 22683, 7181524252889L.toInt()))
        }

        private fun Runnable.runTask() {
            this.run()
        }

        // Strings are stored as two packed segments of length-prefixed, XOR-masked chunks.
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(35)
            var count = 0
            var packed = ""
            var chunkLength = 5
            var position = -1
            var mask = 2
            var secondSegment = false
            while (true) {
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    val shift = when (index % 7) {
                        0 -> 39
                        1 -> 57
                        2 -> 30
                        3 -> 19
                        4 -> 123
                        5 -> 10
                        else -> 17
                    }
                    chars[index] = (chars[index].code xor (mask xor shift)).toChar()
                    index++
                } while (index < chars.size)
                // Interned so that repeated lookups share one String instance.
                strings[count++] = String(chars).intern()
                position += chunkLength
                // If more data remains, the character at the new position holds the next chunk's
                // length. It is consumed by the position++ at the top of the loop.
                if (position < packed.length) {
                    chunkLength = packed[position].code
                    continue
                }
                // When the current segment is exhausted, decoding switches to the second segment
                // with its own starting length and mask. After the second segment the loop stops.
                if (secondSegment) {
                    break
                }
                secondSegment = true
                packed = ""
                chunkLength = 2
                position = -1
                mask = 59
            }
            return strings
        }

        /**
         * Fixed one-to-one byte mapping used by decrypt to turn a string's first char into an
         * offset. Callers mask the input with 0xff, so only 0..255 reach it. 255 is handled by the
         * else branch.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 51
            1 -> 67
            2 -> 198
            3 -> 246
            4 -> 151
            5 -> 11
            6 -> 155
            7 -> 147
            8 -> 166
            9 -> 178
            10 -> 184
            11 -> 146
            12 -> 249
            13 -> 226
            14 -> 112
            15 -> 251
            16 -> 207
            17 -> 107
            18 -> 167
            19 -> 36
            20 -> 34
            21 -> 136
            22 -> 132
            23 -> 105
            24 -> 16
            25 -> 219
            26 -> 4
            27 -> 0
            28 -> 109
            29 -> 128
            30 -> 119
            31 -> 180
            32 -> 142
            33 -> 174
            34 -> 40
            35 -> 84
            36 -> 86
            37 -> 121
            38 -> 13
            39 -> 114
            40 -> 94
            41 -> 186
            42 -> 110
            43 -> 35
            44 -> 70
            45 -> 104
            46 -> 168
            47 -> 197
            48 -> 158
            49 -> 149
            50 -> 81
            51 -> 12
            52 -> 214
            53 -> 196
            54 -> 213
            55 -> 123
            56 -> 169
            57 -> 127
            58 -> 92
            59 -> 1
            60 -> 39
            61 -> 47
            62 -> 88
            63 -> 189
            64 -> 165
            65 -> 74
            66 -> 7
            67 -> 133
            68 -> 96
            69 -> 171
            70 -> 163
            71 -> 131
            72 -> 179
            73 -> 250
            74 -> 50
            75 -> 20
            76 -> 231
            77 -> 182
            78 -> 212
            79 -> 244
            80 -> 247
            81 -> 8
            82 -> 253
            83 -> 188
            84 -> 25
            85 -> 30
            86 -> 59
            87 -> 117
            88 -> 14
            89 -> 120
            90 -> 235
            91 -> 90
            92 -> 89
            93 -> 75
            94 -> 255
            95 -> 183
            96 -> 95
            97 -> 73
            98 -> 152
            99 -> 6
            100 -> 68
            101 -> 160
            102 -> 28
            103 -> 157
            104 -> 80
            105 -> 216
            106 -> 72
            107 -> 185
            108 -> 161
            109 -> 129
            110 -> 99
            111 -> 139
            112 -> 58
            113 -> 115
            114 -> 208
            115 -> 172
            116 -> 33
            117 -> 210
            118 -> 199
            119 -> 159
            120 -> 55
            121 -> 113
            122 -> 24
            123 -> 42
            124 -> 153
            125 -> 44
            126 -> 38
            127 -> 229
            128 -> 22
            129 -> 170
            130 -> 156
            131 -> 118
            132 -> 122
            133 -> 232
            134 -> 45
            135 -> 162
            136 -> 241
            137 -> 37
            138 -> 211
            139 -> 87
            140 -> 26
            141 -> 217
            142 -> 248
            143 -> 195
            144 -> 205
            145 -> 154
            146 -> 215
            147 -> 10
            148 -> 200
            149 -> 243
            150 -> 31
            151 -> 126
            152 -> 177
            153 -> 193
            154 -> 108
            155 -> 69
            156 -> 239
            157 -> 228
            158 -> 54
            159 -> 203
            160 -> 2
            161 -> 194
            162 -> 138
            163 -> 140
            164 -> 27
            165 -> 32
            166 -> 187
            167 -> 201
            168 -> 9
            169 -> 135
            170 -> 93
            171 -> 234
            172 -> 23
            173 -> 21
            174 -> 111
            175 -> 3
            176 -> 221
            177 -> 66
            178 -> 238
            179 -> 98
            180 -> 19
            181 -> 130
            182 -> 82
            183 -> 225
            184 -> 63
            185 -> 222
            186 -> 97
            187 -> 71
            188 -> 227
            189 -> 164
            190 -> 148
            191 -> 224
            192 -> 236
            193 -> 181
            194 -> 141
            195 -> 85
            196 -> 65
            197 -> 124
            198 -> 192
            199 -> 18
            200 -> 240
            201 -> 29
            202 -> 43
            203 -> 150
            204 -> 64
            205 -> 91
            206 -> 52
            207 -> 175
            208 -> 190
            209 -> 223
            210 -> 53
            211 -> 46
            212 -> 137
            213 -> 134
            214 -> 106
            215 -> 206
            216 -> 49
            217 -> 101
            218 -> 56
            219 -> 41
            220 -> 17
            221 -> 15
            222 -> 103
            223 -> 76
            224 -> 209
            225 -> 254
            226 -> 57
            227 -> 79
            228 -> 116
            229 -> 218
            230 -> 242
            231 -> 144
            232 -> 100
            233 -> 61
            234 -> 191
            235 -> 202
            236 -> 245
            237 -> 125
            238 -> 102
            239 -> 83
            240 -> 173
            241 -> 78
            242 -> 77
            243 -> 143
            244 -> 62
            245 -> 145
            246 -> 220
            247 -> 176
            248 -> 5
            249 -> 237
            250 -> 48
            251 -> 230
            252 -> 60
            253 -> 233
            254 -> 252
            else -> 204
        }

        /**
         * Maps (selector, mix) to a table slot, decodes that slot on first use and then serves it
         * from decryptedStrings. seed only affects the two starting keys. Callers pair constants
         * so that the index lands inside the 35-slot table.
         */
        private fun decrypt(selector: Int, seed: Int, mix: Int): String {
            // The 0xffff mask keeps the index non-negative. For example, if selector xor mix xor
            // 0x2b5f were 0x10005, the index would be 5.
            val index = (selector xor mix xor 0x2b5f) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The offset depends on the encoded first char, so every entry gets its own key
                // start even when seed and mix are shared.
                val offset = substitution(chars[0].code and 0xff)
                val combined = seed xor mix
                // The low byte of seed xor mix, minus the offset and wrapped into 0..255, is the
                // key for even positions. For example, with a low byte of 10 and an offset of 20
                // the result is -10, which becomes 246.
                var even = (combined and 0xff) - offset
                if (even < 0) {
                    even += 256
                }
                // The second byte of seed xor mix gives the key for odd positions, wrapped the
                // same way.
                var odd = ((combined and 0xffff) ushr 8) - offset
                if (odd < 0) {
                    odd += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor even).toChar()
                        // The key is rotated right by 3 within 8 bits (for example, 1 becomes 32)
                        // and then XORed with the char just decoded. Each later char therefore
                        // depends on every earlier decoded char at the same parity.
                        even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Decoding happens at most once per slot, and later calls take the cached value.
                // The shared array has no synchronisation.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    /**
     * The thin client's id. It is used in log text, in the handshake, in the wire and as the
     * session registry key.
     */
    private val clientId = ThinClientId.getInstance()
    /**
     * Human-readable label made of an encoded prefix plus the id's value. It is also passed to
     * ClientWire as the client name.
     */
    private val clientIdText = decrypt(1969982100 + 52250, 1969982100 + 45345, 87584943144433L.toInt()) + clientId.value

    /**
     * Prefix prepended to several wire-progress log lines.
     */
    private val logPrefix: String = decrypt(1969982100 + 52251, -1969982100 - 41759, 87584943144433L.toInt()) + clientIdText

    /**
     * Lifecycle flag read by awaitEnd. restart sets it to RESTARTING, and termination of the
     * nested session lifetime sets it to TERMINATED.
     */
    private val state = MutableStateFlow(ConnectionState.NOT_TERMINATED)

    /** Waits until the connection is restarted or ends. */
    suspend fun awaitEnd(): ConnectionState = state.first { it != ConnectionState.NOT_TERMINATED }

    /**
     * Only flips the state flag, which wakes awaitEnd callers. It does not itself close the wire
     * or the lifetime.
     */
    fun restart() {
        logger.info(decrypt(326626440 - 23451, -326626440 + 18975, 118270841043888L.toInt()))
        state.value = ConnectionState.RESTARTING
    }

    /**
     * Lifetime for a registered wire session. When it ends, or at once if the parent is already
     * terminated, the connection is marked TERMINATED.
     */
    private fun createNestedLifetime() = lifetime.createNested().apply {
        onTerminationOrNow {
            logger.warn(decrypt(521265390 + 32339, 521265390 + 12104, 33978007581706L.toInt()))
            state.value = ConnectionState.TERMINATED
        }
    }

    /**
     * Runs the steps in the order they depend on each other: transport and handshake, then wire,
     * then stats registration, then protocol and sessions. Any step that fails throws out of here,
     * so later steps never run.
     */
    private suspend fun connect(initialConnectionSettings: ConnectionInfo): ConnectResult {
        // The connector serves as the ConnectionDetails for both later steps, so they read the
        // same settings.
        val connectionInfo = TransportConnector(
            lifetime,
            initialConnectionSettings,
            progressWindow,
        )
        // The connection lifetime is passed as both the connect lifetime and the transport
        // lifetime, so the transport lives exactly as long as this connection.
        val transportInfo = establishTransport(lifetime, lifetime, clientIdText, connectionInfo)
        val wire = openWire(initialConnectionSettings.url, connectionInfo, transportInfo)

        WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
        return createSession(wire, connectionInfo)
    }

    /**
     * Opens a raw transport and verifies, through SessionHandshake, that the host accepts this
     * client for the current session registry. It returns the transport only when the handshake is
     * accepted.
     */
    private suspend fun establishTransport(
        connectionLifetime: Lifetime,
        transportLifetime: Lifetime,
        id: String,
        connectionInfo: ConnectionDetails,
    ): TransportInfo {
        val u = TransportClient(transportLifetime)
        // Settings must be applied before connect, because connect uses the configured client.
        u.configure(connectionInfo.settings)
        val transportInfo = u.connect(connectionLifetime)

        logger.info(decrypt(1406643240 - 59337, 1406512170 + 54253, 59052911947524L.toInt()) + transportInfo.name)
        val registry = ThinClientSessions.getInstance().getRegistry()

        // negotiate returns null when no handshake outcome was reached. That case is treated as a
        // failure alongside an explicit rejection.
        when (SessionHandshake.negotiate(clientId, registry, transportInfo)) {
            is HandshakeAccepted -> {
                logger.info(transportInfo.name + decrypt(1406643240 - 59338, -1406643240 + 51774, 59052911947524L.toInt()))
            }
            is HandshakeRejected -> {
                // The transport is closed before throwing, so a rejected attempt does not leave an
                // open transport behind.
                transportInfo.transport.close()
                // The message embeds the text id passed in, which connect sets to clientIdText.
                throw ConnectionFailure(
                    decrypt(1406643240 - 59339, 1406643240 - 61359, 59052911947524L.toInt()) + id +
                        decrypt(1406643240 - 59340, 1406643240 - 58528, 59052911947524L.toInt())
                )
            }
            null -> {
                transportInfo.transport.close()
                throw ConnectionFailure(transportInfo.name + decrypt(1406643240 - 59349, -1406643240 + 60200, 59052911947524L.toInt()))
            }
        }
        return transportInfo
    }

    /**
     * Wraps the handshaken transport in a ClientWire, waits for its first decisive state and
     * either registers a live session or throws. The thrown type depends on the state: abort gives
     * ConnectionFailure, refusal gives ConnectionRefused, and failure rethrows the wire's own
     * error.
     */
    private suspend fun openWire(
        initialUrl: URI,
        connectionInfo: ConnectionDetails,
        transportInfo: TransportInfo,
    ): ProtocolWire {
        logger.info(decrypt(-257421480 + 25838, -257421480 + 3459, 98423213154067L.toInt()) + clientIdText)
        val settings = connectionInfo.settings
        // Prefers the host address from the settings. Falls back to the URL the connection was
        // started with when no host address is set.
        val serverUrl = settings.hostAddress?.url ?: initialUrl.toString()

        // Pin and unattended-auth callbacks are given here. The wire calls them during its own
        // negotiation, before it reports a connected state.
        val wire = ClientWire(
            lifetime = lifetime,
            scheduler = RdDispatcher(lifetime),
            clientName = clientIdText,
            clientId = clientId,
            transportStatus = transportInfo,
            withHide = false,
            pinHandler = { _, _, randomBytes ->
                pinHandler.handlePin(randomBytes)
            },
            unattendedAuthHandler = ThinClientPasswordAuthHandler(serverUrl),
            uri = settings.uri,
        )
        // Logs every state transition for the whole lifetime, including those after the initial
        // connect.
        wire.state.adviseWithPrev(lifetime) { from, to -> logStateChange(from, to) }

        logger.info(decrypt(-257421480 + 25832, -257421480 + 16978, 98423213154067L.toInt()))
        // Suspends until the wire leaves WireIdle. The first other state decides this method's
        // outcome.
        val first = wire.state.asFlow().filter { it != WireIdle }.first()
        logger.info(logPrefix + decrypt(-257421480 + 25833, -257421480 + 9277, 98423213154067L.toInt()) + first)

        observeWireState(wire)
        // Statistics use the unattended flag from the settings as they stand now, before
        // createSession may turn it on from the host's flags.
        reportConnectionResult(first, settings.isUnattendedModeEnabled, clientId)
        when (first) {
            is WireConnected -> {
                logger.info(logPrefix + decrypt(-257421480 + 25834, -257421480 + 16706, 98423213154067L.toInt()))
                // The session gets its own nested lifetime, whose end marks the connection
                // TERMINATED.
                val session = RegisteredSession(WireSession(wire, createNestedLifetime()))
                // From here on, the registry's active flag follows the wire: the session is active
                // only while the state is WireConnected and inactive otherwise.
                wire.state.advise(lifetime) { wireState ->
                    if (wireState == WireConnected) {
                        ThinClientSessions.getInstance().getRegistry().activate(session)
                    } else {
                        ThinClientSessions.getInstance().getRegistry().deactivate(session)
                    }
                }
                // Registers the session under this client's id, the same id used in the handshake.
                ThinClientSessions.getInstance().getRegistry().register(clientId, session)
                return wire
            }
            is WireAborted -> {
                throw ConnectionFailure(decrypt(-257421480 + 25835, -257421480 + 7690, 98423213154067L.toInt()))
            }
            is WireRefused -> {
                throw ConnectionRefused(first.reason)
            }
            is WireFailed -> {
                throw first.error
            }
            // Cannot normally be reached because idle states were filtered out above. The branch
            // keeps the when exhaustive and fails loudly if it ever happens.
            WireIdle -> {
                error(decrypt(-257421480 + 25860, 257421480 - 20832, 98423213154067L.toInt()))
            }
        }
    }

    /**
     * Installs the wake-up hook only on macOS. On other systems wire state changes trigger nothing
     * here.
     */
    private fun observeWireState(wire: ClientWire) {
        if (!SystemInfoRt.isMac) {
            return
        }
        wire.state.view(lifetime) { l, u ->
            onTransportState(l, u)
        }
    }

    /**
     * Builds the client-side Protocol over the connected wire, reads the host's identity, sets up
     * application and default-project sessions, and only then starts the wire. The results are
     * returned together as a ConnectResult.
     */
    private fun createSession(
        wire: ProtocolWire,
        connectionInfo: ConnectionDetails,
    ): ConnectResult {
        // The protocol shares the wire's scheduler and the connection lifetime, and it allocates
        // ids of the client kind.
        val protocol = Protocol(
            decrypt(1161804480 + 44142, -1161804480 - 22945, 58313932819552L.toInt()),
            Serializers(IdeRootMarshallersProvider),
            Identities(IdKind.Client),
            wire.scheduler,
            wire,
            lifetime,
        )

        // Extension serializers are added before anything reads from the protocol, so their types
        // can be (de)serialised from the first message.
        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe {
            it.register(protocol.serializers)
        }

        // Reads the host project info and certificate from the wire before any session is created.
        val (hostProjectInfo, hostCertificate) = HostIdentityReader.read(wire)
        // Flag 1 in the host project info marks the host as unattended. In that case the stored
        // settings are a copy with unattended mode switched on, and the original settings are left
        // as they are.
        val isUnattended = hostProjectInfo.hasFlag(1)
        val sessionSettings = if (isUnattended) {
            connectionInfo.settings.copy(isUnattendedModeEnabled = true)
        } else {
            connectionInfo.settings
        }

        val app = ApplicationManager.getApplication()
        // Settings and frontend type are stored on the application before the sessions are
        // created, so code run during session setup can read them.
        app.putUserData(ConnectionSettingsKeys.settingsKey(), sessionSettings)
        app.putUserData(FrontendApplicationInfo.frontendTypeDataKey, FrontendType.RemoteDev(isUnattended))

        // Both session registrations use this disposable. It is tied to the connection lifetime,
        // so they are undone when the connection ends.
        val nestedDisposable = lifetime.createNestedDisposable()
        val appSession = createAppSession(
            ThinClientId.fakeProtocolId,
            app as ApplicationImpl,
            protocol,
        ).also {
            // Components are registered before the session is handed to ClientSessionsManager.
            it.registerComponents()
            app.service<ClientSessionsManager>().registerSession(nestedDisposable, it)
        }
        val defaultProjectSession = appSession.createDefaultProjectSession()
        defaultProjectSession.project.service<ClientSessionsManager>().registerSession(nestedDisposable, defaultProjectSession)
        val threadingSupport = ClientProtocolExtListenerManager(
            protocol.lifetime,
            appSession,
            protocol,
            decrypt(1161804480 + 44140, -1161804480 - 37553, 58313932819552L.toInt()),
        )
        // Services are preloaded on the lifetime's coroutine scope, so that work is cancelled with
        // the connection.
        appSession.preloadServices(lifetime.coroutineScope)
        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe { it.initialize(protocol) }
        app.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, appSession)
        // The wire is started only after serializers, sessions, extensions and listeners are all
        // in place.
        wire.start()

        // Tracks pings over the protocol's diagnostics model. It is scoped to the connection
        // lifetime and fed the wire's connected property.
        val protocolPingTracker = ProtocolPingTracker(
            lifetime,
            protocol.codeWithMeDiagnosticsModel,
            wire.connected,
        )

        // connectionInfo holds sessionSettings, which may differ from the caller's settings when
        // the host is unattended.
        return ConnectResult(
            lifetime = lifetime,
            protocol = protocol,
            threadingSupport = threadingSupport,
            connectionInfo = sessionSettings,
            hostCertificate = hostCertificate,
            hostProjectInfo = hostProjectInfo,
            wire = wire,
            protocolPingTracker = protocolPingTracker,
        )
    }

    /**
     * Reports the outcome of the first non-idle wire state, and only when statistics are enabled.
     * Connected counts as success, and failed or aborted count as failure. A refused state, like
     * idle, is not reported.
     */
    private fun reportConnectionResult(state: WireState, isUnattended: Boolean, id: ClientId) {
        if (!StatisticsSettings.getInstance().isEnabled()) {
            return
        }
        when (state) {
            is WireConnected -> CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
            is WireFailed, is WireAborted -> CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
            else -> {}
        }
    }
}
