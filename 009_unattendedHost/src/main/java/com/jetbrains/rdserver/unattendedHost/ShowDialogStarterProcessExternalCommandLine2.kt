/*
 * Handles a command-line request to show one dialog on the host. invokeSuspend compares the
 * requested name against strings decoded by decryptString and takes the first branch that matches.
 * Three branches pass a second decoded name to starter.invokeAction. One branch opens the settings
 * dialog with all configurable groups, and one opens the plugin manager page; both use the default
 * project. Every matched branch returns CliResult.OK, while a null or unmatched name falls through
 * to an error dialog and a result with exit code 1. The companion object holds the encoded strings
 * and a lazily filled cache of decoded ones, so a string already decoded is read from the cache.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * Opens the dialog requested from the command line, or shows an error for an unknown one.
 */
internal class ShowDialogStarterProcessExternalCommandLine2(
  private val requestedDialog: String?,
  private val starter: ShowDialogStarter,
) {
  /**
   * Each matched branch ends with its own return, so control reaches the error path below only
   * when no branch handled the request.
   */
  suspend fun invokeSuspend(): CliResult {
    UnattendedHostRemoteControlHandler.controlFlowToken()
    val dialog = requestedDialog
    // A null name skips all matching and goes straight to the error path. The when compares by
    // string equality, so a name must match a decoded string exactly, including case.
    if (dialog != null) when (dialog) {
      decryptString(1365749400 + (-30849).toChar().code, 1365749400 + (-16956).toChar().code, 29963057635805L.toInt()) -> {
        // The identifier handed to the starter is a separate decoded string, not the name that was
        // matched.
        starter.invokeAction(decryptString(1365749400 + (-30844).toChar().code, -1365749400 - 21229, 29963057635805L.toInt()))
        return CliResult.OK
      }
      decryptString(1365749400 + (-30850).toChar().code, 1365749400 + 28453, 29963057635805L.toInt()) -> {
        starter.invokeAction(decryptString(1365749400 + (-30853).toChar().code, 1365749400 + (-20574).toChar().code, 29963057635805L.toInt()))
        return CliResult.OK
      }
      decryptString(1365749400 + (-30852).toChar().code, -1365749400 - 29840, 29963057635805L.toInt()) -> {
        val manager = application
        // serviceAsync suspends until the ProjectManager service is available, and the dialog is
        // then tied to the default project rather than to any open project.
        val defaultProject = manager.serviceAsync<ProjectManager>().defaultProject
        val first = defaultProject
        val showSettingsUtil = ShowSettingsUtil.getInstance()
        val configurableGroups = ShowSettingsUtilImpl.getConfigurableGroups(first, true)
        // The groups are spread into the vararg parameter, so the dialog receives every group
        // returned for that project.
        showSettingsUtil.showSettingsDialog(first, *configurableGroups)
        return CliResult.OK
      }
      decryptString(1365749400 + (-30856).toChar().code, -1365749400 + -(-29603).toChar().code, 29963057635805L.toInt()) -> {
        starter.invokeAction(decryptString(1365749400 + (-30843).toChar().code, 1365749400 + (-14666).toChar().code, 29963057635805L.toInt()))
        return CliResult.OK
      }
      decryptString(1365749400 + (-30851).toChar().code, 1365749400 + (-13598).toChar().code, 29963057635805L.toInt()) -> {
        val manager = application
        val defaultProject = manager.serviceAsync<ProjectManager>().defaultProject
        val project = defaultProject
        // A new configurable is created for each request and is owned by this branch, which is why
        // the branch disposes it.
        val pluginManagerConfigurable = PluginManagerConfigurable()
        try {
          ShowSettingsUtil.getInstance().editConfigurable(project, pluginManagerConfigurable)
        } finally {
          // Disposing in finally releases the page's UI resources even when editConfigurable
          // throws.
          pluginManagerConfigurable.disposeUIResources()
        }
        return CliResult.OK
      }
    }
    // The bundle key is decoded. The requested name fills the message, and a decoded fallback text
    // is used instead when the name is null.
    val errorMessage = CodeWithMeUnattendedHostBundle.message(
      decryptString(1365749400 + (-30842).toChar().code, -1365749400 - 26943, 29963057635805L.toInt()), 
      requestedDialog ?: decryptString(1365749400 + (-30841).toChar().code, -1365749400 - 21432, 29963057635805L.toInt())
    )
    // The title comes from CommonBundle under another decoded key. The same errorMessage is both
    // shown to the user and returned to the caller.
    Messages.showErrorDialog(
      errorMessage, 
      CommonBundle.message(decryptString(1365749400 + (-30848).toChar().code, -1365749400 + -(-14675).toChar().code, 29963057635805L.toInt()))
    )
    // Exit code 1 with the message marks the request as failed for the command-line caller, unlike
    // the CliResult.OK of the matched branches.
    return CliResult(1, errorMessage)
  }

  companion object {
    /**
     * Encoded strings, one per slot, assigned once at class initialization. decryptString reads
     * them but never writes them.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache that parallels encryptedStrings slot for slot. A null slot means that string has not
     * been decoded yet.
     */
    private val decodedStrings: Array<String?>

    // Splits the two packed segments into length-prefixed parts and removes the first xor layer
    init {
      val stringArray = arrayOfNulls<String>(15)
      var charArray: CharArray
      var maskIndex: Int
      var rebuiltString = ""
      var offset = rebuiltString.length
      var result = 0
      var lastByte = '\b'
      var position = -1
      var xorKey = 119
      var secondPass = false
      while (true) {
        position++
        charArray = rebuiltString.substring(position, position + lastByte.code).toCharArray()
        maskIndex = 0
        do {
          val mask = when (maskIndex % 7) {
            0 -> 17
            1 -> 123
            2 -> 61
            3 -> 76
            4 -> 8
            5 -> 87
            else -> 119
          }
          charArray[maskIndex] = (charArray[maskIndex].code xor (xorKey xor mask)).toChar()
          maskIndex++
        } while (maskIndex < charArray.size)
        stringArray[result++] = String(charArray).intern()
        position += lastByte.code
        if (position < offset) {
          lastByte = rebuiltString[position]
          continue
        }
        if (secondPass) break
        // the second segment uses its own key
        rebuiltString = ""
        offset = rebuiltString.length
        lastByte = '\u0002'
        position = -1
        xorKey = 93
        secondPass = true
      }
      encryptedStrings = stringArray
      decodedStrings = arrayOfNulls(15)
    }

    /**
     * Decodes one string on first use and returns the cached copy on later calls.
     */
    private fun decryptString(encodedIndex: Int, encodedKey: Int, mask: Int): String {
      // The masked result selects the slot. With 15 slots, any value outside 0..14 throws
      // ArrayIndexOutOfBoundsException.
      val cachedPosition = (encodedIndex xor mask xor 6089) and 65535
      // Only the first request for a slot decodes it; later calls skip straight to the return.
      if (decodedStrings[cachedPosition] == null) {
        // The slot must already hold a string, or the !! throws. Decoding works on a copied char
        // array, so encryptedStrings itself stays unchanged.
        val charArray = encryptedStrings[cachedPosition]!!.toCharArray()
        // The low byte of the first, still-encoded char picks one value from this table, so the
        // string must be non-empty. Bytes 0 to 254 are listed and 255 falls to else.
        val maskValue = when ((charArray[0].code and 255)) {
          0 -> 6
          1 -> 66
          2 -> 47
          3 -> 242
          4 -> 160
          5 -> 85
          6 -> 95
          7 -> 212
          8 -> 45
          9 -> 255
          10 -> 86
          11 -> 83
          12 -> 246
          13 -> 130
          14 -> 248
          15 -> 75
          16 -> 141
          17 -> 158
          18 -> 209
          19 -> 128
          20 -> 178
          21 -> 152
          22 -> 50
          23 -> 157
          24 -> 70
          25 -> 133
          26 -> 143
          27 -> 11
          28 -> 74
          29 -> 31
          30 -> 93
          31 -> 125
          32 -> 163
          33 -> 19
          34 -> 30
          35 -> 122
          36 -> 22
          37 -> 150
          38 -> 245
          39 -> 12
          40 -> 175
          41 -> 171
          42 -> 107
          43 -> 101
          44 -> 35
          45 -> 216
          46 -> 64
          47 -> 145
          48 -> 237
          49 -> 187
          50 -> 228
          51 -> 189
          52 -> 134
          53 -> 57
          54 -> 69
          55 -> 222
          56 -> 120
          57 -> 172
          58 -> 16
          59 -> 118
          60 -> 191
          61 -> 37
          62 -> 113
          63 -> 234
          64 -> 147
          65 -> 81
          66 -> 173
          67 -> 112
          68 -> 68
          69 -> 205
          70 -> 207
          71 -> 206
          72 -> 87
          73 -> 39
          74 -> 24
          75 -> 170
          76 -> 204
          77 -> 5
          78 -> 124
          79 -> 136
          80 -> 62
          81 -> 131
          82 -> 190
          83 -> 224
          84 -> 123
          85 -> 61
          86 -> 73
          87 -> 252
          88 -> 166
          89 -> 94
          90 -> 249
          91 -> 96
          92 -> 239
          93 -> 78
          94 -> 56
          95 -> 177
          96 -> 111
          97 -> 174
          98 -> 49
          99 -> 33
          100 -> 53
          101 -> 185
          102 -> 28
          103 -> 221
          104 -> 231
          105 -> 36
          106 -> 20
          107 -> 162
          108 -> 236
          109 -> 99
          110 -> 48
          111 -> 156
          112 -> 65
          113 -> 0
          114 -> 167
          115 -> 201
          116 -> 116
          117 -> 110
          118 -> 193
          119 -> 218
          120 -> 161
          121 -> 42
          122 -> 229
          123 -> 126
          124 -> 213
          125 -> 180
          126 -> 15
          127 -> 119
          128 -> 195
          129 -> 203
          130 -> 137
          131 -> 197
          132 -> 214
          133 -> 233
          134 -> 29
          135 -> 104
          136 -> 186
          137 -> 182
          138 -> 202
          139 -> 3
          140 -> 9
          141 -> 18
          142 -> 219
          143 -> 103
          144 -> 26
          145 -> 2
          146 -> 127
          147 -> 227
          148 -> 211
          149 -> 159
          150 -> 155
          151 -> 146
          152 -> 14
          153 -> 77
          154 -> 91
          155 -> 115
          156 -> 165
          157 -> 76
          158 -> 153
          159 -> 44
          160 -> 181
          161 -> 226
          162 -> 71
          163 -> 176
          164 -> 132
          165 -> 139
          166 -> 200
          167 -> 235
          168 -> 10
          169 -> 105
          170 -> 97
          171 -> 82
          172 -> 230
          173 -> 27
          174 -> 251
          175 -> 13
          176 -> 253
          177 -> 100
          178 -> 148
          179 -> 17
          180 -> 72
          181 -> 194
          182 -> 43
          183 -> 241
          184 -> 121
          185 -> 23
          186 -> 38
          187 -> 232
          188 -> 60
          189 -> 102
          190 -> 188
          191 -> 34
          192 -> 149
          193 -> 142
          194 -> 92
          195 -> 244
          196 -> 210
          197 -> 117
          198 -> 51
          199 -> 215
          200 -> 240
          201 -> 198
          202 -> 109
          203 -> 223
          204 -> 25
          205 -> 140
          206 -> 79
          207 -> 129
          208 -> 217
          209 -> 46
          210 -> 192
          211 -> 41
          212 -> 8
          213 -> 80
          214 -> 89
          215 -> 199
          216 -> 254
          217 -> 63
          218 -> 154
          219 -> 1
          220 -> 138
          221 -> 196
          222 -> 144
          223 -> 4
          224 -> 114
          225 -> 59
          226 -> 168
          227 -> 55
          228 -> 90
          229 -> 184
          230 -> 151
          231 -> 106
          232 -> 164
          233 -> 7
          234 -> 247
          235 -> 40
          236 -> 179
          237 -> 84
          238 -> 88
          239 -> 32
          240 -> 21
          241 -> 58
          242 -> 250
          243 -> 135
          244 -> 108
          245 -> 52
          246 -> 67
          247 -> 238
          248 -> 54
          249 -> 98
          250 -> 208
          251 -> 220
          252 -> 183
          253 -> 169
          254 -> 243
          else -> 225
        }
        // Infix calls bind left to right, so this is (encodedKey xor mask) and 255, the low byte.
        // The table value is then subtracted, and a negative result wraps by adding 256: a low
        // byte of 10 with value 45 gives -35, then 221.
        var hash1 = encodedKey xor mask and 255
        val decryptionKey = hash1 - maskValue
        hash1 = if (decryptionKey < 0) decryptionKey + 256 else decryptionKey
        // Likewise, ((encodedKey xor mask) and 65535) ushr 8 gives the second byte, which seeds
        // the key for odd positions after the same subtraction and wrap.
        var hash2 = encodedKey xor mask and 65535 ushr 8
        val key2 = hash2 - maskValue
        hash2 = if (key2 < 0) key2 + 256 else key2
        var index = 0
        // The body runs before the length check, which is why the string must hold at least one
        // char.
        while (true) {
          val isEven = index % 2 == 0
          // Position 0 uses hash1, position 1 uses hash2, position 2 uses hash1 again, and so on.
          charArray[index] = (charArray[index].code xor (if (isEven) hash1 else hash2)).toChar()

          if (isEven) {
            // Each key is advanced with the char just decoded, so every later char depends on all
            // earlier chars of the same parity. The and 255 keeps the key within 0..255.
            hash1 = ((((hash1 shr 3) xor (hash1 shl 5)) xor charArray[index].code) and 255)
          } else {
            hash2 = ((((hash2 shr 3) xor (hash2 shl 5)) xor charArray[index].code) and 255)
          }
          if (++index >= charArray.size) break
        }
        // The decoded text is interned and stored, and every later call for this slot returns it.
        decodedStrings[cachedPosition] = String(charArray).intern()
      }
      return decodedStrings[cachedPosition]!!
    }
  }
}
