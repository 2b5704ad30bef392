/*
 * Reacts to each LinkRequest from a flow, tracking at most one live connection at a time. A
 * Disconnect cancels the current connection job, waits for it to end, then forgets it. A
 * NewConnection starts a new connection through ConnectionLauncher only when no active job exists.
 * A started connection runs in a coroutine on the given scope; a finished, failed or mismatched
 * one ends the loop. While a job is active, a new request only updates that job's URL state flow.
 * TrackerStrings supplies the log texts and the coroutine name, decoding each entry once and
 * caching it.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.rd.platform.codeWithMe.client.link.ClientLinkState
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ConnectionLauncher
import com.jetbrains.thinclient.connection.lifecycle.CWMToClientLifecycleHandler
import com.jetbrains.thinclient.connection.steps.ConnectionDone
import com.jetbrains.thinclient.connection.steps.ConnectionError
import com.jetbrains.thinclient.connection.steps.ConnectionFailed
import com.jetbrains.thinclient.connection.steps.ConnectionStarted
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The two Ref holders are shared with whoever built this collector, so the current connection and
 * last URL persist across emit calls and stay visible to that owner.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {

  override suspend fun emit(request: LinkRequest) {
    // Only the low 32 bits of this value reach decode, through toInt.
    val key = 101800180112059L
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(
          TrackerStrings.decode(865324140 - (-10913).toChar().code, -865324140 - -(-10583).toChar().code, key.toInt()))
        // cancelAndJoin suspends until the old job has finished, so the reference is cleared only
        // after its tracker stops; with no stored connection the safe call does nothing.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
      is LinkConnectionLoop.NewConnection -> {
        // URIs are compared with equals, so repeating the same URL keeps the same-link flag
        // untouched.
        if (lastLink.element != request.url) {
          ClientLinkState.getInstance().setSameLink(false)
          lastLink.element = request.url
        }

        val conn = lastConnection.element
        // A stored process whose job is no longer active counts as absent, so a new launch
        // replaces it.
        if (conn == null || !conn.job.isActive) {
          val flowArguments = ConnectionFlowArguments(loop.userName, request.url)
          // The returned step picks the branch; every outcome except ConnectionStarted ends the
          // loop.
          when (val step = ConnectionLauncher.run(flowArguments)) {
            is ConnectionDone -> {
              LinkConnectionLoop.logger.info(
                TrackerStrings.decode(865324140 - (-10914).toChar().code, -865193070 + -(-8616).toChar().code, key.toInt()) +
                CWMToClientLifecycleHandler.Lifecycle.getInstance().clientLifecycle.lastClientState())
              loop.terminate()
            }
            is ConnectionFailed -> {
              LinkConnectionLoop.logger.error(
                TrackerStrings.decode(865324140 - (-10909).toChar().code, 865193070 + (-18366).toChar().code, key.toInt()) +
                request.url,
              )
              loop.terminate()
            }
            is ConnectionError -> {
              LinkConnectionLoop.logger.error(
                TrackerStrings.decode(865324140 - (-10908).toChar().code, -865193070 + -(-13070).toChar().code, key.toInt()) +
                step.localBuild +
                TrackerStrings.decode(865324140 - (-10911).toChar().code, 865324140 - (-12640).toChar().code, key.toInt()) +
                step.remoteBuild,
              )
              loop.terminate()
            }
            is ConnectionStarted -> {
              LinkConnectionLoop.logger.info(
                TrackerStrings.decode(865324140 - (-10910).toChar().code, 865193070 + (-11793).toChar().code, key.toInt()))

              // This flow is kept in the stored process so a later request can redirect the
              // running tracker without starting a new one.
              val flow = MutableStateFlow(ConnectionInfo(request.url))
              val job =
                scope.launch(CoroutineName(
                  TrackerStrings.decode(865324140 - (-10905).toChar().code, 865324140 - (-5222).toChar().code, key.toInt()))) {
                  runConnectionTracker(loop, flow, step)
                }

              // Once stored, further NewConnection requests take the else branch while this job
              // stays active.
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(flow, job)
            }
          }
        }
        else {
          LinkConnectionLoop.logger.info(
            TrackerStrings.decode(865324140 - (-10912).toChar().code, 865324140 - (-7325).toChar().code, key.toInt()) +
            conn.urlFlow.value.url +
            TrackerStrings.decode(865324140 - (-10915).toChar().code, -865193070 + -(-5489).toChar().code, key.toInt()) +
            request.url + "")
          // Assigning the value notifies collectors of the state flow; a request with an equal
          // ConnectionInfo emits nothing new.
          conn.urlFlow.value = ConnectionInfo(request.url)
        }
      }
    }
  }
}

// Encoded string table used by the collector; entries are decoded lazily and cached.
private object TrackerStrings {
  private val shiftTable = intArrayOf(
    189, 10, 166, 64, 14, 145, 88, 227, 54, 213,
    134, 195, 188, 46, 85, 121, 169, 141, 146, 25,
    52, 230, 223, 153, 90, 228, 4, 76, 35, 148,
    156, 110, 208, 115, 236, 95, 203, 41, 44, 164,
    27, 246, 160, 103, 147, 119, 108, 136, 109, 51,
    225, 175, 113, 123, 20, 17, 237, 26, 238, 248,
    245, 231, 177, 144, 99, 107, 3, 28, 106, 60,
    124, 62, 251, 105, 37, 81, 6, 202, 58, 240,
    194, 172, 241, 193, 211, 183, 217, 63, 8, 69,
    43, 40, 220, 196, 165, 50, 2, 118, 191, 163,
    184, 170, 222, 130, 210, 97, 29, 66, 70, 116,
    125, 199, 71, 65, 181, 215, 49, 34, 151, 154,
    9, 79, 98, 1, 200, 167, 229, 100, 111, 198,
    68, 140, 32, 132, 135, 74, 219, 42, 129, 67,
    122, 33, 89, 176, 56, 55, 221, 114, 161, 168,
    186, 38, 83, 249, 112, 207, 209, 232, 139, 214,
    18, 138, 91, 218, 93, 45, 23, 117, 159, 187,
    253, 150, 102, 53, 157, 180, 7, 72, 254, 171,
    143, 82, 149, 127, 152, 243, 47, 205, 15, 250,
    252, 61, 182, 206, 174, 155, 142, 216, 255, 247,
    233, 234, 84, 86, 133, 192, 226, 73, 80, 5,
    96, 212, 57, 120, 204, 30, 22, 178, 201, 13,
    59, 92, 75, 77, 21, 11, 197, 94, 190, 31,
    242, 158, 78, 0, 185, 24, 137, 173, 179, 162,
    104, 126, 36, 235, 16, 101, 12, 87, 19, 244,
    39, 48, 224, 131, 128, 239,
  )

  private val pattern = intArrayOf(8, 81, 104, 63, 120, 72, 27)

  private val encoded: Array<String?>
  /**
   * Cache of decoded texts, filled per index on first use by decode.
   */
  private val decoded = arrayOfNulls<String>(10)

  init {
    val table = arrayOfNulls<String>(10)
    var count = 0
    var data = ""
    var length = data.length
    var segment = '6'.code
    var pos = -1
    var salt = 6
    var secondPart = false
    // Each pass reads length-prefixed segments: the char after a segment gives the next segment's
    // length. After the second pass's data runs out, the loop stops.
    while (true) {
      pos++
      table[count++] = unscramble(data.substring(pos, pos + segment), salt)
      pos += segment
      if (pos < length) {
        segment = data[pos].code
        continue
      }
      // The second pass resets position and length and uses a different salt.
      if (secondPart) break
      data = ""
      length = data.length
      segment = 15
      pos = -1
      salt = 84
      secondPart = true
    }
    encoded = table
  }

  private fun unscramble(segment: String, salt: Int): String {
    val chars = segment.toCharArray()
    var index = 0
    do {
      // Each char is XORed with the salt combined with the seven-entry pattern, repeating every
      // seven chars.
      chars[index] = (chars[index].code xor (salt xor pattern[index % 7])).toChar()
      index++
    } while (index < chars.size)
    // Interning lets equal texts share one String instance.
    return String(chars).intern()
  }

  fun decode(id: Int, seed: Int, key: Int): String {
    // Masking to 16 bits keeps the result non-negative before it is used as an array index.
    val index = (id xor key xor 0x2db6) and 0xffff
    if (decoded[index] == null) {
      val chars = encoded[index]!!.toCharArray()
      // Only the low byte of the first char selects the shift, so any char maps into the table.
      val shift = shiftTable[chars[0].code and 0xff]
      val mixed = seed xor key
      var even = (mixed and 0xff) - shift
      // Wraps a negative difference back into 0..255; for example, a low byte of 10 with shift 20
      // gives -10, then 246.
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // The key is rotated right by three within a byte, then mixed with the char just
          // produced, so each key depends on all earlier outputs of the same parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Later calls with the same index return this cached text without recomputing it.
      decoded[index] = String(chars).intern()
    }
    return decoded[index]!!
  }
}
