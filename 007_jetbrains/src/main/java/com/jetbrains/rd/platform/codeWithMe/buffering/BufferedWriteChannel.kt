/*
 * Wraps a byte channel so that writes are queued and later pushed to the wrapped channel by a
 * separate daemon thread, while reads and closing go straight through. `write` puts a copy of the
 * caller's remaining bytes into an unbounded queue and returns at once. The flush thread, started
 * in `init`, waits for a first buffer, then sleeps for `flushInterval` so that more writes can
 * pile up. It then drains the queue and issues gathering writes until every drained buffer is
 * empty. An unexpected write error that `recordFailure` stores in `failure` ends the loop and
 * makes later `write` calls rethrow it. When the lifetime ends, the thread is joined, interrupted
 * and joined again on the application executor.
 */
package com.jetbrains.rd.platform.codeWithMe.buffering

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.codeWithMe.transport.socket.ChannelHandle
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * `T` must be both a `ByteChannel` and a `GatheringByteChannel`, so that `drainAndWrite` can hand
 * a whole array of buffers to a single `write` call.
 */
internal class BufferedWriteChannel<T>(
    private val lifetime: Lifetime,
    private val channelName: String,
    private val channel: T,
    private val flushInterval: Duration
) : ChannelHandle, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

    /**
     * The queue is unbounded, so producers never wait for space. Caller threads only add to it,
     * and only the flush thread removes from it.
     */
    private val writeQueue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
    /**
     * Holds the first error stored by `recordFailure`. Nothing in this class clears it, so once it
     * is set the flush loop stops and every later `write` throws.
     */
    private val failure = AtomicReference<Throwable?>()
    override val name: String = decodeString(-1603706691, 1603720507, 85751713327102L.toInt()) + channelName

    init {
        val stringKey = 85751713327102L.toInt()
        // The thread starts at once and runs as a daemon, so it doesn't keep the JVM alive.
        // Priority 10 is `Thread.MAX_PRIORITY`.
        val flushThread = thread(isDaemon = true, name = decodeString(-1603706694, 1603708999, stringKey) + channelName, priority = 10) {
            runFlushLoop(this)
        }

        // Stopping is handed to `stopFlushThreadAsync`, so the termination callback doesn't itself
        // wait through the two joins of up to 500 ms each.
        lifetime.onTerminationIfAlive {
            stopFlushThreadAsync(flushThread)
        }
    }

    override fun isOpen(): Boolean = channel.isOpen

    /**
     * Only the wrapped channel is closed here. The flush thread keeps running until the lifetime
     * ends, but `write` then sees `isOpen()` as false and throws.
     */
    override fun close() {
        val stringKey = 66834324388576L.toInt()
        val logger = Logger.getInstance(BufferedWriteChannel::class.java)
        logger.trace { name + decodeString(338296230, -338275826, stringKey) }
        channel.close()
    }

    override fun read(dst: ByteBuffer): Int = channel.read(dst)

    /**
     * Returns the number of bytes queued, not the number written to the channel. A write that
     * later fails on the flush thread only shows up in a later call, through `failure`.
     */
    override fun write(src: ByteBuffer): Int {
        val stringKey = 78295184430629L.toInt()
        val logger = Logger.getInstance(BufferedWriteChannel::class.java)
        // Rejects the call before queuing anything once the channel is closed or the lifetime has
        // ended, as NIO channels do with `ClosedChannelException`.
        if (!isOpen() || lifetime.isNotAlive) {
            logger.trace {
                name + decodeString(-2069376660, 2069393274, stringKey) + isOpen() +
                    decodeString(-2069376657, -2069386807, stringKey) + lifetime.isAlive
            }
            throw ClosedChannelException()
        }

        // The same stored throwable object is thrown again on each call after a recorded failure.
        failure.get()?.let {
            logger.trace { name + decodeString(-2069376658, -2069382963, stringKey) }
            throw it
        }

        val remaining = src.remaining()
        // An empty source returns 0 and queues nothing, so this method never hands the flush
        // thread an empty buffer.
        if (remaining <= 0) return 0
        val copy = src.copyRemaining()
        writeQueue.put(ByteBuffer.wrap(copy))
        logger.trace {
            name + decodeString(-2069376663, -2069366867, stringKey) + remaining +
                decodeString(-2069376664, 2069386752, stringKey)
        }
        return remaining
    }

    /**
     * `firstElement` is the buffer the flush loop already took with `poll`. It goes into the list
     * first so that it is written before the buffers queued after it, keeping the bytes in order.
     * With nothing taken and nothing queued, the method returns without touching the channel.
     */
    private fun drainAndWrite(firstElement: ByteBuffer? = null) {
        val stringKey = 45789723574920L.toInt()
        val sourceBuffers = mutableListOf<ByteBuffer>()
        if (firstElement != null) sourceBuffers.add(firstElement)

        writeQueue.drainTo(sourceBuffers)
        if (sourceBuffers.isEmpty()) return

        try {
            // The array holds the same `ByteBuffer` objects as the list, so the `hasRemaining`
            // check on the list sees the progress each `write` on the array makes.
            val sourceBuffersArray = sourceBuffers.toTypedArray()
            val logger = Logger.getInstance(BufferedWriteChannel::class.java)
            logger.trace {
                name + decodeString(1077233094, 1077232530, stringKey) + sourceBuffers.sumOf { it.remaining() } +
                    decodeString(1077233095, -1077238581, stringKey)
            }

            // A gathering write may send only part of the data. For example, with buffers of 10,
            // 20 and 5 bytes, a write of 25 empties the first, leaves 5 in the second and all 5 in
            // the third, so the loop runs again.
            while (sourceBuffers.any { it.hasRemaining() }) {
                channel.write(sourceBuffersArray)
            }
        } catch (e: ClosedByInterruptException) {
            handleWriteFailure(e, sourceBuffers)
        } catch (e: InterruptedException) {
            handleWriteFailure(e, sourceBuffers)
        } catch (e: ClosedChannelException) {
            handleWriteFailure(e, sourceBuffers)
        } catch (e: NeedsWriteException) {
            handleWriteFailure(e, sourceBuffers)
        } catch (t: Throwable) {
            // Recording comes before the close, so callers of `write` can see the stored error
            // before the channel reports closed.
            recordFailure(t)
            handleWriteFailure(t, sourceBuffers)
        }
    }

    /**
     * Runs the stop on the shared application executor, so the thread that ends the lifetime
     * doesn't wait for the joins.
     */
    private fun stopFlushThreadAsync(flushThread: Thread) {
        val stringKey = 94880805340220L.toInt()
        val logger = Logger.getInstance(BufferedWriteChannel::class.java)
        logger.trace { name + decodeString(682804076, -682811735, stringKey) }
        AppExecutorUtil.getAppExecutorService().execute {
            stopFlushThread(flushThread, this)
        }
    }

    /**
     * Logs the cause, then warns a second time if any drained buffer still had bytes left, meaning
     * that data never reached the channel. A channel that is already closed is left alone, so
     * `close` runs at most once per failure path.
     */
    private fun handleWriteFailure(t: Throwable, buffers: List<ByteBuffer>) {
        val stringKey = 121814214666499L.toInt()
        val logger = Logger.getInstance(BufferedWriteChannel::class.java)
        logger.warn(name + decodeString(352218706, 352207844, stringKey), t)

        if (buffers.any { it.hasRemaining() }) {
            logger.warn(name + decodeString(352218705, -352194004, stringKey))
        }

        if (!isOpen()) return

        logger.info(name + decodeString(352218704, -352216426, stringKey))
        close()
    }

    /**
     * A throwable whose message contains the table text (ignoring case) is only logged, together
     * with the open state, and is not stored. Any other throwable is logged and stored, which
     * stops the flush loop.
     */
    private fun recordFailure(t: Throwable) {
        val stringKey = 51658550402142L.toInt()
        val logger = Logger.getInstance(BufferedWriteChannel::class.java)
        if (t.message?.contains(decodeString(-1316234486, 1316232034, stringKey), ignoreCase = true) == true) {
            logger.warn(name + decodeString(-1316234485, -1316245938, stringKey) + isOpen())
        } else {
            logger.warn(name + decodeString(-1316234488, 1316228345, stringKey), t)
            failure.set(t)
        }
    }

    /**
     * The instance is passed in as `self` from the thread lambda in `init`, and every member is
     * reached through it.
     */
    private fun runFlushLoop(self: BufferedWriteChannel<T>) {
        val stringKey = 92530364371339L.toInt()
        val logger = Logger.getInstance(BufferedWriteChannel::class.java)
        logger.debug(decodeString(-411052324, 411059037, stringKey) + self.channelName + decodeString(-411052333, -411045293, stringKey))
        try {
            // Each pass takes one first buffer and then drains everything queued. The loop ends on
            // a recorded failure or an interrupt flag.
            while (self.failure.get() == null && !Thread.currentThread().isInterrupted) {
                logger.trace { self.name + decodeString(-411052334, -411056068, stringKey) }
                // Waits up to one second. A null result still leads to a drain below, which picks
                // up anything queued during the sleep.
                val firstElement = self.writeQueue.poll(1_000, TimeUnit.MILLISECONDS)
                logger.trace { self.name + decodeString(-411052335, 411066184, stringKey) + self.writeQueue.size }
                // Batches writes: with a 5 ms interval, every `write` made during those 5 ms goes
                // out in the same drain. An interrupt from `stopFlushThread` during this sleep or
                // the `poll` raises `InterruptedException`, which ends the loop.
                Thread.sleep(self.flushInterval.toLong(DurationUnit.MILLISECONDS))

                self.drainAndWrite(firstElement)

                // Keep writing while more data is queued and no failure was recorded
                while (self.writeQueue.isNotEmpty() && self.failure.get() == null) {
                    self.drainAndWrite()
                }
            }
        } catch (e: InterruptedException) {
            logger.debug { self.name + decodeString(-411052336, -411064213, stringKey) }
        } catch (t: Throwable) {
            // Any other throwable escaping the loop ends the thread and is logged as an error with
            // its message.
            logger.error(self.name + decodeString(-411052329, -411070023, stringKey) + t.message, t)
        }
        logger.debug { self.name + decodeString(-411052330, 411066284, stringKey) }
    }

    /**
     * The first join gives the loop 500 ms to end by itself, for example after a recorded failure.
     * Only then is the thread interrupted and given another 500 ms, so a stop takes at most about
     * one second of waiting. If the thread is still alive after that, only a warning is logged.
     */
    private fun stopFlushThread(flushThread: Thread, self: BufferedWriteChannel<T>) {
        val stringKey = 102059763913404L.toInt()
        val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
        try {
            flushThread.join(500)
            flushThread.interrupt()
            flushThread.join(500)
            if (flushThread.isAlive) {
                val logger = Logger.getInstance(BufferedWriteChannel::class.java)
                logger.warn(self.name + decodeString(-1543940638, -1543942849, stringKey))
            }
        } catch (t: Throwable) {
            // A failure while stopping is reported through the default error logger of the rd
            // library, with the exception class name and message.
            errorLogger.error(decodeString(-1543940637, -1543948372, stringKey) + "${t::class.java.name} ${t.message}", t)
        }
    }

    companion object {
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // Fills the encoded string table from two length-prefixed data blocks
        init {
            // The table has 32 slots, and `decodedStrings` is created with the same size, so
            // `decodeString` slots must fall within 0 to 31.
            val table = arrayOfNulls<String>(32)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first segment length is fixed here. Each later length is read from the character
            // just before that segment.
            var segmentLength = 8
            var position = -1
            var secondBlock = false
            while (true) {
                // The two data blocks are unmasked with different block keys.
                val blockKey = if (secondBlock) 105 else 59
                // Skips the length character that precedes each segment.
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var index = 0
                do {
                    // The mask repeats every seven characters, so character 7 of a segment uses
                    // the same mask as character 0.
                    val mask = when (index % 7) {
                        0 -> 4
                        1 -> 84
                        2 -> 58
                        3 -> 29
                        4 -> 100
                        5 -> 16
                        else -> 97
                    }
                    // Each character is XORed with the block key combined with the mask for its
                    // position.
                    chars[index] = (chars[index].code xor (blockKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                table[count++] = String(chars).intern()
                position += segmentLength
                if (position < dataLength) {
                    // The character at the new position gives the length of the next segment, and
                    // `continue` then steps past it.
                    segmentLength = data[position].code
                    continue
                }
                // After the first block ends, the loop switches once to the second block, with its
                // own fixed first length. The end of the second block finishes the table.
                if (secondBlock) break
                data = ""
                dataLength = data.length
                segmentLength = '7'.code
                position = -1
                secondBlock = true
            }
            encodedStrings = table
            decodedStrings = arrayOfNulls(32)
        }

        // Decodes and caches an entry of the string table
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot combines the caller's index, the key and 0x740, kept to 16 bits. It has to
            // land inside the 32-entry table.
            val slot = (index xor key xor 0x740) and 0xffff
            // Each slot is decoded only once. Later calls return the cached, interned string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first stored character selects a shift value from a fixed
                // 256-entry substitution.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 103
                    1 -> 110
                    2 -> 149
                    3 -> 71
                    4 -> 181
                    5 -> 170
                    6 -> 199
                    7 -> 202
                    8 -> 7
                    9 -> 15
                    10 -> 98
                    11 -> 10
                    12 -> 136
                    13 -> 59
                    14 -> 178
                    15 -> 222
                    16 -> 60
                    17 -> 75
                    18 -> 208
                    19 -> 8
                    20 -> 70
                    21 -> 177
                    22 -> 148
                    23 -> 162
                    24 -> 107
                    25 -> 30
                    26 -> 28
                    27 -> 250
                    28 -> 193
                    29 -> 16
                    30 -> 187
                    31 -> 24
                    32 -> 204
                    33 -> 80
                    34 -> 171
                    35 -> 132
                    36 -> 33
                    37 -> 86
                    38 -> 67
                    39 -> 225
                    40 -> 25
                    41 -> 97
                    42 -> 134
                    43 -> 147
                    44 -> 4
                    45 -> 52
                    46 -> 57
                    47 -> 151
                    48 -> 82
                    49 -> 11
                    50 -> 77
                    51 -> 130
                    52 -> 125
                    53 -> 246
                    54 -> 89
                    55 -> 31
                    56 -> 104
                    57 -> 85
                    58 -> 63
                    59 -> 233
                    60 -> 139
                    61 -> 203
                    62 -> 72
                    63 -> 61
                    64 -> 40
                    65 -> 205
                    66 -> 3
                    67 -> 27
                    68 -> 156
                    69 -> 74
                    70 -> 214
                    71 -> 99
                    72 -> 194
                    73 -> 211
                    74 -> 32
                    75 -> 232
                    76 -> 168
                    77 -> 191
                    78 -> 120
                    79 -> 87
                    80 -> 189
                    81 -> 210
                    82 -> 35
                    83 -> 76
                    84 -> 143
                    85 -> 55
                    86 -> 161
                    87 -> 119
                    88 -> 182
                    89 -> 127
                    90 -> 138
                    91 -> 1
                    92 -> 111
                    93 -> 93
                    94 -> 247
                    95 -> 128
                    96 -> 236
                    97 -> 248
                    98 -> 217
                    99 -> 18
                    100 -> 53
                    101 -> 96
                    102 -> 195
                    103 -> 79
                    104 -> 26
                    105 -> 19
                    106 -> 249
                    107 -> 235
                    108 -> 160
                    109 -> 223
                    110 -> 88
                    111 -> 145
                    112 -> 51
                    113 -> 109
                    114 -> 200
                    115 -> 252
                    116 -> 49
                    117 -> 206
                    118 -> 213
                    119 -> 124
                    120 -> 118
                    121 -> 14
                    122 -> 100
                    123 -> 34
                    124 -> 169
                    125 -> 101
                    126 -> 45
                    127 -> 218
                    128 -> 47
                    129 -> 62
                    130 -> 69
                    131 -> 224
                    132 -> 172
                    133 -> 84
                    134 -> 20
                    135 -> 197
                    136 -> 234
                    137 -> 190
                    138 -> 6
                    139 -> 221
                    140 -> 21
                    141 -> 66
                    142 -> 48
                    143 -> 123
                    144 -> 56
                    145 -> 114
                    146 -> 229
                    147 -> 231
                    148 -> 219
                    149 -> 245
                    150 -> 140
                    151 -> 220
                    152 -> 2
                    153 -> 83
                    154 -> 91
                    155 -> 90
                    156 -> 243
                    157 -> 112
                    158 -> 207
                    159 -> 23
                    160 -> 65
                    161 -> 184
                    162 -> 38
                    163 -> 239
                    164 -> 216
                    165 -> 17
                    166 -> 186
                    167 -> 237
                    168 -> 227
                    169 -> 226
                    170 -> 121
                    171 -> 0
                    172 -> 179
                    173 -> 157
                    174 -> 254
                    175 -> 163
                    176 -> 92
                    177 -> 41
                    178 -> 173
                    179 -> 212
                    180 -> 215
                    181 -> 158
                    182 -> 230
                    183 -> 122
                    184 -> 166
                    185 -> 42
                    186 -> 192
                    187 -> 175
                    188 -> 146
                    189 -> 108
                    190 -> 44
                    191 -> 36
                    192 -> 135
                    193 -> 37
                    194 -> 126
                    195 -> 5
                    196 -> 133
                    197 -> 78
                    198 -> 183
                    199 -> 251
                    200 -> 13
                    201 -> 22
                    202 -> 12
                    203 -> 141
                    204 -> 54
                    205 -> 164
                    206 -> 94
                    207 -> 244
                    208 -> 165
                    209 -> 73
                    210 -> 105
                    211 -> 137
                    212 -> 50
                    213 -> 209
                    214 -> 129
                    215 -> 39
                    216 -> 9
                    217 -> 46
                    218 -> 201
                    219 -> 58
                    220 -> 116
                    221 -> 241
                    222 -> 95
                    223 -> 253
                    224 -> 188
                    225 -> 185
                    226 -> 43
                    227 -> 176
                    228 -> 240
                    229 -> 102
                    230 -> 152
                    231 -> 238
                    232 -> 198
                    233 -> 150
                    234 -> 153
                    235 -> 174
                    236 -> 144
                    237 -> 68
                    238 -> 106
                    239 -> 159
                    240 -> 115
                    241 -> 180
                    242 -> 117
                    243 -> 167
                    244 -> 113
                    245 -> 228
                    246 -> 142
                    247 -> 81
                    248 -> 154
                    249 -> 64
                    250 -> 242
                    251 -> 196
                    252 -> 131
                    253 -> 29
                    254 -> 255
                    else -> 155
                }
                // The low byte of `seed xor key` feeds the key for even positions, and the next
                // byte feeds the key for odd positions.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                // Brings the difference back into 0 to 255. For example, a low byte of 10 with a
                // shift of 103 gives -93, and adding 256 gives 163.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by 3 bits within 8 bits and XORed with the character just
                // produced, so every character depends on the ones before it at the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
