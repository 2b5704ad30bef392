/*
 * Runs one simulated file transfer between frontend and backend as a series of background-progress
 * steps, one direction chosen by a flag. When not sending frontend to backend, it runs a transfer
 * step, a cancellable preparation step that may yield a received file, and a notify step only when
 * that file exists. When sending, it creates a file, hands it to the transmission service, starts
 * the simulation and waits on the returned future. Cleanup of the created file follows on both the
 * success path and the failure path. Every progress title comes from a bundle key decoded through
 * the companion's cached string table.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a suspending function type over CoroutineScope, so an instance can be handed directly
 * wherever such a block is expected; all inputs are fixed at construction.
 */
internal class FrontendFileTransferSimulationLaunchTransfer1(
    private val front2Back: Boolean,
    private val project: Project,
    private val fileTransmissionService: ThinClientFileTransmission,
    private val request: FileTransmissionRequest,
    private val fileName: String,
    private val fileSize: Long
) : suspend (CoroutineScope) -> Unit {
    companion object {
        // Per-position keys for unpacking the string table
        private val CHAR_KEYS = intArrayOf(100, 56, 34, 103, 117, 58, 65)

        // Start offsets for decoding a string, picked by its first character
        private val SHIFT_TABLE = intArrayOf(
            228, 8, 253, 160, 164, 145, 127, 46, 204, 73, 139, 119, 246, 79, 245, 103,
            148, 20, 238, 199, 181, 171, 176, 121, 159, 244, 62, 177, 125, 241, 23, 1,
            138, 45, 72, 65, 113, 175, 77, 122, 69, 61, 146, 95, 167, 254, 163, 48,
            153, 115, 18, 217, 207, 142, 85, 133, 31, 170, 58, 182, 63, 91, 83, 209,
            97, 2, 17, 208, 150, 193, 172, 106, 92, 235, 53, 14, 230, 243, 6, 227,
            186, 71, 11, 136, 35, 222, 165, 93, 128, 15, 42, 240, 88, 184, 147, 189,
            101, 219, 226, 102, 152, 194, 130, 239, 141, 40, 87, 7, 37, 16, 149, 251,
            144, 12, 47, 140, 237, 166, 225, 195, 154, 151, 70, 4, 120, 248, 158, 118,
            75, 44, 114, 57, 9, 216, 33, 110, 84, 32, 179, 236, 67, 157, 112, 206,
            64, 191, 211, 169, 129, 174, 41, 224, 55, 168, 117, 255, 99, 109, 81, 94,
            30, 203, 132, 123, 80, 218, 22, 96, 161, 250, 197, 215, 50, 34, 213, 78,
            5, 29, 54, 220, 229, 76, 108, 180, 185, 107, 131, 202, 36, 212, 192, 26,
            190, 162, 43, 13, 231, 27, 60, 19, 21, 104, 183, 242, 205, 111, 134, 74,
            25, 221, 210, 247, 52, 173, 49, 233, 188, 155, 124, 234, 51, 24, 0, 98,
            196, 100, 143, 3, 66, 223, 187, 156, 201, 252, 214, 56, 82, 28, 89, 135,
            198, 39, 137, 10, 200, 68, 38, 232, 59, 126, 90, 86, 116, 178, 249, 105
        )

        /**
         * toInt keeps only the low 32 bits of the literal; this value is passed as the seed to
         * every decryptString call.
         */
        private val KEY_SEED = 71037120789278L.toInt()

        /**
         * Packed entries produced by the init block, indexed by the slot that decryptString
         * computes.
         */
        private val encryptedStrings: Array<String?>

        /**
         * Cache of decoded entries, filled lazily per slot; same size as the packed table.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the length-prefixed string table in two parts with different salts
        init {
            val strings = arrayOfNulls<String>(7)
            // Count of entries written so far, which is also the next free slot in strings.
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 32
            var offset = -1
            var salt = 18
            var secondPart = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // Each character is XORed with the current salt combined with the key at its
                    // position modulo 7, so the pattern repeats every seven characters.
                    chars[index] = (chars[index].code xor (salt xor CHAR_KEYS[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                // While data remains, the character right after a chunk holds the next chunk's
                // length, making the data length-prefixed.
                if (offset < length) {
                    chunkLength = data[offset].code
                    continue
                }
                // After the second part is exhausted the loop ends; otherwise the loop restarts
                // once on new data with a different first length and salt.
                if (secondPart) break
                data = ""
                length = data.length
                chunkLength = 35
                offset = -1
                salt = 119
                secondPart = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(7)
        }

        // Decodes a table entry once and caches it
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            // Masking with 0xffff keeps the slot in 0..65535; it must land inside the seven-entry
            // table or the lookup throws.
            val slot = (index xor seed xor 0xffff94d6.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = key xor seed
                // Negative results are wrapped by adding 256, so both starting keys stay in
                // 0..255.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate rolling keys; after each character its key
                // is rotated right by three bits within a byte and mixed with the decoded
                // character, so every output depends on earlier ones.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Not sending frontend to backend means the transfer runs in the other direction and this
        // branch returns without the send path.
        if (!front2Back) {
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(1638281164, -1638283439, KEY_SEED)),
                cancellable = false,
                TransferLambda(fileName, fileSize)
            );

            // This step can be cancelled, and its result may be null, so the notify step below is
            // conditional.
            val receivedFile = withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(1638281165, -1638285811, KEY_SEED)),
                cancellable = true,
                PrepareFileLambda(fileTransmissionService, request)
            );

            if (receivedFile != null) {
                withBackgroundProgress(
                    project,
                    PlatformFrontendSplitBundle.message(decryptString(1638281163, 1638282122, KEY_SEED)),
                    cancellable = false,
                    NotifyLambda(receivedFile)
                );
            }
            return
        }

        // The created file is needed for both sending and cleanup, so it is made before the try
        // block.
        val file = withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(1638281160, -1638301016, KEY_SEED)),
            cancellable = false,
            FileLambda(fileSize)
        );

        try {
            // Send the file
            val future = fileTransmissionService.sendFileAsync(file, request);

            FileTransferSimulationApi.getInstance().launchTransfer(true, fileName, fileSize)
            // Wait for the transmission
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(1638281161, 1638281764, KEY_SEED)),
                cancellable = true,
                WaitFutureLambda(future)
            );
        } catch (e: Throwable) {
            // Catching Throwable also covers cancellation of the wait step, so the created file is
            // cleaned up on any failure.
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(1638281163, 1638282122, KEY_SEED)),
                cancellable = false,
                CleanupLambda(file)
            );
            // Rethrowing keeps the failure or cancellation visible to the caller after cleanup.
            throw e
        }

        // Clean up
        withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(1638281162, 1638288628, KEY_SEED)),
            cancellable = false,
            CleanupLambda(file)
        );
    }
}
