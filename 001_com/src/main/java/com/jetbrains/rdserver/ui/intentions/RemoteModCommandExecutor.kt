/*
 * Guards mod-command execution for remote guest sessions. Both the interactive and the batch entry
 * points first decide whether the calling client is a guest, then check the command tree against
 * an allow list for that mode; when the check fails, the superclass receives a prepared error
 * command instead of the original. Composite commands are checked recursively, so one disallowed
 * child replaces the whole composite. Two command kinds are allowed interactively only while a
 * registry flag is on, whereas batch mode always allows them. The message key and the registry key
 * come from a companion string table that is unpacked when the class is initialized and decoded
 * entry by entry on first use.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModChooseMember
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * The [RemoteModCommandExecutor] checks all commands of a guest session before it executes them interactively
 * or in batch. In case the command is not applicable to execute over RD, then error is displayed.
 */
class RemoteModCommandExecutor: ModCommandExecutorImpl() {
    /**
     * Built once per executor instance, at construction time, after the companion has filled its
     * tables. The bundle key comes from decodeString, and the resulting error command is reused
     * for every rejected command in both modes.
     */
    private val commandIsNotAvailable = ModCommand.error(SplitBackendBundle.message(
        decodeString(-1729599720 - 64023, 1729730790 - 46544, 37824047295227L.toInt())))

    /**
     * A host or a session that cannot be resolved runs the command unchanged. A guest with a
     * disallowed command does not get an exception; the superclass runs the error command, so the
     * user sees the message instead of the action.
     */
    override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
        // The editor is passed so that the client owning the editor decides guest status, not just
        // the current thread's client.
        if (isGuest(editor) && !isAvailableForInteractive(command)) {
            super.executeInteractively(context, commandIsNotAvailable, editor)
        } else {
            super.executeInteractively(context, command, editor)
        }
    }

    /**
     * Declared as a getter, so the registry is read on every call; changing the flag takes effect
     * on the next check without recreating the executor.
     */
    private val canShowDialog get() = Registry.`is`(
        decodeString(2091877200 - 27176, 2091877200 - 8282, 61974174981840L.toInt()))

    /**
     * The when has no else branch, so it compiles only while it names every subtype of ModCommand.
     * A new subtype must be added here and in isAvailableForBatch. Example: a composite of a
     * navigate command and an update-system-options command yields false, because all stops at the
     * second child, and the whole composite is replaced.
     */
    private fun isAvailableForInteractive(command: ModCommand): Boolean {
        return when (command) {
            is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
            is ModChooseAction -> true
            is ModCopyToClipboard -> true
            is ModOpenUrl -> true
            is ModCreateFile -> true
            is ModDeleteFile -> true
            is ModDisplayMessage -> true
            is ModHighlight -> true
            is ModNavigate -> true
            is ModNothing -> true
            is ModStartRename -> true
            is ModStartTemplate -> true
            is ModUpdateFileText -> true
            is ModUpdateReferences -> true
            is ModUpdateSystemOptions -> false
            is ModChooseMember -> canShowDialog
            is ModShowConflicts -> canShowDialog
        }
    }

    /**
     * Batch execution has no editor, so guest status falls back to the current client id. The
     * rejection path still returns a BatchExecutionResult, the one the superclass produces for the
     * error command.
     */
    override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
        if (isGuest() && !isAvailableForBatch(command)) {
            return super.executeInBatch(context, commandIsNotAvailable)
        } else {
            return super.executeInBatch(context, command)
        }
    }

    /**
     * Same table as isAvailableForInteractive except for the last two kinds, which are always true
     * here. Keep the two tables in step when adding a command kind.
     */
    private fun isAvailableForBatch(command: ModCommand): Boolean {
        return when (command) {
            is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
            is ModChooseAction -> true
            is ModCopyToClipboard -> true
            is ModOpenUrl -> true
            is ModCreateFile -> true
            is ModDeleteFile -> true
            is ModDisplayMessage -> true
            is ModHighlight -> true
            is ModNavigate -> true
            is ModNothing -> true
            is ModStartRename -> true
            is ModStartTemplate -> true
            is ModUpdateFileText -> true
            is ModUpdateReferences -> true
            is ModUpdateSystemOptions -> false
            is ModChooseMember -> true
            is ModShowConflicts -> true
        }
    }

    /**
     * The default null editor lets executeInBatch call this without arguments.
     */
    private fun isGuest(editor: Editor? = null): Boolean {
        // With no editor, or when the editor manager returns no client id, the elvis operator on
        // the next line falls back to ClientId.current.
        val clientId = if (editor == null) null else ClientEditorManager.getClientId(editor)
        val session = ClientSessionsManager.getAppSession(clientId ?: ClientId.current)
        // A missing session counts as not a guest, which leaves the command unrestricted.
        return session != null && session.isGuest
    }

    companion object {
        /**
         * Filled by the init block, one entry per packed chunk, still carrying the second encoding
         * layer.
         */
        private val encodedStrings: Array<String?>
        /**
         * Same size as encodedStrings; each slot stays null until decodeString first asks for that
         * index.
         */
        private val decodedStrings: Array<String?>

        // Splits the packed string table into its entries and removes the first XOR layer
        init {
            // The two packed parts together must not hold more than 11 entries, the size of both
            // arrays.
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var length = data.length
            // Length of the first chunk; every later chunk's length is read from the character
            // just before it.
            var chunkLength = '\u001a'.code
            // Starts at -1 so the increment at the top of the loop points at the first chunk.
            // After that, each increment skips the length character.
            var offset = -1
            var xorKey = 37
            var secondPart = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var pos = 0
                do {
                    // The mask cycles with period 7 and is combined with the part's key. Example:
                    // pos 8 gives 8 % 7 = 1, mask 85, and with key 37 each character is XORed with
                    // 37 xor 85 = 112.
                    val mask = when (pos % 7) {
                        0 -> 22
                        1 -> 85
                        2 -> 61
                        3 -> 23
                        4 -> 45
                        5 -> 107
                        else -> 36
                    }
                    chars[pos] = (chars[pos].code xor (xorKey xor mask)).toChar()
                    pos++
                } while (chars.size > pos)
                // Interning lets equal decoded entries share one String instance.
                strings[count++] = String(chars).intern()
                offset += chunkLength
                // Another length character remains in the current part, so the next chunk's size
                // is read from it.
                if (offset < length) {
                    chunkLength = data[offset].code
                } else if (!secondPart) {
                    data = ""
                    length = data.length
                    chunkLength = '\u0013'.code
                    offset = -1
                    xorKey = 95
                    secondPart = true
                } else {
                    break
                }
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(11)
        }

        // Decodes an entry of the string table once and caches the result
        private fun decodeString(id: Int, key: Int, seed: Int): String {
            // Only the low 16 bits are kept, and the result must fall in 0..10. Example: id 5 with
            // seed 0x47fa gives 5 xor 0x47fa xor 0x47fa = 5.
            val index = (id xor seed xor 0x47fa) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The first character's low byte selects a shift from a fixed table covering all
                // 256 byte values. It is read before the loop below rewrites that character.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 28
                    1 -> 55
                    2 -> 241
                    3 -> 35
                    4 -> 79
                    5 -> 236
                    6 -> 149
                    7 -> 238
                    8 -> 3
                    9 -> 2
                    10 -> 165
                    11 -> 70
                    12 -> 23
                    13 -> 206
                    14 -> 29
                    15 -> 142
                    16 -> 30
                    17 -> 134
                    18 -> 161
                    19 -> 118
                    20 -> 211
                    21 -> 124
                    22 -> 132
                    23 -> 4
                    24 -> 39
                    25 -> 250
                    26 -> 244
                    27 -> 86
                    28 -> 177
                    29 -> 106
                    30 -> 60
                    31 -> 229
                    32 -> 135
                    33 -> 24
                    34 -> 217
                    35 -> 243
                    36 -> 91
                    37 -> 62
                    38 -> 68
                    39 -> 43
                    40 -> 34
                    41 -> 252
                    42 -> 199
                    43 -> 98
                    44 -> 224
                    45 -> 92
                    46 -> 31
                    47 -> 63
                    48 -> 145
                    49 -> 192
                    50 -> 140
                    51 -> 133
                    52 -> 225
                    53 -> 85
                    54 -> 51
                    55 -> 222
                    56 -> 136
                    57 -> 113
                    58 -> 33
                    59 -> 95
                    60 -> 57
                    61 -> 77
                    62 -> 231
                    63 -> 245
                    64 -> 129
                    65 -> 120
                    66 -> 203
                    67 -> 228
                    68 -> 207
                    69 -> 185
                    70 -> 0
                    71 -> 240
                    72 -> 178
                    73 -> 37
                    74 -> 44
                    75 -> 226
                    76 -> 210
                    77 -> 40
                    78 -> 223
                    79 -> 190
                    80 -> 141
                    81 -> 20
                    82 -> 208
                    83 -> 184
                    84 -> 125
                    85 -> 6
                    86 -> 233
                    87 -> 175
                    88 -> 93
                    89 -> 10
                    90 -> 216
                    91 -> 191
                    92 -> 205
                    93 -> 212
                    94 -> 194
                    95 -> 101
                    96 -> 201
                    97 -> 17
                    98 -> 121
                    99 -> 12
                    100 -> 144
                    101 -> 58
                    102 -> 47
                    103 -> 239
                    104 -> 254
                    105 -> 14
                    106 -> 139
                    107 -> 234
                    108 -> 237
                    109 -> 122
                    110 -> 71
                    111 -> 87
                    112 -> 84
                    113 -> 197
                    114 -> 21
                    115 -> 123
                    116 -> 253
                    117 -> 114
                    118 -> 152
                    119 -> 174
                    120 -> 130
                    121 -> 180
                    122 -> 45
                    123 -> 9
                    124 -> 96
                    125 -> 246
                    126 -> 167
                    127 -> 74
                    128 -> 50
                    129 -> 209
                    130 -> 48
                    131 -> 75
                    132 -> 89
                    133 -> 8
                    134 -> 188
                    135 -> 26
                    136 -> 102
                    137 -> 255
                    138 -> 73
                    139 -> 213
                    140 -> 189
                    141 -> 38
                    142 -> 181
                    143 -> 99
                    144 -> 171
                    145 -> 49
                    146 -> 148
                    147 -> 52
                    148 -> 97
                    149 -> 146
                    150 -> 42
                    151 -> 5
                    152 -> 195
                    153 -> 204
                    154 -> 221
                    155 -> 235
                    156 -> 218
                    157 -> 179
                    158 -> 158
                    159 -> 112
                    160 -> 138
                    161 -> 1
                    162 -> 170
                    163 -> 107
                    164 -> 127
                    165 -> 64
                    166 -> 67
                    167 -> 251
                    168 -> 76
                    169 -> 104
                    170 -> 164
                    171 -> 13
                    172 -> 159
                    173 -> 54
                    174 -> 126
                    175 -> 65
                    176 -> 66
                    177 -> 248
                    178 -> 94
                    179 -> 90
                    180 -> 196
                    181 -> 230
                    182 -> 16
                    183 -> 232
                    184 -> 15
                    185 -> 36
                    186 -> 186
                    187 -> 182
                    188 -> 41
                    189 -> 150
                    190 -> 176
                    191 -> 227
                    192 -> 183
                    193 -> 143
                    194 -> 187
                    195 -> 78
                    196 -> 219
                    197 -> 59
                    198 -> 128
                    199 -> 22
                    200 -> 83
                    201 -> 137
                    202 -> 200
                    203 -> 19
                    204 -> 162
                    205 -> 147
                    206 -> 215
                    207 -> 111
                    208 -> 249
                    209 -> 56
                    210 -> 154
                    211 -> 115
                    212 -> 88
                    213 -> 46
                    214 -> 119
                    215 -> 7
                    216 -> 61
                    217 -> 81
                    218 -> 193
                    219 -> 108
                    220 -> 32
                    221 -> 105
                    222 -> 153
                    223 -> 169
                    224 -> 100
                    225 -> 80
                    226 -> 11
                    227 -> 166
                    228 -> 53
                    229 -> 155
                    230 -> 157
                    231 -> 160
                    232 -> 202
                    233 -> 198
                    234 -> 163
                    235 -> 25
                    236 -> 116
                    237 -> 168
                    238 -> 220
                    239 -> 103
                    240 -> 117
                    241 -> 151
                    242 -> 131
                    243 -> 109
                    244 -> 69
                    245 -> 173
                    246 -> 172
                    247 -> 214
                    248 -> 27
                    249 -> 82
                    250 -> 156
                    251 -> 72
                    252 -> 18
                    253 -> 247
                    254 -> 242
                    else -> 110
                }
                // The low byte of key xor seed seeds the even-position key and the next byte seeds
                // the odd-position key. Each subtracts the shift and wraps into 0..255. Example:
                // low byte 10 with shift 28 gives -18, which becomes 238.
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Positions alternate between the two keys. After each character, its key is
                // rotated right by 3 within 8 bits and XORed with the just-decoded character.
                // Example: 238 rotates to 221, then mixes with that character. Each key therefore
                // depends on every earlier character of the same parity, so decoding must run
                // front to back over the whole entry.
                for (pos in chars.indices) {
                    val c = chars[pos]
                    if (pos % 2 == 0) {
                        chars[pos] = (c.code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                    } else {
                        chars[pos] = (c.code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                    }
                }
                // Later calls with the same index skip decoding and return this cached value.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
