/*
 * Adds causality data to outgoing RPC calls and waits on causality data carried back by their
 * results. interceptCallRequest first attaches the serialized client clock, then the last queued
 * async request id of the frontend session, as entries in the call's meta map; each step returns
 * the request unchanged when its precondition fails. interceptCallResult reads a clock from the
 * result's meta and suspends until it is reached, turning a timeout into RpcCausalityTimeout. Meta
 * keys and log texts come from a ten-slot string table that unpackStrings builds at object init
 * and string() decodes on first use, caching each result in decodedStrings.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import fleet.util.logging.loggerNameFromSource
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Attaches the client clock and the patch engine state to outgoing RPC calls and waits for the remote clock
 * carried by call results.
 */
internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Per-position xor keys for unpacking the string table
  private val pieceXorKeys = intArrayOf(68, 2, 1, 121, 119, 90, 6)

  // Initial key offsets, indexed by the first char of an encoded string
  private val charShifts = intArrayOf(
    29, 208, 211, 164, 50, 16, 205, 224, 198, 253,
    60, 203, 96, 191, 213, 71, 247, 51, 169, 129,
    89, 190, 243, 231, 156, 109, 157, 67, 181, 132,
    193, 146, 107, 0, 7, 27, 111, 173, 2, 112,
    210, 215, 3, 144, 124, 152, 126, 55, 192, 43,
    136, 155, 234, 159, 61, 238, 236, 137, 118, 24,
    222, 166, 217, 131, 99, 142, 200, 175, 170, 14,
    220, 199, 209, 140, 52, 206, 47, 195, 138, 255,
    79, 241, 183, 97, 171, 219, 182, 101, 39, 110,
    207, 223, 59, 194, 143, 15, 91, 240, 242, 37,
    245, 188, 172, 74, 108, 246, 81, 17, 239, 187,
    57, 1, 85, 75, 176, 8, 127, 185, 133, 216,
    196, 160, 41, 40, 44, 165, 6, 123, 114, 32,
    103, 66, 177, 26, 186, 197, 158, 116, 46, 230,
    145, 161, 48, 30, 154, 139, 120, 19, 229, 102,
    64, 88, 62, 82, 49, 162, 76, 42, 237, 202,
    98, 11, 70, 31, 128, 65, 151, 184, 121, 227,
    141, 35, 249, 232, 233, 180, 54, 250, 150, 244,
    174, 36, 78, 113, 95, 86, 204, 56, 23, 58,
    168, 28, 122, 106, 13, 104, 134, 148, 221, 119,
    9, 105, 80, 248, 125, 228, 53, 93, 45, 201,
    115, 149, 72, 235, 18, 225, 212, 214, 189, 100,
    77, 179, 69, 20, 92, 135, 251, 21, 178, 87,
    73, 147, 84, 130, 38, 153, 63, 5, 94, 22,
    34, 83, 12, 90, 33, 10, 4, 167, 252, 163,
    68, 117, 25, 226, 218, 254
  )

  /**
   * Filled once when the object initializes; string() reads a slot here only when decodedStrings
   * has nothing cached for it.
   */
  private val encodedStrings: Array<String?> = unpackStrings()
  private val decodedStrings: Array<String?> = arrayOfNulls(10)

  private val log: KLogger = KLoggers.logger(loggerNameFromSource {})

  /**
   * Nullable serializers let a JSON null decode to null, which makes interceptCallResult return
   * without waiting.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    return request.withClock().withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    // Code running under WithoutCausalityContextElement opts out, so no clock is attached.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return this
    }
    return when {
      // db() needs a bound DbContext, so without one the request goes out without a clock.
      !DbContext.isBound() -> this
      else -> {
        when (val now = getClientClock(db())) {
          null -> this
          else -> {
            val nowJson = Json.encodeToJsonElement(clockSerializer, now.compressed())
            // Adding to meta yields a new map in which this entry replaces any earlier value under
            // the same key.
            copy(meta = meta + (string(-1400442092, -1400449129, -1400449160) to nowJson))
          }
        }
      }
    }
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val frontendSession = getFrontendSessionOrNull(ApplicationManager.getApplication())
                          ?: return this
    if (frontendSession.isDisposed) {
      // A disposed session cannot be used, so the call is sent as is
      return this
    }

    // -1 marks that no async request was queued yet; any other id is wrapped and attached.
    return when (val asyncManager = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest) {
      -1L -> {
        // We don't have any async requests yet, so we just send call as is
        this
      }
      else -> {
        val message = PatchEngineSynchronizationData(asyncManager)
        val messageJson = Json.encodeToJsonElement(patchEngineSerializer, message)
        copy(meta = meta + (string(-1807347597, 1807351537, -1807338470) to messageJson))
      }
    }
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    // A result without this key, or whose value decodes to null, completes at once without
    // waiting.
    val jsonElement = result.meta[string(-879822521, -879841840, -879829713)] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, jsonElement) ?: return
    log.trace {
      string(-879822524, -879839550, -879829713) + coroutineContext[Transactor] +
      string(-879822523, 879848856, -879829713) + clock
    }
    try {
      // On timeout the warning carries the call's displayName, and the original exception becomes
      // the cause of the thrown RpcCausalityTimeout.
      clock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      log.warn(e) { displayName + string(-879822518, 879832189, -879829713) }
      throw RpcCausalityTimeout(string(-879822517, -879828742, -879829713), e)
    }
  }

  // Splits the packed chunks into length-prefixed pieces and xors each piece with its chunk key
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    var count = 0
    val chunks = arrayOf(
      Triple("", '/', 16),
      Triple("", '\u001d', 23)
    )
    // Each chunk holds its data, the length of its first piece as a char code, and the key mixed
    // into every piece.
    for ((data, firstLength, chunkKey) in chunks) {
      var length = firstLength.code
      // position starts at -1 so the first increment lands on index 0; later increments skip the
      // length char that ends each piece. With a first length of 3, the piece is chars 0 to 2,
      // position becomes 3, data[3] gives the next length, and the next piece starts at 4.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The key cycles every 7 chars: char 8 uses pieceXorKeys[1] = 2, so with chunkKey 16 it
          // is xored with 18.
          chars[j] = (chars[j].code xor (chunkKey xor pieceXorKeys[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          break
        }
        length = data[position].code
      }
    }
    return strings
  }

  // Decodes and caches one entry of the string table
  private fun string(index: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept; the result must fall below 10 to be a valid slot in either
    // array.
    val slot = (index xor key xor 0x246d) and 0xffff
    decodedStrings[slot]?.let { return it }
    val chars = encodedStrings[slot]!!.toCharArray()
    // The low byte of the first char picks the shift, and the table holds 256 entries, so every
    // byte value is in range.
    val shift = charShifts[chars[0].code and 0xff]
    val mixed = seed xor key
    // The even and odd keys come from the low and second bytes of seed xor key, minus the shift,
    // wrapped into 0..255: a byte of 10 with shift 29 gives -19, then 237.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // This is an 8-bit rotate right by 3 followed by an xor with the decoded char, so each
        // char depends on earlier chars of the same parity; 1 rotates to 32.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    // Caching means each slot is decoded at most once unless two calls race on an empty slot.
    decodedStrings[slot] = decoded
    return decoded
  }
}
