/*
 * Starts an IDE host in unattended mode and handles its command line. premain and start hand
 * control to UnattendedStarterUtil before the base IdeStarter steps run, and openProjectIfNeeded
 * sends the startup arguments through processExternalCommandLine. That method parses the shared
 * cliOptions and initializes the host through UnattendedHostManager. It then logs and prints
 * connection details and links, may show a dialog chosen through a reflectively found method, and
 * either opens the project or postpones the welcome frame. Failures come back as a CliResult with
 * exit code 3, and openProjectIfNeeded reacts to that by scheduling an application exit. Most log,
 * console and dialog texts come from decodeString, which looks up companion table slots and caches
 * each result.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.getCommandNameFromExtension
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveInvoker
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.ports.HostPorts
import com.jetbrains.rdserver.sshLinks.SshLinkStorage
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import kotlin.io.path.absolutePathString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException

/**
 * Open so that subclasses can change the legacy flag, the default port and the reaction to an
 * established connection. The headless flag and the command-line handling stay fixed.
 */
@Suppress("UnstableApiUsage")
open class UnattendedHostStarter : IdeStarter() {
    /**
     * When a subclass returns true, start logs a warning built around the command name taken from
     * the extension.
     */
    protected open val isLegacy: Boolean
        get() = false

    /**
     * Final, so no subclass can switch this starter into headless mode.
     */
    final override val isHeadless: Boolean
        get() = false

    override fun premain(args: List<String>) {
        // The unattended setup runs before the base class premain sees the arguments.
        UnattendedStarterUtil.premain()
        super.premain(args)
    }

    override suspend fun start(args: List<String>) {
        // Each method derives its own key for decodeString from a fixed long truncated to Int. The
        // key and the two int arguments together pick the table slot and the decoding seed.
        val stringKey = 36481182317917L.toInt()
        if (isLegacy) {
            logger.warn(decodeString(-269873130 - 22709, -269873130 - 5322, stringKey)
                        + this.getCommandNameFromExtension()
                        + decodeString(-269873130 - 22708, 269873130 + 8513, stringKey))
        }

        // UnattendedStarterUtil.start gets the default port and the shared options before the base
        // start runs.
        UnattendedStarterUtil.start(defaultPort, args, cliOptions)

        super.start(args)
    }

    override suspend fun openProjectIfNeeded(
        args: List<String>,
        app: Application,
        cs: CoroutineScope,
        publisher: AppLifecycleListener,
    ) {
        val stringKey = 34952159824493L.toInt()
        // appFrameCreated is published inside a telemetry span and runs before the command line is
        // handled.
        span(decodeString(-284028690 - 4250, -284028690 + 16926, stringKey)) {
            publisher.appFrameCreated(args)
        }
        // The lifecycle statistic is launched in the given scope, so it does not delay the steps
        // below.
        cs.launch {
            LifecycleUsageTriggerCollector.onIdeStart()
        }

        // The startup arguments go through the same handler used for external command lines. No
        // current directory is passed, so relative paths resolve against the process working
        // directory.
        val result = processExternalCommandLine(args, currentDirectory = null)
        val tcpLink = UnattendedHostManager.getInstance().remoteDevDirectLink()!!
        // The subclass hook runs only on success, with the application lifetime, so work bound to
        // that lifetime ends when the application does.
        if (result.exitCode == 0) {
            onConnectionInitialized(application.lifetime, tcpLink)
        }

        val message = result.message
        // Error results carry the text built by reportStartupException. That text is written to
        // the log and to stdout in addition to the earlier stderr output.
        if (message != null) {
            logger.info(message)
            println(message)
        }
        if (result.exitCode != 0) {
            // Any non-zero exit code schedules a forced, already confirmed exit without restart on
            // the UI thread.
            application.invokeLater {
                application.exit(true, true, false)
            }
        }
    }

    /**
     * Declares that this starter accepts external command lines, which processExternalCommandLine
     * below handles.
     */
    override fun canProcessExternalCommandLine(): Boolean = true

    open val defaultPort: HostPort
        get() = HostPorts.UNATTENDED

    override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        // The same seed serves as the Int key for decodeString and, untruncated, as an argument to
        // ReflectiveInvoker.findMethod further down.
        val seed = 122594765949414L
        val stringKey = seed.toInt()
        val parser = DefaultParser()
        val commandLine: CommandLine
        try {
            commandLine = parser.parse(cliOptions, args.toTypedArray())
        }
        catch (e: ParseException) {
            // A parse failure returns a help-and-error result instead of throwing, so
            // openProjectIfNeeded then schedules the exit.
            return printHelpAndExitWithError(decodeString(-780521850 - 27305, 780521850 + 30791, stringKey), cliOptions)
        }

        // If this option is present, the help text is printed and an error result is returned
        // before any host setup happens.
        if (commandLine.hasOption(decodeString(-780521850 - 27306, 780521850 + 13370, stringKey))) {
            return printHelpAndExitWithError(decodeString(-780521850 - 27315, -780521850 - 33725, stringKey), cliOptions)
        }

        logger.info(decodeString(-780521850 - 27316, 780521850 + 40736, stringKey))
        val manager = UnattendedHostManager.getInstance()
        // For example, p 5990 gives FixedHostPort(5990). A non-numeric value makes toInt throw,
        // and nothing in this method catches that exception.
        val port: HostPort = commandLine.getOptionValue('p')?.let { FixedHostPort(it.toInt()) } ?: defaultPort
        // With no l option the listen address stays null and is passed that way to
        // initUnattendedMode.
        val listenAddress = commandLine.getOptionValue('l')?.let { InetAddress.getByName(it) }
        // Collects notices about SSH values that fell back to defaults. prettyPrintLinks receives
        // them along with the links.
        val errors = mutableListOf<String>()
        val sshLinkHost = getSshLinkHost(commandLine)
        sshLinkHost.error?.also { errors.add(it) }
        val sshLinkUser = getSshLinkUser(commandLine)
        sshLinkUser.error?.also { errors.add(it) }
        // When the option yields no number, port 22 is used and a notice is logged at trace level
        // and recorded in errors. Otherwise the option value is parsed again for the port.
        val sshLinkPort = if (commandLine.getOptionValue(decodeString(-780521850 - 27317, 780521850 + 31719, stringKey))?.toInt() == null) {
            val message = decodeString(-780521850 - 27318, 780521850 + 38789, stringKey)
            logger.trace(message)
            errors.add(message)
            22
        }
        else {
            commandLine.getOptionValue(decodeString(-780521850 - 27311, -780521850 - 27709, stringKey))?.toInt()!!
        }
        // With this option or without a project argument only the welcome screen is prepared
        val welcomeScreenOnly = commandLine.hasOption(decodeString(-780521850 - 27312, -780521850 - 27350, stringKey))
                                || commandLine.args.size <= 1

        // Positional arguments are read as follows: index 1 is the project and index 2 the path
        // stored on the project, while index 0 is not read here. More than three fails through
        // check with an IllegalStateException that this method does not catch.
        if (commandLine.args.size > 3) {
            check(false) {
                decodeString(-780521850 - 27313, -780521850 - 42116, stringKey)
            }
        }

        // Missing positions give null; present ones become absolute paths.
        val ijProject = ensureAbsolutePath(commandLine.args.getOrNull(1))
        val ijCwmProject = ensureAbsolutePath(commandLine.args.getOrNull(2))

        val joinData: DirectConnectionDetails
        try {
            // Any failure while starting the host becomes an exit-code-3 result, and nothing after
            // this point runs.
            joinData = manager.initUnattendedMode(listenAddress, port)
        }
        catch (e: Throwable) {
            return reportStartupException(e)
        }

        val pid = ProcessHandle.current().pid()
        // The process id goes to stdout as well as the log, so that whoever launched the process
        // can see it.
        println(decodeString(-780521850 - 27324, 780521850 + 39743, stringKey) + pid)
        logger.info(decodeString(-780521850 - 27325, 780521850 + 25251, stringKey) + pid)
        logger.info(decodeString(-780521850 - 27326, 780521850 + 39936, stringKey) + joinData.address.second)
        // The join token grants access to the host, so its value is kept out of the log
        logger.info(decodeString(-780521850 - 27319, -780521850 - 26238, stringKey) + "<hidden>")
        // The direct link is asserted non-null; it is logged here and printed by prettyPrintLinks.
        val tcpLink = manager.remoteDevDirectLink()!!
        logger.info(decodeString(-780521850 - 27320, -780521850 - 17314, stringKey) + tcpLink)

        val homePath = PathManager.getHomePath()
        logger.info(decodeString(-780521850 - 27322, -780521850 - 40923, stringKey) + homePath + "")

        // With a project, the home path, project path and SSH host, port and user form one
        // parameter set. Both an HTTP link and a gateway link are built from that set, stored
        // together in SshLinkStorage and printed with the direct link.
        if (ijProject != null) {
            logger.info(decodeString(-780521850 - 27331, 780521850 + 27498, stringKey) + ijProject + "")
            val connectionDetails = SshLinkConnectionDetails(
                hostPath = homePath,
                projectPath = ijProject,
                sshHost = sshLinkHost.value,
                sshPort = sshLinkPort,
                sshUser = sshLinkUser.value
            )

            val sshLinkUriString: String = RemoteDevProtocolUtil.createHttpUrl(connectionDetails.toParams())
            logger.info(decodeString(-780521850 - 27332, -780521850 - 42636, stringKey) + sshLinkUriString)

            val jetBrainsClientLinkString: String = RemoteDevProtocolUtil.createGatewayUrl(connectionDetails.toParams())
            logger.info(decodeString(-780521850 - 27333, -780521850 - 21963, stringKey) + jetBrainsClientLinkString)

            SshLinkStorage.getInstance().setLinks(sshLinkUriString, jetBrainsClientLinkString)
            prettyPrintLinks(tcpLink, sshLinkUriString, jetBrainsClientLinkString, errors)
        }
        else {
            logger.info(decodeString(-780521850 - 27334, -780521850 - 15207, stringKey))
            // Without a project only the direct link and the collected notices are printed.
            prettyPrintLinks(tcpLink, null, null, errors)
        }

        // A single catch covers the dialog lookup, the dialog and project opening, so any
        // Throwable there turns into an exit-code-3 result.
        try {
            // The lookup method is resolved at run time
            val lookupArguments = ReflectiveInvoker.packArguments(decodeString(-780521850 - 27327, -780521850 - 16285, stringKey))
            // The method is found from two longs and invoked with a null receiver, which means it
            // is static.
            val lookupMethod = ReflectiveInvoker.findMethod(-3836197631571528762L, seed)
            val dialogSetting = try {
                lookupMethod.invoke(null, *lookupArguments) as String?
            }
            catch (e: InvocationTargetException) {
                // Unwrapping passes the real cause, not the reflective wrapper, on to
                // reportStartupException.
                throw e.targetException
            }
            // The setting is converted to a Boolean?; only true shows the dialog, while false,
            // null or unparsable values skip it.
            if (UnattendedHostManager.toBooleanWithNumerics(dialogSetting) == true) {
                // invokeAndWait keeps this flow waiting until the dialog code has finished on the
                // UI thread, so project opening starts only after that.
                application.invokeAndWait {
                    val dialogKey = 111029564738191L.toInt()
                    MessagesService.getInstance().showMessageDialog(
                        project = null,
                        message = decodeString(365161020 + 5704, -365161020 - 16567, dialogKey),
                        title = decodeString(365161020 + 5705, 365161020 + 20072, dialogKey),
                        options = arrayOf(decodeString(365161020 + 5707, -365161020 - 13060, dialogKey)),
                        icon = null,
                        doNotAskOption = null,
                    )
                }
            }

            // The welcome-only flag, or a missing project, leads to the welcome frame being
            // postponed on the UI thread instead of a project being opened.
            if (welcomeScreenOnly || ijProject == null) {
                application.invokeLater {
                    LuxHostService.getInstance().postponeWelcomeFrameShowing()
                }
            }
            else {
                // Status renewal starts before the project opens. The second positional path,
                // possibly null, is then attached to the opened project under the link key.
                UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
                val project: Project = manager.openProject(ijProject)
                project.putUserData(UnattendedHostManager.UNATTENDED_HOST_PROJECT_LINK_KEY, ijCwmProject)
                logger.info(decodeString(-780521850 - 27328, -780521850 - 34663, stringKey) + ijProject
                            + decodeString(-780521850 - 27329, 780521850 + 12185, stringKey) + project.basePath + "")
            }
        }
        catch (e: Throwable) {
            return reportStartupException(e)
        }

        // Reached only when every step above succeeded.
        return CliResult.OK
    }

    /**
     * The default does nothing. openProjectIfNeeded calls it once, after a zero exit code.
     */
    protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
    }

    /**
     * An explicit option value is returned with no notice. Otherwise sshHostAddress is tried; if
     * that succeeds, the value comes back together with a notice that the caller adds to its
     * errors.
     */
    private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
        val stringKey = 30583288442991L.toInt()
        var errorMessage: String? = null
        val sshLinkHost = cliResult.getOptionValue(decodeString(-1173731850 + 62586, -1173600780 - 63088, stringKey)) ?: run {
            try {
                val ip = sshHostAddress.also {
                    val message = decodeString(-1173731850 + 62587, 1173731850 - 57592, stringKey) + it +
                                  decodeString(-1173731850 + 62592, -1173600780 - 55567, stringKey)
                    errorMessage = message
                    logger.trace(message)
                }
                // This return leaves getSshLinkHost itself, not just the run block, so the
                // fallback string below is skipped.
                return OptionWithError(ip, errorMessage)
            }
            catch (ex: IllegalStateException) {
                // An IllegalStateException is only warned about, while any other Throwable is
                // logged as an error. In both cases the fixed fallback string below is used
                // without a notice.
                logger.warn(decodeString(-1173731850 + 62593, -1173600780 - 52211, stringKey) + ex.message)
            }
            catch (ex: Throwable) {
                logger.error(decodeString(-1173731850 + 62590, 1173731850 - 59583, stringKey), ex)
            }
            decodeString(-1173731850 + 62591, 1173731850 - 60141, stringKey)
        }

        return OptionWithError(sshLinkHost)
    }

    /**
     * Follows the same pattern as getSshLinkHost, using the user option and userName as the
     * fallback source.
     */
    private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
        val stringKey = 82008503978502L.toInt()
        var errorMessage: String? = null
        val sshLinkUser = cliResult.getOptionValue(decodeString(398452800 - 26669, 398452800 - 11559, stringKey)) ?: run {
            try {
                val user = userName.also {
                    val message = decodeString(398452800 - 26670, -398452800 + 8317, stringKey) + it +
                                  decodeString(398452800 - 26671, 398452800 - 1367, stringKey)
                    errorMessage = message
                    logger.trace(message)
                }
                // A non-local return, as in getSshLinkHost, so the value and its notice reach the
                // caller directly.
                return OptionWithError(user, errorMessage)
            }
            catch (ex: IllegalStateException) {
                logger.warn(decodeString(398452800 - 26672, 398452800 - 7391, stringKey) + ex.message)
            }
            catch (ex: Throwable) {
                logger.error(decodeString(398452800 - 26665, 398452800 - 6144, stringKey), ex)
            }
            decodeString(398452800 - 26666, -398452800 + 19135, stringKey)
        }

        return OptionWithError(sshLinkUser)
    }

    private fun logStartupException(t: Throwable) {
        val stringKey = 21133363262201L.toInt()
        // ProcessCanceledException is tested first because in the platform it is itself a
        // ControlFlowException. Both of those cases log only a fixed message, without the
        // throwable; every other throwable is logged along with its stack trace.
        if (t is ProcessCanceledException) {
            logger.error(decodeString(2124120420 + 46982, -2124120420 - 50035, stringKey))
        }
        else if (t is ControlFlowException) {
            logger.error(decodeString(2124120420 + 46983, 2124120420 + 39597, stringKey))
        }
        else {
            logger.error(decodeString(2124120420 + 46992, -2124120420 - 58598, stringKey), t)
        }
    }

    /**
     * Builds one text from a decoded prefix, the exception message, a decoded separator and the
     * full stack trace. A null message appears as "null".
     */
    private fun reportStartupException(t: Throwable): CliResult {
        val stringKey = 20770480030109L.toInt()
        val exceptionMessage: String? = t.message
        val exceptionStacktrace = t.stackTraceToString()
        val messageForStdout = decodeString(18218730 - 29529, 18218730 - 28168, stringKey) + exceptionMessage +
                               decodeString(18218730 - 29528, -18218730 + 23338, stringKey) + exceptionStacktrace
        // The text is printed to stderr between two decoded banner lines, despite the variable
        // name, and is then logged.
        System.err.println(decodeString(18218730 - 29527, 18218730 - 814, stringKey))
        System.err.println(messageForStdout)
        System.err.println(decodeString(18218730 - 29526, 18218730 - 23710, stringKey))
        logStartupException(t)

        // Exit code 3 marks a startup failure. openProjectIfNeeded prints this message again and
        // schedules the exit.
        return CliResult(3, messageForStdout)
    }

    companion object {
        private const val RENEW_TIMEOUT = 300000L

        /**
         * Fills 59 slots with two unpacking passes. The second pass starts at the count returned
         * by the first, so the pieces land in consecutive slots.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls<String>(59).also { table ->
            val count = unpackStrings("", 4, 47, table, 0)
            unpackStrings("", 43, 90, table, count)
        }
        /**
         * A parallel cache with the same slots, null until decodeString first decodes the slot.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls(59)

        /**
         * Companion properties initialize in declaration order, so both tables above must be
         * declared before these decodeString calls.
         */
        @JvmField
        val cliPrefix: String = decodeString(-487794036, -487809194, 53703783272584L.toInt())
        @JvmField
        val canonicalCommandName: String = decodeString(-487794033, 487795423, 53703783272584L.toInt())

        @JvmStatic
        protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

        /**
         * Built once and shared by start, processExternalCommandLine and the help output.
         */
        val cliOptions: Options = buildNoLobbyStarterCliOptions()

        private fun ensureAbsolutePath(path: String?): String? {
            // Null passes through. A relative value resolves against the JVM working directory, so
            // proj started in /work becomes /work/proj.
            return path?.let { Paths.get(it).absolutePathString() }
        }

        // Splits a packed blob into its pieces; every piece after the first is preceded by its length
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Characters are XORed with key XOR mask, where the mask cycles through seven values
            // by position. For example, with key 47, position 0 uses 47 XOR 47 = 0 and stays
            // unchanged, while position 1 uses 47 XOR 119 = 88.
            var count = start
            var length = firstLength
            var index = 0
            while (true) {
                val chars = blob.substring(index, index + length).toCharArray()
                for (j in chars.indices) {
                    val mask = when (j % 7) {
                        0 -> 47; 1 -> 119; 2 -> 124; 3 -> 117; 4 -> 19; 5 -> 110; else -> 45
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                }
                // Each piece is interned and written to the next slot, and count advances so it
                // can be returned as the next free slot.
                target[count++] = String(chars).intern()
                index += length
                if (index >= length.coerceAtLeast(0) && index >= blob.length) {
                    return count
                }
                // The character after each piece gives the length of the next piece as its code,
                // and is then skipped.
                length = blob[index].code
                index++
            }
        }

        // Returns the string stored in the slot picked by the arguments, decoding and caching it on first use
        private fun decodeString(index: Int, salt: Int, key: Int): String {
            // The slot depends only on index and key, so repeated calls with the same pair hit the
            // cache. For example, if index XOR key equals 0xa3d, the slot is 0. The slot must fall
            // inside the 59 table entries.
            val slot = (index xor key xor 0xa3d) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // The low byte of the first stored character, passed through substitution, lowers both
            // starting keys.
            val shift = substitution(chars[0].code and 0xff)
            // The low byte of salt XOR key seeds even positions and the next byte seeds odd
            // positions. Both are wrapped into 0..255. For example, mixed 0x1234 with shift 0x40
            // gives evenKey 0x34-0x40 = -12, which becomes 244, and oddKey 0x12-0x40 = -46, which
            // becomes 210.
            val mixed = salt xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // After each character, its key is rotated right by 3 within a byte and XORed with the
            // decoded character. For example, key 1 rotates to 32. Later characters therefore
            // depend on earlier ones, so decoding must run in order from position 0.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                }
                else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // The interned result is cached, so later calls with the same slot skip all the work
            // above.
            decodedStrings[slot] = decoded
            return decoded
        }

        /**
         * Fixed lookup from a byte to a byte-sized shift. Callers pass only 0..255 because
         * decodeString masks with 0xff, and every value outside 0..254 maps to 67.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 144; 1 -> 248; 2 -> 0; 3 -> 225; 4 -> 75; 5 -> 229; 6 -> 99; 7 -> 169
            8 -> 160; 9 -> 249; 10 -> 62; 11 -> 49; 12 -> 115; 13 -> 124; 14 -> 10; 15 -> 195
            16 -> 156; 17 -> 53; 18 -> 38; 19 -> 118; 20 -> 65; 21 -> 113; 22 -> 228; 23 -> 148
            24 -> 197; 25 -> 6; 26 -> 232; 27 -> 204; 28 -> 154; 29 -> 85; 30 -> 63; 31 -> 194
            32 -> 196; 33 -> 134; 34 -> 143; 35 -> 128; 36 -> 210; 37 -> 235; 38 -> 255; 39 -> 114
            40 -> 28; 41 -> 14; 42 -> 57; 43 -> 215; 44 -> 103; 45 -> 77; 46 -> 2; 47 -> 252
            48 -> 22; 49 -> 168; 50 -> 238; 51 -> 52; 52 -> 165; 53 -> 245; 54 -> 88; 55 -> 18
            56 -> 126; 57 -> 119; 58 -> 189; 59 -> 54; 60 -> 116; 61 -> 140; 62 -> 24; 63 -> 132
            64 -> 59; 65 -> 251; 66 -> 146; 67 -> 120; 68 -> 44; 69 -> 35; 70 -> 192; 71 -> 111
            72 -> 205; 73 -> 220; 74 -> 202; 75 -> 219; 76 -> 1; 77 -> 242; 78 -> 92; 79 -> 243
            80 -> 223; 81 -> 51; 82 -> 37; 83 -> 141; 84 -> 47; 85 -> 240; 86 -> 241; 87 -> 50
            88 -> 5; 89 -> 72; 90 -> 73; 91 -> 135; 92 -> 159; 93 -> 181; 94 -> 19; 95 -> 86
            96 -> 127; 97 -> 201; 98 -> 179; 99 -> 29; 100 -> 34; 101 -> 191; 102 -> 8; 103 -> 11
            104 -> 78; 105 -> 206; 106 -> 30; 107 -> 94; 108 -> 33; 109 -> 236; 110 -> 9; 111 -> 227
            112 -> 152; 113 -> 224; 114 -> 166; 115 -> 71; 116 -> 136; 117 -> 17; 118 -> 121; 119 -> 254
            120 -> 55; 121 -> 183; 122 -> 170; 123 -> 175; 124 -> 16; 125 -> 95; 126 -> 42; 127 -> 171
            128 -> 230; 129 -> 133; 130 -> 208; 131 -> 164; 132 -> 97; 133 -> 217; 134 -> 131; 135 -> 173
            136 -> 186; 137 -> 43; 138 -> 90; 139 -> 104; 140 -> 246; 141 -> 79; 142 -> 139; 143 -> 244
            144 -> 15; 145 -> 214; 146 -> 102; 147 -> 147; 148 -> 129; 149 -> 234; 150 -> 117; 151 -> 12
            152 -> 21; 153 -> 7; 154 -> 39; 155 -> 184; 156 -> 209; 157 -> 138; 158 -> 172; 159 -> 176
            160 -> 163; 161 -> 106; 162 -> 151; 163 -> 56; 164 -> 20; 165 -> 162; 166 -> 36; 167 -> 58
            168 -> 13; 169 -> 40; 170 -> 25; 171 -> 45; 172 -> 231; 173 -> 76; 174 -> 31; 175 -> 68
            176 -> 84; 177 -> 91; 178 -> 247; 179 -> 157; 180 -> 60; 181 -> 193; 182 -> 145; 183 -> 110
            184 -> 207; 185 -> 26; 186 -> 212; 187 -> 125; 188 -> 167; 189 -> 253; 190 -> 41; 191 -> 74
            192 -> 101; 193 -> 69; 194 -> 185; 195 -> 180; 196 -> 187; 197 -> 93; 198 -> 32; 199 -> 237
            200 -> 4; 201 -> 150; 202 -> 221; 203 -> 250; 204 -> 98; 205 -> 137; 206 -> 188; 207 -> 109
            208 -> 216; 209 -> 199; 210 -> 226; 211 -> 3; 212 -> 198; 213 -> 130; 214 -> 153; 215 -> 23
            216 -> 61; 217 -> 203; 218 -> 107; 219 -> 82; 220 -> 233; 221 -> 161; 222 -> 149; 223 -> 182
            224 -> 158; 225 -> 81; 226 -> 190; 227 -> 177; 228 -> 96; 229 -> 174; 230 -> 100; 231 -> 27
            232 -> 200; 233 -> 112; 234 -> 108; 235 -> 142; 236 -> 178; 237 -> 64; 238 -> 155; 239 -> 122
            240 -> 222; 241 -> 213; 242 -> 105; 243 -> 211; 244 -> 66; 245 -> 48; 246 -> 239; 247 -> 218
            248 -> 83; 249 -> 80; 250 -> 70; 251 -> 89; 252 -> 46; 253 -> 87; 254 -> 123; else -> 67
        }
    }
}
