/*
 * Collects diagnostic logs on the backend and sends them to a client that asks for them.
 * getLogsFromBackend first gets consent, which the owner session skips. It then calls
 * collectLogsBackend, which can fetch logs from every other remote client at the same time through
 * getLogsFromClient. archiveUserLogs packs all results into one temporary zip, with a separate
 * folder per client. The zip goes to FileTransmissionService and is deleted when sending ends.
 * Literals are resolved at run time by decodeString or DialogStrings.decode, which share
 * decodeEntry and keep each decoded entry in a cache array per table.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.itemStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// The string literals of this file are stored encoded: the packed table is unpacked once,
// single entries are decoded on first use and cached
private val encodedStrings: Array<String?> = unpackStrings(
  arrayOf("", ""),
  intArrayOf(34, 32),
  intArrayOf(56, 93),
  intArrayOf(119, 20, 5, 39, 41, 123, 70),
  24
)
/**
 * Cache indexed by the same slot as encodedStrings, with one place for each of the 24 entries;
 * null means the slot has not been decoded yet.
 */
private val decodedStrings: Array<String?> = arrayOfNulls(24)

/**
 * Indexed by the low byte of an entry's first char, giving the shift that decodeEntry subtracts
 * from both key bytes; its 256 values cover every byte value.
 */
private val stringKeyShifts = intArrayOf(
  151, 218, 15, 156, 4, 164, 112, 217, 239, 116,
  202, 43, 173, 205, 199, 143, 186, 74, 24, 58,
  216, 14, 237, 236, 42, 31, 32, 179, 86, 141,
  200, 190, 21, 168, 12, 153, 5, 207, 44, 146,
  140, 2, 90, 203, 26, 120, 189, 102, 59, 232,
  136, 40, 17, 109, 129, 55, 51, 245, 124, 223,
  180, 169, 161, 170, 29, 69, 84, 230, 162, 115,
  71, 157, 0, 121, 52, 85, 41, 33, 87, 49,
  234, 228, 193, 243, 152, 10, 210, 97, 227, 231,
  30, 175, 99, 145, 34, 91, 108, 6, 68, 247,
  118, 204, 57, 214, 1, 67, 225, 250, 93, 192,
  27, 144, 187, 107, 246, 235, 254, 224, 149, 53,
  23, 133, 206, 142, 194, 211, 201, 83, 185, 80,
  212, 160, 252, 132, 126, 9, 77, 98, 135, 238,
  66, 100, 139, 130, 220, 114, 56, 174, 166, 226,
  25, 213, 148, 229, 104, 167, 22, 183, 122, 65,
  196, 119, 128, 197, 61, 36, 79, 54, 182, 134,
  138, 13, 150, 95, 177, 233, 96, 248, 219, 208,
  3, 127, 178, 110, 82, 255, 106, 184, 240, 249,
  92, 117, 8, 64, 158, 75, 172, 253, 251, 89,
  221, 78, 76, 28, 20, 209, 45, 154, 94, 16,
  191, 123, 131, 73, 155, 39, 11, 171, 222, 63,
  111, 125, 50, 37, 70, 62, 81, 47, 60, 188,
  48, 88, 163, 215, 241, 101, 147, 35, 176, 198,
  72, 38, 7, 244, 165, 46, 113, 242, 103, 19,
  137, 181, 159, 18, 195, 105
)

/**
 * Shared by every function here and registered under BackendDiagnosticsHost's class, so all
 * messages appear under that category.
 */
internal val logger: Logger = Logger.getInstance(BackendDiagnosticsHost::class.java)


/**
 * Returns a new temporary zip with the logs of other clients when collectClientLogs is true;
 * otherwise archiveUserLogs adds no entries. The caller owns the file, and getLogsFromBackend
 * deletes it after sending.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // toInt keeps only the low 32 bits of the literal; decodeEntry combines this key with each
  // call's selector and seed.
  val stringKey = 56793658688733L.toInt()
  // Fetching from clients runs under a cancellable progress, while the zipping step below is not
  // cancellable.
  val userLogs: List<Triple<File?, String, String?>> =
    if (collectClientLogs) withProgress(project, IdeBundle.message(decodeString(-1306112550 + -(-14854).toChar().code, -1306112550 + -(-20141).toChar().code, stringKey)), true) {
      collectClientLogs()
    }
    else emptyList()

  // The prefix uses one of two literals depending on unattended mode, then another literal, then
  // the current time in a literal date pattern, so archives made at different times get different
  // names.
  val prefix: String = (if (UnattendedHostManager.getInstance().isUnattendedMode) decodeString(-1306112550 + -(-14856).toChar().code, 1306112550 + 24927, stringKey)
                        else decodeString(-1306112550 + -(-14857).toChar().code, -1306112550 - 31869, stringKey)) +
                       decodeString(-1306112550 + -(-14859).toChar().code, -1306112550 + -(-30487).toChar().code, stringKey) +
                       SimpleDateFormat(decodeString(-1306112550 + -(-14858).toChar().code, -1306112550 + -(-13321).toChar().code, stringKey)).format(Date())
  // The last argument asks for the temp file to be deleted on exit, in addition to the explicit
  // deletions.
  val zippedLogsFile = FileUtil.createTempFile(prefix, decodeString(-1306112550 + -(-14860).toChar().code, 1306112550 + (-23116).toChar().code, stringKey), true)

  withProgress(project, IdeBundle.message(decodeString(-1306112550 + -(-14862).toChar().code, -1306112550 + -(-32400).toChar().code, stringKey)), false) {
    // Writing the zip is blocking file I/O, so it runs on Dispatchers.IO.
    withContext(Dispatchers.IO) {
      val compressor = Compressor.Zip(zippedLogsFile)

      try {
        archiveUserLogs(
          userLogs,
          UniqueNameGenerator(),
          compressor
        )
        // Closing inside the try means a failing close also reaches the catch, so a half-written
        // archive is removed.
        compressor.close()
      }
      catch (e: Throwable) {
        // Close is tried again so the handle is released before deletion; finally still deletes
        // the file if this close throws, and that exception then replaces e.
        try {
          compressor.close()
        }
        finally {
          zippedLogsFile.toPath().deleteTempDirectory()
        }
        // If the coroutine was cancelled, ensureActive throws a CancellationException instead of
        // e, so cancellation is not reported as an archive failure.
        currentCoroutineContext().ensureActive()

        throw e
      }
    }
  }

  return zippedLogsFile
}

/**
 * With a project, shows background progress bound to it. With null, runs the action in a plain
 * coroutineScope, and title and cancellable have no effect.
 */
private suspend fun <T> withProgress(
  project: Project?, title: @Nls(capitalization = Nls.Capitalization.Title) String, cancellable: Boolean, action: suspend CoroutineScope.() -> T,
): T {
  if (project != null) {
    return withBackgroundProgress(project, title, cancellable, action)
  }
  return coroutineScope(action)
}

/**
 * Each triple holds a log file (or null), the client name and an error message (or null). A triple
 * can carry both a file and an error, and then both steps run. An error does not stop the loop.
 */
internal fun archiveUserLogs(
  userLogs: List<Triple<File?, String, String?>>,
  prefixGenerator: UniqueNameGenerator,
  compressor: Compressor.Zip,
) {
  val stringKey = 86540894880987L.toInt()
  userLogs.forEach { (logDir, name, error) ->
    val logsDirName = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(name))

    if (logDir != null) {
      // The client's file is read as a zip, and its entries are added under that client's folder.
      // The source is then deleted, since it is no longer needed.
      compressor.addAllFromZip(logDir.toPath(), logsDirName)
      logDir.toPath().deleteTempDirectory()
    }

    if (error != null) {
      // Records the client's failure at error level together with its name, and the archive is
      // still built.
      logger.error(decodeString(-1598791860 + -(-26780).toChar().code, -1598791860 + -(-19276).toChar().code, stringKey) + name +
                   decodeString(-1598791860 + -(-26781).toChar().code, -1598791860 + -(-28598).toChar().code, stringKey) + error)
    }
  }
}


fun getFingerprints(): FingerprintsData {
  val jsonManager = FingerprintJsonManager()
  // Reads the project fingerprint file and keeps only each record's fingerprint value.
  return FingerprintsData(jsonManager.getFingerprints(jsonManager.projectFingerprintFilePath, true).map { it.fingerprint })
}

/**
 * Returns null when consent is refused or any step throws, and logs a warning in the second case.
 * Otherwise it returns the request name and a random UUID right away while the file is still being
 * sent.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val stringKey = 84508677155922L.toInt()
  logger.info(decodeString(-900713040 - -(-1585).toChar().code, 900581970 + (-18927).toChar().code, stringKey))

  val shouldCollectClientLogs = askForLogCollection(projectId, session, session.name)
  if (!shouldCollectClientLogs) {
    return null
  }

  return try {
    val zippedLogsFile = collectLogsBackend(projectId?.toProject(), true)
    // The session service is looked up on the EDT.
    val service = withContext(Dispatchers.EDT) {
      session.service<FileTransmissionService>()
    }

    val request = FileTransmissionRequest(decodeString(-900713040 - -(-1586).toChar().code, 900713040 - (-9520).toChar().code, stringKey), UUID.randomUUID())
    // handleAsync runs on both success and failure, so the temporary zip is deleted however the
    // transfer ends; this function does not wait for it.
    service.sendFileAsync(zippedLogsFile, request).handleAsync { _, _ ->
      zippedLogsFile.toPath().deleteTempDirectory()
    }

    LogFileData(request.name, request.uuid)
  }
  catch (e: Throwable) {
    logger.warn(decodeString(-900713040 - -(-1588).toChar().code, 900581970 + (-14303).toChar().code, stringKey), e)
    null
  }
}

/**
 * Returns true only if the session is the owner or the user presses OK. With a null projectId, the
 * dialog has no project parent. The message shows the client description and the local log path.
 */
private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  if (session.isOwner) return true
  // Runs the dialog on the EDT under the local client id instead of the caller's client context.
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val stringKey = 57215028239786L.toInt()
      val project = projectId?.toProject()
      Messages.OK == Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(DialogStrings.decode(1768920720 - 31156, -1768920720 - -10821, stringKey), clientDescription, PathManager.getLogPath()),
        PlatformSplitBundle.message(DialogStrings.decode(1768920720 - 31153, -1768920720 - -(-30984).toChar().code, stringKey)),
        SplitBackendBundle.message(DialogStrings.decode(1768920720 - 31154, -1768920720 - -8260, stringKey)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      )
    }
  }
}

/**
 * A failure for one client never fails the whole call. It becomes a triple with a null file and
 * the exception message, or toString when there is no message.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentSession = ClientSessionsUtil.getCurrentSession(application)
  // A local current session gives null here, so the filter below removes no session by id. A
  // remote one removes itself.
  val clientId = if (currentSession.isRemote) currentSession.clientId else null

  // remote app sessions of all other clients working on the projects of the current session
  val clientSessions = currentSession.projectSessions
    .flatMap { projectSession -> ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.REMOTE) }
    .filter { it.clientId != clientId }
    .map { it.appSession }
    .distinct()

  // Progress is sized to the number of sessions, and each concurrent item reports one step. An
  // empty session list gives an empty result.
  return reportProgress(clientSessions.size) { reporter ->
    clientSessions.mapConcurrent { session ->
      reporter.itemStep {
        val name = session.name
        try {
          Triple<File?, String, String?>(getLogsFromClient(session), name, null)
        }
        catch (e: Exception) {
          // A cancelled coroutine throws here instead of recording cancellation as that client's
          // error.
          currentCoroutineContext().ensureActive()
          Triple<File?, String, String?>(null, name, e.message ?: e.toString())
        }
      }
    }
  }.toList()
}

/**
 * A null reply from the client's BackendDiagnosticsHost becomes a LogTransmissionException, which
 * collectClientLogs records as that client's error. Otherwise zipClientLog fetches the log under
 * an indeterminate step and returns the file.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
  val stringKey = 2918008740432L.toInt()
  val host = BackendDiagnosticsHost.getInstance(session)
  val clientName = session.name
  val request = host.getLog()
                ?: throw LogTransmissionException(decodeString(-1725929760 - 3432, 1725929760 + 8137, stringKey))

  return indeterminateStep(IdeBundle.message(decodeString(-1725929760 - 3429, -1725929760 - 12408, stringKey))) {
    zipClientLog(request, clientName, session)
  }
}

private fun decodeString(selector: Int, seed: Int, key: Int): String =
  decodeEntry(encodedStrings, decodedStrings, stringKeyShifts, 0xffff833d.toInt(), selector, seed, key)

// Strings of the log collection dialog have their own table, unpacked on first use
private object DialogStrings {
  // Unpacked when the object is initialized, which happens on the first call to decode.
  private val encoded: Array<String?> = unpackStrings(
    arrayOf("", ""),
    intArrayOf(47, 24),
    intArrayOf(98, 101),
    intArrayOf(86, 104, 49, 5, 93, 118, 121),
    4
  )
  private val decoded: Array<String?> = arrayOfNulls(4)

  // Shift table for this group, with 256 entries, so every first-char byte has one.
  private val keyShifts = intArrayOf(
    18, 27, 31, 38, 240, 101, 134, 74, 153, 49,
    159, 243, 58, 3, 245, 94, 69, 235, 146, 188,
    196, 229, 202, 59, 241, 5, 250, 29, 75, 67,
    253, 255, 92, 98, 214, 79, 44, 107, 33, 52,
    7, 223, 108, 164, 213, 227, 173, 232, 50, 54,
    211, 11, 186, 145, 150, 83, 96, 141, 110, 80,
    28, 8, 117, 206, 6, 231, 139, 182, 215, 126,
    125, 242, 152, 95, 123, 167, 172, 136, 89, 194,
    64, 133, 63, 205, 204, 72, 9, 19, 109, 37,
    158, 70, 42, 198, 46, 212, 4, 183, 220, 163,
    129, 216, 180, 191, 73, 53, 199, 57, 22, 48,
    208, 137, 181, 169, 177, 93, 88, 222, 105, 65,
    247, 246, 224, 251, 14, 254, 121, 210, 209, 135,
    170, 161, 56, 157, 193, 34, 39, 116, 36, 115,
    61, 238, 0, 144, 187, 1, 47, 201, 207, 252,
    171, 43, 128, 237, 78, 175, 62, 20, 76, 86,
    174, 178, 81, 55, 156, 151, 45, 112, 66, 131,
    85, 160, 10, 248, 122, 219, 103, 114, 17, 99,
    239, 228, 165, 166, 162, 104, 184, 143, 217, 142,
    32, 13, 16, 15, 82, 179, 176, 41, 118, 221,
    190, 249, 200, 218, 140, 124, 40, 68, 100, 97,
    120, 26, 2, 130, 21, 189, 113, 90, 71, 127,
    230, 30, 195, 168, 119, 233, 225, 111, 148, 192,
    77, 102, 24, 149, 87, 147, 244, 154, 84, 155,
    91, 51, 23, 197, 138, 236, 60, 132, 12, 106,
    25, 35, 234, 185, 203, 226
  )

  fun decode(selector: Int, seed: Int, key: Int): String =
    decodeEntry(encoded, decoded, keyShifts, 0x177, selector, seed, key)
}

// Splits the packed literals into single entries; each entry is preceded by a char holding its length,
// except the first one of a segment whose length is given separately
private fun unpackStrings(segments: Array<String>, firstLengths: IntArray, segmentKeys: IntArray, charKeys: IntArray, count: Int): Array<String?> {
  // Entries are filled in order across all segments, so count must match the total number of
  // entries.
  val result = arrayOfNulls<String>(count)
  var index = 0
  for (segment in segments.indices) {
    val packed = segments[segment]
    var offset = 0
    var length = firstLengths[segment]
    while (true) {
      val chars = packed.substring(offset, offset + length).toCharArray()
      for (i in chars.indices) {
        // Each char is XORed with the segment key combined with one of seven char keys, cycling by
        // position within the entry and restarting at 0 for every entry.
        chars[i] = (chars[i].code xor (segmentKeys[segment] xor charKeys[i % 7])).toChar()
      }
      result[index++] = String(chars).intern()
      offset += length
      if (offset >= packed.length) {
        break
      }
      // The char after an entry holds the next length and is skipped. For example, with lengths 3
      // and 5, chars 0 to 2 form the first entry, char 3 holds 5, and chars 4 to 8 form the
      // second.
      length = packed[offset].code
      offset++
    }
  }
  return result
}

private fun decodeEntry(encoded: Array<String?>, decoded: Array<String?>, keyShifts: IntArray, mask: Int,
                        selector: Int, seed: Int, key: Int): String {
  // Each call site's constants XOR with its key and the table mask to give a fixed slot, so
  // repeated calls hit the same cache entry.
  val slot = (selector xor key xor mask) and 0xffff
  decoded[slot]?.let { return it }

  val chars = encoded[slot]!!.toCharArray()
  // The first encoded char picks the shift, so each entry has its own shift.
  val shift = keyShifts[chars[0].code and 0xff]
  val mixed = seed xor key
  // Subtracting can go below zero and wraps by 256: a low byte of 10 with shift 30 gives -20,
  // which becomes 236.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  // The odd key comes from the second byte of the mixed value, with the same shift and wrap.
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  // Even and odd positions each keep a rolling key. After each char, the key is rotated right by 3
  // within 8 bits and XORed with the decoded char. For example, key 1 rotates to 32, so each char
  // depends on the earlier chars of the same parity.
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val result = String(chars).intern()
  // Caching the interned result means later calls return the same string without decoding again.
  decoded[slot] = result
  return result
}
