package com.jetbrains.rd.platform.codeWithMe.blockmap.misc

import java.util.zip.DataFormatException
import java.util.zip.Inflater

/** Inflates [source] into [target], which must be exactly the size of the inflated data. */
fun decompress(source: ByteArray, target: ByteArray) {
  val inflater = Inflater()
  try {
    inflater.setInput(source)
    var filled = 0
    while (filled < target.size && !inflater.finished()) {
      val count = inflater.inflate(target, filled, target.size - filled)
      if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
      filled += count
    }
    if (filled != target.size) {
      throw DataFormatException("Inflated $filled bytes, expected ${target.size}")
    }
  } finally {
    inflater.end()
  }
}
