/*
 * SessionConfig holds the settings of one session: a name, an optional description, join and relay
 * URIs, optional authentication, a capability set, an optional token, a list of endpoints, an
 * optional port and optional options. Its custom toString builds its text by alternating label
 * strings taken from a companion string table with each property in turn. The companion's init
 * runs once when the class is loaded and fills encodedStrings. decrypt then turns one entry into
 * plain text on its first request and keeps the result in decodedCache, so later calls return the
 * stored string. Both arrays are shared companion state with 23 slots, and decrypt relies on init
 * having filled the slot it reads.
 */
package com.jetbrains.codeWithMe.session

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates a serializer for this class. A property with a
 * default value may be missing from the input and then takes that default. name, joinUri,
 * relayUri, capabilities and endpoints have no defaults, so input must supply them. Because this
 * is a data class, equals, hashCode and copy come from the constructor properties, and toString is
 * overridden further down.
 */
@Serializable
data class SessionConfig(
  val name: String,
  val description: String? = null,
  @Serializable(with = UriSerializer::class) val joinUri: URI,
  @Serializable(with = UriSerializer::class) val relayUri: URI,
  val authentication: Authentication? = null,
  val capabilities: Set<Capability>,
  val token: String? = null,
  val endpoints: List<Endpoint>,
  val port: Int? = null,
  val options: ClientLink? = null,
) {
  companion object {
    /**
     * init writes this table in order, and the running count is its index. A blob holding more
     * than 23 segments would throw ArrayIndexOutOfBoundsException during class initialisation.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(23)
    /**
     * Uses the same indices as encodedStrings. A null slot means that entry has not been decoded
     * yet.
     */
    private val decodedCache: Array<String?> = arrayOfNulls<String>(23)

    // Fills the string table from two packed blobs of length-prefixed segments, each XOR-masked with its own key.
    init {
      // Index of the next free slot in encodedStrings. It keeps counting across both blobs, so the
      // second blob's entries follow the first blob's.
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // Length of the first segment only. Every later segment's length is read from the character
      // that comes just before it.
      var segmentLength = 9
      // Starts at -1 because each pass increments offset before reading. The first segment
      // therefore starts at 0, and on later passes the increment steps over the length character.
      var offset = -1
      // Per-blob key. Each character is XORed with key xor mask, so the key and the position-based
      // mask act together.
      var key = 98
      var secondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + segmentLength).toCharArray()
        var pos = 0
        do {
          // The mask repeats every 7 positions. For example, at pos 8 we get 8 % 7 = 1, which
          // gives mask 96; with key 98 that character is XORed with 98 xor 96 = 2.
          val mask = when (pos % 7) {
            0 -> 41
            1 -> 96
            2 -> 127
            3 -> 117
            4 -> 87
            5 -> 45
            else -> 30
          }
          chars[pos] = (chars[pos].code xor (key xor mask)).toChar()
          pos++
        } while (pos < chars.size)
        // The post-increment stores the segment in the current slot and advances count for the
        // next one. intern places the string in the JVM string pool.
        encodedStrings[count++] = String(chars).intern()
        // offset now points at the character right after the segment. If input remains, that
        // character holds the next segment's length.
        offset += segmentLength
        if (offset < blobLength) {
          // The character's code is used directly as the next length. continue returns to the top,
          // where offset++ skips past this length character.
          segmentLength = blob[offset].code
          continue
        }
        // Reached when the current blob is used up. After the second blob the loop ends; after the
        // first, the state is reset for the second blob.
        if (secondBlob) {
          break
        }
        secondBlob = true
        blob = ""
        blobLength = blob.length
        // The second blob's first segment has length 6 and is masked with key 3. Resetting offset
        // to -1 repeats the same stepping used for the first blob.
        segmentLength = 6
        offset = -1
        key = 3
      }
    }

    // Decodes one entry of the string table and caches the result.
    private fun decrypt(selector: Int, seed: Int, mask: Int): String {
      // The slot is the selector XORed with the mask and the constant, cut down to 16 bits. It
      // must fall in 0..22, or the array reads below throw.
      val slot: Int = ((selector xor mask xor 24668) and 65535)
      // Only the first request for a slot decodes it. Every later call with the same slot skips
      // straight to the return.
      if (decodedCache[slot] == null) {
        // The !! requires init to have filled this slot; an empty slot throws NullPointerException
        // here.
        val chars = encodedStrings[slot]!!.toCharArray()
        val base: Int
        // The low 8 bits of the entry's first character choose base from this table. That first
        // character is also decoded by the loop below, like every other position.
        when ((chars[0].code and 255)) {
          0 -> {
            base = 160
          }

          1 -> {
            base = 229
          }

          2 -> {
            base = 76
          }

          3 -> {
            base = 119
          }

          4 -> {
            base = 122
          }

          5 -> {
            base = 200
          }

          6 -> {
            base = 225
          }

          7 -> {
            base = 170
          }

          8 -> {
            base = 245
          }

          9 -> {
            base = 62
          }

          10 -> {
            base = 77
          }

          11 -> {
            base = 121
          }

          12 -> {
            base = 227
          }

          13 -> {
            base = 95
          }

          14 -> {
            base = 247
          }

          15 -> {
            base = 179
          }

          16 -> {
            base = 134
          }

          17 -> {
            base = 39
          }

          18 -> {
            base = 47
          }

          19 -> {
            base = 63
          }

          20 -> {
            base = 49
          }

          21 -> {
            base = 212
          }

          22 -> {
            base = 59
          }

          23 -> {
            base = 246
          }

          24 -> {
            base = 224
          }

          25 -> {
            base = 216
          }

          26 -> {
            base = 231
          }

          27 -> {
            base = 242
          }

          28 -> {
            base = 20
          }

          29 -> {
            base = 163
          }

          30 -> {
            base = 218
          }

          31 -> {
            base = 226
          }

          32 -> {
            base = 8
          }

          33 -> {
            base = 16
          }

          34 -> {
            base = 188
          }

          35 -> {
            base = 144
          }

          36 -> {
            base = 4
          }

          37 -> {
            base = 32
          }

          38 -> {
            base = 157
          }

          39 -> {
            base = 127
          }

          40 -> {
            base = 28
          }

          41 -> {
            base = 172
          }

          42 -> {
            base = 100
          }

          43 -> {
            base = 211
          }

          44 -> {
            base = 91
          }

          45 -> {
            base = 81
          }

          46 -> {
            base = 162
          }

          47 -> {
            base = 14
          }

          48 -> {
            base = 111
          }

          49 -> {
            base = 203
          }

          50 -> {
            base = 97
          }

          51 -> {
            base = 221
          }

          52 -> {
            base = 208
          }

          53 -> {
            base = 115
          }

          54 -> {
            base = 30
          }

          55 -> {
            base = 173
          }

          56 -> {
            base = 168
          }

          57 -> {
            base = 120
          }

          58 -> {
            base = 159
          }

          59 -> {
            base = 207
          }

          60 -> {
            base = 52
          }

          61 -> {
            base = 184
          }

          62 -> {
            base = 187
          }

          63 -> {
            base = 50
          }

          64 -> {
            base = 82
          }

          65 -> {
            base = 29
          }

          66 -> {
            base = 158
          }

          67 -> {
            base = 11
          }

          68 -> {
            base = 240
          }

          69 -> {
            base = 38
          }

          70 -> {
            base = 71
          }

          71 -> {
            base = 43
          }

          72 -> {
            base = 22
          }

          73 -> {
            base = 252
          }

          74 -> {
            base = 243
          }

          75 -> {
            base = 171
          }

          76 -> {
            base = 167
          }

          77 -> {
            base = 220
          }

          78 -> {
            base = 198
          }

          79 -> {
            base = 164
          }

          80 -> {
            base = 147
          }

          81 -> {
            base = 5
          }

          82 -> {
            base = 190
          }

          83 -> {
            base = 70
          }

          84 -> {
            base = 175
          }

          85 -> {
            base = 249
          }

          86 -> {
            base = 141
          }

          87 -> {
            base = 27
          }

          88 -> {
            base = 123
          }

          89 -> {
            base = 150
          }

          90 -> {
            base = 177
          }

          91 -> {
            base = 35
          }

          92 -> {
            base = 40
          }

          93 -> {
            base = 181
          }

          94 -> {
            base = 126
          }

          95 -> {
            base = 213
          }

          96 -> {
            base = 83
          }

          97 -> {
            base = 192
          }

          98 -> {
            base = 130
          }

          99 -> {
            base = 166
          }

          100 -> {
            base = 54
          }

          101 -> {
            base = 60
          }

          102 -> {
            base = 56
          }

          103 -> {
            base = 180
          }

          104 -> {
            base = 128
          }

          105 -> {
            base = 93
          }

          106 -> {
            base = 139
          }

          107 -> {
            base = 33
          }

          108 -> {
            base = 42
          }

          109 -> {
            base = 217
          }

          110 -> {
            base = 73
          }

          111 -> {
            base = 89
          }

          112 -> {
            base = 140
          }

          113 -> {
            base = 103
          }

          114 -> {
            base = 44
          }

          115 -> {
            base = 101
          }

          116 -> {
            base = 143
          }

          117 -> {
            base = 110
          }

          118 -> {
            base = 138
          }

          119 -> {
            base = 219
          }

          120 -> {
            base = 25
          }

          121 -> {
            base = 98
          }

          122 -> {
            base = 214
          }

          123 -> {
            base = 232
          }

          124 -> {
            base = 244
          }

          125 -> {
            base = 206
          }

          126 -> {
            base = 204
          }

          127 -> {
            base = 222
          }

          128 -> {
            base = 67
          }

          129 -> {
            base = 189
          }

          130 -> {
            base = 210
          }

          131 -> {
            base = 75
          }

          132 -> {
            base = 125
          }

          133 -> {
            base = 10
          }

          134 -> {
            base = 165
          }

          135 -> {
            base = 107
          }

          136 -> {
            base = 58
          }

          137 -> {
            base = 45
          }

          138 -> {
            base = 53
          }

          139 -> {
            base = 228
          }

          140 -> {
            base = 48
          }

          141 -> {
            base = 66
          }

          142 -> {
            base = 193
          }

          143 -> {
            base = 223
          }

          144 -> {
            base = 57
          }

          145 -> {
            base = 154
          }

          146 -> {
            base = 153
          }

          147 -> {
            base = 61
          }

          148 -> {
            base = 202
          }

          149 -> {
            base = 24
          }

          150 -> {
            base = 102
          }

          151 -> {
            base = 31
          }

          152 -> {
            base = 55
          }

          153 -> {
            base = 86
          }

          154 -> {
            base = 133
          }

          155 -> {
            base = 64
          }

          156 -> {
            base = 236
          }

          157 -> {
            base = 0
          }

          158 -> {
            base = 116
          }

          159 -> {
            base = 19
          }

          160 -> {
            base = 135
          }

          161 -> {
            base = 142
          }

          162 -> {
            base = 114
          }

          163 -> {
            base = 255
          }

          164 -> {
            base = 215
          }

          165 -> {
            base = 205
          }

          166 -> {
            base = 239
          }

          167 -> {
            base = 199
          }

          168 -> {
            base = 183
          }

          169 -> {
            base = 26
          }

          170 -> {
            base = 37
          }

          171 -> {
            base = 99
          }

          172 -> {
            base = 149
          }

          173 -> {
            base = 234
          }

          174 -> {
            base = 7
          }

          175 -> {
            base = 152
          }

          176 -> {
            base = 72
          }

          177 -> {
            base = 201
          }

          178 -> {
            base = 41
          }

          179 -> {
            base = 237
          }

          180 -> {
            base = 74
          }

          181 -> {
            base = 241
          }

          182 -> {
            base = 248
          }

          183 -> {
            base = 169
          }

          184 -> {
            base = 6
          }

          185 -> {
            base = 235
          }

          186 -> {
            base = 84
          }

          187 -> {
            base = 85
          }

          188 -> {
            base = 68
          }

          189 -> {
            base = 92
          }

          190 -> {
            base = 17
          }

          191 -> {
            base = 80
          }

          192 -> {
            base = 136
          }

          193 -> {
            base = 2
          }

          194 -> {
            base = 108
          }

          195 -> {
            base = 96
          }

          196 -> {
            base = 161
          }

          197 -> {
            base = 250
          }

          198 -> {
            base = 112
          }

          199 -> {
            base = 251
          }

          200 -> {
            base = 113
          }

          201 -> {
            base = 174
          }

          202 -> {
            base = 132
          }

          203 -> {
            base = 124
          }

          204 -> {
            base = 51
          }

          205 -> {
            base = 79
          }

          206 -> {
            base = 65
          }

          207 -> {
            base = 238
          }

          208 -> {
            base = 182
          }

          209 -> {
            base = 9
          }

          210 -> {
            base = 87
          }

          211 -> {
            base = 13
          }

          212 -> {
            base = 254
          }

          213 -> {
            base = 104
          }

          214 -> {
            base = 12
          }

          215 -> {
            base = 186
          }

          216 -> {
            base = 185
          }

          217 -> {
            base = 18
          }

          218 -> {
            base = 148
          }

          219 -> {
            base = 34
          }

          220 -> {
            base = 90
          }

          221 -> {
            base = 145
          }

          222 -> {
            base = 78
          }

          223 -> {
            base = 253
          }

          224 -> {
            base = 197
          }

          225 -> {
            base = 209
          }

          226 -> {
            base = 94
          }

          227 -> {
            base = 155
          }

          228 -> {
            base = 88
          }

          229 -> {
            base = 131
          }

          230 -> {
            base = 23
          }

          231 -> {
            base = 230
          }

          232 -> {
            base = 109
          }

          233 -> {
            base = 178
          }

          234 -> {
            base = 1
          }

          235 -> {
            base = 137
          }

          236 -> {
            base = 46
          }

          237 -> {
            base = 36
          }

          238 -> {
            base = 156
          }

          239 -> {
            base = 233
          }

          240 -> {
            base = 176
          }

          241 -> {
            base = 69
          }

          242 -> {
            base = 3
          }

          243 -> {
            base = 117
          }

          244 -> {
            base = 21
          }

          245 -> {
            base = 129
          }

          246 -> {
            base = 146
          }

          247 -> {
            base = 151
          }

          248 -> {
            base = 106
          }

          249 -> {
            base = 118
          }

          250 -> {
            base = 195
          }

          251 -> {
            base = 105
          }

          252 -> {
            base = 15
          }

          253 -> {
            base = 191
          }

          254 -> {
            base = 194
          }

          else -> {
            // Reached only when the low byte is 255, since every value from 0 to 254 has its own
            // branch.
            base = 196
          }
        }
        // Starting key for even positions: the low byte of seed xor mask minus base, wrapped into
        // 0..255. For example, a low byte of 10 with base 20 gives (10 - 20) and 255 = 246.
        var evenKey: Int =
          ((((seed xor mask) and 255) - base) and 255)
        // Starting key for odd positions: the same subtraction applied to bits 8..15 of seed xor
        // mask. This lets one 16-bit value seed two independent streams.
        var oddKey: Int =
          (((((seed xor mask) and 65535) ushr 8) - base) and 255)
        // Even and odd positions each keep their own running key. A character therefore affects
        // only the later keys of its own parity.
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = ((chars[pos].code xor evenKey).toChar())
            // The next key mixes the just-decoded character with the old key shifted left 5 and
            // right 3, then keeps 8 bits. For example, an old key of 1 gives (1 shl 5) or (1 ushr
            // 3) = 32, so the new key is the decoded code xor 32, and 255. Because each key
            // depends on earlier output, a wrong seed or mask garbles every later character of
            // that parity.
            evenKey = ((chars[pos].code xor (evenKey shl 5 or (evenKey ushr 3))) and 255)
          } else {
            chars[pos] = ((chars[pos].code xor oddKey).toChar())
            // Same update as the even branch, applied to the odd-position stream.
            oddKey = ((chars[pos].code xor (oddKey shl 5 or (oddKey ushr 3))) and 255)
          }
        }
        // The decoded text is stored interned in the cache, so every later call for this slot
        // returns this same string.
        decodedCache[slot] = String(chars).intern()
      }
      return decodedCache[slot]!!
    }
  }

  /**
   * Makes ten decrypt calls, each followed by one property in declaration order. Null properties
   * appear as "null" through string concatenation, and the set and list appear through their own
   * toString. Each label is decoded only once per class load, so repeated calls only concatenate.
   */
  override fun toString(): String {
    // Only the low 32 bits, taken by toInt, are used. They serve as the mask argument for every
    // decrypt call below.
    val timestamp = 137424977159461L
    // The selectors differ only by small offsets from one shared constant and use the same mask,
    // so each call reaches a distinct slot. Each call's second argument is its own seed, which
    // sets the two starting keys. The trailing empty string adds nothing to the result.
    return decrypt(-1091419890 - 15259, -1091419890 - 12320, timestamp.toInt()) + name + decrypt(-1091419890 - 15260, -1091419890 - 15697, timestamp.toInt()) + description + decrypt(-1091419890 - 15257, -1091419890 - 1188, timestamp.toInt()) + joinUri + decrypt(-1091419890 - 15258, 1091419890 + 15351, timestamp.toInt()) + relayUri + decrypt(-1091419890 - 15255, -1091419890 - 14355, timestamp.toInt()) + authentication + decrypt(-1091419890 - 15256, 1091419890 + 7949, timestamp.toInt()) + capabilities + decrypt(-1091419890 - 15269, 1091419890 + 8949, timestamp.toInt()) + token + decrypt(-1091419890 - 15270, -1091419890 - 5295, timestamp.toInt()) + endpoints + decrypt(-1091419890 - 15267, 1091419890 + 15055, timestamp.toInt()) + port + decrypt(-1091419890 - 15268, -1091419890 - -11673, timestamp.toInt()) + options + ""
  }
}
