// Stand-in for the IDE platform's remote-development helpers: only the members the project calls.
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipInputStream

/** Copies every entry of the zip file [zip] into this archive, under the folder [prefix]. */
fun Compressor.addAllFromZip(zip: Path, prefix: String) {
  ZipInputStream(zip.toFile().inputStream().buffered()).use { input ->
    while (true) {
      val entry = input.nextEntry ?: break
      val name = "$prefix/${entry.name}"
      if (entry.isDirectory) addDirectory(name) else addFile(name, input)
    }
  }
}

/** Runs the action when the lifetime ends, or now if it has ended. */
fun com.jetbrains.rd.util.lifetime.Lifetime.onTerminationOrNowSafe(action: () -> Unit) = onTermination(action)

/** Runs the action when the lifetime ends, or now if it has ended. */
fun com.jetbrains.rd.util.lifetime.Lifetime.onTerminationOrNow(action: () -> Unit) = onTermination(action)
