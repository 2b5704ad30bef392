/*
 * Reacts to connection state changes for a guest client session and turns the ones that end a
 * session into user-facing dialogs. A Declined state is first mapped to a Terminated state with an
 * exit code and a readable reason, then handed to the inherited handleConnectionState. A
 * Terminated state is shown on the EDT under any modality, and onConnectionTerminated runs as the
 * dialog's close callback. The companion object fills a small string table once in its init block,
 * and decrypt decodes and caches individual entries on demand.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.declined.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GuestConnectionHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {
  /**
   * Computed once at construction by reading the current session's clientId, so a session must
   * exist when the handler is created; the tag prefixes the error raised for an unexpected
   * connection code.
   */
  override val clientTag: String = decrypt(-1853671848, -1853660892, -1853673548) +
                                   ClientSessionsUtil.getCurrentSession(application).clientId.value

  /**
   * Only Declined and Terminated states act here; every other state kind is ignored.
   */
  override suspend fun onConnectionStateChanged(connectionState: ConnectionStateKind) {
    when (connectionState) {
      is ConnectionStateKind.Declined -> handleConnectionState(toTerminatedState(connectionState))
      is ConnectionStateKind.Terminated -> showTerminatedDialog(connectionState.exitCode, connectionState.message)
      else -> {}
    }
  }

  /**
   * ModalityState.any lets the dialog appear even while another modal dialog is open, and the EDT
   * dispatcher satisfies the thread assertion in showConnectionDialog.
   */
  suspend fun showTerminatedDialog(exitCode: Int, message: String?) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(toConnectionCode(exitCode), message) {
        onConnectionTerminated(exitCode)
      }
    }
  }

  /**
   * Only three decline reasons are mapped, and any other reason throws IllegalStateException. The
   * code is stored as an exit code, so showTerminatedDialog has to convert it back with
   * toConnectionCode.
   */
  private fun toTerminatedState(connectionState: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (connectionCode: ConnectionCode, message: String) = when (connectionState.reason) {
      ConnectionDeclineReason.UserDeclined ->
        ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).presentableText()
      ConnectionDeclineReason.GuestLimitReached ->
        ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).presentableText()
      ConnectionDeclineReason.OtherControllerLaunched ->
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).presentableText()
      else -> error("${decrypt(2625470, -2642223, 2627163)}${connectionState.reason}")
    }
    return ConnectionStateKind.Terminated(connectionCode.toExitCode(), message)
  }

  /**
   * Whether onClose runs depends on the branch: some branches skip it, some call it at once, and
   * the others pass it to the dialog.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    ThreadingAssertions.assertEventDispatchThread()

    when (connectionCode) {
      // No dialog is shown and onClose is not invoked, so onConnectionTerminated does not run for
      // these codes.
      ConnectionCode.INITIALIZING, ConnectionCode.ESTABLISHED -> {
        return
      }

      // No dialog is shown, but the close callback still runs immediately.
      ConnectionCode.DISCONNECTED, ConnectionCode.COMMUNICATION_ERROR -> {
        onClose?.invoke()
        return
      }

      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
        return
      }

      ConnectionCode.SESSION_NOT_FOUND -> {
        // A null message throws IllegalArgumentException before any dialog opens.
        val notNullMessage = requireNotNull(message) { decrypt(1349547606, -1349517681, 1349545918) }
        GuestNotifications.showSessionNotFoundDialog(notNullMessage, onClose = onClose)
        return
      }

      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
        return
      }

      ConnectionCode.CONNECTION_DECLINED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
        return
      }

      ConnectionCode.KICKED_BY_HOST -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
        return
      }

      ConnectionCode.SESSION_ENDED_BY_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
        return
      }

      ConnectionCode.HOST_EXITING -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
        return
      }

      ConnectionCode.NO_RETRIES_LEFT -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
        return
      }

      // Both codes share the generic error dialog, which falls back to a bundle text when no
      // message came with the state.
      ConnectionCode.BAD_HTTP_RESPONSE_RECEIVED,
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        val notNullMessage = message
                              ?: CodeWithMeCommonBundle.message(decrypt(1349547605, 1349520140, 1349545918))
        GuestNotifications.showCwmErrorDialog(notNullMessage, onClose = onClose)
        return
      }

      ConnectionCode.REMOTE_DEV_WORKER_CONNECTION_CLOSED -> {
        // This branch uses Messages.showErrorDialog directly and never invokes onClose.
        Messages.showErrorDialog(PlatformFrontendSplitBundle.message(decrypt(1349547600, -1349537167, 1349545918)),
                                 PlatformFrontendSplitBundle.message(decrypt(1349547607, -1349526232, 1349545918)))
        return
      }

      else -> error("$clientTag${decrypt(1349547604, -1349541987, 1349545918)}$connectionCode")
    }
  }

  companion object {
    /**
     * Indexed by k % 7, so the mask pattern repeats every seven characters of a chunk.
     */
    private val CHUNK_MASKS: IntArray = intArrayOf(43, 106, 66, 112, 85, 66, 16)

    /**
     * The table holds 256 entries, so any index masked with 0xff stays in range.
     */
    private val KEY_TABLE: IntArray = intArrayOf(
      172, 132, 111, 175, 158, 156, 2, 204, 99, 11,
      9, 248, 144, 77, 1, 166, 189, 7, 149, 167,
      234, 130, 195, 216, 236, 168, 78, 85, 159, 141,
      107, 225, 49, 187, 208, 114, 186, 63, 70, 252,
      84, 146, 202, 227, 86, 91, 245, 138, 38, 254,
      55, 220, 6, 23, 243, 59, 205, 104, 48, 135,
      83, 247, 101, 12, 222, 57, 178, 123, 102, 176,
      93, 24, 250, 69, 62, 110, 75, 44, 53, 165,
      27, 74, 237, 88, 36, 190, 108, 127, 5, 118,
      170, 180, 155, 185, 253, 81, 100, 54, 147, 153,
      34, 112, 94, 16, 116, 215, 133, 151, 143, 43,
      238, 197, 124, 179, 145, 40, 171, 95, 56, 251,
      39, 231, 224, 157, 188, 139, 90, 221, 152, 199,
      150, 244, 128, 126, 164, 148, 13, 163, 160, 129,
      182, 45, 106, 82, 37, 219, 64, 240, 174, 29,
      218, 200, 0, 21, 31, 242, 137, 213, 255, 232,
      183, 196, 249, 67, 15, 203, 3, 61, 207, 28,
      162, 97, 122, 103, 65, 105, 233, 47, 154, 20,
      80, 241, 10, 22, 212, 33, 194, 125, 17, 18,
      50, 73, 230, 92, 60, 71, 8, 211, 58, 26,
      87, 169, 201, 119, 32, 14, 4, 76, 209, 181,
      191, 89, 229, 46, 206, 131, 25, 35, 192, 30,
      109, 193, 226, 173, 161, 96, 113, 120, 177, 184,
      52, 51, 117, 223, 140, 66, 136, 210, 142, 198,
      68, 42, 217, 134, 115, 246, 19, 235, 121, 239,
      214, 98, 41, 72, 79, 228
    )

    /**
     * Both arrays have nine slots, and every index decrypt computes must fall in 0..8.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(9)
    private val decryptedStrings: Array<String?> = arrayOfNulls(9)

    /**
     * The second call starts at the slot returned by the first, so the two batches fill
     * consecutive slots. Companion init finishes before any instance exists, so clientTag's
     * decrypt call sees a filled table.
     */
    init {
      val next = unpackStrings("", 2, 66, 0)
      unpackStrings("", 30, 86, next)
    }

    // Splits length-prefixed chunks out of the packed data, unmasking each one; returns the next free slot
    private fun unpackStrings(data: String, firstLength: Int, base: Int, start: Int): Int {
      // Each chunk is XORed with base xor a rotating mask. After a chunk, the next character holds
      // the following chunk's length, and the method returns the next free slot once data is used
      // up.
      var index = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var k = 0
        // The do-while touches chars[0] before any size check, so every chunk needs at least one
        // character.
        do {
          chars[k] = (chars[k].code xor (base xor CHUNK_MASKS[k % 7])).toChar()
          k++
        } while (k < chars.size)
        encryptedStrings[index++] = String(chars).intern()
        position += length
        if (position >= data.length) return index
        length = data[position].code
        position++
      }
    }

    // Decodes an obfuscated string constant once and caches it
    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // The id, salt and constant are XORed and then cut to 16 bits to pick the slot; seed takes
      // no part in the index.
      val index = (id xor salt xor 0x19ed) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encoded character selects the shift through KEY_TABLE, before any character is
        // decoded.
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Both keys wrap into 0..255. For example, a low byte of 10 with shift 20 gives -10, and
        // adding 256 makes it 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions keep separate running keys. After use, each key is rotated right
        // by 3 bits within a byte and XORed with the just-decoded character, so each character
        // depends on all earlier ones of the same parity. For example, key 0x81 rotates to 0x30
        // before that XOR.
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        // The decoded entry is cached, so later calls for the same slot skip decoding and return
        // the same interned instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
