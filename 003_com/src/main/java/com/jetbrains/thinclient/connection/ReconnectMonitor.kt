/*
 * Runs the reconnect loop for a client connection. It logs the starting target and launches
 * controller.watchReconnect alongside the loop. It then calls controller.connect again and again,
 * each time under a new nested lifetime of one parent connection lifetime, until an attempt
 * succeeds. Each failure is reported to usage statistics with the current ping values. Two
 * exception kinds end the loop unless the target URI has changed in the meantime; every other
 * failure waits the configured delay and retries. The companion's decode supplies the log text,
 * decoding each entry of a table built in init once and caching it.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.a.d.a
import com.jetbrains.rd.platform.codeWithMe.a.d.d
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.HostConnectionException
import com.jetbrains.thinclient.connection.loading.ConnectionStates
import com.jetbrains.thinclient.connection.settings.ReconnectSettings
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow

/**
 * The class keeps no mutable state of its own, so separate run calls share only the flow, the
 * controller and the ping tracker.
 */
internal class ReconnectMonitor(
    private val connectionState: StateFlow<ConnectionInfo>, private val controller: ClientConnection, private val pingTracker: ProtocolPingTracker
) {

    /**
     * Never returns normally, because it ends in awaitCancellation; it leaves only by cancellation
     * or a rethrown connect failure, so callers should run it in a scope they cancel at teardown.
     */
    suspend fun run(
        scope: CoroutineScope
    ) {

        // This snapshot is used only for the first log line and for the watcher; the loop reads
        // the flow again before each attempt.
        val initialValue = connectionState.value
        controller.logWithCause(
            ClientConnection.getLogger(),
            decode(1614520260 + 29189, 1614520260 + (-8677).toChar().code, KEY.toInt()) + initialValue.uri
        )

        // The watcher runs concurrently with the connect loop in the caller's scope and is
        // cancelled explicitly only after a successful connect.
        val monitorJob = scope.launch(Dispatchers.Default) {
            controller.watchReconnect(initialValue, scope)
        }

        // Taken once, so every attempt nests under the same parent; a failed attempt's nested
        // lifetime is terminated before the next attempt starts.
        val parentLifetime = controller.getConnectionLifetimes().next()
        var connectionInfo = connectionState.value
        // Monotonic time is not affected by wall-clock changes, and the measurement covers all
        // attempts and retry delays up to success.
        val startMark = TimeSource.Monotonic.markNow()

        while (true) {
            // Stops the loop before a new attempt if the scope was cancelled during a delay or on
            // an immediate retry.
            scope.ensureActive()

            connectionInfo = connectionState.value

            ConnectionStates.state.setState(ConnectionStateKind.Connecting)

            val nestedLifetime = parentLifetime.createNested()

            try {
                // On success the nested lifetime is left running, since it belongs to the live
                // connection.
                controller.connect(nestedLifetime.lifetime, connectionInfo)
                break
            } catch (e: CancellationException) {
                nestedLifetime.terminate()
                throw e
            } catch (e: Throwable) {
                nestedLifetime.terminate()

                // Every non-cancellation failure is reported, together with the direct and
                // UI-thread ping values read at that moment.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    controller.connectionContext.statisticsData.connectionType,
                    true,
                    controller.connectionContext.statisticsData.sessionId,
                    pingTracker.pingDirect.value,
                    pingTracker.pingUiThread.value
                )

                // For example, if connecting to X fails with one of these kinds and the flow now
                // holds Y, the loop retries Y at once with no delay; if the flow still holds X,
                // the error is logged and rethrown.
                if (e is d || e is HostConnectionException) {
                    // the target may have changed meanwhile; retry right away with the new address
                    val currentUri = connectionState.value.uri
                    if (connectionInfo.uri != currentUri) {
                        controller.logWithCause(
                            ClientConnection.getLogger(),
                            decode(1614520260 + 29188, -1614520260 - 29724, KEY.toInt()) + currentUri +
                                decode(1614520260 + 29191, 1614520260 + (-29820).toChar().code, KEY.toInt()) +
                                connectionInfo.uri +
                                decode(1614520260 + 29190, 1614520260 + 27594, KEY.toInt())
                        )
                        continue
                    }

                    if (e is d) {
                        controller.logWithCause(
                            ClientConnection.getLogger(),
                            decode(1614520260 + 29193, -1614520260 - 24836, KEY.toInt()) + e.message +
                                decode(1614520260 + 29192, -1614520260 + -(-25129).toChar().code, KEY.toInt()),
                            e
                        )
                    } else {
                        controller.logWithCause(
                            ClientConnection.getLogger(),
                            decode(1614520260 + 29195, 1614520260 + 31496, KEY.toInt()) + (e as a).message +
                                decode(1614520260 + 29194, -1614520260 + -(-23584).toChar().code, KEY.toInt()),
                            e
                        )
                    }
                    // The rethrow ends run, so these failures are never retried against the same
                    // address.
                    throw e
                }

                // The setting is read on every failure, so a change to it takes effect at the next
                // retry.
                val retryDelay = ReconnectSettings.instance.reconnectDelay.value
                controller.logWithCause(
                    ClientConnection.getLogger(),
                    decode(1614520260 + 29181, 1614520260 + 30450, KEY.toInt()) + e.message +
                        decode(1614520260 + 29180, -1614520260 + -(-9949).toChar().code, KEY.toInt()) + retryDelay.toString(),
                    e
                )
                // delay is cancellable, so cancelling the scope during the wait ends run with a
                // CancellationException.
                delay(retryDelay)
            }
        }

        // Time is measured before the watcher is cancelled, so its teardown is not counted in the
        // reported duration.
        val elapsed = startMark.elapsedNow()
        monitorJob.cancel()
        // If the scope was cancelled just as connect finished, this stops run before the duration
        // is reported.
        scope.ensureActive()
        controller.reportReconnectDuration(elapsed)
        controller.logWithCause(
            ClientConnection.getLogger(),
            decode(1614520260 + 29183, -1614520260 + -(-29613).toChar().code, KEY.toInt()) + connectionInfo.uri +
                decode(1614520260 + 29182, -1614520260 + -(-27220).toChar().code, KEY.toInt()) + elapsed.inWholeMilliseconds +
                decode(1614520260 + 29185, -1614520260 + -(-16326).toChar().code, KEY.toInt())
        )
        awaitCancellation()
    }

    internal companion object {
        /**
         * decode receives KEY.toInt(), which keeps only the low 32 bits of this value.
         */
        private const val KEY = 11872904168847L

        /**
         * During init these values are cycled by character index modulo 7 and combined with the
         * current segment key.
         */
        private val PART_KEYS = intArrayOf(56, 105, 58, 66, 51, 44, 109)

        // first-character seeds used by decode, indexed by the low byte of the first character
        private val SEEDS = intArrayOf(
            255, 230, 233, 150, 37, 142, 236, 5, 231, 92, 58, 245, 35, 81, 65, 161,
            203, 46, 238, 71, 88, 175, 184, 191, 170, 200, 156, 95, 178, 234, 225, 32,
            26, 204, 190, 131, 242, 222, 136, 11, 253, 197, 221, 101, 129, 223, 96, 102,
            12, 28, 111, 43, 185, 107, 239, 167, 49, 17, 228, 113, 33, 199, 163, 54,
            112, 24, 51, 115, 40, 52, 30, 2, 179, 123, 31, 23, 232, 149, 139, 206,
            76, 74, 15, 94, 181, 127, 122, 120, 216, 177, 98, 215, 90, 67, 171, 240,
            227, 158, 162, 18, 104, 186, 140, 183, 16, 118, 173, 251, 78, 22, 45, 208,
            209, 55, 0, 192, 89, 144, 7, 79, 226, 189, 133, 249, 117, 198, 87, 187,
            6, 147, 14, 42, 13, 3, 137, 119, 103, 254, 114, 244, 132, 207, 126, 39,
            38, 134, 86, 153, 36, 165, 69, 168, 48, 105, 9, 145, 4, 108, 29, 77,
            97, 73, 218, 157, 41, 205, 241, 166, 237, 130, 250, 21, 121, 159, 213, 66,
            138, 152, 246, 59, 106, 10, 194, 229, 211, 83, 252, 176, 202, 124, 195, 68,
            193, 143, 243, 25, 64, 201, 63, 210, 19, 160, 50, 84, 80, 182, 1, 219,
            180, 217, 75, 169, 27, 91, 85, 61, 44, 164, 60, 135, 70, 93, 56, 220,
            128, 196, 62, 224, 247, 151, 248, 125, 235, 141, 72, 57, 8, 110, 155, 148,
            188, 82, 109, 116, 212, 99, 34, 53, 146, 154, 214, 172, 100, 47, 20, 174
        )

        /**
         * decoded caches results by slot, so each entry is decoded at most once.
         */
        private val encoded: Array<String?>
        private val decoded: Array<String?>

        /**
         * Walks each data run as a sequence of segments, where a character's code gives the length
         * of the segment that follows it. Each segment is unmasked and stored in order. After the
         * first run, the loop switches to the second run with its own starting length and key, and
         * it stops when that run is used up.
         */
        init {
            val parts = arrayOfNulls<String>(14)
            var count = 0
            var data = ""
            var length = data.length
            var partLength = '+'.code
            var pos = -1
            var partKey = 95
            var secondData = false
            // each segment is prefixed by its length character
            while (true) {
                pos++
                val cs = data.substring(pos, pos + partLength).toCharArray()
                var j = 0
                // The do-while reads cs[0] before any check, so each segment must hold at least
                // one character.
                do {
                    cs[j] = (cs[j].code xor (partKey xor PART_KEYS[j % 7])).toChar()
                    j++
                } while (j < cs.size)
                parts[count++] = String(cs).intern()
                pos += partLength
                // If pos is still inside the data, the character at pos gives the next segment's
                // length.
                if (pos < length) {
                    partLength = data[pos].code
                    continue
                }
                if (secondData) {
                    break
                }
                secondData = true
                data = ""
                length = data.length
                partLength = 3
                pos = -1
                partKey = 99
            }
            encoded = parts
            decoded = arrayOfNulls(14)
        }

        /**
         * The slot is index xor key xor 0x5446, masked to 16 bits, and it must fall within the 14
         * entries. The low byte of mask xor key, minus the seed chosen by the first character,
         * keys the even positions, and the next byte keys the odd positions. A negative difference
         * wraps into 0..255: for example, 16 minus 32 gives 240. Each decoded character is folded
         * back into its parity's key, so every character depends on the earlier characters of the
         * same parity.
         */
        private fun decode(index: Int, mask: Int, key: Int): String {
            val slot = (index xor key xor 0x5446) and 0xffff
            if (decoded[slot] == null) {
                val cs = encoded[slot]!!.toCharArray()
                val seed = SEEDS[cs[0].code and 0xff]
                val mixed = mask xor key
                var even = (mixed and 0xff) - seed
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - seed
                if (odd < 0) {
                    odd += 256
                }
                for (j in cs.indices) {
                    if (j % 2 == 0) {
                        cs[j] = (cs[j].code xor even).toChar()
                        // Shifting right by 3, OR-ing with a left shift by 5 and masking to 0xff
                        // rotates the byte right by 3 bits; for example, 0x01 becomes 0x20.
                        even = (((even ushr 3) or (even shl 5)) xor cs[j].code) and 0xff
                    } else {
                        cs[j] = (cs[j].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor cs[j].code) and 0xff
                    }
                }
                decoded[slot] = String(cs).intern()
            }
            return decoded[slot]!!
        }
    }

}
