/*
 * Runs one connection attempt for a single transport creator and reports the result into a
 * CompletableFuture. connectCreator asks the creator for a transport under a nested lifetime and
 * tags it with the attempt number. It then binds the transport in the hub and waits for the hub to
 * accept it, and only then tries to complete the future. Every other ending (no transport, a hub
 * refusal, a future that was already completed, or a thrown error) passes the nested lifetime,
 * counter and key to onCreatorFinished. Log texts are stored masked in the companion object and
 * turned back into strings on demand by decode.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The future goes to the first caller of complete that finds it still open; complete returns false
 * for any later caller.
 */
internal class ConnectCoroutine(
  private val lifetime: LifetimeDefinition,
  private val creator: TransportCreator,
  private val logPrefix: String,
  private val attempt: Int,
  private val hub: TransportHub,
  private val future: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val key: String,
) {
  suspend fun connectCreator() {
    logger.debug { logPrefix + decode(-744084390 - -146, 744084390 + 5259, STRING_KEY.toInt()) }
    // Every failing path passes this nested lifetime to onCreatorFinished, so the attempt's work
    // is tied to it rather than to the outer lifetime.
    val nested = lifetime.createNested()
    try {
      logger.debug { logPrefix + decode(-744084390 - -147, 744084390 - 14210, STRING_KEY.toInt()) + creator.name }
      val transport = creator.connect(nested)
      logger.info(logPrefix + decode(-744084390 - -148, -744084390 - -854, STRING_KEY.toInt()) + transport?.name)
      // A null result means the creator produced no transport; it is reported as a finished
      // creator, not as an error.
      if (transport == null) {
        logger.debug { logPrefix + decode(-744084390 - -149, 744084390 + 7969, STRING_KEY.toInt()) }
        onCreatorFinished(
          counter = counter,
          hub = hub,
          future = future,
          key = key,
          attempt = attempt,
          logPrefix = logPrefix,
          creator = creator,
          lifetime = nested
        )
        logger.debug { logPrefix + decode(-744084390 - -142, 744084390 + 3910, STRING_KEY.toInt()) }
        return
      }

      // The transport is tagged with this attempt before the hub sees it. Binding comes before
      // awaiting because awaitTransportFor is asked about that same transport.
      transport.markAttempt(attempt)
      hub.bindTransportFor(logPrefix, transport)
      if (!hub.awaitTransportFor(transport = transport, logPrefix = logPrefix)) {
        logger.info(logPrefix + decode(-744084390 - -143, 744084390 - 4532, STRING_KEY.toInt()) + transport.name +
                    decode(-744084390 - -144, -744084390 - -3364, STRING_KEY.toInt()))
        onCreatorFinished(
          counter = counter,
          hub = hub,
          future = future,
          key = key,
          attempt = attempt,
          logPrefix = logPrefix,
          creator = creator,
          lifetime = nested
        )
      } else {
        logger.info(logPrefix + decode(-744084390 - -138, 744084390 - 7279, STRING_KEY.toInt()) + transport.name +
                    decode(-744084390 - -139, -744084390 - -21342, STRING_KEY.toInt()))
        // complete returns false when the future already holds a value, or was completed
        // exceptionally or cancelled; in that case this transport is not the one kept.
        val isCompleted = future.complete(transport)
        logger.debug {
          logPrefix + decode(-744084390 - -140, 744084390 - 7545, STRING_KEY.toInt()) + transport.name +
          decode(-744084390 - -141, 744084390 - 15926, STRING_KEY.toInt()) + isCompleted
        }
        if (!isCompleted) {
          logger.warn(logPrefix + decode(-744084390 - -134, -744084390 - -9768, STRING_KEY.toInt()) + transport.name +
                      decode(-744084390 - -135, -744084390 - -1940, STRING_KEY.toInt()))
          // Closes the session of the transport that was not kept, so only the transport held in
          // the future stays open, then reports this creator as finished.
          transport.session.close()
          onCreatorFinished(
            counter = counter,
            hub = hub,
            future = future,
            key = key,
            attempt = attempt,
            logPrefix = logPrefix,
            creator = creator,
            lifetime = nested
          )
        }
        else {
          logger.info(logPrefix + decode(-744084390 - -136, 744084390 - 2090, STRING_KEY.toInt()) + transport.name)
        }
      }

      logger.debug { logPrefix + decode(-744084390 - -145, -744084390 - -650, STRING_KEY.toInt()) }

    }
    catch (e: Throwable) {
      // Any Throwable from the creator or the hub ends the attempt the same way as a missing
      // transport; the finally still writes the closing log if onCreatorFinished throws.
      try {
        logger.debug(logPrefix + decode(-744084390 - -137, -744084390 - 3566, STRING_KEY.toInt()) + creator.name +
                     decode(-744084390 - -162, 744084390 + 2783, STRING_KEY.toInt()) + e.message, e)
        onCreatorFinished(
          counter = counter,
          hub = hub,
          future = future,
          key = key,
          attempt = attempt,
          logPrefix = logPrefix,
          creator = creator,
          lifetime = nested
        )
      }
      finally {
        // Uses the same id and seed as the log at the end of the try block, so the normal and
        // failing paths end on the same message.
        logger.debug { logPrefix + decode(-744084390 - -145, -744084390 - -650, STRING_KEY.toInt()) }
      }
    }
  }

  companion object {
    /**
     * STRING_KEY.toInt() keeps only the low 32 bits of this Long, and that truncated value is the
     * key every decode call passes.
     */
    private const val STRING_KEY = 111634045888364L

    /**
     * unmaskChunk applies these seven masks in turn, so the pattern repeats every seven
     * characters.
     */
    private val CHUNK_MASKS = intArrayOf(86, 51, 127, 110, 9, 45, 101)

    /**
     * A 256-entry table, indexed by the low byte of a string's first masked character, that gives
     * the starting offset for decode's two masks.
     */
    private val SEED_TABLE = intArrayOf(
      70, 119, 169, 255, 124, 240, 170, 188, 81, 87, 62, 10, 98, 110, 214, 254,
      17, 179, 46, 199, 44, 243, 211, 201, 63, 167, 206, 108, 142, 245, 104, 146,
      182, 165, 232, 133, 247, 118, 106, 200, 19, 235, 181, 218, 216, 112, 249, 122,
      161, 139, 225, 38, 101, 180, 229, 252, 144, 121, 136, 244, 9, 68, 212, 191,
      33, 187, 220, 219, 154, 56, 156, 91, 228, 89, 128, 51, 137, 202, 217, 35,
      67, 3, 14, 134, 210, 24, 95, 152, 42, 41, 248, 203, 120, 224, 58, 86,
      64, 163, 2, 178, 150, 47, 239, 160, 151, 231, 138, 48, 111, 184, 105, 166,
      190, 117, 85, 55, 250, 126, 97, 195, 234, 93, 61, 21, 176, 114, 242, 31,
      69, 177, 94, 209, 149, 6, 32, 71, 173, 172, 158, 92, 157, 207, 52, 153,
      40, 50, 193, 251, 59, 148, 1, 16, 238, 57, 213, 204, 5, 39, 109, 236,
      141, 125, 135, 82, 223, 54, 100, 227, 174, 99, 25, 7, 12, 159, 96, 175,
      27, 192, 53, 4, 20, 123, 253, 215, 129, 72, 77, 73, 88, 143, 226, 74,
      75, 22, 43, 115, 79, 205, 162, 233, 246, 8, 30, 168, 147, 78, 221, 113,
      171, 222, 194, 45, 145, 102, 230, 49, 80, 36, 65, 197, 185, 76, 18, 26,
      237, 28, 186, 60, 155, 34, 183, 103, 130, 83, 131, 37, 107, 208, 29, 11,
      164, 198, 23, 84, 0, 66, 116, 132, 127, 15, 189, 13, 196, 241, 140, 90
    )

    /**
     * encodedStrings is filled once in init, while decodedStrings is filled lazily by decode, one
     * slot at a time.
     */
    private val encodedStrings = arrayOfNulls<String>(18)
    private val decodedStrings = arrayOfNulls<String>(18)

    // Each data block holds length-prefixed chunks, every chunk masked with the block's key.
    init {
      // count runs across both blocks, so the second block's chunks take the slots after the first
      // block's.
      var count = 0
      for ((data, firstLength, mask) in listOf(Triple("", 21, 101), Triple("", 25, 70))) {
        var length = firstLength
        var offset = -1
        while (true) {
          // Steps over the length character; on the first pass it moves offset from -1 to 0, since
          // the first chunk has no length prefix.
          offset++
          encodedStrings[count++] = unmaskChunk(data.substring(offset, offset + length), mask)
          offset += length
          if (offset >= data.length) break
          // After each chunk, the character at offset holds the next chunk's length as its char
          // code.
          length = data[offset].code
        }
      }
    }

    private fun unmaskChunk(chunk: String, mask: Int): String {
      val chars = chunk.toCharArray()
      for (index in chars.indices) {
        // For example, with block mask 101 and CHUNK_MASKS[0] = 86, the first character is xored
        // with 101 xor 86 = 51.
        chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
      }
      // Interning makes identical results share one String instance.
      return String(chars).intern()
    }

    // Decodes one of the masked log strings on first use and caches the result.
    private fun decode(id: Int, seed: Int, key: Int): String {
      // The id is xored with the same key and the constant 0x4b80, then kept to 16 bits; the
      // result indexes the 18 slots.
      val slot = (id xor key xor 0x4b80) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val start = SEED_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even and odd characters use separate masks, taken from the low and high bytes of seed
        // xor key and reduced by start, then wrapped into 0..255. For example, a low byte of 10
        // with start 200 gives -190, which wraps to 66.
        var evenMask = (mixed and 0xff) - start
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - start
        if (oddMask < 0) {
          oddMask += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenMask).toChar()
            // After each character, its mask is rotated right by three bits within a byte and
            // xored with the newly decoded character, so each mask depends on every earlier
            // character of the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Each slot is decoded only once; later calls return the stored string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
