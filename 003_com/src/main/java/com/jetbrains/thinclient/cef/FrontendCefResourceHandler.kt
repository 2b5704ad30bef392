/*
 * Serves CEF resource loads by relaying them to a remote side through an rd protocol model, with
 * the remote calls' results delivered on the given scheduler. processRequest sends the request
 * and, on success, stores the returned response model and tells CEF to continue.
 * getResponseHeaders copies status, headers, length and redirect from that stored model.
 * readResponse drains a local ByteBuffer and, once it is empty, asks the remote side for the next
 * chunk, treating a short chunk as end of data. Both remote calls are bound to one lifetime that
 * cancel terminates, and a companion string table supplies the log text.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

/**
 * One instance handles one request, identified by browserId and requestId, and CEF must call
 * processRequest and see it succeed before it calls getResponseHeaders or readResponse.
 */
@Suppress("UnstableApiUsage")
class FrontendCefResourceHandler(
    private val browserId: Int,
    private val model: RdCefBrowser,
    private val frame: RdCefFrame?,
    private val requestId: Long,
    private val callbackScheduler: IScheduler,
) : CefResourceHandler {

    /**
     * Assigned only in processRequest's success branch, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var responseModel: RdCefResponse
    /**
     * The registry value is in kibibytes and is scaled by 1024, so the default of 16 gives a
     * 16384-byte buffer and chunk request size.
     */
    private val packetSize = Registry.intValue(decode(937_281_570 - 17904, -937_281_570 + 1229, 130617608110320L.toInt()), 16, 1, 1024) * 1024
    /**
     * Flipping a fresh buffer sets its limit to 0, so the first readResponse sees nothing
     * remaining and goes straight to fetching a chunk.
     */
    private val buffer = ByteBuffer.allocate(packetSize).flip()

    /**
     * Becomes true after a chunk shorter than the buffer's capacity arrives; once the buffer is
     * also drained, readResponse reports the end.
     */
    private var eof = false

    /**
     * The message lambda runs only when debug logging is on, and each line is prefixed with the
     * browser and request ids.
     */
    private fun log(messageProvider: () -> String) {
        val logger = LOG
        if (logger.isDebugEnabled) logger.debug(decode(-476_570_520 + 5651, -476_570_520 + 8414, 43718948663478L.toInt()) + browserId + decode(-476_570_520 + 5648, 476_570_520 - 20924, 43718948663478L.toInt()) + requestId + decode(-476_570_520 + 5649, 476_570_520 + 2488, 43718948663478L.toInt()) + messageProvider())
    }

    /**
     * Shared by the request call and every chunk call, so terminating it in cancel ends all of
     * them together.
     */
    private val lifetime = LifetimeDefinition()
    
    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        log { decode(541_056_960 + 48032, -541_056_960 - 51423, 123015912167856L.toInt()) + request }

        // The CEF request is converted to its model form and paired with the frame, which may be
        // null.
        val rdRequestModel = RdCefResourceRequest(request.toModel(), frame)
        model.resourceRequest.startAndAdviseOn(
            lifetime = lifetime,
            scheduler = callbackScheduler,
            param = rdRequestModel,
        ) { runtimeResult: RdTaskResult<RdCefResponse> ->
            when (runtimeResult) {
                is RdTaskResult.Success -> {
                    responseModel = runtimeResult.value
                    log { decode(-24_641_160 + 1165, 24_641_160 - 10476, 58162471732436L.toInt()) + responseModel.printToString() }
                    // A negative status from the remote side is treated as failure, so CEF is told
                    // to cancel instead of asking for headers.
                    if (responseModel.status < 0) {
                        callback.cancel()
                    } else {
                        callback.Continue()
                    }
                }

                is RdTaskResult.Cancelled -> {
                    log { decode(287_960_790 + 14599, 287_960_790 + 36700, 74998430934287L.toInt()) }
                    callback.cancel()
                }

                is RdTaskResult.Fault -> {
                    log { decode(1_890_422_610 + 60668, 1_890_422_610 + 37150, 94401490714269L.toInt()) }
                    callback.cancel()
                }
            }
        }
        // Returning true right away tells CEF the answer will come later through the callback.
        return true
    }

    override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
        log { decode(-1_010_025_420 + 779, -1_010_025_420 - 9640, 26037101772266L.toInt()) }
        // The remote error code is mapped to CEF's ErrorCode enum.
        response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
        response.status = responseModel.status
        response.statusText = responseModel.statusText
        response.mimeType = responseModel.mimeType
        // associateBy keeps the last value when header names repeat.
        response.setHeaderMap(responseModel.headers.associateBy({ it.name }, { it.value }))
        responseLengthRef.set(responseModel.length)
        redirectUrlRef.set(responseModel.redirectUrl)
    }

    /**
     * Serves bytes from the buffer when it holds any. For example, with 16384 bytes remaining and
     * a CEF request for 4096, it copies 4096 and leaves 12288 for later calls.
     */
    override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
        val availableToRead = buffer.remaining()
        if (availableToRead > 0) {
            val delta = bytesToRead.coerceAtMost(availableToRead)
            buffer.get(dataOut, 0, delta)
            bytesRead.set(delta)
            log { decode(1_680_055_260 - 22802, 1_680_055_260 - 27411, 76762270449692L.toInt()) + delta + decode(1_680_055_260 - 22801, -1_680_055_260 + 35745, 76762270449692L.toInt()) }
            return true
        }

        // Zero bytes are reported both when finishing and when the data will arrive
        // asynchronously.
        bytesRead.set(0)

        if (eof) {
            log { decode(1_548_723_120 - 11606, 1_548_723_120 - 17061, 103352544326786L.toInt()) }
            // Returning false with zero bytes read signals the end of the response to CEF.
            return false
        }

        // Clearing resets position to 0 and limit to capacity, so the next chunk is written from
        // the start.
        buffer.clear()

        log { decode(1_535_353_980 + 29534, 1_535_353_980 + 27845, 134920567231747L.toInt()) }
        responseModel.nextDataChunk.startAndAdviseOn(
            lifetime = lifetime,
            scheduler = callbackScheduler,
            param = buffer.capacity(),
        ) { runtimeResult: RdTaskResult<ByteArray> ->
            when (runtimeResult) {
                is RdTaskResult.Success -> {
                    // The chunk must be no larger than the requested capacity, since
                    // ByteBuffer.put throws BufferOverflowException otherwise.
                    buffer.put(runtimeResult.value)
                    // insufficient data means that it is eof
                    eof = buffer.hasRemaining()
                    // Flipping sets the limit to the bytes just written and the position to 0, so
                    // readResponse reads exactly them.
                    buffer.flip()
                    log { decode(1_366_929_030 + 47697, 1_366_929_030 + 21121, 22431247231501L.toInt()) + eof + "" }
                    // Continue makes CEF call readResponse again, which now finds data or sees
                    // eof.
                    callback.Continue()
                }

                is RdTaskResult.Cancelled -> {
                    log { decode(-104_987_070 - 54490, -104_987_070 - 61670, 63750304609203L.toInt()) }
                    callback.cancel()
                }

                is RdTaskResult.Fault -> {
                    log { decode(-1_942_588_470 + 10170, 1_942_588_470 - 23033, 128743587256664L.toInt()) }
                    callback.cancel()
                }
            }
        }
        // Returning true with zero bytes read means data will be supplied later through the
        // callback.
        return true
    }

    override fun cancel() {
        log { decode(824_954_580 - 36968, 824_954_580 - 49147, 88170558700722L.toInt()) }
        // Ends the lifetime that both remote calls were started with.
        lifetime.terminate()
    }
    companion object {
        // per-position masks applied to the packed string table
        private val SEGMENT_MASKS = intArrayOf(119, 25, 96, 92, 118, 41, 59)

        // key offsets chosen by the first character of an encoded string
        private val KEY_OFFSETS = intArrayOf(
            82, 77, 37, 171, 170, 89, 27, 0, 205, 55,
            136, 86, 122, 38, 128, 67, 5, 211, 65, 3,
            15, 62, 197, 218, 150, 115, 243, 241, 16, 95,
            112, 229, 135, 144, 169, 187, 34, 97, 53, 4,
            13, 172, 189, 133, 228, 158, 216, 75, 60, 148,
            139, 234, 253, 121, 101, 70, 114, 206, 157, 44,
            49, 54, 98, 102, 153, 151, 59, 40, 226, 156,
            179, 76, 131, 63, 251, 202, 11, 39, 92, 96,
            125, 180, 195, 230, 23, 204, 162, 105, 83, 217,
            9, 236, 210, 164, 116, 84, 126, 72, 61, 160,
            198, 231, 223, 19, 199, 250, 28, 232, 80, 1,
            33, 43, 237, 129, 137, 88, 214, 117, 30, 146,
            203, 178, 21, 26, 91, 213, 245, 248, 235, 252,
            7, 224, 8, 184, 196, 24, 35, 155, 50, 221,
            200, 201, 100, 142, 56, 165, 244, 127, 194, 47,
            207, 208, 220, 149, 31, 166, 78, 254, 225, 219,
            2, 192, 147, 209, 46, 73, 94, 93, 113, 17,
            134, 104, 130, 79, 119, 41, 174, 215, 233, 188,
            123, 118, 247, 58, 140, 193, 68, 36, 109, 57,
            12, 242, 107, 81, 145, 69, 143, 45, 18, 87,
            120, 240, 186, 154, 74, 22, 110, 168, 246, 163,
            175, 71, 42, 51, 249, 141, 183, 99, 173, 227,
            48, 177, 103, 85, 14, 152, 66, 25, 138, 238,
            64, 10, 29, 239, 176, 124, 108, 52, 222, 182,
            181, 161, 190, 191, 32, 20, 106, 159, 167, 255,
            185, 212, 90, 111, 6, 132,
        )

        /**
         * Filled once in the companion init block from buildEncodedStrings.
         */
        private val encodedStrings: Array<String?>
        /**
         * Lazily filled cache with the same 31 slots as encodedStrings; decode fills a slot the
         * first time its index is used.
         */
        private val decodedStrings = arrayOfNulls<String>(31)

        /**
         * Two segments share one 31-slot array, and the second starts at the slot index the first
         * one returns.
         */
        private fun buildEncodedStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(31)
            var stringIndex = 0
            stringIndex = readSegment("", 5, 54, strings, stringIndex)
            readSegment("", 2, 42, strings, stringIndex)
            return strings
        }

        // Splits a length-prefixed segment into its strings, unmasking each one; returns the next free slot.
        private fun readSegment(encoded: String, firstLength: Int, seed: Int, strings: Array<String?>, start: Int): Int {
            // The first string's length comes from firstLength, and each later string's length is
            // read from the single char just before it.
            var stringIndex = start
            var length = firstLength
            var position = 0
            while (true) {
                val chars = encoded.substring(position, position + length).toCharArray()
                var j = 0
                do {
                    // Each char is XORed with seed XORed with the mask at position j mod 7, so the
                    // ninth char uses the mask at index 1.
                    chars[j] = (chars[j].code xor (seed xor SEGMENT_MASKS[j % 7])).toChar()
                    // The do-while touches chars[0] before checking the size, so every segment
                    // length must be at least 1.
                    j++
                } while (j < chars.size)
                strings[stringIndex++] = chars.concatToString().intern()
                position += length
                if (position >= encoded.length) return stringIndex
                length = encoded[position].code
                position++
            }
        }

        // Resolves and caches the string selected by indexKey and seed, decrypted with charKey and seed.
        private fun decode(indexKey: Int, charKey: Int, seed: Int): String {
            // The low 16 bits of the XORed keys select the slot and must land in 0..30.
            val index = (indexKey xor seed xor 0xFFFF82C0.toInt()) and 0xFFFF
            var result = decodedStrings[index]
            if (result == null) {
                val encodedChars = encodedStrings[index]!!.toCharArray()
                // The low byte of the first encoded char picks an offset from KEY_OFFSETS.
                val offset = KEY_OFFSETS[encodedChars[0].code and 0xFF]
                val shorter = charKey xor seed
                // Subtracting the offset wraps modulo 256, so a key byte of 10 with offset 20
                // gives 246.
                var key0 = (shorter and 0xFF) - offset
                if (key0 < 0) key0 += 256
                var key1 = (shorter and 0xFFFF).ushr(8) - offset
                if (key1 < 0) key1 += 256
                // Even positions use key0 and odd positions use key1. After each char, its key
                // becomes the decoded char XOR the key rotated left 5 bits within a byte, so chars
                // must be processed in order.
                for (i in encodedChars.indices)
                    if (i % 2 == 0) {
                        encodedChars[i] = (encodedChars[i].code xor key0).toChar()
                        key0 = (encodedChars[i].code xor ((key0 shl 5) or (key0 ushr 3))) and 0xFF
                    }
                    else {
                        encodedChars[i] = (encodedChars[i].code xor key1).toChar()
                        key1 = (encodedChars[i].code xor ((key1 shl 5) or (key1 ushr 3))) and 0xFF
                    }

                // Interning and caching mean each index is decoded only once.
                result = String(encodedChars).intern()
                decodedStrings[index] = result
            }
            return result!!
        }

        /**
         * This block follows the SEGMENT_MASKS declaration, so the masks already exist when
         * readSegment runs.
         */
        init {
            encodedStrings = buildEncodedStrings()
        }
    }
}
