/*
 * Keeps a TURN client's relay allocation and its channel bindings alive. A suspend loop wakes
 * every refreshDelay while the given lifetime is alive, asks the client for its active allocation,
 * refreshes it when due, then rebinds each peer channel whose binding is due. The companion
 * unpacks a string table once at class load, and decryptString turns its entries into log texts,
 * caching each result. Errors raised while refreshing are logged and the loop carries on; anything
 * escaping elsewhere, including cancellation during delay, ends run with a log entry.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay

/**
 * The lifetime is checked only at the top of each cycle, so a cycle whose delay outlives the
 * lifetime still runs its refresh step.
 */
internal class KeepAliveThreadLoop(
    private val turnClient: TurnClient,
    private val lifetime: Lifetime,
    private val refreshDelay: Duration
) {

    companion object {
        /**
         * A getter, so each access reads TurnClient.logger instead of caching it here.
         */
        private val logger: Logger get() = TurnClient.logger

        /**
         * Only its low 32 bits are used, since every call site passes STRING_KEY.toInt() as
         * decryptString's key.
         */
        private const val STRING_KEY = 72903932244722L

        // xor keys for the packed string table, picked by character position
        private val UNPACK_KEYS = intArrayOf(3, 57, 119, 24, 15, 22, 45)

        // initial key shift, picked by the first character of an encrypted string
        private val CHAR_SHIFTS = intArrayOf(
            14, 250, 23, 183, 87, 48, 211, 6, 3, 75,
            27, 189, 205, 222, 33, 82, 121, 200, 240, 230,
            41, 241, 107, 221, 115, 142, 224, 26, 147, 157,
            226, 239, 116, 24, 110, 148, 199, 93, 143, 168,
            252, 152, 244, 32, 136, 34, 188, 55, 5, 146,
            191, 52, 9, 190, 218, 164, 68, 155, 126, 2,
            91, 113, 86, 141, 166, 74, 145, 201, 44, 140,
            98, 150, 196, 46, 125, 61, 66, 248, 16, 1,
            102, 15, 170, 127, 39, 111, 100, 10, 80, 124,
            62, 217, 208, 225, 206, 36, 122, 60, 229, 194,
            161, 79, 242, 54, 132, 227, 223, 231, 139, 207,
            174, 238, 76, 4, 77, 84, 73, 198, 18, 167,
            72, 104, 182, 243, 47, 64, 96, 118, 215, 255,
            83, 195, 251, 90, 137, 69, 106, 12, 49, 81,
            42, 171, 117, 214, 92, 21, 103, 232, 216, 13,
            192, 213, 108, 219, 109, 78, 234, 178, 203, 179,
            246, 112, 184, 19, 129, 63, 235, 176, 105, 156,
            120, 175, 228, 0, 35, 237, 245, 25, 144, 160,
            247, 204, 114, 119, 56, 20, 89, 187, 134, 85,
            169, 131, 59, 151, 165, 254, 30, 181, 7, 209,
            17, 249, 71, 154, 253, 186, 11, 133, 162, 210,
            45, 173, 153, 38, 94, 177, 88, 28, 99, 220,
            128, 163, 233, 212, 149, 158, 57, 40, 51, 37,
            65, 70, 53, 185, 101, 202, 58, 180, 236, 193,
            138, 97, 130, 123, 29, 67, 172, 8, 43, 50,
            135, 159, 31, 22, 95, 197
        )

        /**
         * The second unpack call starts at the count the first returned, so both batches land in
         * consecutive slots of the 14-entry table.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(14).also { table ->
            val count = unpackStrings("", '8'.code, 121, table, 0)
            unpackStrings("", '='.code, 33, table, count)
        }

        /**
         * Indexed like encryptedStrings; a slot stays null until decryptString first resolves it.
         */
        private val decryptedStrings = arrayOfNulls<String>(14)

        // Each packed chunk is followed by a character holding the length of the next chunk.
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // count walks target from start and is returned, so callers can chain batches.
            var count = start
            // Starts at -1 so the first increment lands on 0; on later passes the increment skips
            // the length character.
            var offset = -1
            var length = firstLength
            while (true) {
                offset++
                val chars = packed.substring(offset, offset + length).toCharArray()
                var position = 0
                do {
                    // Position keys cycle every 7 characters, e.g. position 9 uses UNPACK_KEYS[2].
                    chars[position] = (chars[position].code xor (key xor UNPACK_KEYS[position % 7])).toChar()
                    position++
                } while (position < chars.size)
                target[count++] = String(chars).intern()
                offset += length
                // Stops once the chunk reaches the end of packed.
                if (offset >= packed.length) {
                    return count
                }
                length = packed[offset].code
            }
        }

        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The slot comes from id xor key xor a fixed mask, cut to 16 bits; it must fall inside
            // the 14-entry table or the access throws.
            val index = (id xor key xor 0xfffff7f6.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            // Relies on unpackStrings having filled this slot; !! throws if it is null.
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = CHAR_SHIFTS[chars[0].code and 0xff]
            val mixed = seed xor key
            // Even positions start from the low byte of seed xor key and odd positions from the
            // next byte, each reduced by shift and wrapped into 0..255; e.g. a low byte of 10 with
            // shift 14 gives -4, then 252.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by 3 (0x01 becomes 0x20) and mixes in the
                    // character just decoded, so each character depends on the earlier ones at the
                    // same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }

    /**
     * Must run in a coroutine because of delay.
     */
    suspend fun run() {
        turnClient.isKeepAliveThreadRunning.set(true)
        logger.info(decryptString(-1157348100 - 16376, 1157348100 - 5358, STRING_KEY.toInt()))
        try {
            while (lifetime.isAlive) {
                // Waiting comes first, so the first refresh happens one full refreshDelay after
                // start.
                delay(refreshDelay)

                // The debug lambdas run only when debug logging is enabled, so their texts are
                // decrypted only then.
                logger.debug { decryptString(-1157348100 - 16375, -1157348100 - 3329, STRING_KEY.toInt()) }
                val activeAllocation = turnClient.getActiveAllocationOrNull()
                logger.debug {
                    decryptString(-1157348100 - 16374, -1157348100 - -2846, STRING_KEY.toInt()) +
                        activeAllocation?.relayedAddress
                }
                // With no allocation the cycle is skipped, not the loop ended, so an allocation
                // made later is still kept alive.
                if (activeAllocation == null) {
                    logger.info(decryptString(-1157348100 - 16373, 1157348100 - 6876, STRING_KEY.toInt()))
                    continue
                }
                if (activeAllocation.lifetime.isNotAlive) {
                    logger.info(decryptString(-1157348100 - 16380, -1157348100 - 10319, STRING_KEY.toInt()))
                    continue
                }

                try {
                    // The allocation is refreshed before its channels are rebound.
                    if (activeAllocation.isRefreshRequired()) {
                        turnClient.refreshAllocation()
                    }

                    logger.debug { decryptString(-1157348100 - 16379, 1157348100 - 12144, STRING_KEY.toInt()) }

                    // Each due channel is rebound with its existing number and peer address over
                    // UDP; an exception from one binding skips the remaining channels until the
                    // next cycle.
                    turnClient.socket.peersByChannel.values.forEach { channel ->
                        if (channel.isRefreshRequired()) {
                            val channelNumber = channel.channelNumber
                            val transportAddress = TransportAddress(channel.peerAddress, Transport.UDP)
                            turnClient.channelBind(channelNumber, transportAddress)
                        }
                    }
                } catch (e: TurnError) {
                    // Failures here are only logged, and the loop goes on with the next cycle.
                    logger.error(decryptString(-1157348100 - 16377, 1157348100 + 8633, STRING_KEY.toInt()) + e.message, e)
                } catch (e: Throwable) {
                    logger.error(decryptString(-1157348100 - 16368, -1157348100 - -11477, STRING_KEY.toInt()) + e.message, e)
                }
            }

            // Reached when the lifetime ends.
            logger.info(decryptString(-1157348100 - 16367, 1157348100 - 11177, STRING_KEY.toInt()))
        } catch (e: InterruptedException) {
            // Interruption and cancellation are logged at info level, unlike other failures.
            logger.info(decryptString(-1157348100 - 16366, 1157348100 - 4844, STRING_KEY.toInt()))
        } catch (e: CancellationException) {
            logger.info(decryptString(-1157348100 - 16365, -1157348100 - 11052, STRING_KEY.toInt()))
        } catch (t: Throwable) {
            logger.error(decryptString(-1157348100 - 16372, -1157348100 - 14646, STRING_KEY.toInt()) + t.message, t)
        }
    }
}
