/*
 * Runs a relay loop over a ByteChannelFrameTransport as a suspendable function of a
 * CoroutineScope. Frames are read from the transport and passed to its sendFrame until the scope
 * is no longer active, the channel closes or a read returns null. Several known exception types
 * end the loop and are only logged. Any other failure may also be logged as an error and forwarded
 * through sendError, depending on its type and message. Afterwards the transport's channel, its
 * send channel and its error channel are closed in that order, each in its own guard. Log texts
 * come from decodeString, which reads the companion's string table built once at initialisation.
 */
package com.jetbrains.rd.platform.codeWithMe.buffering

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

/**
 * Implements the suspend function type directly, so an instance can be passed wherever a suspend
 * (CoroutineScope) -> Unit block is expected.
 */
internal class ShutdownLambda(private val transport: ByteChannelFrameTransport) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the low 32 bits of this constant are used, through toInt, as the key for every
        // decodeString call in this method.
        val key = 125342433675559L
        ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18317, 1891864380 + 16672, key.toInt())}")
        try {
            // Both conditions are checked before each read, so cancellation or an external close
            // stops the loop at the next frame boundary; a read already in progress is not
            // interrupted by this check.
            while (scope.isActive && transport.channel.isOpen) {
                val readFrame = transport.readFrame()
                // A null frame is treated as the end of input: it is logged, the loop stops
                // without error, and the cleanup below still runs.
                if (readFrame == null) {
                    ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18316, -1891864380 - 10785, key.toInt())}")
                    break
                }
                // Frames are passed on in the order they were read; the next read starts only
                // after sendFrame returns.
                transport.sendFrame(readFrame)
            }
        }
        catch (e: CancellationException) {
            // Coroutine cancellation exceptions extend this class, so they land here too; nothing
            // is rethrown, so the method goes on to the cleanup and returns normally.
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18319, 1891864380 + 22536, key.toInt())}")
        }
        catch (e: ClosedByInterruptException) {
            // Must stay before the ClosedChannelException handler, because
            // ClosedByInterruptException is a subclass of it and would otherwise be caught there
            // instead.
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18318, -1891864380 - 23828, key.toInt())}")
        }
        catch (e: InterruptedException) {
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18321, 1891864380 + 11097, key.toInt())}")
        }
        catch (e: ClosedChannelException) {
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18320, -1891864380 - 24550, key.toInt())}")
        }
        catch (e: NeedsReadException) {
            // Raised by the tlschannel library when a TLS operation needs more input from the
            // underlying channel; here it ends the loop and is only logged.
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18323, -1891864380 - -3479, key.toInt())}")
        }
        catch (e: Throwable) {
            // Every other failure is first logged at info with its message, which may be null and
            // then appears as the text null.
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18322, -1891864380 - 25871, key.toInt())}${e.message}")
            // The safe call with ?.not() == true means a null message skips this block, as does a
            // message containing the decoded substring; only a non-null message lacking it leads
            // to reporting.
            if (e.message?.contains(decodeString(1891864380 + 18309, -1891864380 - 16507, key.toInt()))?.not() == true) {
                // IOException and its subclasses skip the error-level log with stack trace but are
                // still forwarded below.
                if (e !is IOException) {
                    ByteChannelFrameTransport.logger.error("${transport.name}${decodeString(1891864380 + 18308, 1891864380 + 11092, key.toInt())}${e.message}", e)
                }
                ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18311, -1891864380 - 562, key.toInt())}${e.message}")
                // Hands the failure to the transport before any of its channels are closed by the
                // cleanup below.
                transport.sendError(e)
            }
        }

        // Each close sits in its own try with an empty catch, so a failure closing one channel
        // does not stop the others from being closed, and no exception escapes the cleanup.
        try {
            // Hash code and open state are read before close, so the log shows which channel
            // instance is being closed and whether it was still open, for example false after the
            // loop ended on ClosedChannelException.
            val channelHash = transport.channel.hashCode()
            val channelIsOpen = transport.channel.isOpen
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18310, -1891864380 - 11114, key.toInt())}${channelHash}${decodeString(1891864380 + 18313, -1891864380 - -3259, key.toInt())}${channelIsOpen}" + "")
            transport.channel.close()
        } catch (_: Throwable) { }

        try {
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18312, 1891864380 + 25530, key.toInt())}")
            // Runs even when closing the main channel failed.
            transport.sendChannel.channel.close()
        } catch (_: Throwable) { }

        try {
            ByteChannelFrameTransport.logger.info("${transport.name}${decodeString(1891864380 + 18315, 1891864380 + 25342, key.toInt())}")
            // Closed last, after any sendError call made in the failure handler above.
            transport.errorChannel.channel.close()
        } catch (_: Throwable) { }
    }

    companion object {
        // Encrypted string constants, decoded lazily into decodedStrings
        private val encryptedStrings: Array<String?> = loadStrings()
        /**
         * Cache with the same 16 slots; a null entry means that slot has not been decoded yet.
         * Concurrent first calls may both decode a slot, and either write stores an equal interned
         * string.
         */
        private val decodedStrings = arrayOfNulls<String>(16)

        // Splits the length-prefixed data blocks into chunks and removes the first layer of encryption
        private fun loadStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(16)
            var count = 0
            var data = ""
            var dataLength = "".length
            // Length of the first chunk, taken from a character code; later lengths come from the
            // prefix character before each chunk.
            var chunkLength = '+'.code
            // Starts at -1 because the loop increments it first to step past a length prefix; for
            // the first chunk that puts it at 0.
            var offset = -1
            var xorKey = 78
            var lastBlock = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask repeats every 7 positions within a chunk and is combined with the
                    // block's xorKey, so positions 0 and 7 get the same value.
                    val mask = when (index % 7) {
                        0 -> 32
                        1 -> 52
                        2 -> 106
                        3 -> 60
                        4 -> 54
                        5 -> 98
                        else -> 96
                    }
                    // Each character is XORed with xorKey xor mask; for example, with xorKey 78
                    // and mask 32 at position 0, the character code is XORed with 110.
                    chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Strings are stored in read order across both blocks, so a string's slot is its
                // position in that sequence; more than 16 chunks in total would overrun the array.
                strings[count++] = String(chars).intern()
                offset += chunkLength
                // If data remains after this chunk, the character at offset is the next chunk's
                // length, and the increment at the top of the loop skips past it.
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                // Reached once a block is used up: after the second block the array is returned,
                // and after the first the state is reset for the second block, which has its own
                // starting length and xorKey.
                if (lastBlock) {
                    return strings
                }
                data = ""
                dataLength = "".length
                chunkLength = '3'.code
                offset = -1
                xorKey = 105
                lastBlock = true
            }
        }

        // Decodes and caches the string constant selected by index and key
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot comes from index, key and a fixed constant, keeping only the low 16 bits;
            // callers must supply values whose slot lies in 0..15, or the array access throws.
            val slot = (index xor key xor 0xffffdfee.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first character selects the shift from a fixed 256-entry
                // table, with 255 falling to the else branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 35
                    1 -> 96
                    2 -> 216
                    3 -> 254
                    4 -> 85
                    5 -> 123
                    6 -> 81
                    7 -> 69
                    8 -> 24
                    9 -> 224
                    10 -> 128
                    11 -> 138
                    12 -> 112
                    13 -> 142
                    14 -> 234
                    15 -> 38
                    16 -> 241
                    17 -> 50
                    18 -> 176
                    19 -> 201
                    20 -> 121
                    21 -> 48
                    22 -> 92
                    23 -> 62
                    24 -> 161
                    25 -> 150
                    26 -> 252
                    27 -> 220
                    28 -> 164
                    29 -> 106
                    30 -> 207
                    31 -> 243
                    32 -> 71
                    33 -> 211
                    34 -> 63
                    35 -> 94
                    36 -> 125
                    37 -> 159
                    38 -> 126
                    39 -> 10
                    40 -> 11
                    41 -> 236
                    42 -> 67
                    43 -> 21
                    44 -> 218
                    45 -> 83
                    46 -> 44
                    47 -> 178
                    48 -> 88
                    49 -> 98
                    50 -> 191
                    51 -> 57
                    52 -> 19
                    53 -> 45
                    54 -> 177
                    55 -> 240
                    56 -> 174
                    57 -> 120
                    58 -> 89
                    59 -> 102
                    60 -> 245
                    61 -> 33
                    62 -> 23
                    63 -> 145
                    64 -> 46
                    65 -> 212
                    66 -> 136
                    67 -> 17
                    68 -> 179
                    69 -> 59
                    70 -> 186
                    71 -> 53
                    72 -> 147
                    73 -> 169
                    74 -> 226
                    75 -> 185
                    76 -> 95
                    77 -> 229
                    78 -> 74
                    79 -> 82
                    80 -> 228
                    81 -> 222
                    82 -> 171
                    83 -> 116
                    84 -> 122
                    85 -> 237
                    86 -> 131
                    87 -> 16
                    88 -> 204
                    89 -> 13
                    90 -> 51
                    91 -> 239
                    92 -> 41
                    93 -> 255
                    94 -> 20
                    95 -> 193
                    96 -> 65
                    97 -> 135
                    98 -> 124
                    99 -> 196
                    100 -> 0
                    101 -> 146
                    102 -> 4
                    103 -> 155
                    104 -> 32
                    105 -> 110
                    106 -> 195
                    107 -> 1
                    108 -> 93
                    109 -> 58
                    110 -> 113
                    111 -> 141
                    112 -> 78
                    113 -> 100
                    114 -> 244
                    115 -> 79
                    116 -> 251
                    117 -> 144
                    118 -> 192
                    119 -> 162
                    120 -> 248
                    121 -> 101
                    122 -> 246
                    123 -> 118
                    124 -> 43
                    125 -> 87
                    126 -> 84
                    127 -> 90
                    128 -> 148
                    129 -> 29
                    130 -> 56
                    131 -> 5
                    132 -> 168
                    133 -> 27
                    134 -> 80
                    135 -> 97
                    136 -> 210
                    137 -> 104
                    138 -> 22
                    139 -> 9
                    140 -> 170
                    141 -> 99
                    142 -> 163
                    143 -> 181
                    144 -> 114
                    145 -> 157
                    146 -> 8
                    147 -> 194
                    148 -> 200
                    149 -> 225
                    150 -> 238
                    151 -> 18
                    152 -> 183
                    153 -> 203
                    154 -> 60
                    155 -> 54
                    156 -> 52
                    157 -> 3
                    158 -> 253
                    159 -> 36
                    160 -> 39
                    161 -> 209
                    162 -> 139
                    163 -> 64
                    164 -> 30
                    165 -> 173
                    166 -> 14
                    167 -> 91
                    168 -> 109
                    169 -> 31
                    170 -> 37
                    171 -> 68
                    172 -> 133
                    173 -> 235
                    174 -> 249
                    175 -> 28
                    176 -> 76
                    177 -> 214
                    178 -> 197
                    179 -> 137
                    180 -> 156
                    181 -> 7
                    182 -> 42
                    183 -> 189
                    184 -> 247
                    185 -> 140
                    186 -> 180
                    187 -> 47
                    188 -> 184
                    189 -> 175
                    190 -> 230
                    191 -> 166
                    192 -> 15
                    193 -> 182
                    194 -> 61
                    195 -> 227
                    196 -> 143
                    197 -> 149
                    198 -> 151
                    199 -> 55
                    200 -> 108
                    201 -> 154
                    202 -> 152
                    203 -> 223
                    204 -> 66
                    205 -> 232
                    206 -> 198
                    207 -> 221
                    208 -> 75
                    209 -> 6
                    210 -> 103
                    211 -> 199
                    212 -> 134
                    213 -> 165
                    214 -> 213
                    215 -> 188
                    216 -> 242
                    217 -> 231
                    218 -> 202
                    219 -> 107
                    220 -> 153
                    221 -> 206
                    222 -> 130
                    223 -> 219
                    224 -> 129
                    225 -> 187
                    226 -> 26
                    227 -> 132
                    228 -> 34
                    229 -> 250
                    230 -> 160
                    231 -> 72
                    232 -> 205
                    233 -> 127
                    234 -> 49
                    235 -> 25
                    236 -> 233
                    237 -> 12
                    238 -> 70
                    239 -> 105
                    240 -> 77
                    241 -> 208
                    242 -> 217
                    243 -> 40
                    244 -> 73
                    245 -> 167
                    246 -> 111
                    247 -> 117
                    248 -> 86
                    249 -> 115
                    250 -> 172
                    251 -> 215
                    252 -> 2
                    253 -> 158
                    254 -> 190
                    else -> 119
                }
                // Both starting keys come from seed mixed with key: the low byte for even
                // positions and the second byte for odd positions.
                val mixed = seed xor key
                // Subtracting the shift and adding 256 when negative keeps the key in 0..255; for
                // example, a low byte of 10 with shift 35 gives -25, which becomes 231.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // The first character is decoded too, even though its raw value already chose the
                // shift.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The next key is the old key rotated right by 3 within 8 bits, XORed with
                        // the character just decoded, so each position depends on all earlier ones
                        // of the same parity; for example, key 1 rotates to 32, and a decoded 'A'
                        // (65) then gives 97.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interning plus this cache means every later call for the same slot returns the
                // same String instance without decoding again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
