package com.jetbrains.rd.platform.codeWithMe.blockmap

import kotlinx.serialization.Serializable

/** The files of a folder, each cut into chunks known by their hashes. */
@Serializable
data class DirBlockMap(val fileInfos: List<FileInfo>)

/** A file of the folder ([name] relative to it), its size and its chunks in file order. */
@Serializable
data class FileInfo(val name: String, val size: Long, val chunks: List<Chunk>)

/** [length] bytes at [offset] whose content has the hash [hash]. */
@Serializable
data class Chunk(val hash: String, val offset: Long, val length: Int)
