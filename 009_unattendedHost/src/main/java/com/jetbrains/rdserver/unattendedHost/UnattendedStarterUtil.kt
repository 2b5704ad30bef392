/*
 * Prepares and starts an unattended remote-development host. premain must run first: it reads a
 * new-UI setting through a reflectively resolved method, may override the UI choice for the
 * session, records whether that choice must be persisted, and switches the host manager into
 * unattended mode. start then applies initial configuration through the same reflective pattern,
 * stores the pending UI selection, parses command-line options into a port and a listen address,
 * passes them to the restarter and the host manager, and finally prints the direct link. Every
 * literal string comes from decryptString, which decodes entries of a table filled by the init
 * block and caches them.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rdserver.ports.FixedPortSpec
import com.jetbrains.rdserver.ports.PortSpec

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import kotlin.io.path.exists

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {

    private val logger: Logger = Logger.getInstance(UnattendedStarterUtil::class.java)

    /**
     * Must run before start, because it sets needsToStoreNewUiInStart, which start reads.
     */
    internal fun premain() {
        val key = 84669404691853L
        // The target method is resolved reflectively from its numeric id
        val newUiArguments = ReflectiveCalls.arguments(decryptString(1580573130 + 2902, -1580573130 - 21737, key.toInt()))
        val newUiMethod = ReflectiveCalls.method(4514916806892717997L, key)
        // The reflection wrapper is unwrapped, so callers see the invoked method's own exception.
        val isNewUiStr = try {
            newUiMethod.invoke(null, *newUiArguments) as String?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // A null result means no explicit setting was found; only then does the marker-file check
        // below decide, and if the file exists isNewUi stays null.
        var isNewUi = UnattendedHostManager.toBooleanWithNumerics(isNewUiStr)
        if (isNewUi != null) {
            logger.info(
                decryptString(1580573130 + 2903, 1580573130 + 9620, key.toInt()) + isNewUi
                        + decryptString(1580573130 + 2904, -1580573130 - -1997, key.toInt())
            )
        } else if (!PathManager.getConfigDir().resolve(decryptString(1580573130 + 2905, 1580573130 + 20846, key.toInt())).exists()) {
            // no marker file in the config directory: the new UI is forced
            logger.info(decryptString(1580573130 + 2907, -1580573130 - 6671, key.toInt()))
            isNewUi = true
        }

        // The UI is overridden only when the chosen value differs from the current one; a null or
        // matching value changes nothing and leaves the store flag false.
        if (isNewUi != null && isNewUi != ExperimentalUI.isNewUI()) {
            NewUiValue.overrideNewUiForOneRemDevSession(isNewUi)
            needsToStoreNewUiInStart = true
        }

        // Unattended mode is enabled whatever the UI outcome was.
        UnattendedHostManager.getInstance().setUnattendedMode(true)
    }

    /**
     * Written only by premain and read by start to decide whether NewUiValue.storeSelection must
     * run.
     */
    private var needsToStoreNewUiInStart = false

    /**
     * Calls the same reflectively resolved method (same id and key) up to three times with
     * different argument pairs, and the first call happens only when shouldTrustAllProjects is
     * true. Each InvocationTargetException is replaced by its cause, so one failure skips the
     * remaining calls and propagates out of start.
     */
    private fun setupInitialConfiguration() {
        val key = 88363880491671L
        logger.info(decryptString(776649276, 776645413, key.toInt()))
        if (UnattendedHostManager.shouldTrustAllProjects) {
            val trustArguments = ReflectiveCalls.arguments(
                decryptString(776649277, -776647141, key.toInt()),
                decryptString(776649266, -776664828, key.toInt())
            )
            val trustMethod = ReflectiveCalls.method(3454486674724671649L, key)
            try {
                trustMethod.invoke(null, *trustArguments)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        val firstArguments = ReflectiveCalls.arguments(
            decryptString(776649267, -776637804, key.toInt()),
            decryptString(776649264, -776660503, key.toInt())
        )
        val firstMethod = ReflectiveCalls.method(3454486674724671649L, key)
        try {
            firstMethod.invoke(null, *firstArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        val secondArguments = ReflectiveCalls.arguments(
            decryptString(776649265, -776649447, key.toInt()),
            decryptString(776649270, 776651768, key.toInt())
        )
        val secondMethod = ReflectiveCalls.method(3454486674724671649L, key)
        try {
            secondMethod.invoke(null, *secondArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Configuration and the install-path check run before any argument parsing, so a failure there
     * aborts start before the port or address is used.
     */
    internal suspend fun start(defaultPort: PortSpec, args: List<String>, overrideOptionSet: Options? = null) {
        val key = 39529618830456L.toInt()
        // In a headless environment the icon manager is activated before anything else runs.
        if (application.isHeadlessEnvironment) {
            IconManager.activate(null)
        }

        setupInitialConfiguration()

        CustomInstallPathHelper.checkPath()
        if (needsToStoreNewUiInStart) {
            // ModalityState.any() lets the selection be stored on the EDT even while a modal
            // dialog is open.
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                NewUiValue.storeSelection()
            }
        }

        val parser = DefaultParser()
        val localOptions = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
        // unknown arguments are only tolerated with the common option set
        val cmdLine = parser.parse(localOptions, args.toTypedArray(), overrideOptionSet == null)

        // A "-p 5990" argument yields FixedPortSpec(5990), and without -p the caller's defaultPort
        // is used. A non-numeric value makes toInt throw NumberFormatException.
        val port = cmdLine.getOptionValue('p')?.toInt()?.let { tcpPort ->
            FixedPortSpec(tcpPort)
        } ?: defaultPort
        // getByName may throw UnknownHostException for an unresolvable name. Without -l the
        // address is null.
        val address = cmdLine.getOptionValue('l')?.let { InetAddress.getByName(it) }

        // The restart arguments begin with one fixed entry, and the -l and -p values are
        // re-appended, each after its own fixed flag string, so a restart reuses the same listen
        // address and port.
        val mainAppArgs = mutableListOf(decryptString(1260184773, 1260159011, key))
        cmdLine.getOptionValue('l')?.let {
            mainAppArgs.addAll(listOf(decryptString(1260184772, -1260164889, key), it))
        }
        cmdLine.getOptionValue('p')?.let {
            mainAppArgs.addAll(listOf(decryptString(1260184775, -1260182628, key), it))
        }

        Restarter.setMainAppArgs(mainAppArgs)

        UnattendedHostManager.getInstance().initUnattendedMode(address, port)

        // The non-null assertion makes start fail with NullPointerException if no link is
        // available after initialization.
        val directLink = UnattendedHostManager.getInstance().remoteDevDirectLink()!!

        println(decryptString(1260184774, -1260168120, key) + directLink)
        logger.info(decryptString(1260184769, -1260184031, key) + directLink)
    }

    /**
     * Parsing stops at the first non-option, so recognized remote-dev options are consumed and
     * every argument from that point on is returned unchanged.
     */
    internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
        val options = buildCommonRemoteModeCliOptions()
        return DefaultParser().parse(options, args.toTypedArray(), true).args
    }

    /**
     * Builds two long options, each taking exactly one argument.
     */
    internal fun buildCommonRemoteModeCliOptions(): Options {
        val key = 100890432060988L.toInt()
        return Options().apply {
            addOption(
                Option.builder("").longOpt(decryptString(-1650302370 - -19497, -1650302370 - -19670, key))
                    .desc(decryptString(-1650302370 - -19496, -1650302370 - -23682, key))
                    .hasArg().argName(decryptString(-1650302370 - -19499, 1650302370 - 8709, key)).build()
            )
            addOption(
                Option.builder("").longOpt(decryptString(-1650302370 - -19498, -1650302370 - -30910, key))
                    .desc(decryptString(-1650302370 - -19501, -1650302370 - -10763, key))
                    .hasArg().argName(decryptString(-1650302370 - -19500, -1650302370 - -26586, key)).build()
            )
        }
    }

    // Per-position keys used while unpacking the string table
    private val unpackKeys = intArrayOf(51, 121, 60, 117, 48, 2, 49)

    // Substitution table indexed by the low byte of an encrypted string's first character
    private val charKeys = intArrayOf(
        198, 46, 59, 107, 111, 17, 227, 83, 178, 18,
        186, 192, 134, 244, 125, 64, 104, 197, 62, 74,
        183, 239, 37, 152, 240, 101, 149, 108, 247, 22,
        41, 225, 231, 181, 148, 176, 214, 133, 159, 237,
        130, 19, 103, 127, 188, 242, 236, 76, 102, 70,
        42, 68, 162, 169, 160, 86, 190, 245, 32, 172,
        23, 124, 135, 202, 215, 40, 21, 143, 221, 184,
        174, 156, 177, 167, 7, 43, 117, 54, 49, 187,
        99, 57, 87, 222, 185, 39, 2, 204, 168, 161,
        95, 63, 94, 69, 200, 145, 50, 155, 12, 249,
        201, 56, 250, 9, 77, 173, 13, 193, 48, 211,
        138, 28, 24, 89, 115, 90, 212, 209, 67, 8,
        110, 136, 5, 6, 100, 230, 195, 203, 34, 166,
        180, 139, 144, 255, 85, 243, 93, 232, 98, 171,
        119, 182, 123, 3, 33, 55, 109, 52, 218, 241,
        0, 146, 228, 220, 58, 223, 112, 10, 191, 73,
        25, 131, 179, 116, 60, 92, 114, 79, 51, 150,
        66, 91, 194, 208, 38, 118, 71, 147, 189, 199,
        44, 105, 207, 26, 120, 213, 65, 36, 205, 1,
        157, 30, 163, 106, 4, 20, 132, 234, 151, 11,
        170, 75, 233, 97, 238, 140, 61, 81, 153, 154,
        122, 175, 88, 164, 235, 84, 248, 121, 126, 15,
        251, 80, 206, 129, 35, 216, 82, 72, 113, 246,
        53, 16, 137, 254, 27, 29, 47, 78, 226, 224,
        45, 196, 229, 96, 165, 141, 252, 14, 210, 128,
        253, 219, 31, 142, 217, 158
    )

    /**
     * Both arrays have 29 slots. encryptedStrings is filled once by init, and decryptedStrings
     * caches decoded results under the same index.
     */
    private val encryptedStrings = arrayOfNulls<String>(29)
    private val decryptedStrings = arrayOfNulls<String>(29)

    /**
     * offset starts at -1 and is incremented before each read, which skips the length character
     * that precedes every chunk after the first; for the first chunk the increment simply lands on
     * 0. Each character is XORed with the segment key combined with unpackKeys at its position
     * modulo 7.
     */
    init {
        // Each packed segment holds length-prefixed chunks; the first chunk's length is given separately
        var count = 0
        for ((packed, firstLength, segmentKey) in listOf(Triple("", 25, 26), Triple("", 4, 18))) {
            var length = firstLength
            var offset = -1
            while (true) {
                offset++
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (position in chars.indices) {
                    chars[position] = (chars[position].code xor (segmentKey xor unpackKeys[position % 7])).toChar()
                }
                // count is shared across segments, so the second segment's chunks follow the first
                // segment's in the table.
                encryptedStrings[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) break
                length = packed[offset].code
            }
        }
    }

    /**
     * The index is id XOR key XOR a constant, masked to 16 bits, and it must land within the 29
     * slots. The first call for an index decodes and caches the string, and later calls return the
     * cached one.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
        val index = (id xor key xor -0x6f53) and 0xffff
        if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first character's low byte selects a shift that is subtracted from both starting
            // keys.
            val shift = charKeys[chars[0].code and 0xff]
            val mixed = seed xor key
            // Subtracting can go negative: a low byte of 10 with shift 30 gives -20, and adding
            // 256 gives 236, keeping the key within 0..255.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within a byte and XORed with the decoded character, so every
            // output depends on all earlier characters of the same parity.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }

}
