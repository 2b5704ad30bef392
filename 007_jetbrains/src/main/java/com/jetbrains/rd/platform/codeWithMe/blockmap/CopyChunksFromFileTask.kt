/*
 * Fills one file's output from chunks that already exist locally. For each chunk whose hash the
 * local map holds, it reads that chunk's bytes from its local file and offset, then writes them at
 * the chunk's offset in the output. Hashes with no local copy are skipped.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.RandomAccessFile
import java.nio.file.Paths
import java.util.concurrent.RecursiveAction

/** Copies the chunks of [fileInfo] that local files hold ([localBlockMap]) into the output file. */
class CopyChunksFromFileTask(private val localDirs: Map<String, DirBlockMap>, private val dirBlockMap: DirBlockMap,
                             private val localBlockMap: Map<String, LocalChunk>, private val fileInfo: FileInfo,
                             private val outputPath: String) : RecursiveAction() {
  override fun compute() {
    // Mode "rw" creates the file if needed and does not truncate it, so bytes written by other
    // tasks stay.
    RandomAccessFile(Paths.get(outputPath, fileInfo.name).toFile(), "rw").use { output ->
      for (chunk in fileInfo.chunks) {
        // A chunk with no local copy is left unwritten here.
        val local = localBlockMap[chunk.hash] ?: continue
        val data = ByteArray(local.chunk.length)
        RandomAccessFile(local.file.toFile(), "r").use { input ->
          input.seek(local.chunk.offset)
          input.readFully(data)
        }
        output.seek(chunk.offset)
        output.write(data)
      }
    }
  }
}
