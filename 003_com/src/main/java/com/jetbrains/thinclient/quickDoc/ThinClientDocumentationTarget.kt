/*
 * Provides quick documentation on a thin client by asking the host, through the frontend project
 * session's protocol model, to start a quick-doc session at an editor offset, then showing that
 * session's description HTML with highlighting applied. The session request is sent lazily at most
 * once per target and reused; link resolution builds a new target that carries the same lifetime
 * and session plus the info fetched for the link. A companion object decodes and caches the
 * strings behind the bundle key used for the presentation.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Read from the provider only when no initial lifetime was given, and only once, so the session
   * start and all link fetches of this target share one lifetime.
   */
  private val newLifetime by lazy { provider.nextLifetime }

  /**
   * The target serves as its own pointer, so dereferencing returns this same instance with its
   * cached session.
   */
  override fun dereference() = this
  override fun createPointer() = this

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  /**
   * LAZY start means the host request is sent only on the first await; the Deferred then keeps the
   * result, so later awaits reuse the same session.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    provider.project.getFrontendProjectSession().protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Checked before awaiting, so an ended lifetime yields null without starting or waiting on a
    // session.
    if (lifetime.isNotAlive) return null
    // A passed-in session comes first, so targets made by resolveLink never start a session of
    // their own.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Info passed by resolveLink describes the linked element and takes precedence over the
    // session's initial info.
    if (initialElementInfo != null) return initialElementInfo
    return tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation =
    TargetPresentation.builder(PlatformFrontendSplitBundle.message(
      decrypt(-1341501450 - -(-29655 and 0xffff), -1341501450 - -20076, 99843763243122L.toInt())
    )).presentation()

  /**
   * A null at either step, missing description or failed highlighting, makes the whole result
   * null.
   */
  override fun computeDocumentation() = DocumentationResult.asyncDocumentation {
    val descriptionHtml = tryGetOrCreateQuickDocElementInfo()?.descriptionHtml ?: return@asyncDocumentation null
    val highlightedHtml = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml) ?: return@asyncDocumentation null
    DocumentationResult.documentation(highlightedHtml)
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    // The link's info is fetched within this target's lifetime, so it stops when that lifetime
    // ends.
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    // The new target gets the lifetime, session and link info, so its documentation comes from
    // that info without another session request.
    return LinkResolveResult.resolvedTarget(ThinClientDocumentationTarget(
      provider, editorId, offset, lifetime, session, info
    ))
  }

  // Encoded string table and its lazily decoded cache
  private companion object {
    /**
     * Cycled by index modulo 7 and combined with the running key when chunks are XORed in init.
     */
    private val CHUNK_KEYS = intArrayOf(125, 33, 87, 6, 66, 69, 118)

    /**
     * Indexed by the low byte of a stored string's first character to pick the shift used in
     * decrypt.
     */
    private val SHIFT_TABLE = intArrayOf(
      223, 131, 40, 248, 84, 98, 148, 212, 170, 139,
      99, 135, 199, 17, 245, 72, 93, 233, 134, 168,
      153, 63, 95, 16, 50, 255, 132, 64, 78, 175,
      73, 224, 217, 159, 49, 204, 182, 20, 205, 142,
      65, 74, 83, 67, 146, 252, 133, 42, 191, 128,
      167, 79, 8, 174, 110, 162, 66, 35, 232, 122,
      137, 138, 4, 156, 214, 234, 91, 77, 10, 194,
      172, 202, 0, 2, 201, 96, 108, 126, 107, 183,
      150, 210, 60, 41, 3, 246, 9, 56, 12, 26,
      237, 124, 75, 38, 207, 125, 120, 216, 111, 86,
      7, 105, 230, 106, 189, 221, 235, 171, 129, 166,
      89, 43, 30, 103, 61, 229, 164, 117, 92, 184,
      23, 197, 155, 13, 188, 59, 209, 21, 247, 76,
      254, 181, 113, 218, 157, 251, 180, 101, 29, 69,
      123, 195, 244, 58, 253, 104, 87, 163, 200, 100,
      203, 185, 147, 94, 227, 141, 145, 31, 193, 169,
      28, 18, 114, 241, 82, 228, 236, 151, 222, 136,
      149, 190, 1, 14, 225, 238, 27, 45, 57, 36,
      143, 177, 15, 152, 198, 54, 187, 32, 119, 47,
      121, 116, 213, 112, 179, 115, 39, 90, 165, 239,
      127, 68, 85, 6, 144, 158, 249, 33, 186, 161,
      219, 80, 140, 243, 154, 81, 220, 24, 130, 102,
      173, 37, 44, 62, 196, 55, 71, 70, 48, 5,
      231, 208, 34, 51, 25, 11, 206, 160, 46, 250,
      88, 53, 215, 211, 240, 242, 178, 109, 118, 52,
      97, 22, 192, 176, 226, 19
    )

    /**
     * Filled once by init; decodedStrings is a same-sized cache, by slot, of decoded results.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(6)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      var position = -1
      var key = 74
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with key XOR CHUNK_KEYS[index % 7]; index 8 uses
          // CHUNK_KEYS[1].
          chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        length = data.length
        chunkLength = 17
        position = -1
        key = 102
        secondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(6)
    }

    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // The XOR of the three arguments chooses the slot, which must fall within 0..5 for the
      // six-entry arrays.
      val slot = (index xor seed xor 0x546e) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Subtracting the shift can go negative, so 256 is added to wrap; low byte 10 with shift
        // 30 gives -20, then 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key comes from the second byte of key XOR seed, wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the decoded character, so each key
            // depends on earlier output; key 9 rotates to 33.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached so each slot is decoded only once.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
