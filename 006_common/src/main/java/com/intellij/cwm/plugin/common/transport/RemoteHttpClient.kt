/*
 * Sends remote-development session messages over HTTP: generic and typed client requests, connect
 * and disconnect notifications, session close and one-time token exchange. Each public method
 * builds a call object that supplies endpoint, path, method, body, headers and options, then
 * passes them to the inherited doRequest with the shared deserializer and keeps only the first
 * element of its result. Connect, disconnect and close need a ServerClientSource for the session
 * id and key, and token exchange needs a TokenClientSource. Log and exception texts come from a
 * string table in the companion object, which is unpacked when the class initializes and decoded
 * slot by slot on first use.
 */
package com.intellij.cwm.plugin.common.transport

import com.intellij.cwm.plugin.common.transport.requests.BasicConnectCall
import com.intellij.cwm.plugin.common.transport.requests.BasicDisconnectCall
import com.intellij.cwm.plugin.common.transport.requests.ClientRequestCall
import com.intellij.cwm.plugin.common.transport.requests.CloseSessionCall
import com.intellij.cwm.plugin.common.transport.requests.ConnectCall
import com.intellij.cwm.plugin.common.transport.requests.DisconnectCall
import com.intellij.cwm.plugin.common.transport.requests.HttpCall
import com.intellij.cwm.plugin.common.transport.requests.TokenExchangeCall
import com.intellij.cwm.plugin.common.transport.requests.TypedClientRequestCall
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.BasicConnectInfo
import com.jetbrains.codeWithMe.model.BasicDisconnectInfo
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.IdentityValue
import com.jetbrains.codeWithMe.model.Serialization
import com.jetbrains.codeWithMe.model.SessionInfo
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.TransportKind
import com.jetbrains.codeWithMe.model.TypedClientRequest
import com.jetbrains.codeWithMe.model.TypedClientResponse
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The endpoint URI is rebuilt from source.url() on every call, so each request uses the url the
 * source reports at that moment.
 */
class RemoteHttpClient(private val source: ClientSource) : HttpClientBase(source), RemoteClient {
  /**
   * A malformed url makes URI() throw URISyntaxException, which propagates out of every method
   * that builds a call.
   */
  @Throws(URISyntaxException::class)
  override fun uri(): URI = URI(source.url())

  /**
   * Goes through the execute helper, so a 404 surfaces as EndpointNotFoundException and other HTTP
   * errors propagate unchanged.
   */
  override fun sendRequest(request: ClientRequest): ClientResponse {
    return ClientRequestCall(uri(), request).execute<ClientResponse>()
  }

  /**
   * Same path as sendRequest, with the typed request and response models.
   */
  override fun sendTypedRequest(request: TypedClientRequest): TypedClientResponse {
    return TypedClientRequestCall(uri(), request).execute<TypedClientResponse>()
  }

  /**
   * Nullable moniker and subject are wrapped in IdentityValue only when present, and a null stays
   * null in ConnectInfo.
   */
  override fun onConnect(
    transport: TransportKind,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // The source check sits outside the try, so a wrong source type reaches the caller instead of
    // being logged and swallowed.
    if (source !is ServerClientSource) throw IllegalArgumentException(decode(865979490 - 10766, 865979490 + 6549, 119760002108256L.toInt()))
    // An IOException triggers a fallback to the basic notification, which carries only transport
    // and client id. Any other Throwable is logged as a warning and the method returns normally.
    try {
      ConnectCall(uri(), ConnectInfo(
        source.sessionId(),
        source.sessionKey(),
        transport,
        connectionClientId,
        connectedClientMoniker?.let { IdentityValue(it) },
        connectedUserSubject?.let { IdentityValue(it) },
      )).execute<EmptyResponse>()
    }
    catch (e: IOException) {
      // Logged at info level with the exception attached, because the fallback below still gets a
      // chance to deliver the notification.
      HttpClientBase.logger().info(decode(865979490 - 10767, -865979490 - -8807, 119760002108256L.toInt()), e)
      // fall back to the basic connect notification
      val call = BasicConnectCall(uri(), BasicConnectInfo(transport, connectionClientId))
      // Calls doRequest directly instead of execute, so a 404 here is not mapped to
      // EndpointNotFoundException. Since this runs inside a catch block, any exception it throws
      // leaves the method; the Throwable clause of the same try does not catch it.
      doRequest(call.endpoint().url(), call.path(), call.method(), call.body(), call.headers(),
                Serialization.instance()::deserialize, EmptyResponse::class, call.options())
    }
    catch (t: Throwable) {
      // Swallowing here means a failed connect notification never stops the caller's connection
      // flow.
      HttpClientBase.logger().warn(decode(865979490 - 10768, -865979490 - 98, 119760002108256L.toInt()), t)
      // even if it's failed to deliver that message to the server, proceed further
    }
  }

  /**
   * Mirrors onConnect: the full DisconnectInfo carries session id and key, while the basic
   * fallback keeps only transport, duration, reason and client id.
   */
  override fun onDisconnect(
    transport: TransportKind,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?
  ) {
    // The check is outside the try, so IllegalArgumentException reaches the caller.
    if (source !is ServerClientSource) throw IllegalArgumentException(decode(-1134279780 + 45527, 1134279780 - 44148, 110051081264205L.toInt()))
    try {
      DisconnectCall(uri(), DisconnectInfo(
        source.sessionId(),
        source.sessionKey(),
        transport,
        connectionTimeMs,
        disconnectReason,
        connectionClientId,
        disconnectedClientMoniker?.let { IdentityValue(it) },
        disconnectedUserSubject?.let { IdentityValue(it) }
      )).execute<EmptyResponse>()
    }
    catch (e: IOException) {
      // Info level, because the basic disconnect fallback follows.
      HttpClientBase.logger().info(decode(-1134279780 + 45524, 1134279780 - 37848, 110051081264205L.toInt()), e)
      // fall back to the basic disconnect notification
      val call = BasicDisconnectCall(uri(), BasicDisconnectInfo(
        transport, connectionTimeMs, disconnectReason, connectionClientId
      ))
      // Like the connect fallback, this bypasses the 404 mapping, and a failure here propagates
      // because it is thrown from a catch block.
      doRequest(call.endpoint().url(), call.path(), call.method(), call.body(), call.headers(),
                Serialization.instance()::deserialize, EmptyResponse::class, call.options())
    }
    catch (t: Throwable) {
      // A failed disconnect notification is only logged, and the caller continues.
      HttpClientBase.logger().warn(decode(-1134279780 + 45525, 1134279780 - 47771, 110051081264205L.toInt()), t)
      // even if it's failed to deliver that message to the server, proceed further
    }
  }

  /**
   * Unlike connect and disconnect, nothing is caught here: URI errors, EndpointNotFoundException
   * and transport failures all reach the caller.
   */
  override fun closeSession() {
    if (source !is ServerClientSource) throw IllegalArgumentException(decode(654432510 - 13876, -654432510 - -12615, 109636975741940L.toInt()))
    CloseSessionCall(uri(), SessionInfo(source.sessionId(), source.sessionKey())).execute<EmptyResponse>()
  }

  /**
   * The source check only confirms the source type. The token sent is the argument, not a value
   * read from the source.
   */
  override fun exchangeToken(oneTimeToken: String): TokenExchangeResult {
    if (source !is TokenClientSource) throw IllegalArgumentException(decode(1943505960 + 23687, 1943505960 + 17828, 95505244225943L.toInt()))
    val call = TokenExchangeCall(uri(), oneTimeToken)
    // Uses doRequest directly, so a 404 stays an ErrorHttpResponseException rather than an
    // EndpointNotFoundException.
    return doRequest(call.endpoint().url(), call.path(), call.method(), call.body(), call.headers(),
                     Serialization.instance()::deserialize, TokenExchangeResult::class, call.options()).first
  }

  // a missing endpoint (404) is reported as EndpointNotFoundException
  private inline fun <reified TResp : Any> HttpCall.execute(): TResp {
    try {
      // Reified TResp lets the helper pass the response class to doRequest without an explicit
      // class argument at each call site.
      return doRequest(endpoint().url(), path(), method(), body(), headers(),
                       Serialization.instance()::deserialize, TResp::class, options()).first
    }
    catch (e: ErrorHttpResponseException) {
      // Only 404 is translated. The presentable message becomes the new message, and the original
      // exception is kept as the cause.
      if (e.responseCode == 404) throw EndpointNotFoundException(e.presentableMessage, e)
      // Every other HTTP status is rethrown unchanged.
      throw e
    }
  }

  /**
   * Holds two parallel 17-slot arrays: encodedStrings is filled once in init, and decodedStrings
   * is filled lazily by decode, slot by slot.
   */
  companion object {
    /**
     * Intermediate strings produced by the init unpacking and consumed by decode.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache of finished texts, where a null entry means that slot has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    init {
      // count indexes slots in order across both packed tables, so together they must yield at
      // most 17 chunks or the store throws ArrayIndexOutOfBoundsException.
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var packed = ""
      var packedLength = "".length
      // The first chunk's length is fixed here. Every later chunk's length is read from the char
      // just before it.
      var chunkLength = '\r'.code
      // Starting at -1 makes the increment below land the first chunk at index 0. After that, the
      // increment skips the length char.
      var position = -1
      var key = 69
      var lastPart = false
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var i = 0
        // A do-while touches chars[0] before checking size, so each chunk is assumed to hold at
        // least one char.
        do {
          // The mask cycles with period 7, and each char is XORed with key xor mask. For example,
          // i = 9 gives 9 % 7 = 2 and picks the third entry.
          val mask = when (i % 7) {
            0 -> 113
            1 -> 84
            2 -> 56
            3 -> 104
            4 -> 110
            5 -> 83
            else -> 17
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        // Each chunk is interned and stored in the next slot.
        strings[count++] = String(chars).intern()
        position += chunkLength
        // While data remains, the char at position gives the next chunk's length, and the loop
        // reads that many chars after it.
        if (position < packedLength) {
          // each chunk is prefixed by its length
          chunkLength = packed[position].code
          continue
        }
        // lastPart is set only after the first table ends, so exactly two tables are read.
        if (lastPart) break
        // the second packed table uses another key
        packed = ""
        packedLength = "".length
        chunkLength = '6'.code
        position = -1
        key = 58
        lastPart = true
      }
      encodedStrings = strings
      // All slots start null, and decode fills each one on its first request.
      decodedStrings = arrayOfNulls(17)
    }

    /**
     * The slot comes only from id and salt, while seed and salt seed the per-string key stream.
     * Callers must pass all three matching values, or the slot or the text is wrong.
     */
    private fun decode(id: Int, seed: Int, salt: Int): String {
      // Keeps the low 16 bits, and the result must fall in 0..16 to index the arrays.
      val slot = (id xor salt xor 0xffffe937.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first char picks a shift from a 256-entry table, and the else branch
        // covers 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 240
          1 -> 44
          2 -> 132
          3 -> 12
          4 -> 251
          5 -> 56
          6 -> 246
          7 -> 81
          8 -> 51
          9 -> 9
          10 -> 18
          11 -> 238
          12 -> 184
          13 -> 54
          14 -> 197
          15 -> 174
          16 -> 29
          17 -> 27
          18 -> 47
          19 -> 177
          20 -> 58
          21 -> 76
          22 -> 199
          23 -> 126
          24 -> 220
          25 -> 41
          26 -> 121
          27 -> 156
          28 -> 32
          29 -> 23
          30 -> 178
          31 -> 250
          32 -> 128
          33 -> 35
          34 -> 120
          35 -> 245
          36 -> 242
          37 -> 38
          38 -> 104
          39 -> 170
          40 -> 165
          41 -> 212
          42 -> 48
          43 -> 159
          44 -> 162
          45 -> 180
          46 -> 218
          47 -> 36
          48 -> 190
          49 -> 160
          50 -> 49
          51 -> 87
          52 -> 65
          53 -> 173
          54 -> 50
          55 -> 127
          56 -> 98
          57 -> 179
          58 -> 224
          59 -> 52
          60 -> 97
          61 -> 235
          62 -> 88
          63 -> 86
          64 -> 99
          65 -> 225
          66 -> 164
          67 -> 148
          68 -> 144
          69 -> 64
          70 -> 0
          71 -> 202
          72 -> 1
          73 -> 253
          74 -> 136
          75 -> 210
          76 -> 22
          77 -> 111
          78 -> 15
          79 -> 254
          80 -> 189
          81 -> 150
          82 -> 11
          83 -> 31
          84 -> 166
          85 -> 84
          86 -> 66
          87 -> 85
          88 -> 102
          89 -> 137
          90 -> 75
          91 -> 67
          92 -> 141
          93 -> 82
          94 -> 78
          95 -> 61
          96 -> 107
          97 -> 17
          98 -> 214
          99 -> 130
          100 -> 5
          101 -> 46
          102 -> 72
          103 -> 100
          104 -> 154
          105 -> 34
          106 -> 115
          107 -> 60
          108 -> 227
          109 -> 109
          110 -> 229
          111 -> 247
          112 -> 90
          113 -> 204
          114 -> 91
          115 -> 249
          116 -> 68
          117 -> 244
          118 -> 28
          119 -> 226
          120 -> 236
          121 -> 161
          122 -> 193
          123 -> 4
          124 -> 7
          125 -> 158
          126 -> 114
          127 -> 188
          128 -> 30
          129 -> 234
          130 -> 198
          131 -> 181
          132 -> 248
          133 -> 145
          134 -> 110
          135 -> 16
          136 -> 142
          137 -> 103
          138 -> 95
          139 -> 163
          140 -> 53
          141 -> 122
          142 -> 221
          143 -> 96
          144 -> 13
          145 -> 55
          146 -> 40
          147 -> 231
          148 -> 206
          149 -> 241
          150 -> 119
          151 -> 101
          152 -> 43
          153 -> 39
          154 -> 26
          155 -> 192
          156 -> 187
          157 -> 175
          158 -> 157
          159 -> 8
          160 -> 125
          161 -> 118
          162 -> 129
          163 -> 19
          164 -> 194
          165 -> 167
          166 -> 74
          167 -> 183
          168 -> 42
          169 -> 203
          170 -> 57
          171 -> 171
          172 -> 21
          173 -> 14
          174 -> 155
          175 -> 10
          176 -> 134
          177 -> 172
          178 -> 208
          179 -> 70
          180 -> 83
          181 -> 239
          182 -> 89
          183 -> 93
          184 -> 191
          185 -> 200
          186 -> 33
          187 -> 79
          188 -> 228
          189 -> 211
          190 -> 3
          191 -> 73
          192 -> 24
          193 -> 116
          194 -> 2
          195 -> 147
          196 -> 37
          197 -> 62
          198 -> 169
          199 -> 80
          200 -> 209
          201 -> 108
          202 -> 223
          203 -> 124
          204 -> 135
          205 -> 113
          206 -> 186
          207 -> 185
          208 -> 255
          209 -> 195
          210 -> 117
          211 -> 237
          212 -> 71
          213 -> 77
          214 -> 20
          215 -> 138
          216 -> 25
          217 -> 232
          218 -> 201
          219 -> 146
          220 -> 217
          221 -> 252
          222 -> 205
          223 -> 45
          224 -> 106
          225 -> 230
          226 -> 139
          227 -> 92
          228 -> 149
          229 -> 69
          230 -> 215
          231 -> 213
          232 -> 222
          233 -> 131
          234 -> 243
          235 -> 63
          236 -> 123
          237 -> 6
          238 -> 152
          239 -> 168
          240 -> 143
          241 -> 153
          242 -> 133
          243 -> 219
          244 -> 182
          245 -> 196
          246 -> 105
          247 -> 94
          248 -> 176
          249 -> 112
          250 -> 233
          251 -> 207
          252 -> 140
          253 -> 59
          254 -> 216
          else -> 151
        }
        val mixed = seed xor salt
        // The low byte of seed xor salt minus shift, wrapped into 0..255, gives the key for even
        // positions. For example, a low byte of 10 with shift 44 gives -34, which becomes 222.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        // Bits 8 to 15 of seed xor salt, shifted and wrapped the same way, give the key for odd
        // positions.
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions use separate running keys, so each char depends on all earlier
        // chars of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the just-decoded char. For example,
            // key 1 rotates to 32 before the XOR.
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is cached, so later calls for the same slot skip decoding and return
        // the same interned instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
