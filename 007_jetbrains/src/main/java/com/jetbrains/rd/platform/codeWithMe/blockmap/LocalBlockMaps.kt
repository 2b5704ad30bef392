package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.nio.file.Path
import java.nio.file.Paths

/** A chunk found in the local file [file]. */
data class LocalChunk(val file: Path, val chunk: Chunk)

/** Where each chunk of the local folders (folder path to its block map) can be read, by hash; the first one found wins. */
fun createLocalBlockMaps(localDirs: Map<String, DirBlockMap>): Map<String, LocalChunk> {
  val result = HashMap<String, LocalChunk>()
  for ((dir, blockMap) in localDirs) {
    for (fileInfo in blockMap.fileInfos) {
      for (chunk in fileInfo.chunks) {
        result.putIfAbsent(chunk.hash, LocalChunk(Paths.get(dir, fileInfo.name), chunk))
      }
    }
  }
  return result
}

/** The chunks of [fileInfo] (a file of [dirBlockMap]) that no local file holds. */
fun findRemoteChunks(dirBlockMap: DirBlockMap, fileInfo: FileInfo, localBlockMap: Map<String, LocalChunk>): List<Chunk> =
  fileInfo.chunks.filter { it.hash !in localBlockMap }
