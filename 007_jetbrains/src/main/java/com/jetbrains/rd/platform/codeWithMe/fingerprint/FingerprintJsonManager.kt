package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText

/** The mark of one session in a log folder: host and client logs with a common fingerprint belong together. */
@Serializable
data class Fingerprint(val fingerprint: String)

/** Reads and writes the fingerprints file ([SESSIONS_JSON]) kept in each log folder. */
class FingerprintJsonManager {
  /** The fingerprints file of this process's log folder. */
  val projectFingerprintFilePath: Path get() = Path.of(PathManager.getLogPath(), SESSIONS_JSON)

  /**
   * The fingerprints stored in [file]; when [createIfMissing] is set and the file is not there yet, it is written with
   * one new fingerprint for the sessions of this log folder.
   */
  fun getFingerprints(file: Path, createIfMissing: Boolean): List<Fingerprint> {
    if (!file.exists()) {
      if (!createIfMissing) return emptyList()
      val created = listOf(Fingerprint(UUID.randomUUID().toString()))
      Files.createDirectories(file.toAbsolutePath().parent)
      file.writeText(json.encodeToString(serializer, created))
      return created
    }
    return json.decodeFromString(serializer, file.readText())
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"

    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(Fingerprint.serializer())
  }
}
