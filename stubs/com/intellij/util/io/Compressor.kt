// Stand-in for the IDE platform's Compressor: only the members the project calls (a zip writer over java.util.zip).
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  /** Writes a zip file. */
  class Zip(file: File) : Compressor() {
    private val out = ZipOutputStream(Files.newOutputStream(file.toPath()))

    override fun addFile(entryName: String, content: InputStream) {
      out.putNextEntry(ZipEntry(entryName))
      content.copyTo(out)
      out.closeEntry()
    }

    override fun addDirectory(entryName: String) {
      out.putNextEntry(ZipEntry(entryName.trimEnd('/') + "/"))
      out.closeEntry()
    }

    override fun close() = out.close()
  }

  abstract fun addFile(entryName: String, content: InputStream)

  abstract fun addDirectory(entryName: String)

  fun addFile(entryName: String, file: Path) = Files.newInputStream(file).use { addFile(entryName, it) }
}
