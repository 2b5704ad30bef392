/*
 * A thread-safe reactive property holding a PropertyValue whose transitions are restricted. Every
 * write goes through updateValue under one ReentrantLock, and the change signal fires only when
 * updateValue reports that the stored value was replaced. advise and the setters share that lock,
 * so a subscriber gets the current value and then every later change with no gap between. The
 * error messages for rejected transitions are built from a string table that the companion's init
 * block fills once and decrypt decodes on first use.
 */
package com.jetbrains.rd.platform.codeWithMe.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LockedProperty : IProperty<PropertyValue>, IPropertyViewWithFlow<PropertyValue> {
    private val lock = ReentrantLock()

    private var currentValue: PropertyValue = NotSetValue
    private val changeSignal = Signal<PropertyValue>()

    fun setValueIfChanged(newValue: PropertyValue): Boolean {
        return lock.withLock {
            // Checking first makes this the lenient path: from Ready, Closed or Shared it returns
            // false, where the value setter would let updateValue throw, e.g. on Ready to Shared.
            // A NotSet argument while the value is Exclusive still throws.
            if (value != NotSetValue && value != ExclusiveValue) return false

            updateValue(newValue).also { result ->
                if (result)
                    // The signal fires while the lock is held, so handlers run under it; being
                    // reentrant, a handler on the same thread may set again, while other threads
                    // wait.
                    changeSignal.fire(newValue)
            }
        }
    }

    /**
     * The block runs outside the lock and only for the caller whose call made the change: if two
     * threads both pass Ready while NotSet, the second finds Ready at the first check and skips
     * its block.
     */
    fun setAndRun(newValue: PropertyValue, block: () -> Unit) {
        if (setValueIfChanged(newValue)) {
            block()
        }
    }

    override var value: PropertyValue
        get() = currentValue
        set(newValue) {
            // Unlike setValueIfChanged, this throws on forbidden transitions, e.g. Closed to
            // Ready.
            lock.withLock {
                if (updateValue(newValue)) {
                    changeSignal.fire(newValue)
                }
            }
        }

    override fun set(newValue: PropertyValue) {
        value = newValue
    }

    override fun advise(lifetime: Lifetime, handler: (PropertyValue) -> Unit) {
        // A dead lifetime gets neither the current value nor a subscription.
        if (!lifetime.isAlive) return

        // Holding the lock across both steps means no set from another thread can fire between the
        // initial value and the subscription.
        lock.withLock {
            handler(value)
            change.advise(lifetime, handler)
        }
    }

    override fun asFlow(): Flow<PropertyValue> = PropertyFlow(this)

    override val change: ISource<PropertyValue>
        get() = changeSignal

    /**
     * Writes the field directly, skipping updateValue, so setting NotSet raises no error and no
     * change signal fires; subscribers are not told.
     */
    fun reset() {
        lock.withLock {
            currentValue = NotSetValue
        }
    }

    // Applies the allowed state transitions; only a NotSet or Exclusive value is actually replaced.
    private fun updateValue(newValue: PropertyValue): Boolean {
        // The salt goes to every decrypt call, where it takes part in picking the table slot and
        // the decoding keys.
        val salt = 52783308260617L.toInt()
        return lock.withLock {
            when {
                currentValue == newValue -> false
                // Each message is assembled from decoded table entries with currentValue and
                // newValue joined in between.
                newValue == NotSetValue -> error(decrypt(-1839829590 - -6449, 1839829590 - 29089, salt) + currentValue
                        + decrypt(-1839829590 - -6450, -1839829590 - -30102, salt))
                else -> when (currentValue) {
                    is ReadyValue -> when (newValue) {
                        is NotSetValue -> error(decrypt(-1839829590 - -6451, 1839829590 - 25688, salt))
                        is ReadyValue -> {
                            /* No update */
                            false
                        }
                        is ClosedValue -> false
                        is SharedValue -> throw IllegalStateException(decrypt(-1839829590 - -6452, -1839829590 - -30765, salt)
                                + currentValue + decrypt(-1839829590 - -6453, 1839829590 - 33406, salt) + newValue)
                        is ExclusiveValue -> throw IllegalStateException(decrypt(-1839829590 - -6438, 1839829590 - 19134, salt)
                                + currentValue + decrypt(-1839829590 - -6439, 1839829590 - 31358, salt) + newValue)
                    }
                    is ClosedValue -> when (newValue) {
                        is NotSetValue -> error(decrypt(-1839829590 - -6440, 1839829590 - 13855, salt))
                        is ClosedValue -> false
                        is ReadyValue, is ExclusiveValue, is SharedValue -> throw IllegalStateException(decrypt(-1839829590 - -6438, 1839829590 - 19134, salt)
                                + currentValue + decrypt(-1839829590 - -6439, 1839829590 - 31358, salt) + newValue)
                    }
                    is SharedValue -> when (newValue) {
                        is NotSetValue -> error(decrypt(-1839829590 - -6440, 1839829590 - 13855, salt))
                        is SharedValue -> {
                            /* No update */
                            false
                        }
                        is ClosedValue -> false
                        is ExclusiveValue, is ReadyValue -> throw IllegalStateException(decrypt(-1839829590 - -6438, 1839829590 - 19134, salt)
                                + currentValue + decrypt(-1839829590 - -6439, 1839829590 - 31358, salt) + newValue)
                    }
                    else -> {
                        // Reached only when the new value differs and is not NotSet, e.g.
                        // Exclusive to Shared returns true so the caller fires the signal; Ready
                        // or Shared to Closed instead returns false and keeps the old value.
                        currentValue = newValue
                        true
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Cycled by index mod 7 when unmasking each chunk character in init.
         */
        private val chunkKeys = intArrayOf(109, 3, 34, 120, 117, 102, 122)

        /**
         * Looked up by the low byte of an entry's first character, so it spans indexes 0 to 255.
         */
        private val keyTable = intArrayOf(
            104, 2, 25, 163, 6, 85, 188, 255, 97, 244,
            196, 109, 131, 127, 84, 187, 213, 246, 185, 221,
            65, 156, 118, 44, 5, 130, 204, 74, 152, 99,
            245, 47, 176, 181, 168, 216, 117, 250, 31, 227,
            86, 79, 136, 81, 231, 60, 226, 132, 108, 158,
            186, 160, 166, 33, 143, 198, 225, 243, 111, 195,
            218, 200, 48, 253, 240, 192, 58, 210, 155, 249,
            39, 7, 30, 254, 110, 138, 238, 142, 59, 135,
            27, 247, 124, 145, 103, 42, 151, 3, 190, 98,
            123, 215, 29, 222, 141, 211, 140, 144, 88, 89,
            208, 64, 134, 107, 125, 62, 232, 237, 183, 164,
            149, 150, 122, 128, 146, 92, 69, 154, 38, 121,
            8, 24, 4, 194, 209, 206, 202, 235, 201, 12,
            76, 224, 203, 14, 174, 20, 197, 75, 50, 157,
            112, 139, 239, 61, 167, 101, 11, 193, 189, 96,
            223, 171, 184, 18, 77, 113, 228, 233, 17, 68,
            9, 1, 56, 165, 26, 159, 148, 236, 23, 114,
            230, 0, 21, 229, 93, 177, 169, 129, 161, 28,
            36, 46, 251, 63, 90, 53, 95, 54, 106, 73,
            219, 217, 178, 34, 182, 175, 252, 133, 199, 52,
            242, 83, 87, 71, 55, 162, 49, 180, 102, 126,
            35, 32, 37, 66, 41, 80, 248, 22, 100, 234,
            10, 15, 214, 45, 119, 72, 67, 82, 220, 137,
            70, 115, 241, 153, 51, 16, 170, 91, 205, 147,
            13, 78, 43, 105, 207, 116, 212, 40, 57, 179,
            94, 172, 19, 173, 191, 120
        )

        /**
         * Filled once in init and only read afterwards by decrypt.
         */
        private val encoded: Array<String?>

        /**
         * One cache slot per table entry; null until that entry is first decoded.
         */
        private val decoded = arrayOfNulls<String>(13)

        // Unpacks the length-prefixed chunks of the two data strings into the encoded string table.
        init {
            val strings = arrayOfNulls<String>(13)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 8
            var position = -1
            var key = 48
            var lastPass = false
            while (true) {
                // position starts at -1 so the first 8-character chunk begins at 0; after a chunk
                // at 0 to 7 the length character sits at 8 and this increment moves the next chunk
                // to 9.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the pass key combined with the cycling chunk
                    // key.
                    chars[j] = (chars[j].code xor (key xor chunkKeys[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < length) {
                    // The character right after a chunk holds the next chunk's length.
                    chunkLength = data[position].code
                    continue
                }
                // The second string is unpacked with key 24 into the same array, continuing from
                // count; after it the loop ends.
                if (lastPass) break
                lastPass = true
                data = ""
                length = data.length
                chunkLength = 8
                position = -1
                key = 24
            }
            encoded = strings
        }

        // Decodes an entry of the string table once and caches the result.
        private fun decrypt(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits are kept, and the result must name one of the 13 slots or the
            // array access throws.
            val index = (id xor salt xor 0x43d1) and 0xffff
            if (decoded[index] == null) {
                val chars = encoded[index]!!.toCharArray()
                val shift = keyTable[chars[0].code and 0xff]
                val mixed = seed xor salt
                // Both keys subtract the shift and wrap into 0 to 255; for example a low byte of
                // 10 with shift 30 gives -20, then 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    // Even and odd positions keep separate key chains.
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then mixed with the
                        // just-decoded character; for example key 0x01 becomes 0x20 before that
                        // XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Stored so later calls with the same slot return the cached string without
                // decoding again.
                decoded[index] = String(chars).intern()
            }
            return decoded[index]!!
        }
    }
}
