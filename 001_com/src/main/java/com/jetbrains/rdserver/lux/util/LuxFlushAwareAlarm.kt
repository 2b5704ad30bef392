/*
 * Runs a repeating watchdog on the Swing window of a LuxComponentAdapter that notices when
 * collected draw operations have gone unflushed for too long. The alarm is bound to the adapter's
 * disposable. It first fires after a start-up delay, then reruns inspect at a fixed interval, and
 * notifyFlush resets the clock that inspect measures against. When the check trips, it gathers the
 * window's repaint manager, buffer strategy, vsync flag and a root-pane flag, and can log them,
 * repair them through reflection and force a flush. Settings are read once in the companion
 * object, and texts are unpacked up front, then decoded on first use and cached.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.time.Instant
import javax.swing.JRootPane
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Reads the binding state, pending draw-operation count and window from adapter, and calls
 * adapter.flush on it. Passing adapter.disposable to Alarm ties this alarm's lifetime to the
 * adapter's, which inspect checks through isDisposed before rescheduling.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter)
    : Alarm(adapter.disposable)
{
    companion object {
        // XOR masks applied to the packed string chunks, by position modulo 7
        private val CHUNK_MASKS = intArrayOf(75, 103, 1, 37, 73, 31, 13)

        // Per-string key shift, selected by the low byte of the first encoded char
        private val DECODE_SHIFTS = intArrayOf(
            198, 150, 72, 228, 145, 7, 96, 172, 238, 127, 91, 42, 90, 247, 140, 255,
            182, 158, 37, 120, 164, 129, 126, 170, 241, 206, 105, 41, 98, 171, 203, 128,
            161, 227, 137, 132, 239, 212, 254, 60, 78, 26, 225, 237, 252, 168, 151, 191,
            16, 204, 209, 155, 17, 190, 245, 74, 19, 53, 62, 218, 68, 9, 73, 114,
            95, 1, 235, 85, 233, 54, 66, 196, 30, 251, 180, 89, 116, 76, 106, 229,
            35, 63, 125, 29, 232, 179, 187, 166, 175, 207, 249, 32, 142, 81, 79, 200,
            44, 88, 97, 48, 135, 83, 153, 86, 20, 6, 224, 2, 148, 36, 31, 11,
            192, 223, 18, 55, 189, 205, 219, 160, 92, 47, 13, 202, 23, 46, 248, 133,
            197, 67, 230, 146, 107, 242, 99, 93, 38, 59, 177, 194, 201, 71, 226, 122,
            199, 124, 56, 236, 253, 141, 25, 216, 143, 210, 45, 100, 136, 243, 217, 222,
            234, 169, 64, 156, 152, 108, 87, 111, 184, 40, 15, 138, 213, 185, 118, 50,
            119, 113, 77, 149, 61, 70, 117, 178, 3, 174, 22, 211, 33, 34, 39, 139,
            8, 4, 27, 80, 115, 134, 21, 220, 103, 221, 157, 231, 14, 52, 154, 193,
            24, 163, 43, 159, 123, 181, 250, 173, 12, 28, 51, 244, 208, 49, 75, 0,
            186, 162, 109, 195, 69, 58, 165, 84, 167, 215, 246, 144, 188, 65, 94, 82,
            183, 121, 10, 110, 240, 57, 214, 112, 104, 130, 176, 131, 102, 101, 147, 5
        )

        /**
         * Companion initializers run in textual order, so this array and decodedStrings must stay
         * above the first decodeString call; moving them below would make those calls read an
         * uninitialized array.
         */
        private val encodedStrings: Array<String?> = unpackStrings()

        /**
         * Indexed the same way as encodedStrings, with 40 slots matching that table; a slot stays
         * null until its string is first decoded.
         */
        private val decodedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY = decodeString(1877384770, -1877397440, 128133636734121L.toInt())

        private val FLUSH_AWARE_INFORM_KEY = decodeString(1877384771, -1877382145, 128133636734121L.toInt())

        private val FLUSH_AWARE_INTERVAL_KEY = decodeString(1877384772, 1877383972, 128133636734121L.toInt())

        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decodeString(1877384773, 1877392111, 128133636734121L.toInt())

        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decodeString(1877384774, 1877385173, 128133636734121L.toInt())

        private val FLUSH_AWARE_AUTO_RECOVERY = decodeString(1877384775, -1877397937, 128133636734121L.toInt())

        /**
         * Read once when the class loads, so later changes to the property have no effect. A
         * missing property defaults to true, and any value other than "true" (ignoring case) gives
         * false.
         */
        private val flushAwareEnabled =
            (System.getProperty(decodeString(1877384827, -1877383755, 128133636734121L.toInt())) ?: "true").toBoolean()

        private val flushAwareInformEnabled =
            (System.getProperty(decodeString(1877384828, 1877395516, 128133636734121L.toInt())) ?: "true").toBoolean()

        /**
         * A missing or non-integer value falls back to 100 ms. It serves both as the stale-flush
         * threshold and as the period between inspections.
         */
        private val flushAwareIntervalMs =
            System.getProperty(decodeString(1877384829, 1877387454, 128133636734121L.toInt()))?.toIntOrNull() ?: 100

        /**
         * Defaults to 2000 ms and is used only for the first request scheduled in init.
         */
        private val flushAwareFirstFlushDelayMs =
            System.getProperty(decodeString(1877384830, -1877399786, 128133636734121L.toInt()))?.toIntOrNull() ?: 2000

        private val flushAwareForceFlush =
            (System.getProperty(decodeString(1877384831, -1877398534, 128133636734121L.toInt())) ?: "true").toBoolean()

        private val flushAwareAutoRecovery =
            (System.getProperty(decodeString(1877384768, 1877390661, 128133636734121L.toInt())) ?: "true").toBoolean()

        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        /**
         * Splits the packed string data into its masked chunks and unmasks them.
         * Each part starts with a chunk of fixed length; every following chunk is prefixed with its length.
         */
        private fun unpackStrings(): Array<String?> {
            val table = arrayOfNulls<String>(40)
            var count = 0
            // Each triple holds the packed data, the length of its first chunk, and a per-part
            // mask that is combined with CHUNK_MASKS.
            for ((data, firstLength, mask) in listOf(Triple("", 7, 3), Triple("", 25, 80))) {
                var length = firstLength
                var position = -1
                while (true) {
                    // Starting at -1 makes the first chunk begin at 0. On later passes this
                    // increment steps past the length character read at the end of the loop.
                    position++
                    val chars = data.substring(position, position + length).toCharArray()
                    var index = 0
                    do {
                        // The key cycles with period 7 and restarts at index 0 for every chunk;
                        // for example, index 9 uses CHUNK_MASKS[2], which is 1.
                        chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
                        index++
                    } while (index < chars.size)
                    // count runs on across both parts, so the second part's strings follow the
                    // first's in the same 40-slot table.
                    table[count++] = String(chars).intern()
                    position += length
                    if (position >= data.length) {
                        break
                    }
                    // The character code after a chunk gives the length of the next chunk.
                    length = data[position].code
                }
            }
            return table
        }

        /** Decodes and caches the packed string selected by [id] and [seed]. */
        private fun decodeString(id: Int, key: Int, seed: Int): String {
            // The low 16 bits of id xor seed xor 0x22c9 select the slot, which must fall in 0..39
            // or the array access throws.
            val index = (id xor seed xor 0x22c9) and 0xffff
            // A cached result skips decoding entirely.
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            val shift = DECODE_SHIFTS[chars[0].code and 0xff]
            val mixedKey = key xor seed
            // The even and odd keys come from the low and high bytes of key xor seed, minus shift
            // and wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives -10,
            // which becomes 246.
            var evenKey = (mixedKey and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions form two separate streams. After each character, its stream
            // key is rotated right by 3 within 8 bits and xored with the decoded character, so
            // every key depends on all earlier characters of the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }

    /**
     * Starts at construction, so the first inspection measures from creation; it is updated by
     * notifyFlush and read by inspect.
     */
    private var lastFlushTime = Instant.now()

    /**
     * When disabled, no request is ever added, so inspect never runs and notifyFlush only updates
     * the timestamp.
     */
    init {
        if (flushAwareEnabled) {
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    /**
     * Must be called after each completed flush; otherwise the measured delay keeps growing and
     * every inspection with pending operations trips.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    /**
     * Checks whether no flush has happened for longer than [flushAwareIntervalMs] while draw operations are pending.
     * In that case the rendering setup of the window is logged, repaired if [flushAwareAutoRecovery] is set,
     * and a flush is forced if [flushAwareForceFlush] is set.
     * Reschedules itself until the alarm is disposed.
     */
    private fun inspect() {
        val seed = 107710733180982L.toInt()
        // Example: with the last flush at 1000 ms and the current time at 1250 ms, the delay is
        // 250, which exceeds the default 100.
        val flushDelayMs = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
        val drawOperationsCollected = adapter.drawOperationsCollected()

        // Pending draw operations are required, because a gap in flushing with nothing to draw is
        // not a stall.
        if (adapter.isBound && drawOperationsCollected > 0 && flushDelayMs > flushAwareIntervalMs) {
            val win = adapter.window
            // Requires the window to be a RootPaneContainer; otherwise the cast throws.
            val rootPane = (win as RootPaneContainer).rootPane

            // Reads a member property, found by its decoded name, from the repaint manager through
            // Kotlin reflection. If the property is absent or its value is null, the !! throws.
            val repaintManager = RepaintManager.currentManager(win)!!
            val managerPropertyName = decodeString(1543324413, -1543336127, seed)
            val managerProperty = repaintManager::class.memberProperties
                .firstOrNull { it.name == managerPropertyName } as? KProperty1<RepaintManager, *>
            managerProperty?.isAccessible = true
            val managerPropertyValue = managerProperty?.get(repaintManager)!!

            val repaintManagerName = managerPropertyValue.javaClass.name.split("").last()

            val bufferStrategy = win.bufferStrategy
            val vsyncRequested = SwingUtilities3.isVsyncRequested(win)

            // This is null when there is no root pane, the property is not found, or its value is
            // not a Boolean; only an explicit false triggers the repair further down.
            val rootPaneState = rootPane?.let { pane ->
                val rootPanePropertyName = decodeString(1543324411, -1543333181, seed)
                val rootPaneProperty = pane::class.memberProperties
                    .firstOrNull { it.name == rootPanePropertyName } as? KProperty1<JRootPane, *>
                rootPaneProperty?.isAccessible = true
                rootPaneProperty?.get(pane) as? Boolean
            }

            if (flushAwareInformEnabled) {
                // The extra message part is included only when forced flushing is on; otherwise an
                // empty string takes its place.
                val forceFlushMissingMessage = if (flushAwareForceFlush) { decodeString(1543324410, 1543311893, seed) } else { "" }

                // Interleaves decoded text with the measured values, then trimIndent removes the
                // common leading indentation.
                val errorMessage = (decodeString(1543324409, 1543312828, seed) + flushDelayMs +
                    decodeString(1543324408, 1543307452, seed) + drawOperationsCollected +
                    decodeString(1543324407, 1543325969, seed) + forceFlushMissingMessage +
                    decodeString(1543324406, -1543338820, seed) + repaintManagerName +
                    decodeString(1543324405, -1543320803, seed) + bufferStrategy +
                    decodeString(1543324404, -1543334377, seed) + vsyncRequested +
                    decodeString(1543324403, 1543324291, seed) + rootPaneState +
                    decodeString(1543324402, 1543314572, seed)).trimIndent()

                logger.warn(errorMessage)
            }

            // Each repair step logs first and then acts only when the observed state differs from
            // the wanted one.
            if (flushAwareAutoRecovery) {
                logger.info(decodeString(1543324401, 1543332910, seed))

                logger.info(decodeString(1543324400, 1543329796, seed))

                if (repaintManagerName != decodeString(1543324399, -1543323185, seed)) {
                    logger.info(decodeString(1543324398, 1543336075, seed))
                    // Builds a new instance through the no-argument constructor of a class named
                    // by decoded text; isAccessible allows a non-public constructor. The instance
                    // is then stored into a named field of the repaint manager.
                    val replacementConstructor = Class.forName(decodeString(1543324397, -1543335336, seed))
                        .getDeclaredConstructor()
                    replacementConstructor.isAccessible = true
                    val replacement = replacementConstructor.newInstance()
                    setField(repaintManager, decodeString(1543324396, -1543322648, seed), replacement)
                }

                logger.info(decodeString(1543324395, -1543316429, seed))
                if (bufferStrategy == null) {
                    logger.info(decodeString(1543324394, -1543319391, seed))
                    // Asks the window for a two-buffer strategy.
                    win.createBufferStrategy(2)
                }

                logger.info(decodeString(1543324393, -1543308114, seed))
                if (!vsyncRequested) {
                    logger.info(decodeString(1543324392, -1543311184, seed))
                    SwingUtilities3.setVsyncRequested(win, true)
                }

                logger.info(decodeString(1543324391, 1543336108, seed))
                // A null state is left alone; only a state read as false is set to true.
                if (rootPaneState == false) {
                    logger.info(decodeString(1543324390, -1543319498, seed))
                    setField(rootPane, decodeString(1543324389, 1543333228, seed), true)
                }
            }

            // Runs independently of the inform and recovery settings.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // Each Alarm request runs once, so rescheduling after every run, whether or not the check
        // tripped, is what keeps inspections repeating each interval.
        if (!isDisposed) {
            schedule(flushAwareIntervalMs)
        }
    }

    private fun schedule(delayMillis: Int) {
        // ModalityState.any() lets the check run even while a modal dialog is open.
        addRequest({ inspect() }, delayMillis, ModalityState.any())
    }
}
