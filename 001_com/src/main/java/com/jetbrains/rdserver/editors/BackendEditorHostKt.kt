package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.MethodResolver
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine
import java.lang.reflect.InvocationTargetException

// Packed string table: two segments of length-prefixed chunks, each segment with its own key
private val encodedStrings: Array<String?> = unpackStrings()
/**
 * Cache parallel to encodedStrings. Slot i holds the decoded form of encoded slot i once
 * decodeString has run for it, and null means it is not yet decoded.
 */
private val decodedStrings: Array<String?> = arrayOfNulls(17)

/**
 * Shared logger keyed to BackendEditorHost. getEditorStates writes its progress and failure
 * messages here.
 */
internal val LOG = logger<BackendEditorHost>()

/**
 * Builds an RdPatch with the initial text and caret state for each requested text control, then
 * schedules markup recovery for the affected documents and editors. It returns null when the patch
 * engine already has an active patch, because no new session is opened then; markup recovery is
 * still scheduled in that case. Any failure is logged and rethrown.
 */
internal suspend fun getEditorStates(clientSession: ClientAppSession, ids: List<TextControlId>): RdPatch? {
  // Every decodeString call here uses the low 32 bits of this value as its key, so changing it
  // changes which table entry each call resolves to.
  val lookupKey = 114339155726464L
  // Callers must pass at least one id. The check runs only when JVM assertions are enabled.
  assert(ids.isNotEmpty()) { decodeString(1463645306, -1463615496, lookupKey.toInt()) }

  LOG.warn(decodeString(1463645307, -1463617915, lookupKey.toInt()) + clientSession.clientId +
           decodeString(1463645304, -1463645601, lookupKey.toInt()) + ids)

  val result = try {
    val editorHost = BackendEditorHost.getInstance(clientSession)
    val patchEngine = getEngine(clientSession)
    val sessionReason = decodeString(1463645305, -1463619853, lookupKey.toInt())

    // Execution continues past this soft assertion, and the branch below decides what happens when
    // a patch is already active.
    patchEngine.softAssertThereIsNoActivePatch(decodeString(1463645310, 1463636555, lookupKey.toInt()))

    val patch = if (!patchEngine.hasActivePatch) {
      val sessionPatch = try {
        // use closes the accumulating session when the block finishes or throws. The block's
        // result is the patch the session collected.
        patchEngine.openAccumulatingSession(false, sessionReason).use { patchSession ->
          // Resolves the class whose logger reports failures of the loop below
          val lookupArguments = MethodResolver.invocationArguments()
          val lookupMethod = MethodResolver.resolveMethod(-3309240796960200939L, lookupKey)
          // Unwrapping InvocationTargetException rethrows the exception raised by the invoked
          // method itself, so the catch below and callers see the real cause.
          val loggerOwner = try {
            lookupMethod.invoke(null, *lookupArguments)
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          val classArguments = MethodResolver.invocationArguments()
          val classMethod = MethodResolver.resolveMethod(-3173961777923990820L, lookupKey)
          val loggerClass = try {
            // The first call's result is the receiver of this second call, whose result must be a
            // Class for the cast to succeed.
            classMethod.invoke(loggerOwner, *classArguments) as Class<*>
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          val changeLogger = Logger.getInstance(loggerClass)

          // Failures inside the loop are logged through changeLogger and swallowed, so one bad id
          // does not lose the patch already accumulated for earlier ids.
          runCatching {
            with(patchSession.session.changeScope) {
              for (id in ids) {
                // Ids whose document has no synchronizer for this client are skipped. Text is sent
                // first, then caret state, and caret state is sent only when the editor host has a
                // synchronizer for the id.
                val synchronizer = id.documentId.toSynchronizerOrNull(clientSession) ?: continue
                synchronizer.sendInitialTextChange()

                editorHost.tryGetSynchronizer(id)?.sendInitialCaretState()
              }
            }
          }.getOrLogException(changeLogger)

          return@use patchSession.session.patch
        }
      }
      catch (e: Throwable) {
        // Sessions can still be open after a failure. They are closed one by one until none is
        // active, so a later call does not take the null branch above, and then the original
        // exception is rethrown.
        if (patchEngine.hasActivePatch) {
          Logger.getInstance(PatchEngine::class.java).error(decodeString(1463645299, -1463617877, lookupKey.toInt()))
          while (patchEngine.hasActivePatch) {
            patchEngine.closeCurrentSession(decodeString(1463645296, 1463627455, lookupKey.toInt()) + sessionReason)
          }
        }
        throw e
      }

      // The same cleanup runs after a normal finish. An active patch here means a session was left
      // open, which is logged as an error and closed.
      if (patchEngine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java).error(decodeString(1463645309, -1463627666, lookupKey.toInt()))
        while (patchEngine.hasActivePatch) {
          patchEngine.closeCurrentSession(decodeString(1463645298, 1463622240, lookupKey.toInt()) + sessionReason)
        }
      }

      sessionPatch
    } else {
      null
    }

    // Markup recovery runs later on the application's event queue, after this function has
    // returned the patch. The session may have been disposed by then, hence the check.
    application.invokeLater {
      if (clientSession.isDisposed) return@invokeLater

      // Sets collapse duplicates, so ids that share a document or editor trigger only one recovery
      // each.
      val documents = hashSetOf<Document>()
      val editors = hashSetOf<Editor>()

      for (id in ids) {
        val doc = id.documentId.toSynchronizerOrNull(clientSession) ?: continue

        documents += doc.document
        // The document was added on the line above, so a document is still recovered even when its
        // id has no editor synchronizer.
        editors += editorHost.tryGetSynchronizer(id)?.editor ?: continue
      }

      val markupHost = BackendMarkupHost.getInstance(clientSession)
      // Document markup is recovered once per project session of the client, because the
      // contributor is looked up per project.
      for (document in documents) {
        for (session in clientSession.projectSessions) {
          markupHost.getContributor(document, session.project)?.recoverMarkupState()
        }
      }

      for (editor in editors) {
        markupHost.getContributor(editor)?.recoverMarkupState()
      }
    }

    patch
  }
  catch (e: Throwable) {
    // The failure is logged and rethrown, so the caller still receives it.
    LOG.warn(decodeString(1463645302, -1463647170, lookupKey.toInt()))
    throw e
  }

  // Reached only on success. The result may be null, as described at the top of the function.
  LOG.warn(decodeString(1463645297, 1463642073, lookupKey.toInt()))
  return result
}

// Splits the packed segments into chunks and unmasks each chunk
private fun unpackStrings(): Array<String?> {
  // Holds the 17 unpacked entries in segment order. count is the next free slot across both
  // segments.
  val strings = arrayOfNulls<String>(17)
  var count = 0
  // Each triple is the packed text, the length of its first chunk and the segment's xor key.
  val segments = listOf(Triple("", 27, 48), Triple("", 13, 33))
  for ((packed, firstLength, segmentKey) in segments) {
    var chunkLength = firstLength
    var index = -1
    while (true) {
      // index sits on the length char before each chunk, or at -1 before the first chunk, so
      // incrementing it moves it to the chunk's first char.
      index++
      val chars = packed.substring(index, index + chunkLength).toCharArray()
      for (position in chars.indices) {
        // Each char is xored with the segment key combined with a position mask. For key 48 at
        // position 0, that is 48 xor 89 = 105. Positions restart at 0 in each chunk.
        chars[position] = (chars[position].code xor (segmentKey xor chunkMask(position))).toChar()
      }
      strings[count++] = String(chars).intern()
      index += chunkLength
      if (index >= packed.length) break
      // The char right after a chunk gives the next chunk's length as its char code.
      chunkLength = packed[index].code
    }
  }
  return strings
}

/**
 * The mask repeats every seven positions. Position 9 uses the same mask as position 2, namely 95.
 */
private fun chunkMask(position: Int): Int = when (position % 7) {
  0 -> 89
  1 -> 65
  2 -> 95
  3 -> 8
  4 -> 85
  5 -> 92
  else -> 62
}

// Decodes a table entry once and caches it
private fun decodeString(id: Int, seed: Int, key: Int): String {
  // The low 16 bits of id xor key xor the constant select the table slot. The result must fall
  // within the 17 entries.
  val index = (id xor key xor 0xffffa4fa.toInt()) and 0xffff
  decodedStrings[index]?.let { return it }
  val chars = encodedStrings[index]!!.toCharArray()
  // The first char's low byte picks the offset that is subtracted from both starting masks.
  val offset = substitutionOffset(chars[0].code and 0xff)
  val mixed = seed xor key
  // The subtraction wraps into 0..255. A low byte of 10 with offset 30 gives -20, and adding 256
  // gives 236.
  var evenMask = (mixed and 0xff) - offset
  if (evenMask < 0) {
    evenMask += 256
  }
  // The odd-position mask starts from the second byte of seed xor key.
  var oddMask = ((mixed and 0xffff) ushr 8) - offset
  if (oddMask < 0) {
    oddMask += 256
  }
  for (position in chars.indices) {
    if (position % 2 == 0) {
      chars[position] = (chars[position].code xor evenMask).toChar()
      // The next mask is the previous mask rotated right by 3 within 8 bits, xored with the char
      // just decoded. From mask 1 the rotation gives 32, so a decoded char code of 65 yields 32
      // xor 65 = 97. Even and odd positions keep separate masks.
      evenMask = ((evenMask ushr 3 or (evenMask shl 5)) xor chars[position].code) and 0xff
    } else {
      chars[position] = (chars[position].code xor oddMask).toChar()
      oddMask = ((oddMask ushr 3 or (oddMask shl 5)) xor chars[position].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  // The decoded string is stored so later calls for the same slot skip decoding.
  decodedStrings[index] = decoded
  return decoded
}

/**
 * Maps a byte value 0..254 to an offset. The only other value the caller can pass, 255, falls to
 * else and gives 128.
 */
private fun substitutionOffset(value: Int): Int = when (value) {
  0 -> 132
  1 -> 51
  2 -> 32
  3 -> 50
  4 -> 45
  5 -> 157
  6 -> 145
  7 -> 66
  8 -> 90
  9 -> 153
  10 -> 35
  11 -> 105
  12 -> 18
  13 -> 187
  14 -> 63
  15 -> 147
  16 -> 17
  17 -> 215
  18 -> 178
  19 -> 11
  20 -> 49
  21 -> 125
  22 -> 57
  23 -> 115
  24 -> 127
  25 -> 117
  26 -> 188
  27 -> 163
  28 -> 40
  29 -> 99
  30 -> 227
  31 -> 5
  32 -> 116
  33 -> 212
  34 -> 248
  35 -> 144
  36 -> 65
  37 -> 36
  38 -> 237
  39 -> 140
  40 -> 15
  41 -> 234
  42 -> 25
  43 -> 10
  44 -> 196
  45 -> 46
  46 -> 23
  47 -> 134
  48 -> 243
  49 -> 240
  50 -> 245
  51 -> 93
  52 -> 30
  53 -> 126
  54 -> 34
  55 -> 60
  56 -> 69
  57 -> 72
  58 -> 0
  59 -> 164
  60 -> 139
  61 -> 3
  62 -> 169
  63 -> 168
  64 -> 198
  65 -> 152
  66 -> 113
  67 -> 186
  68 -> 235
  69 -> 158
  70 -> 181
  71 -> 20
  72 -> 211
  73 -> 121
  74 -> 233
  75 -> 76
  76 -> 111
  77 -> 176
  78 -> 89
  79 -> 54
  80 -> 143
  81 -> 239
  82 -> 52
  83 -> 16
  84 -> 223
  85 -> 217
  86 -> 118
  87 -> 62
  88 -> 124
  89 -> 195
  90 -> 180
  91 -> 236
  92 -> 110
  93 -> 172
  94 -> 242
  95 -> 56
  96 -> 179
  97 -> 137
  98 -> 94
  99 -> 146
  100 -> 175
  101 -> 122
  102 -> 85
  103 -> 202
  104 -> 208
  105 -> 79
  106 -> 241
  107 -> 101
  108 -> 26
  109 -> 73
  110 -> 197
  111 -> 92
  112 -> 190
  113 -> 161
  114 -> 210
  115 -> 107
  116 -> 193
  117 -> 114
  118 -> 250
  119 -> 84
  120 -> 154
  121 -> 87
  122 -> 226
  123 -> 9
  124 -> 133
  125 -> 119
  126 -> 1
  127 -> 12
  128 -> 184
  129 -> 82
  130 -> 191
  131 -> 183
  132 -> 21
  133 -> 43
  134 -> 38
  135 -> 218
  136 -> 22
  137 -> 91
  138 -> 213
  139 -> 216
  140 -> 14
  141 -> 28
  142 -> 7
  143 -> 19
  144 -> 47
  145 -> 108
  146 -> 138
  147 -> 109
  148 -> 100
  149 -> 95
  150 -> 231
  151 -> 102
  152 -> 182
  153 -> 205
  154 -> 29
  155 -> 207
  156 -> 104
  157 -> 70
  158 -> 106
  159 -> 81
  160 -> 199
  161 -> 75
  162 -> 86
  163 -> 254
  164 -> 167
  165 -> 222
  166 -> 37
  167 -> 27
  168 -> 83
  169 -> 170
  170 -> 141
  171 -> 67
  172 -> 204
  173 -> 156
  174 -> 8
  175 -> 201
  176 -> 171
  177 -> 64
  178 -> 209
  179 -> 74
  180 -> 221
  181 -> 123
  182 -> 251
  183 -> 177
  184 -> 42
  185 -> 68
  186 -> 135
  187 -> 129
  188 -> 33
  189 -> 44
  190 -> 220
  191 -> 77
  192 -> 2
  193 -> 136
  194 -> 160
  195 -> 253
  196 -> 249
  197 -> 244
  198 -> 41
  199 -> 131
  200 -> 142
  201 -> 225
  202 -> 189
  203 -> 24
  204 -> 228
  205 -> 148
  206 -> 255
  207 -> 165
  208 -> 130
  209 -> 80
  210 -> 97
  211 -> 149
  212 -> 247
  213 -> 151
  214 -> 229
  215 -> 120
  216 -> 58
  217 -> 246
  218 -> 98
  219 -> 219
  220 -> 13
  221 -> 112
  222 -> 6
  223 -> 88
  224 -> 162
  225 -> 230
  226 -> 48
  227 -> 206
  228 -> 78
  229 -> 150
  230 -> 103
  231 -> 53
  232 -> 194
  233 -> 155
  234 -> 174
  235 -> 96
  236 -> 159
  237 -> 238
  238 -> 39
  239 -> 185
  240 -> 192
  241 -> 252
  242 -> 224
  243 -> 200
  244 -> 203
  245 -> 71
  246 -> 59
  247 -> 55
  248 -> 31
  249 -> 61
  250 -> 173
  251 -> 214
  252 -> 166
  253 -> 4
  254 -> 232
  else -> 128
}
