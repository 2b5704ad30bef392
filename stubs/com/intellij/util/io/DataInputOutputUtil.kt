// Stand-in for the IDE platform's data I/O helpers: sequences and nullable values with a count or flag first.
package com.intellij.util.io

import java.io.DataInput
import java.io.DataOutput

object DataInputOutputUtil {
  /** Non-negative ints in 7-bit groups, low group first, so small counts take one byte. */
  @JvmStatic
  fun writeINT(out: DataOutput, value: Int) {
    var v = value
    while (v and 0x7F.inv() != 0) {
      out.writeByte((v and 0x7F) or 0x80)
      v = v ushr 7
    }
    out.writeByte(v)
  }

  @JvmStatic
  fun readINT(input: DataInput): Int {
    var result = 0
    var shift = 0
    while (true) {
      val b = input.readUnsignedByte()
      result = result or ((b and 0x7F) shl shift)
      if (b and 0x80 == 0) return result
      shift += 7
    }
  }

  @JvmStatic
  fun <T> writeSeq(out: DataOutput, collection: Collection<T>, writeElement: (T) -> Unit) {
    writeINT(out, collection.size)
    for (t in collection) writeElement(t)
  }

  @JvmStatic
  fun <T> readSeq(input: DataInput, readElement: () -> T): List<T> {
    val size = readINT(input)
    val result = ArrayList<T>(size)
    repeat(size) { result.add(readElement()) }
    return result
  }

  @JvmStatic
  fun <T : Any> writeNullable(out: DataOutput, value: T?, writeValue: (T) -> Unit) {
    out.writeBoolean(value != null)
    if (value != null) writeValue(value)
  }

  @JvmStatic
  fun <T : Any> readNullable(input: DataInput, readValue: () -> T): T? = if (input.readBoolean()) readValue() else null
}
