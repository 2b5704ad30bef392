/*
 * Routes browser queries, delivered as RdCefQuery model objects, to registered
 * CefMessageRouterHandler instances and suspends until the handler that accepted the query
 * completes its callback, then returns an RdCefQueryResponse. Handlers are tried in list order,
 * and the first one whose onQuery returns true owns the query. Each accepted query's callback is
 * recorded in pendingQueries under its handler, so removeHandler and cancelPending can cancel it
 * while handleQuery is still waiting. Log lines and cancel reasons are taken from a packed string
 * table in the companion object, which is decoded one entry at a time and cached.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Debug output only goes through log(), which checks isDebugEnabled before it builds any message.
 */
private val LOG = Logger.getInstance(BackendCefMessageRouter::class.java)

/**
 * The config goes straight to the superclass, while handlers and pending callbacks are kept in
 * this class's own fields.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
    // A copy-on-write list lets handleQuery iterate a snapshot while addHandler or removeHandler
    // change the list from other threads. Order matters because the first handler to accept a
    // query wins.
    private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
    // One handler can have several pending callbacks at once. Every access in this class is
    // wrapped in synchronized(pendingQueries), and that lock is the only guard on the map.
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

    override fun dispose() {
    }

    // With first = true the handler goes to the front, so handleQuery offers it queries before
    // every existing handler. The method always returns true, and adding the same handler twice
    // leaves two entries.
    override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
        if (first) {
            handlers.add(0, handler)
        } else {
            handlers.add(handler)
        }

        return true
    }

    override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
        // The list's remove drops only the first matching entry and reports whether one was found.
        // Pending queries are cancelled only in that case.
        val removed = handlers.remove(handler)
        if (removed) {
            // cancel all pending queries for this handler
            synchronized(pendingQueries) {
                // A handler with no pending queries yields an empty collection here, so the loop
                // does nothing.
                val callbacks = pendingQueries[handler]
                for (callback in callbacks) {
                    callback.cancel(decryptString(2121624278, -2121613874, 87190009463981L.toInt()))
                }
            }
        }
        return removed
    }

    // A null argument matches everything. For example, cancelPending(null, h) cancels every
    // pending callback of h in any browser, and cancelPending(b, null) cancels callbacks for
    // browser b under all handlers.
    override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        synchronized(pendingQueries) {
            for ((key, value) in pendingQueries.entrySet()) {
                if (handler != null && handler != key) {
                    continue
                }
                for (callback in value) {
                    if (browser == null || browser == callback.browser) {
                        callback.cancel(decryptString(-2143459436, 2143479515, 36852962871786L.toInt()))
                    }
                }
            }
        }
    }


    // Each handler that declines gets its own callback, which is then discarded. The query is only
    // recorded as pending once a handler accepts it. If no handler accepts, the result is a
    // failure with a null message.
    suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
        log(browser, query) {
            val key = 37561818819290L.toInt()
            decryptString(1965130921, -1965129767, key) + query.persistent +
                decryptString(1965130926, 1965151199, key) + query.request
        }

        // The frame is converted once and reused for both onQuery and onQueryCanceled.
        val frame = query.frame.fromModel()
        for (handler in handlers) {
            val callback = CompletableCefQueryCallback(browser)
            if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
                log(browser, query) { decryptString(1312125620, 1312100022, 32472935619777L.toInt()) + handler }
                synchronized(pendingQueries) {
                    // Registration happens only after onQuery has returned true, so a
                    // cancelPending call made during onQuery does not see this callback.
                    pendingQueries.putValue(handler, callback)
                }
                // the pending entry is dropped whichever way the wait ends
                val response = try {
                    callback.await()
                } catch (ce: CancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decryptString(1833613518, 1833627788, 7995395479224L.toInt()) }
                    throw ce
                } catch (e: OurCancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decryptString(767977276, -767962890, 6617776638283L.toInt()) + e.message }
                    return RdCefQueryFailure(errorCode = -1, errorMessage = e.message)
                } finally {
                    synchronized(pendingQueries) {
                        // remove(key, value) drops only this callback, so other queries still
                        // pending for the same handler stay cancellable.
                        pendingQueries.remove(handler, callback)
                    }
                }
                log(browser, query) { decryptString(-1821491323, -1821481825, 63374063931885L.toInt()) + response }
                return response
            }
        }

        log(browser, query) { decryptString(627588529, -627579527, 121246299165656L.toInt()) }
        // This uses the same error code as the cancel path. Only the null message differs.
        return RdCefQueryFailure(errorCode = -1, errorMessage = null)
    }

    // messageProvider is invoked only when debug logging is on, so the string building and table
    // lookups in callers cost nothing otherwise. Each line is prefixed with the browser identifier
    // and the query id.
    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        if (!LOG.isDebugEnabled) return
        val key = 124961340250358L.toInt()
        val identifier = browser.identifier
        val queryId = query.queryId
        val message = messageProvider()
        LOG.debug(
            decryptString(733247110, -733241721, key) + identifier +
                decryptString(733247111, 733233822, key) + queryId +
                decryptString(733247108, 733234841, key) + message
        )
    }

    companion object {
        /**
         * Holds the 18 entries after the first unpacking pass. Entries are still encoded per entry
         * until decryptString processes them.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache indexed by the same slot as encryptedStrings. Null means the entry has not been
         * decoded yet.
         */
        private val decryptedStrings: Array<String?>

        init {
            // The table has exactly 18 slots, so the chunks in both blocks together must not
            // exceed 18, or count runs past the array.
            val strings = arrayOfNulls<String>(18)
            var count = 0
            // two packed blocks; every chunk is followed by the length of the next one
            for ((blob, firstLength, blobKey) in listOf(Triple("", 7, 48), Triple("", 17, 69))) {
                // Each block carries its own first chunk length and its own key, which is XORed
                // with a mask that cycles every 7 characters. For example, with key 48 at position
                // 0 the character is XORed with 48 xor 65 = 113.
                var length = firstLength
                var offset = 0
                while (true) {
                    val chars = blob.substring(offset, offset + length).toCharArray()
                    var i = 0
                    do {
                        val mask = when (i % 7) {
                            0 -> 65
                            1 -> 115
                            2 -> 8
                            3 -> 52
                            4 -> 45
                            5 -> 21
                            else -> 118
                        }
                        // Each character's code is XORed in place, and the mask depends only on
                        // the position within the chunk, so every chunk restarts at mask 65.
                        chars[i] = (chars[i].code xor (blobKey xor mask)).toChar()
                        i++
                    } while (i < chars.size)
                    strings[count++] = String(chars).intern()
                    offset += length
                    // Reaching the end of the blob ends the block. Otherwise the character at
                    // offset gives the next chunk's length and is skipped. For example, a first
                    // length of 7 reads characters 0 to 6, takes the length from character 7 and
                    // resumes at 8.
                    if (offset >= blob.length) break
                    length = blob[offset].code
                    offset++
                }
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(18)
        }

        // decodes an entry of the string table once and caches it
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of index xor key xor the constant are kept. Callers' index/key
            // pairs must land in 0..17, since both arrays have 18 slots and the lookup below uses
            // !!.
            val slot = (index xor key xor 0xffffae78.toInt()) and 0xffff
            // A cached entry is returned without decoding again.
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the still-encoded first character picks a shift from this table.
            // Codes 0 to 254 are listed, and 255 falls to the else branch.
            val shift = when (chars[0].code and 0xff) {
                0 -> 145
                1 -> 14
                2 -> 69
                3 -> 82
                4 -> 49
                5 -> 193
                6 -> 107
                7 -> 117
                8 -> 7
                9 -> 83
                10 -> 125
                11 -> 217
                12 -> 24
                13 -> 26
                14 -> 101
                15 -> 231
                16 -> 158
                17 -> 134
                18 -> 29
                19 -> 17
                20 -> 198
                21 -> 118
                22 -> 23
                23 -> 76
                24 -> 200
                25 -> 5
                26 -> 224
                27 -> 254
                28 -> 203
                29 -> 75
                30 -> 216
                31 -> 73
                32 -> 236
                33 -> 79
                34 -> 22
                35 -> 59
                36 -> 12
                37 -> 238
                38 -> 163
                39 -> 60
                40 -> 109
                41 -> 15
                42 -> 93
                43 -> 90
                44 -> 70
                45 -> 187
                46 -> 191
                47 -> 30
                48 -> 169
                49 -> 55
                50 -> 227
                51 -> 242
                52 -> 210
                53 -> 252
                54 -> 150
                55 -> 111
                56 -> 148
                57 -> 201
                58 -> 174
                59 -> 1
                60 -> 184
                61 -> 51
                62 -> 85
                63 -> 188
                64 -> 152
                65 -> 140
                66 -> 157
                67 -> 253
                68 -> 72
                69 -> 211
                70 -> 113
                71 -> 177
                72 -> 245
                73 -> 110
                74 -> 8
                75 -> 142
                76 -> 92
                77 -> 42
                78 -> 221
                79 -> 220
                80 -> 103
                81 -> 164
                82 -> 204
                83 -> 121
                84 -> 151
                85 -> 71
                86 -> 80
                87 -> 96
                88 -> 176
                89 -> 61
                90 -> 186
                91 -> 19
                92 -> 149
                93 -> 119
                94 -> 208
                95 -> 37
                96 -> 232
                97 -> 106
                98 -> 67
                99 -> 153
                100 -> 229
                101 -> 223
                102 -> 97
                103 -> 0
                104 -> 222
                105 -> 160
                106 -> 94
                107 -> 84
                108 -> 225
                109 -> 161
                110 -> 197
                111 -> 156
                112 -> 202
                113 -> 91
                114 -> 155
                115 -> 56
                116 -> 44
                117 -> 74
                118 -> 20
                119 -> 139
                120 -> 180
                121 -> 178
                122 -> 6
                123 -> 65
                124 -> 98
                125 -> 162
                126 -> 57
                127 -> 39
                128 -> 10
                129 -> 171
                130 -> 32
                131 -> 116
                132 -> 38
                133 -> 131
                134 -> 133
                135 -> 136
                136 -> 21
                137 -> 40
                138 -> 230
                139 -> 114
                140 -> 206
                141 -> 25
                142 -> 28
                143 -> 170
                144 -> 173
                145 -> 50
                146 -> 218
                147 -> 105
                148 -> 126
                149 -> 182
                150 -> 95
                151 -> 192
                152 -> 63
                153 -> 27
                154 -> 11
                155 -> 78
                156 -> 124
                157 -> 99
                158 -> 86
                159 -> 189
                160 -> 45
                161 -> 219
                162 -> 226
                163 -> 68
                164 -> 185
                165 -> 102
                166 -> 115
                167 -> 128
                168 -> 58
                169 -> 123
                170 -> 167
                171 -> 179
                172 -> 196
                173 -> 168
                174 -> 246
                175 -> 249
                176 -> 122
                177 -> 87
                178 -> 127
                179 -> 235
                180 -> 13
                181 -> 244
                182 -> 135
                183 -> 46
                184 -> 194
                185 -> 9
                186 -> 239
                187 -> 250
                188 -> 36
                189 -> 213
                190 -> 53
                191 -> 4
                192 -> 233
                193 -> 89
                194 -> 248
                195 -> 154
                196 -> 18
                197 -> 34
                198 -> 251
                199 -> 165
                200 -> 88
                201 -> 2
                202 -> 64
                203 -> 240
                204 -> 41
                205 -> 33
                206 -> 35
                207 -> 190
                208 -> 108
                209 -> 130
                210 -> 209
                211 -> 104
                212 -> 241
                213 -> 120
                214 -> 138
                215 -> 159
                216 -> 141
                217 -> 77
                218 -> 52
                219 -> 147
                220 -> 132
                221 -> 137
                222 -> 172
                223 -> 214
                224 -> 47
                225 -> 100
                226 -> 129
                227 -> 31
                228 -> 237
                229 -> 205
                230 -> 16
                231 -> 48
                232 -> 207
                233 -> 54
                234 -> 215
                235 -> 146
                236 -> 62
                237 -> 43
                238 -> 181
                239 -> 199
                240 -> 212
                241 -> 247
                242 -> 112
                243 -> 255
                244 -> 3
                245 -> 144
                246 -> 66
                247 -> 195
                248 -> 175
                249 -> 228
                250 -> 183
                251 -> 143
                252 -> 81
                253 -> 243
                254 -> 166
                else -> 234
            }
            // Two starting keys come from seed xor key: the low byte for even positions and the
            // second byte for odd positions. Each has the shift subtracted and is wrapped into
            // 0..255. For example, a low byte of 10 with shift 14 gives 10 - 14 = -4, which
            // becomes 252.
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each use, the key is rotated
            // right by 3 within a byte and XORed with the character just decoded. So every
            // character's key depends on the earlier decoded characters of the same parity. For
            // example, key 1 rotates to 32 before the XOR.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The decoded string is interned and stored, so later calls with the same slot return
            // it from the cache.
            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }
    }
}
