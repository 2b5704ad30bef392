/*
 * Writes the chunks of one file that must come from the release. Each is fetched by hash and its
 * size is checked. It is then written at its offset in the output file, next to any locally copied
 * chunks.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.IOException
import java.io.RandomAccessFile
import java.nio.file.Paths
import java.util.concurrent.RecursiveAction

/** Downloads the [requiredChunks] of [fileInfo] and writes each at its place in the output file. */
class NetFileTask(private val fileInfo: FileInfo, private val requiredChunks: List<Chunk>, private val chunksMap: Map<String, Chunk>,
                  private val getter: ReleaseGetter, private val outputPath: String) : RecursiveAction() {
  override fun compute() {
    RandomAccessFile(Paths.get(outputPath, fileInfo.name).toFile(), "rw").use { output ->
      for (chunk in requiredChunks) {
        // If the release's chunk map lacks the hash, the whole task fails before anything is
        // fetched for it.
        val remoteChunk = chunksMap[chunk.hash] ?: throw IOException("The release has no chunk ${chunk.hash} of ${fileInfo.name}")
        val data = getter.getChunk(chunk.hash)
        // The data must match both the release's length and the file's length. For example, if
        // 4096 bytes are expected and 4000 arrive, it throws before writing.
        if (data.size != remoteChunk.length || data.size != chunk.length) {
          throw IOException("Chunk ${chunk.hash} of ${fileInfo.name} has ${data.size} bytes, expected ${chunk.length}")
        }
        output.seek(chunk.offset)
        output.write(data)
      }
    }
  }
}
