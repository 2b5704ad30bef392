/*
 * Builds the extra entries a log upload attaches, by sorting the log directories whose names match
 * a pattern into a group that shares a fingerprint with the current session and a group of all
 * others. getAdditionalLogFiles picks the folder to scan and fetches the session's fingerprints,
 * then reads each matching folder's sessions file and compares the two sets with hasMatchingFp.
 * The pattern and the entry labels come from a string table that is unpacked once when the
 * companion loads and deciphered on first use into a cache.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import kotlin.io.path.name
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.time.Duration.Companion.seconds

internal class ThinClientLogProvider : LogProvider{
    companion object {
        const val GET_FINGERPRINTS_TIMEOUT = 10 // seconds

        // Packed string table, unpacked once below and deciphered on demand by decryptString
        private val encryptedStrings: Array<String?>
        /**
         * Cache parallel to encryptedStrings, with the same five slots; a slot stays null until
         * decryptString fills it for that index.
         */
        private val decryptedStrings: Array<String?>

        init {
            val table = arrayOfNulls<String>(5)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = '5'.code
            var offset = -1
            var base = 68
            var firstSegment = true
            // Each chunk is prefixed by its length; the second segment uses another xor base
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                for (j in chars.indices) {
                    // The mask cycles over seven positions, so chars 0 and 7 of a chunk share one
                    // mask, and each char is xored with the current base combined with that mask.
                    val mask = when (j % 7) {
                        0 -> 96
                        1 -> 11
                        2 -> 60
                        3 -> 13
                        4 -> 33
                        5 -> 40
                        else -> 58
                    }
                    chars[j] = (chars[j].code xor (base xor mask)).toChar()
                }
                table[count++] = String(chars).intern()
                offset += chunkLength
                // A char right after a chunk holds the next chunk's length; once the data runs
                // out, the loop either switches to the second segment or stops after it.
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                if (!firstSegment) break
                firstSegment = false
                data = ""
                dataLength = data.length
                chunkLength = 5
                offset = -1
                base = 35
            }
            encryptedStrings = table
            decryptedStrings = arrayOfNulls(5)
        }

        // Deciphers and caches the table entry selected by id and key
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The low 16 bits of id xor key xor a fixed constant select the table slot, so the
            // same id and key always map to the same slot and the cached value.
            val index = (id xor key xor 0x5106) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val shiftTable = intArrayOf(
                    218, 95, 72, 126, 45, 20, 252, 159, 236, 0, 23, 147, 94, 118, 138, 232,
                    151, 234, 7, 178, 192, 240, 163, 76, 219, 201, 238, 92, 51, 48, 11, 127,
                    136, 80, 60, 144, 183, 16, 176, 55, 113, 91, 10, 67, 25, 112, 148, 220,
                    69, 162, 110, 247, 97, 212, 56, 117, 135, 143, 197, 206, 93, 114, 196, 84,
                    248, 198, 57, 227, 142, 130, 243, 167, 132, 184, 4, 109, 200, 21, 241, 213,
                    82, 175, 217, 87, 152, 139, 121, 154, 49, 182, 120, 149, 157, 208, 237, 203,
                    30, 105, 38, 205, 164, 74, 222, 103, 81, 137, 9, 228, 233, 115, 249, 18,
                    86, 44, 14, 108, 231, 96, 24, 199, 245, 223, 43, 202, 99, 153, 79, 179,
                    123, 47, 19, 224, 33, 107, 40, 242, 32, 70, 187, 98, 185, 225, 145, 150,
                    85, 181, 6, 169, 2, 52, 125, 15, 58, 158, 73, 22, 61, 8, 230, 53,
                    68, 3, 180, 131, 156, 31, 66, 211, 46, 111, 155, 194, 77, 17, 1, 133,
                    64, 190, 71, 214, 29, 146, 116, 122, 39, 186, 195, 251, 170, 35, 204, 59,
                    102, 209, 215, 140, 173, 166, 161, 90, 177, 160, 189, 128, 191, 226, 188, 36,
                    119, 83, 253, 75, 246, 54, 12, 229, 42, 171, 168, 221, 100, 141, 255, 207,
                    62, 63, 37, 27, 165, 88, 5, 50, 129, 34, 41, 26, 124, 244, 210, 104,
                    216, 28, 239, 235, 193, 254, 172, 78, 101, 13, 250, 65, 89, 134, 106, 174
                )
                // Only the low byte of the first char selects the shift, which keeps the lookup
                // inside the 256-entry table.
                val shift = shiftTable[chars[0].code and 0xff]
                val mixed = seed xor key
                // Subtracting the shift can go negative; adding 256 wraps it into 0..255, e.g. a
                // low byte of 10 with shift 20 gives -10 and then 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by three bits and mixes in the char just
                        // deciphered, so each even char's key depends on every earlier even char;
                        // odd chars keep their own chain.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
    override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
        val stringKey = 12498832444515L
        // A null result here sends the code down the fallback path in several later branches.
        val flowFlags = ThinClientConnectionState.getFlowFlags()

        val fpRegex = Regex(decryptString(477619080 - 17955, 477619080 - 21038, stringKey.toInt()))
        // With no flow flags, or when the current log folder's own name matches the pattern, that
        // folder is remembered and its siblings in the parent are scanned; otherwise the log
        // folder itself is scanned and no folder is remembered.
        val (logDir, clientLogDir) = if(flowFlags == null || fpRegex.matches(PathManager.getLogDir().name)) {
            PathManager.getLogDir() to PathManager.getLogDir().parent
        } else {
            null to PathManager.getLogDir()
        }

        try {
            val clientFpData = if (flowFlags != null && project != null) {
                // The fingerprint request is bounded by GET_FINGERPRINTS_TIMEOUT seconds, and a
                // timeout yields null, which leads to the same fallback as having no fingerprints
                // at all.
                runBlockingCancellable {
                    withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
                        ThinClientDiagnosticsService.getInstance(project).getFingerprints()
                    }
                }
            } else {
                null
            }
            val clientFingerprints = if(flowFlags == null || clientFpData == null) {
                null
            } else {
                clientFpData.fingerprints
            }

            val relevantFolders = mutableListOf<Path>()
            val otherFolders = mutableListOf<Path>()
            // If the folder can't be listed and flow flags exist, the whole folder is returned as
            // one entry instead of being grouped.
            val listOfFiles = clientLogDir.toFile().listFiles() ?: run {
                if (flowFlags != null) {
                    return listOf(LogsEntry("", listOf(clientLogDir)))
                }
                null
            }
            for (folder in listOfFiles!!) {
                if (!folder.isDirectory) continue

                if (!fpRegex.matches(folder.name)) continue

                val fpFile = folder.resolve(FingerprintJsonManager.SESSIONS_JSON)

                val fingerprints = if (fpFile.exists()) {
                    // A folder without a sessions file gets an empty list, so it can only become
                    // relevant through the fallback by name below.
                    FingerprintJsonManager().getFingerprints(fpFile.toPath(), false)
                } else {
                    emptyList()
                }

                val isRelevant = hasMatchingFp(fingerprints, clientFingerprints)

                if (isRelevant) {
                    relevantFolders.add(folder.toPath())
                } else {
                    // When no session fingerprints are available, the folder with the same name as
                    // the remembered log folder still counts as relevant.
                    if (clientFingerprints == null && folder.name == logDir?.name) {
                        relevantFolders.add(folder.toPath())
                    } else {
                        otherFolders.add(folder.toPath())
                    }
                }
            }

            // Exactly two entries come back, relevant folders first, and either list may be empty.
            return listOf(
                LogsEntry(decryptString(477619080 - 17953, 477619080 - 12739, stringKey.toInt()), relevantFolders),
                LogsEntry(decryptString(477619080 - 17954, 477619080 + 5710, stringKey.toInt()), otherFolders),
            )
        } catch (e: Exception) {
            // Any exception while fetching, listing or reading is logged and leads to no
            // additional entries.
            LOG.error(decryptString(477619080 - 17959, -477619080 + 22272, stringKey.toInt()), e)
            return emptyList()
        }
    }

    /**
     * The first argument holds the Fingerprint objects read from a folder, and the second holds
     * the plain strings from the diagnostics service. The result is false when the string list is
     * null or empty or the object list is null; otherwise it is true if any object's fingerprint
     * string appears in the string list.
     */
    private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
        if(hostFingerprints == null || hostFingerprints.isEmpty()) return false

        return clientFingerprints?.any { fingerprint -> hostFingerprints.contains(fingerprint.fingerprint) } == true
    }
}
