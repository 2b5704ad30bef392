/*
 * Runs the connect-and-retry loop for one session and logs through a lazily filled string table
 * kept in the companion object. Each pass builds a fresh ClientConnection2 under a nested lifetime
 * and calls connectAs. On success it logs the elapsed time, clears the disconnected flag and hands
 * the connection and result to wait. On failure it sorts the exception: some are rethrown or
 * converted, the rest use up the retry budget, are logged, tear down that attempt's lifetime and
 * wait the reconnect delay. The companion's init must fill encryptedStrings before any decrypt
 * call, which the class initializer guarantees.
 */
package com.jetbrains.thinclient.connection

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.status.ConnectionStatusService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.errors.ConnectionFailure
import com.jetbrains.thinclient.connection.exceptions.ConnectionInterrupted
import com.jetbrains.thinclient.connection.exceptions.DownloadFailedException
import com.jetbrains.thinclient.connection.exceptions.ErrorResponseException
import com.jetbrains.thinclient.connection.exceptions.RetryExhaustedException
import com.jetbrains.thinclient.connection.loading.ConnectionStates
import com.jetbrains.thinclient.connection.settings.ReconnectSettings
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Keeps the session, progress window and pin handler for building each connection, and keeps the
 * result callback, which is only passed on to wait after a successful connect.
 */
class ConnectWithPinLambda(
    private val session: ConnectionInfo,
    private val progressWindow: ConnectionProgressWindow,
    private val pinHandler: SecureWirePinHandler,
    private val resultHandler: suspend (ConnectResult?) -> Unit,
) {

    /**
     * There is no break in the loop, so this never returns normally; it ends only by throwing
     * (interruption, converted errors, retry exhaustion or cancellation) or by an exception from
     * wait.
     */
    suspend operator fun invoke(coroutines: CoroutineScope, lt: Lifetime) {
        // Only the low 32 bits of the literal are kept; every decrypt call combines this seed with
        // its own constants, so those constants are meaningless without it.
        val seed = 115733075128647L.toInt()
        val config = session.getConfig()
        // The budget is read once and is not reset after a successful session; with maxRetries()
        // of 3, failures take it to 2, 1 and then 0, and the third failure throws.
        var attempts = config.maxRetries()
        val connectionStartMark = TimeSource.Monotonic.markNow()

        // After wait returns, control comes back here and a new connection attempt starts.
        while (true) {
            // Stops the loop if the scope has been cancelled, before another connecting state is
            // emitted.
            coroutines.coroutineContext.ensureActive()
            ConnectionStates.connectionState.emit(ConnectionStateKind.Connecting)
            // Each attempt gets its own child of lt, so a failed attempt can be torn down without
            // ending lt.
            val connAttemptLt = lt.createNested()
            val r: Pair<ClientConnection2, ConnectResult>

            try {
                // r is only assigned here; the compiler accepts its use below because every catch
                // branch either throws or continues.
                val c = ClientConnection2(connAttemptLt, progressWindow, pinHandler)
                r = c to ClientConnection2.connectAs(c, session)
            }
            catch (th: ConnectionInterrupted) {
                // Rethrown as is, so the generic Throwable branch below cannot turn an
                // interruption into a retry.
                throw th
            }
            catch (th: ErrorHttpResponseException) {
                // HTTP error responses end the loop at once, carrying only the presentable
                // message.
                throw ErrorResponseException(th.presentableMessage)
            }
            catch (th: Throwable) {
                // If the failure came from cancellation, this throws, so cancellation is neither
                // counted against the budget nor retried.
                coroutines.coroutineContext.ensureActive()
                // An IOException caused by FileNotFoundException fails the whole loop before any
                // retry counting.
                if (th is IOException && th.cause is FileNotFoundException) {
                    throw DownloadFailedException()
                }
                // In unlimited mode the counter is never touched, so only the other exits can stop
                // the loop.
                if (!config.isUnlimited()) {
                    attempts--
                    ClientConnection2.logger.info(decrypt(886359009, -886369568, seed) + attempts)
                    // Checks <= 0 rather than == 0 so that a budget that starts at zero or below
                    // still stops after the first failure.
                    if (attempts <= 0) {
                        throw RetryExhaustedException(session.id, config.maxRetries())
                    }
                }
                // ConnectionFailure is logged by its message alone, and any other throwable is
                // passed to the logger whole.
                when (th) {
                    is ConnectionFailure -> {
                        ClientConnection2.logger.warn(
                            decrypt(886359008, -886357630, seed) + th.message + decrypt(886359011, -886372680, seed)
                        )
                    }
                    else -> {
                        ClientConnection2.logger.warn(decrypt(886359010, 886367608, seed), th)
                    }
                }

                // Ends the failed attempt's nested lifetime before sleeping, so nothing bound to
                // it lives on into the next attempt.
                connAttemptLt.terminate()
                // The delay is read from the settings on every failure, so a changed value applies
                // to the next retry.
                val delayToUsr = ReconnectSettings.instance.reconnectDelay.value
                delay(delayToUsr)
                continue
            }

            // The mark is taken once before the loop, so on later passes this time also covers
            // earlier sessions and retry delays.
            val elapsed = connectionStartMark.elapsedNow()
            ClientConnection2.logger.info(
                decrypt(886359013, 886354530, seed) + elapsed.inWholeMilliseconds + decrypt(886359012, -886373749, seed)
            )
            ConnectionStatusService.getInstance().setDisconnected(false)
            // coroutineScope does not return until every child coroutine started by wait has
            // finished.
            coroutineScope { wait(this, r.first, r.second, elapsed, resultHandler) }
        }
    }

    /**
     * Holds the raw string table, unpacked once when the class is initialized, and a cache of
     * decoded strings filled on demand by decrypt.
     */
    private companion object {
        /**
         * Filled by init from the two unpack calls, and indexed by decrypt.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Null until decrypt first decodes that slot; it has the same seven slots as
         * encryptedStrings.
         */
        private val decryptedStrings = arrayOfNulls<String>(7)

        init {
            // count is shared by both unpack calls, so the second call keeps filling slots after
            // the ones the first call wrote.
            val strings = arrayOfNulls<String>(7)
            var count = 0

            // Each record is a length char followed by that many scrambled chars.
            fun unpack(data: String, firstLength: Int, key: Int) {
                // The first record's length comes from the argument; every later length is read
                // from the data itself.
                var length = firstLength
                var pos = 0
                while (true) {
                    // Each record is cut out as a new char array, so decoding it in place leaves
                    // data untouched.
                    val chars = data.substring(pos, pos + length).toCharArray()
                    var j = 0
                    do {
                        // The mask repeats every seven characters; for example, character 8 uses
                        // the same mask as character 1, since 8 % 7 is 1.
                        val mask = when (j % 7) {
                            0 -> 71
                            1 -> 60
                            2 -> 105
                            3 -> 60
                            4 -> 92
                            5 -> 123
                            else -> 34
                        }
                        // Both key and mask are XOR-ed into each character, so a character comes
                        // out unchanged wherever the key equals the mask.
                        chars[j] = (chars[j].code xor (key xor mask)).toChar()
                        j++
                    } while (j < chars.size)
                    // The post-increment means each record goes to the next free slot.
                    strings[count++] = String(chars).intern()
                    pos += length
                    if (pos >= data.length) break
                    // Reads the length character of the next record, then steps past it.
                    length = data[pos].code
                    pos++
                }
            }

            unpack("", 50, 6)
            unpack("", 3, 13)
            // Published only after both calls finish, so decrypt never sees a half-filled table.
            encryptedStrings = strings
        }

        // Decodes a stored string on first use and caches the result.
        private fun decrypt(selector: Int, keyBits: Int, seed: Int): String {
            // The index must land inside the seven slots, or the array access throws.
            val index = (selector xor seed xor 0x32a6) and 0xffff
            // A slot is decoded once; later calls with the same index return the cached string.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The offset is chosen by the low byte of the stored string's first character; any
                // byte not listed maps to 108.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 175
                    1 -> 115
                    2 -> 90
                    3 -> 93
                    4 -> 14
                    5 -> 44
                    6 -> 132
                    7 -> 62
                    8 -> 245
                    9 -> 65
                    10 -> 237
                    11 -> 233
                    12 -> 154
                    13 -> 133
                    14 -> 222
                    15 -> 187
                    16 -> 146
                    17 -> 109
                    18 -> 157
                    19 -> 70
                    20 -> 238
                    21 -> 207
                    22 -> 88
                    23 -> 29
                    24 -> 203
                    25 -> 31
                    26 -> 122
                    27 -> 127
                    28 -> 38
                    29 -> 159
                    30 -> 136
                    31 -> 170
                    32 -> 59
                    33 -> 48
                    34 -> 153
                    35 -> 105
                    36 -> 156
                    37 -> 25
                    38 -> 130
                    39 -> 8
                    40 -> 76
                    41 -> 60
                    42 -> 46
                    43 -> 182
                    44 -> 49
                    45 -> 69
                    46 -> 106
                    47 -> 172
                    48 -> 194
                    49 -> 176
                    50 -> 84
                    51 -> 252
                    52 -> 80
                    53 -> 4
                    54 -> 253
                    55 -> 177
                    56 -> 54
                    57 -> 94
                    58 -> 9
                    59 -> 61
                    60 -> 36
                    61 -> 149
                    62 -> 87
                    63 -> 126
                    64 -> 142
                    65 -> 229
                    66 -> 186
                    67 -> 71
                    68 -> 124
                    69 -> 47
                    70 -> 107
                    71 -> 191
                    72 -> 201
                    73 -> 224
                    74 -> 100
                    75 -> 147
                    76 -> 5
                    77 -> 134
                    78 -> 212
                    79 -> 78
                    80 -> 111
                    81 -> 192
                    82 -> 140
                    83 -> 116
                    84 -> 77
                    85 -> 112
                    86 -> 183
                    87 -> 158
                    88 -> 162
                    89 -> 64
                    90 -> 167
                    91 -> 131
                    92 -> 1
                    93 -> 81
                    94 -> 141
                    95 -> 139
                    96 -> 92
                    97 -> 63
                    98 -> 214
                    99 -> 19
                    100 -> 166
                    101 -> 202
                    102 -> 209
                    103 -> 190
                    104 -> 137
                    105 -> 242
                    106 -> 10
                    107 -> 103
                    108 -> 91
                    109 -> 221
                    110 -> 45
                    111 -> 184
                    112 -> 161
                    113 -> 254
                    114 -> 227
                    115 -> 97
                    116 -> 235
                    117 -> 226
                    118 -> 240
                    119 -> 195
                    120 -> 249
                    121 -> 57
                    122 -> 165
                    123 -> 21
                    124 -> 248
                    125 -> 17
                    126 -> 129
                    127 -> 119
                    128 -> 250
                    129 -> 102
                    130 -> 188
                    131 -> 138
                    132 -> 40
                    133 -> 210
                    134 -> 86
                    135 -> 13
                    136 -> 11
                    137 -> 213
                    138 -> 150
                    139 -> 135
                    140 -> 163
                    141 -> 144
                    142 -> 145
                    143 -> 185
                    144 -> 180
                    145 -> 37
                    146 -> 98
                    147 -> 27
                    148 -> 219
                    149 -> 74
                    150 -> 164
                    151 -> 225
                    152 -> 3
                    153 -> 206
                    154 -> 255
                    155 -> 216
                    156 -> 128
                    157 -> 20
                    158 -> 151
                    159 -> 251
                    160 -> 50
                    161 -> 117
                    162 -> 0
                    163 -> 193
                    164 -> 68
                    165 -> 236
                    166 -> 239
                    167 -> 18
                    168 -> 56
                    169 -> 199
                    170 -> 83
                    171 -> 52
                    172 -> 215
                    173 -> 28
                    174 -> 34
                    175 -> 82
                    176 -> 197
                    177 -> 96
                    178 -> 246
                    179 -> 16
                    180 -> 104
                    181 -> 143
                    182 -> 53
                    183 -> 6
                    184 -> 123
                    185 -> 114
                    186 -> 241
                    187 -> 230
                    188 -> 220
                    189 -> 85
                    190 -> 218
                    191 -> 12
                    192 -> 208
                    193 -> 243
                    194 -> 228
                    195 -> 178
                    196 -> 173
                    197 -> 152
                    198 -> 179
                    199 -> 41
                    200 -> 30
                    201 -> 32
                    202 -> 223
                    203 -> 211
                    204 -> 217
                    205 -> 55
                    206 -> 39
                    207 -> 95
                    208 -> 181
                    209 -> 73
                    210 -> 231
                    211 -> 169
                    212 -> 99
                    213 -> 196
                    214 -> 198
                    215 -> 168
                    216 -> 75
                    217 -> 101
                    218 -> 79
                    219 -> 200
                    220 -> 234
                    221 -> 42
                    222 -> 121
                    223 -> 24
                    224 -> 15
                    225 -> 247
                    226 -> 51
                    227 -> 43
                    228 -> 89
                    229 -> 33
                    230 -> 204
                    231 -> 160
                    232 -> 125
                    233 -> 244
                    234 -> 110
                    235 -> 174
                    236 -> 205
                    237 -> 120
                    238 -> 26
                    239 -> 22
                    240 -> 7
                    241 -> 232
                    242 -> 171
                    243 -> 66
                    244 -> 58
                    245 -> 189
                    246 -> 2
                    247 -> 118
                    248 -> 155
                    249 -> 23
                    250 -> 148
                    251 -> 67
                    252 -> 35
                    253 -> 72
                    254 -> 113
                    else -> 108
                }
                // The low byte of mixed seeds the key for even positions, and the second byte
                // seeds the key for odd positions.
                val mixed = keyBits xor seed
                // Subtraction can go negative; for example, a low byte of 10 with an offset of 30
                // gives -20, which wraps to 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The ushr 8 moves the second byte down; it then gets the same offset and the same
                // wrap as evenKey.
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys, and each key changes only
                // after the characters of its own parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by three bits within one byte and then XOR-ed
                        // with the character just decoded; for example, a key of 1 becomes 32
                        // before that XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Cached without locking, so two threads decoding the same slot at once both
                // compute it and both store the same text.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
