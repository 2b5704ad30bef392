package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.random.Random

/** First step of the simulated transfer client -> host: a temporary file of [fileSize] random bytes. */
internal class FileLambda(private val fileSize: Long) : suspend (CoroutineScope) -> File {
  override suspend fun invoke(scope: CoroutineScope): File {
    val file = File.createTempFile("file-transfer-simulation", ".bin")
    file.outputStream().buffered().use { out ->
      val chunk = ByteArray(64 * 1024)
      var left = fileSize
      while (left > 0) {
        Random.nextBytes(chunk)
        val count = minOf(left, chunk.size.toLong()).toInt()
        out.write(chunk, 0, count)
        left -= count
      }
    }
    return file
  }
}
