/*
 * Races every registered transport creator at once to set up one connection and returns the first
 * transport that binds and reports itself operational. connect launches one coroutine per creator;
 * each coroutine creates a transport, sends a bind frame through bindTransport, then waits in
 * awaitTransport for a reply. On success it completes a shared CompletableFuture; on failure it
 * calls finishCreator. finishCreator counts failures and fails the future once every creator has
 * failed, while connect waits on that future under the configured connection timeout. Log and
 * error texts come from decryptString, which reads a table the companion builds once when the
 * class loads.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.intellij.openapi.diagnostic.debug
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.platform.codeWithMe.common.config.connection.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.common.coroutines.ConnectionCoroutines
import com.jetbrains.rd.platform.codeWithMe.transport.buffering.frames.FrameFactory
import com.jetbrains.rd.platform.codeWithMe.transport.buffering.frames.ReadyTransport
import com.jetbrains.rd.platform.codeWithMe.transport.socket.TransportType
import com.jetbrains.rd.platform.codeWithMe.transport.socket.errors.CreatorException
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration

/**
 * The constructor lifetime is the parent of each connection's nested session lifetime, not the
 * lifetime passed to connect.
 */
class TransportHub(private val lifetime: Lifetime) : TransportRegistry {

  companion object {
    // Packed string table, unpacked once when the class is loaded
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * Decoded texts by table index, sized to match the 27-entry table; decryptString fills a slot
     * the first time that index is requested.
     */
    private val stringCache = arrayOfNulls<String>(27)

    /**
     * Lives in the companion, so it is shared by all hub instances and connection numbers are
     * unique per process rather than per hub.
     */
    private val connectionCounter = AtomicInteger(0)

    private fun logDebugMessage(prefix: String) {
      LOG.debug { prefix + decryptString(1622122320 + 12318, 1622122320 + 18599, 45094483781082L.toInt()) }
    }

    /**
     * Runs when a creator's coroutine ends without a usable transport. finished is shared by all
     * creators of one connect call. The call whose increment makes it equal to the hub's current
     * creator count fails the future. Example: with 3 creators, the third failure sees 3 == 3 and
     * raises CreatorException; if another creator already completed the future,
     * completeExceptionally has no effect.
     */
    internal fun finishCreator(
      finished: AtomicInteger,
      hub: TransportHub,
      future: CompletableFuture<TransportInfo>,
      prefix: String,
      number: Int,
      message: String,
      creator: TransportCreator,
      definition: LifetimeDefinition
    ) {
      val seed = 27928231785848L.toInt()
      LOG.debug {
        message + decryptString(-1940491350 + -(-11299).toChar().code, 1940491350 + (-24128).toChar().code, seed) + creator.name
      }
      // incrementAndGet gives each concurrent caller a distinct count, so at most one of them can
      // match the size check.
      val creators = finished.incrementAndGet()
      // connect passes its session lifetime here, so this terminates the lifetime shared by that
      // call's creators.
      definition.terminate(true)
      // Every creator has finished without a transport
      if (creators == hub.creators.size) {
        // The threshold is the live list size at this moment, so creators added during a connect
        // change it.
        val size = hub.creators.size
        future.completeExceptionally(
          CreatorException(
            prefix + decryptString(-1940491350 + -(-11288).toChar().code, 1940491350 + (-29450).toChar().code, seed) + size +
              decryptString(-1940491350 + -(-11289).toChar().code, -1940491350 + -(-4833).toChar().code, seed) + number +
              decryptString(-1940491350 + -(-11286).toChar().code, 1940491350 + 29709, seed)
          )
        )
      }
    }

    // Splits the packed data into length-prefixed chunks and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      // Same fixed size as stringCache; the two passes below fill one array, using count as the
      // running index.
      val result = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var length = data.length
      // Only the first chunk has a fixed length of 21; every later length is the character right
      // after the previous chunk.
      var chunkLength = '\u0015'.code
      var position = -1
      var key = 42
      var secondPart = false
      while (true) {
        // position starts at -1 and is advanced before each substring, so the length character
        // itself is skipped.
        position++
        val chunk = data.substring(position, position + chunkLength)
        result[count++] = unmask(chunk, key)
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // After the first block is used up, a second block is read with key 97, and its results
        // are appended after the first block's.
        if (secondPart) {
          break
        }
        secondPart = true
        data = ""
        length = data.length
        chunkLength = '\u0015'.code
        position = -1
        key = 97
      }
      return result
    }

    /**
     * XORs each character with key xor a salt that cycles through seven values by index mod 7, so
     * the same key gives a different mask at each position.
     */
    private fun unmask(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val salt = when (index % 7) {
          0 -> 21
          1 -> 84
          2 -> 27
          3 -> 27
          4 -> 11
          5 -> 14
          else -> 42
        }
        chars[index] = (chars[index].code xor (key xor salt)).toChar()
        index++
      } while (index < chars.size)
      // Interning lets equal decoded texts share one instance.
      return String(chars).intern()
    }

    // Decodes a table entry on first use and caches the result
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
      // Folds the caller's id with the seed and a fixed constant into a 16-bit value; callers must
      // pick arguments that land inside the 27-entry table.
      val index = (id xor seed xor 0x2aa2) and 0xffff
      if (stringCache[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects a shift from this table; 255 and
        // anything else fall to the default.
        val shift = when (chars[0].code and 0xff) {
          0 -> 117; 1 -> 107; 2 -> 33; 3 -> 173; 4 -> 250; 5 -> 111; 6 -> 135; 7 -> 12
          8 -> 54; 9 -> 238; 10 -> 74; 11 -> 63; 12 -> 233; 13 -> 201; 14 -> 203; 15 -> 199
          16 -> 83; 17 -> 7; 18 -> 192; 19 -> 75; 20 -> 46; 21 -> 193; 22 -> 122; 23 -> 124
          24 -> 158; 25 -> 20; 26 -> 47; 27 -> 109; 28 -> 87; 29 -> 133; 30 -> 66; 31 -> 65
          32 -> 226; 33 -> 62; 34 -> 125; 35 -> 213; 36 -> 205; 37 -> 42; 38 -> 230; 39 -> 48
          40 -> 78; 41 -> 129; 42 -> 164; 43 -> 86; 44 -> 225; 45 -> 231; 46 -> 57; 47 -> 162
          48 -> 255; 49 -> 246; 50 -> 103; 51 -> 104; 52 -> 64; 53 -> 190; 54 -> 98; 55 -> 99
          56 -> 59; 57 -> 170; 58 -> 96; 59 -> 52; 60 -> 155; 61 -> 110; 62 -> 147; 63 -> 222
          64 -> 212; 65 -> 194; 66 -> 178; 67 -> 0; 68 -> 44; 69 -> 120; 70 -> 217; 71 -> 70
          72 -> 106; 73 -> 137; 74 -> 191; 75 -> 197; 76 -> 10; 77 -> 202; 78 -> 253; 79 -> 72
          80 -> 142; 81 -> 58; 82 -> 119; 83 -> 223; 84 -> 116; 85 -> 198; 86 -> 152; 87 -> 19
          88 -> 211; 89 -> 149; 90 -> 89; 91 -> 166; 92 -> 182; 93 -> 165; 94 -> 235; 95 -> 123
          96 -> 227; 97 -> 11; 98 -> 80; 99 -> 229; 100 -> 215; 101 -> 171; 102 -> 151; 103 -> 115
          104 -> 175; 105 -> 56; 106 -> 8; 107 -> 5; 108 -> 161; 109 -> 177; 110 -> 157; 111 -> 9
          112 -> 84; 113 -> 210; 114 -> 148; 115 -> 219; 116 -> 91; 117 -> 35; 118 -> 3; 119 -> 50
          120 -> 163; 121 -> 14; 122 -> 174; 123 -> 37; 124 -> 186; 125 -> 43; 126 -> 214; 127 -> 251
          128 -> 39; 129 -> 242; 130 -> 172; 131 -> 17; 132 -> 88; 133 -> 139; 134 -> 200; 135 -> 140
          136 -> 53; 137 -> 36; 138 -> 167; 139 -> 138; 140 -> 71; 141 -> 237; 142 -> 141; 143 -> 248
          144 -> 2; 145 -> 55; 146 -> 6; 147 -> 45; 148 -> 121; 149 -> 136; 150 -> 126; 151 -> 127
          152 -> 21; 153 -> 239; 154 -> 216; 155 -> 25; 156 -> 34; 157 -> 221; 158 -> 208; 159 -> 97
          160 -> 176; 161 -> 40; 162 -> 218; 163 -> 232; 164 -> 29; 165 -> 183; 166 -> 224; 167 -> 60
          168 -> 68; 169 -> 244; 170 -> 94; 171 -> 207; 172 -> 27; 173 -> 31; 174 -> 85; 175 -> 180
          176 -> 228; 177 -> 61; 178 -> 184; 179 -> 24; 180 -> 18; 181 -> 247; 182 -> 128; 183 -> 79
          184 -> 105; 185 -> 179; 186 -> 188; 187 -> 4; 188 -> 67; 189 -> 196; 190 -> 13; 191 -> 73
          192 -> 90; 193 -> 82; 194 -> 206; 195 -> 41; 196 -> 23; 197 -> 22; 198 -> 145; 199 -> 1
          200 -> 16; 201 -> 28; 202 -> 69; 203 -> 76; 204 -> 113; 205 -> 249; 206 -> 156; 207 -> 112
          208 -> 159; 209 -> 234; 210 -> 220; 211 -> 131; 212 -> 100; 213 -> 204; 214 -> 254; 215 -> 108
          216 -> 26; 217 -> 160; 218 -> 143; 219 -> 15; 220 -> 38; 221 -> 209; 222 -> 245; 223 -> 114
          224 -> 77; 225 -> 92; 226 -> 95; 227 -> 169; 228 -> 195; 229 -> 146; 230 -> 81; 231 -> 130
          232 -> 240; 233 -> 102; 234 -> 185; 235 -> 189; 236 -> 32; 237 -> 181; 238 -> 153; 239 -> 134
          240 -> 144; 241 -> 241; 242 -> 187; 243 -> 150; 244 -> 154; 245 -> 168; 246 -> 93; 247 -> 236
          248 -> 30; 249 -> 51; 250 -> 252; 251 -> 118; 252 -> 243; 253 -> 49; 254 -> 132
          else -> 101
        }
        // salt xor seed supplies two key bytes: the low byte for even positions and the second
        // byte for odd positions, each lowered by shift and wrapped into 0..255. Example: low byte
        // 10 with shift 30 gives -20, then 236.
        val mixed = salt xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character is decoded, its key is rotated right by 3 within a byte and XORed
        // with that decoded character, so decoding must run front to back.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }

  /**
   * A concurrent list lets creators be added while connect runs; connect iterates a snapshot.
   */
  private val creators = ContainerUtil.createConcurrentList<TransportCreator>()

  /**
   * Reads the process-wide counter: the number of connect calls that got past the empty check,
   * across all hubs.
   */
  val connectionCount: Int
    get() = connectionCounter.get()

  /**
   * Returns a copy, so callers do not see later additions.
   */
  override val transports: List<TransportCreator>
    get() = creators.toList()

  override fun addCreator(creator: TransportCreator) {
    creators.add(creator)
  }

  override fun addCreators(list: List<TransportCreator>) {
    for (creator in list) {
      addCreator(creator)
    }
  }

  override fun filterByType(transportType: TransportType): List<TransportCreator> = creators.filter { it.type == transportType }

  /**
   * The lifetime argument only triggers a debug log on termination. Transports are created under a
   * session lifetime nested in the hub's own lifetime.
   */
  override suspend fun connect(lifetime: Lifetime): TransportInfo {
    val seed = 25582571559604L.toInt()

    LOG.info(decryptString(1746376680 - 26581, 1746376680 - 9837, seed) + creators.size)

    // Throws before a number is taken, so an empty hub never advances the counter.
    if (creators.isEmpty()) {
      throw CreatorException(decryptString(1746376680 - 26584, -1746376680 - -20320, seed))
    }

    val result = CompletableFuture<TransportInfo>()
    val sessionLt = this.lifetime.createNested()

    // andIncrement returns the previous value, so the first connection is numbered 0.
    val number = connectionCounter.andIncrement

    val prefix = decryptString(1746376680 - 26583, 1746376680 - 14388, seed) + number

    lifetime.onTermination { logDebugMessage(prefix) }

    val permits = AtomicInteger(0)

    // Creators added after this snapshot are not started for this connection.
    for (creator in creators.toList()) {
      val creatorType = creator.type.displayName
      val message = decryptString(1746376680 - 26570, -1746376680 - -26197, seed) + creatorType +
        decryptString(1746376680 - 26569, 1746376680 - 22524, seed) + number

      LOG.debug { message + decryptString(1746376680 - 26572, -1746376680 - -17174, seed) + creator.name }

      // Launched in the shared connection scope, not as children of this call, so these coroutines
      // keep running after connect returns or times out.
      ConnectionCoroutines.getInstance().scope.launch(ConnectionCoroutines.dispatcher) {
        val info = creator.create(sessionLt, number)

        // A null from create counts as a failure, the same as a transport that never becomes
        // ready.
        if (info != null) {
          bindTransport(message, info)

          if (awaitTransport(message, info)) {
            // Only the first completion takes effect; later calls to complete are ignored.
            result.complete(info)
          } else {
            finishCreator(permits, this@TransportHub, result, prefix, number, message, creator, sessionLt)
          }
        } else {
          finishCreator(permits, this@TransportHub, result, prefix, number, message, creator, sessionLt)
        }
      }
    }

    val timeout: Duration = ConnectionSettings.connection.value
    val timeoutStr = timeout.toString()
    LOG.info(
      prefix + decryptString(1746376680 - 26571, -1746376680 - -24243, seed) + timeoutStr +
        decryptString(1746376680 - 26574, -1746376680 - -16938, seed)
    )

    // On timeout, error throws IllegalStateException. If every creator failed, await rethrows the
    // CreatorException from finishCreator.
    val info = withTimeoutOrNull(timeout) { result.await() }
      ?: error(decryptString(1746376680 - 26573, -1746376680 - -27524, seed) + timeoutStr)
    LOG.info(prefix + decryptString(1746376680 - 26576, -1746376680 - -24511, seed) + info.name)
    return info
  }

  /**
   * Exposes the private bind step to other code in the module, with the same argument order.
   */
  internal fun bindTransportFor(logPrefix: String, transport: TransportInfo) = bindTransport(logPrefix, transport)

  /**
   * Note the parameter order is swapped compared with awaitTransport.
   */
  internal suspend fun awaitTransportFor(transport: TransportInfo, logPrefix: String): Boolean = awaitTransport(logPrefix, transport)

  /**
   * Builds the bind frame from the transport's read side and sends it on its write side. It must
   * run before awaitTransport, which waits for the reply.
   */
  private fun bindTransport(creatorName: String, transportInfo: TransportInfo) {
    LOG.info(creatorName + decryptString(1950452670 + 25486, -1950452670 - 9761, 13943414310398L.toInt()) + transportInfo.name)
    val frame = FrameFactory.bindTransport(transportInfo.protocolRead)
    transportInfo.protocolWrite.send(frame)
  }

  private suspend fun awaitTransport(creatorName: String, transportInfo: TransportInfo): Boolean {
    val seed = 138311778230956L.toInt()
    // This timeout is separate from the overall connection timeout in connect and applies to each
    // creator.
    val awaitTimeout: Duration = ConnectionSettings.awaitBindingTransportTimeout.value

    LOG.info(
      creatorName + decryptString(946456470 - (-137).toChar().code, -946456470 - -(-4810).toChar().code, seed) + transportInfo.name +
        decryptString(946456470 - (-134).toChar().code, -946456470 - -(-11854).toChar().code, seed) + awaitTimeout.toString()
    )

    val readyTransport = withTimeoutOrNull(awaitTimeout) {
      WaitTransport(transportInfo.protocolRead)
    }

    // Three outcomes: no reply within the timeout, a reply of an unexpected type (logged as a
    // warning), or a ReadyTransport.
    if (readyTransport == null) {
      LOG.debug {
        creatorName + decryptString(946456470 - (-135).toChar().code, -946456470 - -(-9101).toChar().code, seed) + awaitTimeout.toString()
      }
      return false
    } else if (readyTransport !is ReadyTransport) {
      LOG.warn(creatorName + decryptString(946456470 - (-132).toChar().code, -946325400 + -(-8178).toChar().code, seed) + readyTransport)
      return false
    } else {
      // Even a ReadyTransport only wins if it reports transportOperational; false sends the
      // creator to finishCreator.
      return readyTransport.transportOperational
    }
  }
}
