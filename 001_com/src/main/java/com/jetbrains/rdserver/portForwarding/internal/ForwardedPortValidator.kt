/*
 * Checks whether a forwarded port can be added next to a list of existing ones. It returns null
 * when the port is acceptable, or a PortForwardingResult that describes the first problem found.
 * validatePort picks a path from the port's configuration kind. Direct and global ports, and
 * per-client reversed ports, each get a range check, then a duplicate lookup through
 * ForwardedPortsFilter, then a search for pairs of direct and reverse ports that form a cycle.
 * Exposed ports get only the range check. Message texts come from a packed table that the
 * initializer unpacks and decodeString decodes lazily into a shared cache.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

/**
 * As a Kotlin object it is initialized once, on first access, and its only mutable state is the
 * two string tables.
 */
object ForwardedPortValidator {
  /**
   * Property initializers and init blocks run in textual order, so this array exists before the
   * init block writes into it. The init block fills it in order through count++, so its size must
   * match the number of chunks it unpacks.
   */
  private val encodedStrings: Array<String?> = arrayOfNulls(8)

  // Unpacks the encoded string table from its two blocks
  init {
    var count = 0
    var encoded = ""
    var encodedLength = encoded.length
    var chunkLength = 5
    var offset = -1
    var salt = 86
    var lastBlock = false
    while (true) {
      // The pre-increment skips the length character in front of each chunk. Starting offset at -1
      // makes the first chunk begin at index 0 with the initial length of 5.
      offset++
      val chars = encoded.substring(offset, offset + chunkLength).toCharArray()
      for (index in chars.indices) {
        // Each character is XORed with the block salt combined with a key picked by its position
        // modulo 7, so the key pattern repeats every seven characters within a chunk.
        chars[index] = (chars[index].code xor (salt xor chunkXorKey(index % 7))).toChar()
      }
      encodedStrings[count++] = String(chars).intern()
      offset += chunkLength
      // A character left over after the chunk is read as the next chunk's length. Otherwise the
      // current block is exhausted.
      if (offset < encodedLength) {
        chunkLength = encoded[offset].code
        continue
      }
      // The flag lets the loop switch blocks exactly once, and it exits after the second block
      // ends.
      if (lastBlock) break
      encoded = ""
      encodedLength = encoded.length
      // The second block starts over with its own first chunk length, offset and salt.
      chunkLength = 'C'.code
      offset = -1
      salt = 64
      lastBlock = true
    }
  }

  /**
   * Cache of fully decoded strings, indexed by the same slot as encodedStrings. An entry stays
   * null until decodeString first asks for it.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(8)

  private val LOG = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Validates the port configuration of port depending on its type
   *
   * If the port is valid, the result is null,
   * otherwise it contains error info
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val clientForwardedPort = port.configuration

    // Branches are tried in order and the first matching kind wins; global and per-client direct
    // ports share one check. An unrecognised configuration throws IllegalStateException carrying
    // its class name instead of returning a result.
    val e = when {
      isGlobalForwardedPort(clientForwardedPort) -> validateDirectPort(ports, port)
      isPerClientDirectForwardedPort(clientForwardedPort) -> validateDirectPort(ports, port)
      isPerClientReversedForwardedPort(clientForwardedPort) -> validateReversePort(ports, port)
      isExposedPort(clientForwardedPort) -> validateExposedPort(port)
      else -> throw IllegalStateException(decodeString(1691851560 + 7967, -1691851560 - 5994, 28993632367917L.toInt()) + clientForwardedPort::class.simpleName)
    }
    // The guard avoids building the message when debug logging is off. String concatenation turns
    // a valid (null) result into the text null.
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(1691851560 + 7966, -1691851560 - 2614, 28993632367917L.toInt()) + e)
    }
    return e
  }

  /**
   * Returns null if the port number is within the valid ports range, otherwise PortOutOfValidRange
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val portsRange = PortForwardingConfiguration.validPortsRange
    val minPort = portsRange.start
    val maxPort = portsRange.endInclusive
    // Both ends are inclusive: a number equal to start or endInclusive passes, while start - 1 or
    // endInclusive + 1 fails.
    val portInRange = minPort <= portNumber && portNumber <= maxPort

    return if (portInRange) {
      null
    } else {
      // The error carries the rejected number together with the range it was checked against.
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val clientForwardedPort = forwardedPort.configuration
    val isDirectForwardedPort = isGlobalForwardedPort(clientForwardedPort) || isPerClientDirectForwardedPort(clientForwardedPort)
    // require throws IllegalArgumentException, not a result, for a port of another kind;
    // validatePort's dispatch only sends direct and global ports here.
    require(isDirectForwardedPort) { decodeString(-2138407050 + 33558, -2138407050 + 36986, 74060259446240L.toInt()) + clientForwardedPort.javaClass.simpleName }

    val backendPortNumber = forwardedPort.targetPortNumber
    val validationPortRangeError = validatePortInRange(backendPortNumber)
    // Checks run in a fixed order and return at the first failure. A port that is out of range and
    // also a duplicate is reported as out of range.
    if (validationPortRangeError != null) return validationPortRangeError

    // Any existing port that ForwardedPortsFilter matches on this number makes the new port a
    // duplicate.
    val existingPorts = ForwardedPortsFilter.filterBackendForwardedPorts(ports, backendPortNumber)
    if (existingPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(backendPortNumber)
    }

    // The cycle search is only reached when no duplicate exists.
    val cyclicError = isBackendCyclicForwarding(ports, backendPortNumber)
    if (cyclicError) {
      return PortForwardingResult.CyclicForwardingError(backendPortNumber)
    }

    return null
  }

  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val clientForwardedPort = forwardedPort.configuration
    val isReversForwardedPort = isPerClientReversedForwardedPort(clientForwardedPort)
    require(isReversForwardedPort) { decodeString(-1875480630 - 63174, 1875611700 - 58798, 58349006272105L.toInt()) + clientForwardedPort.javaClass.simpleName }
    // For reverse ports the targetPortNumber is treated as the frontend number. It goes through
    // the frontend filter and isFrontendCyclicForwarding, mirroring the direct path.
    val frontendPortNumber = forwardedPort.targetPortNumber

    val validationPortRangeError = validatePortInRange(frontendPortNumber)
    if (validationPortRangeError != null) return validationPortRangeError

    val existingPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, frontendPortNumber)
    if (existingPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(frontendPortNumber)
    }

    val cyclicError = isFrontendCyclicForwarding(ports, frontendPortNumber)
    if (cyclicError) {
      return PortForwardingResult.CyclicForwardingError(frontendPortNumber)
    }

    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val clientForwardedPort = forwardedPort.configuration
    val isExposedPort = isExposedPort(clientForwardedPort)
    require(isExposedPort) { decodeString(-294514290 - 15796, 294514290 + 8737, 105111029161140L.toInt()) + clientForwardedPort::class.simpleName }
    val frontendPortNumber = forwardedPort.targetPortNumber
    // No duplicate or cycle lookup is made for exposed ports, so the range result is the whole
    // answer.
    return validatePortInRange(frontendPortNumber)
  }

  /**
   * The backend direction is checked first, and the frontend check is skipped when the backend
   * check already finds a cycle.
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val backendCyclicCheck = isBackendCyclicForwarding(ports, portNumber)
    if (backendCyclicCheck) return true
    return isFrontendCyclicForwarding(ports, portNumber)
  }

  /**
   * Cyclic forwarding error occurs if all next conditions are `true`
   *
   * 1. New backendPortNumber is equal to one of targetPortNumber of direct forwarded ports
   * 2. New backendPortNumber is equal to one of counterpartPortNumber of reverse forwarded ports
   * 3. One of these direct forwarded ports and one of these reverse forwarded ports have
   *    equal targetPortNumber and equal counterpartPortNumber
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directForwardedPortsByBackendPortNumber = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)

    // The return inside the if exits the whole function. An empty candidate list therefore ends
    // the search with false before the second filter runs.
    val existingDirectForwardedPorts = if (directForwardedPortsByBackendPortNumber.isEmpty()) {
      return false
    } else {
      directForwardedPortsByBackendPortNumber
    }

    val hasCounterpartPort = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, portNumber)

    val existingCounterpartPorts = if (hasCounterpartPort.isEmpty()) {
      return false
    } else {
      hasCounterpartPort
    }

    var isCycleForward = false
    // Every direct candidate is paired with every reverse candidate, so the work grows with the
    // product of both list sizes. The first matching pair returns true.
    for (forwardedPort in existingDirectForwardedPorts) {
      for (counterpartForwardedPort in existingCounterpartPorts) {
        isCycleForward = isPortsCauseCyclicForwarding(forwardedPort, counterpartForwardedPort)
        if (isCycleForward) return true
      }
    }
    // Reached only when no pair matched, so the value here is always false.
    return isCycleForward
  }

  /**
   * Same check as isBackendCyclicForwarding with the new port number matched against
   * counterpartPortNumber of direct forwarded ports and targetPortNumber of reverse forwarded ports
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Roles swap compared with the backend check: direct ports are selected by counterpart number
    // and reverse ports by target number.
    val directForwardedPortsByFrontendPortNumber = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber)

    val existingDirectForwardedPorts = if (directForwardedPortsByFrontendPortNumber.isEmpty()) {
      return false
    } else {
      directForwardedPortsByFrontendPortNumber
    }

    val hasCounterpartPort = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)

    val existingCounterpartPorts = if (hasCounterpartPort.isEmpty()) {
      return false
    } else {
      hasCounterpartPort
    }

    // Same pairwise search as the backend check, stopping at the first pair that
    // isPortsCauseCyclicForwarding accepts.
    var isCycleForward = false
    for (forwardedPort in existingDirectForwardedPorts) {
      for (counterpartForwardedPort in existingCounterpartPorts) {
        isCycleForward = isPortsCauseCyclicForwarding(forwardedPort, counterpartForwardedPort)
        if (isCycleForward) return true
      }
    }
    return isCycleForward
  }

  // Ports cause cyclic forwarding if both their target and their counterpart port numbers are equal
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    val directTargetPortNumber = directPort.targetPortNumber
    val reverseTargetPortNumber = reversePort.targetPortNumber
    // Example: a direct port with target 8080 and counterpart 3000 matches a reverse port with
    // target 8080 and counterpart 3000. Changing the reverse counterpart to 3001 gives false.
    val isTargetPortNumbersEqual = directTargetPortNumber == reverseTargetPortNumber

    // Counterpart numbers are compared only once the targets agree.
    if (!isTargetPortNumbersEqual) return false

    val directCounterpartPortNumber = directPort.counterpartPortNumber
    val reverseCounterpartPortNumber = reversePort.counterpartPortNumber
    return directCounterpartPortNumber == reverseCounterpartPortNumber
  }

  // Decodes an entry of the encoded string table and caches the result
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The id, key and a fixed mask are XORed and cut to the low 16 bits to give the table slot.
    // Each call site passes constant arguments, so it always maps to the same entry.
    val slot = (id xor key xor 0xffffcf68.toInt()) and 0xffff
    // Decoding happens once per slot, and later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character picks a shift from stringKeyShift. The shift
      // is subtracted from both starting keys.
      val shift = stringKeyShift(chars[0].code and 0xff)
      // seed XOR key supplies two 8-bit starting keys: its low byte for even positions and its
      // second byte for odd positions.
      val mixedSeed = seed xor key
      var evenKey = (mixedSeed and 0xff) - shift
      // Adding 256 wraps a negative difference into 0..255, for example 10 - 40 = -30 becomes 226.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedSeed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // After each character the key is rotated right by 3 bits within a byte and XORed with
          // the just-decoded character. Each output therefore depends on every earlier character
          // of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        } else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // Interning makes repeated lookups of the same text share one instance.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

  /**
   * Position key for the init block. Inputs come from index % 7, so only 0..6 occur and 6 falls to
   * the else branch.
   */
  private fun chunkXorKey(position: Int): Int = when (position) {
    0 -> 84
    1 -> 113
    2 -> 112
    3 -> 6
    4 -> 63
    5 -> 14
    else -> 87
  }

  /**
   * Byte-to-byte table used by decodeString. Its argument is masked to 0..255, so the else branch
   * serves 255.
   */
  private fun stringKeyShift(value: Int): Int = when (value) {
    0 -> 3
    1 -> 254
    2 -> 231
    3 -> 4
    4 -> 40
    5 -> 179
    6 -> 87
    7 -> 124
    8 -> 25
    9 -> 153
    10 -> 139
    11 -> 145
    12 -> 53
    13 -> 137
    14 -> 38
    15 -> 238
    16 -> 68
    17 -> 106
    18 -> 208
    19 -> 213
    20 -> 181
    21 -> 32
    22 -> 80
    23 -> 26
    24 -> 196
    25 -> 184
    26 -> 204
    27 -> 78
    28 -> 130
    29 -> 29
    30 -> 244
    31 -> 135
    32 -> 138
    33 -> 228
    34 -> 217
    35 -> 13
    36 -> 189
    37 -> 104
    38 -> 66
    39 -> 127
    40 -> 246
    41 -> 166
    42 -> 60
    43 -> 28
    44 -> 133
    45 -> 141
    46 -> 33
    47 -> 76
    48 -> 73
    49 -> 187
    50 -> 21
    51 -> 64
    52 -> 48
    53 -> 220
    54 -> 114
    55 -> 255
    56 -> 57
    57 -> 191
    58 -> 157
    59 -> 22
    60 -> 219
    61 -> 95
    62 -> 206
    63 -> 113
    64 -> 180
    65 -> 46
    66 -> 142
    67 -> 230
    68 -> 0
    69 -> 58
    70 -> 194
    71 -> 10
    72 -> 117
    73 -> 247
    74 -> 173
    75 -> 225
    76 -> 8
    77 -> 118
    78 -> 140
    79 -> 96
    80 -> 7
    81 -> 88
    82 -> 83
    83 -> 94
    84 -> 129
    85 -> 71
    86 -> 14
    87 -> 45
    88 -> 2
    89 -> 98
    90 -> 168
    91 -> 74
    92 -> 164
    93 -> 248
    94 -> 241
    95 -> 242
    96 -> 229
    97 -> 65
    98 -> 41
    99 -> 169
    100 -> 202
    101 -> 207
    102 -> 69
    103 -> 92
    104 -> 24
    105 -> 115
    106 -> 195
    107 -> 75
    108 -> 243
    109 -> 91
    110 -> 119
    111 -> 49
    112 -> 51
    113 -> 31
    114 -> 37
    115 -> 222
    116 -> 240
    117 -> 99
    118 -> 144
    119 -> 105
    120 -> 82
    121 -> 112
    122 -> 143
    123 -> 159
    124 -> 192
    125 -> 223
    126 -> 59
    127 -> 63
    128 -> 171
    129 -> 62
    130 -> 177
    131 -> 6
    132 -> 128
    133 -> 162
    134 -> 44
    135 -> 120
    136 -> 54
    137 -> 56
    138 -> 236
    139 -> 170
    140 -> 43
    141 -> 122
    142 -> 89
    143 -> 227
    144 -> 251
    145 -> 245
    146 -> 161
    147 -> 134
    148 -> 212
    149 -> 34
    150 -> 250
    151 -> 150
    152 -> 42
    153 -> 190
    154 -> 125
    155 -> 182
    156 -> 193
    157 -> 224
    158 -> 178
    159 -> 186
    160 -> 55
    161 -> 97
    162 -> 126
    163 -> 18
    164 -> 132
    165 -> 70
    166 -> 30
    167 -> 84
    168 -> 131
    169 -> 203
    170 -> 108
    171 -> 72
    172 -> 172
    173 -> 9
    174 -> 101
    175 -> 249
    176 -> 158
    177 -> 116
    178 -> 253
    179 -> 152
    180 -> 110
    181 -> 216
    182 -> 23
    183 -> 16
    184 -> 160
    185 -> 252
    186 -> 102
    187 -> 121
    188 -> 36
    189 -> 11
    190 -> 61
    191 -> 151
    192 -> 155
    193 -> 156
    194 -> 5
    195 -> 149
    196 -> 210
    197 -> 239
    198 -> 15
    199 -> 235
    200 -> 188
    201 -> 197
    202 -> 50
    203 -> 86
    204 -> 226
    205 -> 214
    206 -> 154
    207 -> 109
    208 -> 12
    209 -> 218
    210 -> 211
    211 -> 27
    212 -> 52
    213 -> 185
    214 -> 198
    215 -> 67
    216 -> 111
    217 -> 205
    218 -> 103
    219 -> 19
    220 -> 234
    221 -> 183
    222 -> 163
    223 -> 17
    224 -> 237
    225 -> 20
    226 -> 79
    227 -> 215
    228 -> 221
    229 -> 146
    230 -> 167
    231 -> 209
    232 -> 165
    233 -> 200
    234 -> 47
    235 -> 35
    236 -> 147
    237 -> 233
    238 -> 39
    239 -> 174
    240 -> 93
    241 -> 175
    242 -> 107
    243 -> 232
    244 -> 201
    245 -> 90
    246 -> 1
    247 -> 123
    248 -> 77
    249 -> 199
    250 -> 100
    251 -> 85
    252 -> 148
    253 -> 176
    254 -> 81
    else -> 136
  }
}
