/*
 * Serves CEF (Chromium) resource requests by replaying each one through a java.net URLConnection,
 * copying its URL, headers, method and body. processRequest must run first, because it creates the
 * connection that getResponseHeaders, readResponse and cancel all use. Those three then pass the
 * status, headers, MIME type, length and body bytes back to CEF. Log messages come from a packed
 * string table that is unpacked once in the companion's init and decoded lazily by decodeString.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

private val LOG: Logger = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

@Suppress("UnstableApiUsage")
class BackendDefaultCefResourceHandler : CefResourceHandler {
    companion object {
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // Per-string key offsets, selected by the first encoded character
        private val keyOffsets = intArrayOf(
            17, 205, 216, 143, 246, 200, 43, 168, 49, 253,
            184, 225, 167, 73, 6, 90, 133, 75, 188, 87,
            214, 137, 243, 227, 186, 60, 230, 201, 13, 82,
            252, 53, 178, 198, 147, 149, 229, 138, 48, 207,
            131, 67, 97, 159, 245, 105, 176, 255, 191, 142,
            121, 18, 145, 106, 120, 40, 157, 41, 220, 11,
            107, 150, 228, 72, 160, 136, 148, 46, 1, 65,
            104, 66, 223, 25, 78, 172, 88, 116, 39, 202,
            182, 111, 113, 164, 251, 218, 69, 37, 162, 3,
            100, 237, 33, 52, 59, 93, 146, 208, 54, 80,
            152, 224, 213, 44, 24, 0, 244, 219, 250, 192,
            22, 42, 114, 170, 196, 155, 61, 204, 2, 247,
            109, 134, 21, 95, 34, 29, 140, 161, 110, 96,
            199, 8, 187, 19, 197, 58, 64, 125, 9, 226,
            117, 70, 32, 248, 232, 211, 76, 177, 179, 79,
            181, 51, 23, 63, 171, 98, 92, 45, 195, 189,
            206, 222, 74, 173, 217, 144, 241, 135, 26, 128,
            36, 31, 234, 14, 89, 50, 77, 221, 212, 81,
            233, 10, 16, 4, 108, 118, 57, 240, 112, 127,
            209, 86, 141, 129, 47, 231, 194, 27, 175, 15,
            166, 84, 122, 156, 235, 68, 163, 126, 20, 85,
            119, 30, 165, 236, 83, 174, 102, 28, 242, 7,
            5, 180, 91, 193, 151, 210, 185, 203, 254, 71,
            38, 62, 153, 55, 12, 158, 215, 103, 123, 101,
            115, 56, 35, 183, 249, 130, 154, 238, 239, 99,
            169, 190, 139, 124, 132, 94
        )

        // Unpacks the length-prefixed string table from two data blocks
        init {
            val strings = arrayOfNulls<String>(16)
            val masks = intArrayOf(14, 117, 16, 83, 85, 96, 111)
            var count = 0
            var data = ""
            var dataLength = data.length
            var partLength = 7
            var position = -1
            var key = 66
            var lastBlock = false
            // Each pass reads partLength characters after position and XORs each one with key and
            // a mask from masks, cycling every 7 characters. The character after a part gives the
            // next part's length, and the second block starts with a new key.
            while (true) {
                position++
                val chars = data.substring(position, position + partLength).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                position += partLength
                if (position < dataLength) {
                    partLength = data[position].code
                    continue
                }
                if (lastBlock) break
                data = ""
                dataLength = data.length
                partLength = 8
                position = -1
                key = 36
                lastBlock = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(16)
        }

        // Decodes and caches a string of the table
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The 16-bit slot must land in 0..15, the size of both string arrays, or the lookup
            // throws.
            val slot = (index xor key xor 0xffff92a8.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // Only the low byte of the first stored character picks the offset, so it indexes
                // into the 256-entry table.
                val offset = keyOffsets[chars[0].code and 0xff]
                val mixed = seed xor key
                // The even and odd keys come from the low and high bytes of seed xor key, each
                // lowered by offset and wrapped into 0..255; for example, a low byte of 10 with
                // offset 17 gives -7, which becomes 249.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then mixed with the
                        // just-decoded character, so each character depends on the one two places
                        // before it; for example, key 16 rotates to 2.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Caching means each slot is decoded at most once, and later calls return the
                // stored string.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    // This is assigned only in processRequest; cancel checks isInitialized because it may be
    // called before that.
    private lateinit var connection: URLConnection

    // An HTTP error answer carries its page in the error stream
    private val responseBody get() = (connection as? HttpURLConnection)?.errorStream ?: connection.inputStream

    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        try {
            connection = URL(request.url).openConnection()

            val headers = HashMap<String, String>()
            request.getHeaderMap(headers)
            // A HashMap holds one value per header name, so each name is set once on the
            // connection.
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }

            if (connection is HttpURLConnection) {
                val http = connection as HttpURLConnection
                // Redirects are not followed, so the 3xx status and its headers reach CEF as they
                // are.
                http.instanceFollowRedirects = false
                http.requestMethod = request.method
                val postData = request.postData.asByteArray()
                if (postData != null) {
                    // doOutput must be set before outputStream is requested; writing the body is
                    // what sends it.
                    http.doOutput = true
                    http.outputStream.buffered().use { it.write(postData) }
                }
            }
        } catch (e: IOException) {
            // Returning false when the connection fails to open or send tells CEF that this
            // handler did not take the request; the URL is logged with the error.
            LOG.debug(decodeString(-366733860 - 29945, 366733860 + 9389, 6747760374350L.toInt()) + request.url, e)
            return false
        }

        // Continue lets CEF go on to ask for the response headers.
        callback.Continue()
        return true
    }

    override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
        // headerFields can hold a null key for the status line, which is skipped. Repeated values
        // are joined with ", " and replace any existing header of that name.
        for ((name, values) in connection.headerFields) {
            if (name != null) {
                response.setHeaderByName(name, values!!.joinToString(), true)
            }
        }

        // Non-HTTP connections report 200; if the HTTP status cannot be read, -1 is reported.
        val status = if (connection is HttpURLConnection) {
            try {
                (connection as HttpURLConnection).responseCode
            } catch (e: IOException) {
                LOG.debug(decodeString(-2012186640 - 10788, 2012186640 + 23652, 76074472955758L.toInt()), e)
                -1
            }
        } else {
            HttpURLConnection.HTTP_OK
        }
        response.status = status

        // Parameters are stripped from the content type, so "text/html; charset=UTF-8" becomes
        // "text/html".
        response.mimeType = connection.contentType?.substringBefore(';')
        // contentLength is -1 when the length is unknown.
        responseLength.set(connection.contentLength)
    }

    override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
        // A read of up to bytesToRead bytes returns -1 at end of stream, and an IOException is
        // turned into -1 as well.
        val length = try {
            responseBody.read(dataOut, 0, bytesToRead)
        } catch (e: IOException) {
            LOG.debug(decodeString(1731434700 - 6057, -1731434700 - -2756, 77105816408964L.toInt()), e)
            -1
        }

        // Zero, end of stream and errors all end the response.
        if (length <= 0) {
            return false
        }

        bytesRead.set(length)
        return true
    }

    override fun cancel() {
        if (!this::connection.isInitialized) return

        try {
            // Closing the body stream stops further reads; a failure while closing is ignored.
            responseBody.close()
        } catch (_: IOException) {
        }
    }
}
