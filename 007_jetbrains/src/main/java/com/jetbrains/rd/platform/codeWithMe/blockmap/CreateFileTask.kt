package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.RandomAccessFile
import java.nio.file.Paths
import java.util.concurrent.RecursiveAction

/** Creates the output file of [fileInfo] with its full size, for the chunks to be written into. */
class CreateFileTask(private val fileInfo: FileInfo, private val outputPath: String) : RecursiveAction() {
  override fun compute() {
    val file = Paths.get(outputPath, fileInfo.name).toFile()
    file.parentFile?.mkdirs()
    RandomAccessFile(file, "rw").use { it.setLength(fileInfo.size) }
  }
}
