/*
 * Forwards traffic between remote connections of a forwarded port and a TCP port on this machine's
 * loopback address. For each entry in rdPort.connections, a daemon thread runs monitorConnection,
 * which opens a local socket, writes incoming toDestinationSocket data to it, and turns remote
 * half-close signals into socket shutdowns. It then reads from the socket into toServerSocket
 * until the stream ends or fails. All connections of one port share a single-thread scheduler, and
 * two telemetry counters track the bytes passing each way. Log and counter texts come from a
 * packed table that the companion unpacks once and decodes one entry at a time on demand.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.codeWithMe.model.DebugTrafficInfo
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.rd.platform.codeWithMe.property.Guard
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.readable
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.setScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.SingleThreadScheduler

import io.opentelemetry.api.metrics.LongCounter
import io.opentelemetry.api.metrics.Meter

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException

import kotlin.concurrent.thread

class SocketWrapperForPort(private val lifetime: Lifetime, private val rdPort: RdForwardedPort) {
  companion object {
    /**
     * Holds the entries unpacked by the companion init, one per chunk, still encoded;
     * decryptString reads them by index and never changes them.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache of the same size as encryptedStrings; a null slot means that entry has
     * not been decoded yet.
     */
    private val decryptedStrings: Array<String?>
    private val logger: Logger

    init {
      // Unpacks the string table: two packed parts of length-prefixed chunks, each chunk xor-masked with its part's salt
      val table = arrayOfNulls<String>(56)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '\b'.code
      var position = -1
      var salt = 26
      var lastPart = false
      while (true) {
        // position starts at -1, so this increment lands on the first chunk; for later chunks it
        // steps over the length char read below.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven constants by character index, so index 9 uses the same
          // mask as index 2 (9 % 7 = 2).
          val mask = when (index % 7) {
            0 -> 38
            1 -> 114
            2 -> 90
            3 -> 49
            4 -> 78
            5 -> 57
            else -> 120
          }
          // Applying the same xor again restores the input, so this step both masks and unmasks;
          // the part's salt is folded into every mask.
          chars[index] = (chars[index].code xor (salt xor mask)).toChar()
          index++
        }
        while (index < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        // The char right after a chunk gives the next chunk's length; the loop ends a part when no
        // characters remain.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // After the second part is consumed, the table is complete.
        if (lastPart) {
          break
        }
        // Switches to the second part, which has its own first chunk length and salt, and resets
        // position so the next pass starts at its first character.
        data = ""
        dataLength = data.length
        chunkLength = '2'.code
        position = -1
        salt = 29
        lastPart = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(56)
      logger = Logger.getInstance(Companion::class.java)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decryptString(selector: Int, mixKey: Int, key: Int): String {
      // The selector and key are combined into a table index; the result is cached under that
      // index, so repeated calls with the same pair return the same interned string.
      val index = (selector xor key xor 0x4c14) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character picks a per-entry offset from a fixed table
        // of 256 values, and that offset shifts both starting keys below.
        val offset = when (chars[0].code and 0xff) {
          0 -> 178
          1 -> 245
          2 -> 247
          3 -> 104
          4 -> 236
          5 -> 110
          6 -> 172
          7 -> 19
          8 -> 209
          9 -> 67
          10 -> 217
          11 -> 241
          12 -> 31
          13 -> 13
          14 -> 229
          15 -> 68
          16 -> 136
          17 -> 58
          18 -> 10
          19 -> 100
          20 -> 99
          21 -> 78
          22 -> 35
          23 -> 243
          24 -> 105
          25 -> 43
          26 -> 143
          27 -> 230
          28 -> 224
          29 -> 18
          30 -> 223
          31 -> 63
          32 -> 53
          33 -> 41
          34 -> 250
          35 -> 194
          36 -> 76
          37 -> 212
          38 -> 33
          39 -> 95
          40 -> 162
          41 -> 4
          42 -> 12
          43 -> 49
          44 -> 185
          45 -> 240
          46 -> 15
          47 -> 21
          48 -> 109
          49 -> 45
          50 -> 37
          51 -> 205
          52 -> 207
          53 -> 184
          54 -> 200
          55 -> 233
          56 -> 82
          57 -> 117
          58 -> 188
          59 -> 85
          60 -> 26
          61 -> 103
          62 -> 6
          63 -> 94
          64 -> 173
          65 -> 246
          66 -> 219
          67 -> 150
          68 -> 139
          69 -> 90
          70 -> 155
          71 -> 111
          72 -> 51
          73 -> 47
          74 -> 232
          75 -> 170
          76 -> 213
          77 -> 54
          78 -> 138
          79 -> 167
          80 -> 83
          81 -> 1
          82 -> 206
          83 -> 197
          84 -> 142
          85 -> 40
          86 -> 64
          87 -> 88
          88 -> 252
          89 -> 79
          90 -> 39
          91 -> 127
          92 -> 152
          93 -> 28
          94 -> 124
          95 -> 80
          96 -> 251
          97 -> 91
          98 -> 126
          99 -> 187
          100 -> 75
          101 -> 211
          102 -> 34
          103 -> 38
          104 -> 196
          105 -> 144
          106 -> 237
          107 -> 249
          108 -> 158
          109 -> 235
          110 -> 198
          111 -> 29
          112 -> 137
          113 -> 135
          114 -> 254
          115 -> 69
          116 -> 65
          117 -> 70
          118 -> 27
          119 -> 192
          120 -> 193
          121 -> 141
          122 -> 169
          123 -> 17
          124 -> 36
          125 -> 121
          126 -> 225
          127 -> 50
          128 -> 163
          129 -> 23
          130 -> 231
          131 -> 11
          132 -> 221
          133 -> 14
          134 -> 253
          135 -> 48
          136 -> 248
          137 -> 146
          138 -> 133
          139 -> 195
          140 -> 174
          141 -> 108
          142 -> 154
          143 -> 242
          144 -> 130
          145 -> 134
          146 -> 5
          147 -> 218
          148 -> 147
          149 -> 24
          150 -> 114
          151 -> 153
          152 -> 92
          153 -> 157
          154 -> 77
          155 -> 220
          156 -> 180
          157 -> 186
          158 -> 20
          159 -> 238
          160 -> 71
          161 -> 176
          162 -> 145
          163 -> 119
          164 -> 210
          165 -> 123
          166 -> 216
          167 -> 7
          168 -> 191
          169 -> 125
          170 -> 2
          171 -> 74
          172 -> 255
          173 -> 179
          174 -> 101
          175 -> 52
          176 -> 25
          177 -> 228
          178 -> 42
          179 -> 44
          180 -> 59
          181 -> 164
          182 -> 181
          183 -> 148
          184 -> 98
          185 -> 115
          186 -> 16
          187 -> 234
          188 -> 9
          189 -> 73
          190 -> 161
          191 -> 199
          192 -> 72
          193 -> 96
          194 -> 57
          195 -> 120
          196 -> 189
          197 -> 208
          198 -> 0
          199 -> 175
          200 -> 183
          201 -> 113
          202 -> 166
          203 -> 132
          204 -> 118
          205 -> 32
          206 -> 182
          207 -> 214
          208 -> 222
          209 -> 128
          210 -> 8
          211 -> 30
          212 -> 86
          213 -> 56
          214 -> 93
          215 -> 55
          216 -> 215
          217 -> 140
          218 -> 190
          219 -> 106
          220 -> 3
          221 -> 22
          222 -> 165
          223 -> 107
          224 -> 171
          225 -> 97
          226 -> 129
          227 -> 159
          228 -> 102
          229 -> 160
          230 -> 244
          231 -> 131
          232 -> 149
          233 -> 203
          234 -> 84
          235 -> 226
          236 -> 201
          237 -> 62
          238 -> 239
          239 -> 122
          240 -> 112
          241 -> 227
          242 -> 66
          243 -> 60
          244 -> 81
          245 -> 202
          246 -> 177
          247 -> 116
          248 -> 204
          249 -> 87
          250 -> 89
          251 -> 151
          252 -> 46
          253 -> 61
          254 -> 156
          else -> 168
        }
        // The low byte of mixKey xor key seeds the key for even positions and the next byte seeds
        // the key for odd positions, each reduced by the offset and wrapped into 0..255. For
        // example, a low byte of 5 with an offset of 178 gives 5 - 178 = -173, plus 256 = 83.
        val mixed = mixKey xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within one byte and xored with the just-decoded character, so each
        // output depends on the earlier characters of the same parity. For example, key 0x10
        // rotates to 0x02, and after decoding 'A' (0x41) it becomes 0x43.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Meter from the platform telemetry, used only to build the two byte counters below.
   */
  private val meter: Meter
  /**
   * Incremented by the size of every chunk read from the local socket in monitorConnection.
   */
  private val sentBytesCounter: LongCounter
  /**
   * Incremented by the size of every chunk arriving on toDestinationSocket, whether or not it is
   * then written to the socket.
   */
  private val receivedBytesCounter: LongCounter

  init {
    // toInt keeps only the low 32 bits of the literal; this key is used for every string lookup in
    // this init outside the nested handlers.
    val stringKey = 25336066197877L.toInt()
    meter = TelemetryManager.getMeter(RDCT)
    sentBytesCounter = meter.counterBuilder(decryptString(54131910 - 30563, -54131910 - -30048, stringKey))
      .setUnit(decryptString(54131910 - 30564, -54131910 - -12020, stringKey)).build()
    receivedBytesCounter = meter.counterBuilder(decryptString(54131910 - 30561, -54131910 - -3818, stringKey))
      .setUnit(decryptString(54131910 - 30562, -54131910 - 52, stringKey)).build()
    // Read once, before any subscription is made; when it is true, Guard.raise runs only after all
    // subscriptions below are in place.
    val guardRaised = ServerSocketPortState.isGuardRaised()
    logger.info(decryptString(54131910 - 30559, -54131910 - -6914, stringKey) + rdPort.portNumber)
    // Runs for each port-state value while lifetime lives and only logs; the readable form is
    // built only when debug logging is on.
    rdPort.rdPortState.advise(lifetime) {
      val stateKey = 118271479456233L.toInt()
      val stateGuardRaised = ServerSocketPortState.isGuardRaised()
      if (!stateGuardRaised && logger.isDebugEnabled) {
        val state = rdPort.rdPortState.valueOrNull?.readable()
        logger.debug(decryptString(965068410 - 22683, 965068410 - (-21779).toChar().code, stateKey) + state, null)
      }
    }

    // One scheduler per port, created here and handed to every connection's monitorConnection, so
    // all connections of this port share its thread.
    val connectionScheduler = SingleThreadScheduler(lifetime,
                                                    decryptString(54131910 - 30560, 54131910 - 7587, stringKey) + rdPort.portNumber)
    // The handler runs once for each connection in the collection, and connectionLifetime ends
    // when that entry goes away or the outer lifetime ends; the socket of that connection is bound
    // to it.
    rdPort.connections.view(lifetime) { connectionLifetime, _, rdConnection ->
      val viewKey = 48698947301193L.toInt()
      val guardLowered = ServerSocketPortState.isGuardLowered()
      if (guardLowered && logger.isDebugEnabled) {
        logger.debug(decryptString(-1686870900 - 16658, 1686870900 + 14424, viewKey) + rdConnection.connectionId +
                     decryptString(-1686870900 - 16663, 1686870900 + 1290, viewKey) + rdConnection.clientInitiatedPortNumber,
                     null)
      }

      // Reading the socket blocks, so each connection gets its own daemon thread rather than
      // running on the shared scheduler; a daemon thread does not keep the JVM alive.
      thread(isDaemon = true,
             name = decryptString(-1686870900 - 16664, -1686870900 - 18936, viewKey) + rdPort.portNumber +
                    decryptString(-1686870900 - 16705, -1686870900 - 8060, viewKey) + rdConnection.connectionId) {
        val threadKey = 60482785260598L.toInt()
        logger.info(decryptString(1055768850 + (-18705).toChar().code, -1055768850 + -(-25342).toChar().code, threadKey) +
                    rdConnection.connectionId)
        // Returns only after the read loop in monitorConnection has ended, which also ends this
        // thread.
        monitorConnection(connectionLifetime, rdPort, rdConnection, connectionScheduler)
      }

      // Only logs; closing the socket on termination is registered inside monitorConnection.
      connectionLifetime.onTermination {
        val terminationKey = 72002598864695L.toInt()
        val terminationGuardLowered = ServerSocketPortState.isGuardLowered()
        if (terminationGuardLowered && logger.isDebugEnabled) {
          logger.debug(decryptString(1767085740 + (-19365).toChar().code, 1767085740 + (-29834).toChar().code, terminationKey) +
                       rdConnection.connectionId, null)
        }
      }
    }

    if (guardRaised) {
      Guard.raise(arrayOfNulls<String>(4))
    }
  }

  /**
   * Runs on the connection's own thread and blocks for its whole life. It connects to the loopback
   * port, wires the remote signals to that socket, then pumps socket reads to toServerSocket. When
   * setup fails or the loop ends, it fires both destination shutdown signals so the remote side
   * learns the socket is gone.
   */
  private fun monitorConnection(lifetime: Lifetime,
                                port: RdForwardedPort,
                                rdConnection: RdConnection,
                                scheduler: IScheduler) {
    val stringKey = 38065314508098L.toInt()
    val portNumber = port.portNumber
    val guardRaised = ServerSocketPortState.isGuardRaised()

    // Attached before any signal of this connection is advised or fired below.
    rdConnection.setScheduler(scheduler)
    val connectionId = rdConnection.connectionId

    // Connects to the forwarded port on the loopback address only, so only a local listener on
    // portNumber can accept.
    val socket = try {
      Socket(InetAddress.getLoopbackAddress(), portNumber)
    }
    catch (e: IOException) {
      logger.warn(decryptString(-980665740 - -(-22806).toChar().code, -980665740 - -(-23327).toChar().code, stringKey) + portNumber +
                  decryptString(-980665740 - -(-22805).toChar().code, -980665740 - -(-20515).toChar().code, stringKey) + connectionId,
                  e)
      // On a failed connect, both directions are reported as shut down at once, and nothing is
      // advised or read.
      rdConnection.destinationSocketInputShutdown.fire(Unit)
      rdConnection.destinationSocketOutputShutdown.fire(Unit)
      return
    }
    // Closing the socket when the lifetime ends also makes a read blocked in the loop below throw
    // SocketException, which ends the loop.
    lifetime.onTermination { socket.close() }

    if (!guardRaised) {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-980665740 - -(-22808).toChar().code, 980665740 - 22544, stringKey) + portNumber +
                     decryptString(-980665740 - -(-22807).toChar().code, -980665740 - -28507, stringKey) + connectionId, null)
      }
      // A registry value of zero or less keeps the socket's default read timeout; a positive value
      // makes a read that waits that many milliseconds throw SocketTimeoutException, which ends
      // the connection.
      val soTimeout = Registry.intValue(decryptString(-980665740 - -(-22810).toChar().code, -980665740 - -21115, stringKey))
      if (soTimeout > 0) {
        socket.soTimeout = soTimeout
      }

      // The remote side's input shutdown half-closes the local socket for writing. When
      // isGuardLowered returns false, the half-close is skipped and the socket is closed at once.
      // Any exception, such as shutting down an already closed socket, is logged at warn and not
      // rethrown.
      rdConnection.acceptedConnectionSocketInputShutdown.advise(lifetime) {
        val adviseKey = 15315211099958L.toInt()
        val guardLowered = ServerSocketPortState.isGuardLowered()
        try {
          var logClose = logger.isDebugEnabled
          if (guardLowered) {
            if (logClose) {
              logger.debug(decryptString(-642243000 - 21311, 642243000 + 18733, adviseKey) + portNumber +
                           decryptString(-642243000 - 21306, -642243000 - 26961, adviseKey) + connectionId, null)
            }
            socket.shutdownOutput()
            // the socket is closed only once both directions are shut down
            if (!socket.isInputShutdown) {
              return@advise
            }
            logClose = logger.isDebugEnabled
          }
          if (logClose) {
            logger.debug(decryptString(-642243000 - 21305, -642243000 - 22777, adviseKey) + portNumber +
                         decryptString(-642243000 - 21308, 642243000 + (-23037).toChar().code, adviseKey) + connectionId, null)
          }
          socket.close()
        }
        catch (e: Throwable) {
          logger.warn(decryptString(-642243000 - 21307, -642243000 + -(-24796).toChar().code, adviseKey) + portNumber +
                      decryptString(-642243000 - 21308, 642243000 + (-23037).toChar().code, adviseKey) + connectionId, e)
        }
      }

      // Mirror of the handler above: a remote output shutdown half-closes the local input, so the
      // read loop then sees end of stream (-1) and ends. Here the gate is inverted, and a raised
      // guard skips the half-close and closes the socket at once.
      rdConnection.acceptedConnectionSocketOutputShutdown.advise(lifetime) {
        val adviseKey = 26460020341073L.toInt()
        val outputGuardRaised = ServerSocketPortState.isGuardRaised()
        try {
          var logClose = logger.isDebugEnabled
          if (!outputGuardRaised) {
            if (logClose) {
              logger.debug(decryptString(-1273213980 - -27025, 1273213980 - 20658, adviseKey) + portNumber +
                           decryptString(-1273213980 - -27015, 1273213980 - (-26048).toChar().code, adviseKey) + connectionId, null)
            }
            socket.shutdownInput()
            // the socket is closed only once both directions are shut down
            if (!socket.isOutputShutdown) {
              return@advise
            }
            logClose = logger.isDebugEnabled
          }
          if (logClose) {
            logger.debug(decryptString(-1273213980 - -27024, -1273213980 - -23620, adviseKey) + portNumber +
                         decryptString(-1273213980 - -27015, 1273213980 - (-26048).toChar().code, adviseKey) + connectionId, null)
          }
          socket.close()
        }
        catch (e: Throwable) {
          logger.warn(decryptString(-1273213980 - -27027, -1273213980 - -26515, adviseKey) + portNumber +
                      decryptString(-1273213980 - -27015, 1273213980 - (-26048).toChar().code, adviseKey) + connectionId, e)
        }
      }

      // Writes each remote chunk to the local socket in arrival order. Only IOException is caught;
      // a failed write reports the destination output as shut down so the remote side stops
      // sending.
      rdConnection.toDestinationSocket.advise(lifetime) { data ->
        val adviseKey = 97575612543334L.toInt()
        val writeGuardRaised = ServerSocketPortState.isGuardRaised()
        try {
          // Counted before the guard check, so bytes are counted even when the write is skipped.
          receivedBytesCounter.add(data.bytes.size.toLong())
          if (!writeGuardRaised) {
            if (logger.isTraceEnabled) {
              logger.trace(decryptString(-1749522360 - -(-11010).toChar().code, -1749522360 - -(-12572).toChar().code, adviseKey) +
                           data.counter +
                           decryptString(-1749522360 - -(-11009).toChar().code, -1749522360 - -(-19433).toChar().code, adviseKey) +
                           connectionId)
            }
            socket.getOutputStream().write(data.bytes)
          }
        }
        catch (e: IOException) {
          logger.debug(decryptString(-1749522360 - -(-11012).toChar().code, 1749522360 - (-25714).toChar().code, adviseKey) +
                       portNumber +
                       decryptString(-1749522360 - -(-10988).toChar().code, 1749391290 + (-1487).toChar().code, adviseKey) +
                       connectionId, e)
          rdConnection.destinationSocketOutputShutdown.fire(Unit)
        }
      }
    }

    // Sequence number carried by each DebugTrafficInfo sent to toServerSocket, starting at 0 on
    // the normal path.
    var packetNumber: Int
    if (guardRaised) {
      packetNumber = if (logger.isDebugEnabled) 1 else 0
    }
    else {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-980665740 - -(-22809).toChar().code, 980665740 - 18948, stringKey) +
                     rdConnection.clientInitiatedPortNumber +
                     decryptString(-980665740 - -(-22812).toChar().code, 980665740 - 20180, stringKey) +
                     port.rdPortState.valueOrNull?.socketAddress?.port +
                     decryptString(-980665740 - -(-22811).toChar().code, 980665740 - (-22398).toChar().code, stringKey) + portNumber +
                     decryptString(-980665740 - -(-22830).toChar().code, 980665740 - (-26965).toChar().code, stringKey) + connectionId,
                     null)
      }
      // Fired only after the connect and all handlers above are in place, so data the remote side
      // sends after ready finds toDestinationSocket already subscribed.
      rdConnection.ready.fire(Unit)
      packetNumber = 0
    }

    // One 4 MiB buffer is reused by every read of this connection, so each read returns at most
    // that many bytes.
    val byteArray = ByteArray(4 * 1024 * 1024)

    // Any failure or end of stream stops the reading loop
    while (lifetime.isAlive) {
      // The catch clauses are ordered from specific to general: SocketTimeoutException and
      // SocketException are both IOExceptions, and Kotlin takes the first match.
      try {
        if (guardRaised) {
          break
        }

        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-980665740 - -(-22829).toChar().code, -980665740 - -21099, stringKey) + connectionId)
        }

        // Blocks until at least one byte arrives, the stream ends, the timeout passes, or the
        // socket is closed.
        val readBytes: Int = socket.getInputStream().read(byteArray)

        when (readBytes) {
          -1 -> {
            // -1 means end of stream, either because the local peer closed its side or because
            // shutdownInput was called by the handler above.
            if (logger.isDebugEnabled) {
              logger.debug(decryptString(-980665740 - -(-22832).toChar().code, 980665740 - 23394, stringKey) + connectionId, null)
            }
            break
          }
          0 -> {
            // For a non-empty buffer, InputStream.read returns at least one byte or -1, so 0 is
            // treated as an error and ends the loop.
            logger.error(decryptString(-980665740 - -(-22831).toChar().code, 980665740 - 21122, stringKey) + connectionId)
            break
          }
          else -> sentBytesCounter.add(readBytes.toLong())
        }

        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-980665740 - -(-22834).toChar().code, 980665740 - 24759, stringKey) + packetNumber +
                       decryptString(-980665740 - -(-22833).toChar().code, -980665740 - -18577, stringKey) + readBytes +
                       decryptString(-980665740 - -(-22836).toChar().code, -980665740 - -19623, stringKey) + connectionId)
        }

        // Copies only the bytes just read, so the next read into the shared buffer cannot change a
        // packet already fired; a 1500-byte read yields a 1500-byte packet.
        val packet = byteArray.take(readBytes).toByteArray()
        rdConnection.toServerSocket.fire(DebugTrafficInfo(packetNumber, packet))

        // Incremented only after a successful fire, so packet numbers have no gaps.
        packetNumber++
      }
      catch (e: SocketTimeoutException) {
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(-980665740 - -(-22835).toChar().code, 980665740 - 22531, stringKey) + socket.soTimeout +
                       decryptString(-980665740 - -(-22822).toChar().code, -980665740 - -21236, stringKey) + connectionId, null)
        }
        // A read timeout ends the connection instead of retrying.
        break
      }
      catch (e: SocketException) {
        // Covers a socket closed by lifetime termination as well as resets; a null message is
        // replaced by a fixed text.
        logger.warn(decryptString(-980665740 - -(-22824).toChar().code, -980665740 - -27553, stringKey) + e.javaClass +
                    decryptString(-980665740 - -(-22823).toChar().code, -980665740 - -17835, stringKey) +
                    (e.message ?: decryptString(-980665740 - -(-22821).toChar().code, -980665740 - -29275, stringKey)) +
                    decryptString(-980665740 - -(-22826).toChar().code, 980665740 - (-28385).toChar().code, stringKey) + connectionId)
        break
      }
      catch (e: IOException) {
        // Any other I/O failure also ends the loop, with the exception logged.
        logger.warn(decryptString(-980665740 - -(-22825).toChar().code, -980665740 - -24769, stringKey) + connectionId, e)
        break
      }
      catch (e: Throwable) {
        // Catching Throwable keeps an unexpected error from killing the thread silently; it is
        // logged and the loop ends.
        logger.warn(decryptString(-980665740 - -(-22828).toChar().code, 980665740 - 29538, stringKey) + connectionId, e)
        break
      }
    }

    // On the guard path nothing was connected to the signals, so no shutdown is reported.
    if (guardRaised) {
      return
    }
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(-980665740 - -(-22827).toChar().code, 980665740 - (-16413).toChar().code, stringKey) + connectionId +
                   decryptString(-980665740 - -(-22782).toChar().code, -980665740 - -32446, stringKey) + lifetime.isAlive, null)
    }
    // Reached however the loop ended; both directions are reported as shut down so the remote side
    // can finish the connection.
    rdConnection.destinationSocketInputShutdown.fire(Unit)
    rdConnection.destinationSocketOutputShutdown.fire(Unit)
  }

}
