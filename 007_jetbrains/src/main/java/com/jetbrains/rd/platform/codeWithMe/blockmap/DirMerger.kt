/*
 * Builds a directory tree in the output folder from three downloaded descriptors, chunks from the
 * remote side and chunks already in local directories. merge starts three downloads on one pool,
 * reads the size record through getSizes, checks each other download's length against it, then
 * decompresses and decodes both with ProtoBuf. It then runs three phases in order, joining every
 * task of one before the next starts: creating every file, fetching missing chunks, and copying
 * chunks from local files. Message text comes from decryptString over the companion's string
 * table, and timing, hashing and encoding come from methods resolved at runtime by invokeResolved.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.blockmap.misc.decompress
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Base64
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ForkJoinTask
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * NET_PARALLELISM sizes the download pool, which serves both the three descriptor downloads and
 * the per-file chunk downloads; WRITE_PARALLELISM sizes the copy pool, and twice it sizes the
 * file-creation pool.
 */
class DirMerger(private val localDirs: Map<String, DirBlockMap>, private val desiredVersion: DesiredVersion, private val outputPath: String,
                private val NET_PARALLELISM: Int = 3, private val WRITE_PARALLELISM: Int = 5) {
  fun merge() {
    val start = clock()
    // All three descriptor downloads run on this pool at once, while the local block maps are
    // built on the calling thread.
    val downloadPool = ForkJoinPool(NET_PARALLELISM)
    val getter = ReleaseGetter(desiredVersion)
    val chunkFileInfo = decryptString(481744096, 481735443, MERGE_KEY.toInt())
    val chunkMAp = decryptString(481744103, -481743647, MERGE_KEY.toInt())
    val buildNumberFile = decryptString(481744102, -481737575, MERGE_KEY.toInt())

    val chunkTask = DownloadFile(chunkFileInfo, getter)
    downloadPool.submit(chunkTask)
    val dirBlockMapTask = DownloadFile(chunkMAp, getter)
    downloadPool.submit(dirBlockMapTask)
    val chunksTask = DownloadFile(buildNumberFile, getter)
    downloadPool.submit(chunksTask)

    //data from local blockmap
    val localBlockMap = createLocalBlockMaps(localDirs)
    //Actual data about remote files
    val sizes = getSizes(chunkTask)

    // The first pair holds the decompressed size of the block map and the exact byte length its
    // download must have; the name does not match that order.
    val compressedChunkMapSize = sizes.first
    val dirBlockMapData = dirBlockMapTask.get()
    // A length mismatch aborts the merge before anything is decompressed or any file is touched.
    val dirBlockMapDecompSize = if (dirBlockMapData.size == compressedChunkMapSize.second) {
      compressedChunkMapSize.first
    } else {
      throw RuntimeException(decryptString(481744101, 481725518, MERGE_KEY.toInt()))
    }
    // The buffer is sized from the size record, so decompress must fill exactly that many bytes
    // for the ProtoBuf decode to see the whole map.
    val dirBlocksBytes = ByteArray(dirBlockMapDecompSize)
    decompress(dirBlockMapData, dirBlocksBytes)
    val dirBlockMap = ProtoBuf.decodeFromByteArray<DirBlockMap>(dirBlocksBytes)
    val requiredChunks: MutableMap<FileInfo, List<Chunk>> = mutableMapOf()
    // Normalizing the base once lets resolveInOutput compare every entry against the same absolute
    // path.
    val outputBase = Paths.get(outputPath).toAbsolutePath().normalize()
    for (fileInfo in dirBlockMap.fileInfos) {
      val targetFile = resolveInOutput(outputBase, fileInfo.name).toFile()
      if (!targetFile.exists()) {
        targetFile.parentFile?.mkdirs()
        targetFile.createNewFile()
      }
      // Each file's list holds the chunks findRemoteChunks decides must come from the remote side;
      // an empty list later means the file is skipped by the download phase.
      requiredChunks[fileInfo] = findRemoteChunks(dirBlockMap, fileInfo, localBlockMap)
    }
    val decompressedChunkMapSize = sizes.second

    val chunksData = chunksTask.get()
    // The second pair from getSizes works the same way: its second value is the required download
    // length and its first is the decompressed size.
    val compressedChunksSize = if(chunksData.size == decompressedChunkMapSize.second) {
      decompressedChunkMapSize.first
    } else {
      throw RuntimeException(decryptString(481744100, 481722896, MERGE_KEY.toInt()))
    }
    val compressedChunksBytes = ByteArray(compressedChunksSize)
    decompress(chunksData, compressedChunksBytes)
    val chunksList = ProtoBuf.decodeFromByteArray<List<Chunk>>(compressedChunksBytes)
    // associateBy keeps the last chunk for a repeated hash, so duplicate entries in the list
    // collapse to one lookup key.
    val chunksMap = chunksList.associateBy { it.hash }

    val chunksReadTimestamp = clock()
    // Each phase prints a label followed by the difference of two clock readings divided by 1000.
    println("${decryptString(481744107, 481736991, MERGE_KEY.toInt())}${(chunksReadTimestamp - start).toFloat() / 1000}")

    val createFilesTimestamp = clock()
    val createFilesPool = ForkJoinPool(WRITE_PARALLELISM * 2)
    val createFileTasks: MutableList<ForkJoinTask<*>> = mutableListOf()
    dirBlockMap.fileInfos.forEach { fileInfo ->
      createFileTasks.add(createFilesPool.submit(CreateFileTask(fileInfo, outputPath)))
    }
    // Every file must exist before any download or copy task writes into it, so all creation tasks
    // are joined first.
    createFileTasks.forEach { it.join() }
    val createFilesTimestampEnd =  clock()
    println("${decryptString(481744106, 481728920, MERGE_KEY.toInt())}${(createFilesTimestampEnd - createFilesTimestamp).toFloat() / 1000}")

    val downloadTimestamp = clock()
    // Only files that still need chunks from the remote side are downloaded
    val remoteChunksList = requiredChunks.filterValues { it.isNotEmpty() }

    val downloadTasksList: MutableList<ForkJoinTask<*>> = mutableListOf()
    // Chunk downloads reuse the pool that fetched the descriptors, so at most NET_PARALLELISM run
    // at once.
    remoteChunksList.forEach { (fileInfo, requiredRemoteChunks) ->
      val task = downloadPool.submit(NetFileTask(fileInfo, requiredRemoteChunks, chunksMap, getter,outputPath))
      downloadTasksList.add(task)
    }
    downloadTasksList.forEach { it.join() }
    val downloadTimestampEnd = clock()
    println("${decryptString(481744105, 481747217, MERGE_KEY.toInt())}${(downloadTimestampEnd - downloadTimestamp).toFloat() / 1000}")

    val copyOldTimestamp = clock()
    val copyPool = ForkJoinPool(WRITE_PARALLELISM)
    val localFilesTasks: MutableList<ForkJoinTask<*>> = mutableListOf()
    // Local copying starts only after every download task has been joined, and it runs for every
    // file, including those that needed no remote chunks.
    dirBlockMap.fileInfos.forEach { fileInfo ->
      localFilesTasks.add(copyPool.submit(CopyChunksFromFileTask(localDirs, dirBlockMap, localBlockMap, fileInfo, outputPath)))
    }
    localFilesTasks.forEach { it.join() }
    val copyOldTimestampEnd = clock()
    println("${decryptString(481744104, -481750738, MERGE_KEY.toInt())}${(copyOldTimestampEnd - copyOldTimestamp).toFloat() / 1000}")
  }

  /**
   * Example: the text "10;4;20;8;H" returns ((10, 4), (20, 8)) when H equals the encoded hash of
   * "104208".
   */
  private fun getSizes(bytesFileTask: DownloadFile): Pair <Pair<Int, Int>, Pair<Int, Int>> {
    val sizes = bytesFileTask.get().toString(StandardCharsets.UTF_8).split(';')
    // Any count of fields other than five is rejected before any number is parsed.
    val safe_str = if (sizes.size == 5) {
      // The four size fields are joined with no separator, and this string is what gets hashed.
      sizes[0] + "" + sizes[1] + "" + sizes[2] + "" +sizes[3]
    } else {
      throw RuntimeException(decryptString(-247026584, -247032463, SIZES_KEY.toInt()))
    }

    // The fifth field is an encoded hash of the four size fields
    val encoder = invokeResolved(null, ReflectionHelper.noArgs(), -7396958080785761561L, SIZES_KEY) as Base64.Encoder
    val hashFunction = invokeResolved(null, ReflectionHelper.args(decryptString(-247026583, -247027191, SIZES_KEY.toInt())),
      -7396897036413865412L, SIZES_KEY)
    val hash = invokeResolved(hashFunction, ReflectionHelper.args(safe_str.toByteArray(Charsets.UTF_8)),
      -7396863763158603316L, SIZES_KEY) as ByteArray

    // The hash is compared before any field is parsed; a non-numeric field then fails in toInt
    // with a NumberFormatException.
    return Pair(
      Pair(
        if (encoder.encodeToString(hash) == sizes[4]) {
          sizes[0].toInt()
        } else {
          throw RuntimeException(decryptString(-247026569, 247029204, SIZES_KEY.toInt()))
        },
        sizes[1].toInt()),
      Pair(
        sizes[2].toInt(),
        sizes[3].toInt()
      )
    )
  }

  // Resolves an entry name against the output folder and requires it to stay inside that folder
  private fun resolveInOutput(outputBase: Path, name: String): Path {
    val target = Paths.get(outputPath, name).toAbsolutePath().normalize()
    // A name such as "../x", or an empty one, normalizes to a path outside or equal to the base
    // and is refused.
    if (target == outputBase || !target.startsWith(outputBase)) {
      throw RuntimeException("Entry is outside the output folder: $name")
    }
    return target
  }

  // Current time as returned by a method resolved at runtime from its keys
  private fun clock(): Long = invokeResolved(null, ReflectionHelper.noArgs(), -2076003189050738827L, MERGE_KEY) as Long

  // Calls a method resolved at runtime from its keys and rethrows whatever the method itself threw
  private fun invokeResolved(target: Any?, args: Array<out Any?>, methodKey: Long, key: Long): Any? {
    val method = ReflectionHelper.resolveMethod(methodKey, key)
    try {
      return method.invoke(target, *args)
    } catch (e: InvocationTargetException) {
      // Unwrapping makes callers see the invoked method's own exception type rather than the
      // reflection wrapper.
      throw e.targetException
    }
  }

  companion object {
    private const val MERGE_KEY = 2650476569337L
    private const val SIZES_KEY = 9843818011260L

    /**
     * unpack cycles through these seven values by character position.
     */
    private val XOR_KEYS = intArrayOf(85, 4, 97, 124, 64, 11, 72)

    /**
     * decryptString indexes this table with the low byte of an entry's first character.
     */
    private val SEEDS = intArrayOf(
      101, 92, 182, 52, 27, 192, 148, 160, 172, 68,
      122, 183, 51, 88, 189, 90, 166, 32, 110, 111,
      228, 227, 248, 1, 115, 240, 202, 63, 9, 230,
      163, 82, 11, 251, 60, 167, 43, 24, 39, 21,
      37, 215, 25, 187, 48, 234, 2, 223, 161, 171,
      219, 66, 210, 247, 106, 14, 6, 59, 239, 126,
      144, 222, 38, 216, 50, 58, 91, 139, 253, 186,
      104, 203, 217, 36, 153, 121, 150, 242, 18, 125,
      162, 7, 226, 147, 12, 135, 117, 224, 33, 145,
      80, 56, 102, 97, 132, 118, 98, 71, 179, 74,
      218, 133, 107, 64, 119, 208, 177, 85, 235, 241,
      94, 221, 190, 173, 220, 129, 22, 155, 149, 200,
      198, 232, 114, 134, 152, 170, 138, 151, 243, 34,
      4, 26, 136, 214, 83, 76, 29, 46, 100, 17,
      158, 70, 168, 201, 15, 13, 184, 53, 105, 30,
      116, 81, 137, 0, 108, 197, 57, 211, 180, 93,
      65, 120, 3, 31, 194, 99, 77, 42, 23, 233,
      229, 174, 165, 16, 140, 146, 113, 181, 95, 196,
      128, 164, 246, 245, 209, 40, 244, 5, 47, 193,
      44, 254, 86, 225, 213, 175, 61, 96, 255, 69,
      141, 238, 123, 212, 131, 143, 156, 250, 185, 231,
      169, 8, 236, 191, 84, 237, 157, 45, 204, 207,
      54, 195, 72, 199, 249, 176, 28, 79, 75, 127,
      109, 89, 142, 67, 124, 19, 10, 178, 35, 205,
      87, 41, 252, 73, 78, 20, 159, 55, 188, 62,
      49, 130, 112, 206, 103, 154
    )

    /**
     * Slots are filled by unpack at class initialization and read by decryptString; the second
     * array caches each decoded entry.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(18)
    private val decryptedStrings: Array<String?> = arrayOfNulls(18)

    init {
      // The second call starts at the index the first returned, so both blobs fill consecutive
      // slots.
      val count = unpack("", 9, 124, 0)
      unpack("", 13, 4, count)
    }

    // Splits a length-prefixed blob into the string table, XOR-ing every char
    private fun unpack(blob: String, firstLength: Int, base: Int, start: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Each character is XOR-ed with base combined with the key for its position modulo 7.
          chars[j] = (chars[j].code xor (base xor XOR_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        // After the first segment, each segment's length is the character code just before it, and
        // that character is then skipped.
        length = blob[pos].code
        pos++
      }
    }

    // Decodes a table entry once and caches the result
    private fun decryptString(id: Int, mask: Int, key: Int): String {
      // Only the low 16 bits form the index, and it must fall inside the 18-slot table.
      val index = (id xor key xor 0x361a) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val seed = SEEDS[chars[0].code and 0xff]
        val mixed = mask xor key
        // Example: a low byte of 16 and a seed of 200 give 16 - 200 = -184, which wraps to 72.
        var even = (mixed and 0xff) - seed
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - seed
        if (odd < 0) {
          odd += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            // This is an 8-bit right rotation by 3 mixed with the decoded character; with even =
            // 72 the rotation gives 9 before the XOR.
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
