/*
 * Answers SSH agent requests forwarded over the client protocol, listing identities and signing
 * data, from a local agent or from a single key file. When an app session starts, handlers for the
 * model's requestIdentities and signRequest calls are installed on a background scheduler, and the
 * model's enabled flag follows the forwarding setting. Each request goes through
 * configureConnectionWithUserNotification, which uses stored valid parameters or else blocks on a
 * modal dialog on the UI thread, and then through createConnectionFromParams, which picks the
 * agent source. Failures become user notifications plus an empty or failure result, never an
 * exception to the caller. Log and notification texts come from a packed table that the companion
 * decodes on first use.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.activity.BackendActivityTracker
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

/**
 * Listens for client app sessions; the coroutineScope is passed to every authorization dialog it
 * opens.
 */
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

    /**
     * An isolated SSH agent connector for use when a specific SSH key is provided.
     * It's configured with Idea's ssh-askpass support.
     * The connector is created lazily on first access.
     */
    private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
        val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
        // One connector per endpoint, shared by every SpecifiedKey request;
        // createConnectionFromParams clears and reloads its key before each use.
        IsolatedSshAgentConnector.createConnector(askPassSupport) {
            // Passed as a lambda, so the binaries directory is looked up by the connector when it
            // asks for it, not while the lazy value is being built.
            MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
        }
    }

    /**
     * Retrieves the SSH agent connection from the local machine using the [SshConnectionService].
     *
     * @return [SshAgentConnection] wrapped in an AgentProxy, or null if connection can't be established.
     */
    private fun getSshAgentConnection(): SshAgentConnection? {
        // Each method truncates its own Long literal to an Int seed, and decryptString needs the
        // same seed that goes with each id and key pair.
        val seed = 26960784632378L.toInt()
        // The factory yields a connector paired with a second value that is only written to the
        // trace log, or null when no agent connector is available.
        val connectorAndError = SshConnectionService.getInstance().agentProxyConnectorFactory.get()

        if (connectorAndError != null) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1274918201, -1274909851, seed) + connectorAndError.second)
            }

            return SshAgentConnectionOverProxy(AgentProxy(connectorAndError.first))
        } else {
            if (logger.isDebugEnabled) {
                logger.debug(decryptString(-1274918204, -1274929152, seed), null as Throwable?)
            }
            // The null case tells the user with an information notification and then falls through
            // to return null, so callers get null both when no agent exists and when they must
            // fall back.
            notify(PlatformFrontendSplitBundle.message(decryptString(-1274918203, -1274923012, seed)), NotificationType.INFORMATION)
        }
        return null
    }


    /**
     * The handlers are installed before enabled is set from the settings, so a request that comes
     * after the flag turns true already finds them in place.
     */
    override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
        // The scheduler ends with the session lifetime; handlers run on it because
        // configureConnectionWithUserNotification may block in invokeAndWait until the user closes
        // the dialog.
        val backgroundThread = createBackgroundScheduler(lifetime, javaClass.name)

        val sshProxyModel = session.protocol.sshAgentProxyModel
        initCallbacks(sshProxyModel, backgroundThread)
        sshProxyModel.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)

        // The subscription is bound to a nested disposable of the session lifetime, so later
        // setting changes stop reaching this model once the session ends.
        application.messageBus.connect(lifetime.createNestedDisposable()).subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
            override fun forwardingEnabledChanged(enabled: Boolean) {
                sshProxyModel.enabled.set(enabled)
            }
        })
    }

    private fun initCallbacks(sshProxyModel: SshAgentProxyModel, backgroundThread: IScheduler) {
        // Each result is wrapped in an already completed RdTask; denial, a missing connection and
        // any Throwable from the agent all give an empty identity list.
        sshProxyModel.requestIdentities.set(null, backgroundThread) { _, req ->
            val seed = 87988297306960L.toInt()
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1597279311, -1597302513, seed))
            }

            // The operation text is used only in the debug message logged when the user refuses
            // access.
            val connection = configureConnectionWithUserNotification(decryptString(-1597279310, -1597306044, seed), req.requesterProcess)
            if (connection == null) {
                RdTask.fromResult(emptyList())
            } else {
                try {
                    RdTask.fromResult(connection.requestIdentities(req))
                } catch (e: Throwable) {
                    // When the exception has no message, a fixed fallback text fills the
                    // placeholder so the notification still shows.
                    notify(PlatformFrontendSplitBundle.message(decryptString(-1597279309, 1597287019, seed), e.message ?: decryptString(-1597279298, -1597297854, seed)), NotificationType.WARNING)
                    logger.warn(decryptString(-1597279348, 1597297738, seed), e)
                    RdTask.fromResult(emptyList())
                }
            }
        }
        // Works like the identities handler, but a refusal or an error gives a
        // FailureSignRequestResult instead of an empty list.
        sshProxyModel.signRequest.set(null, backgroundThread) { _, arg ->
            val seed = 83570135894481L.toInt()
            if (logger.isTraceEnabled) {
                // The whole request argument is appended to the trace message, so it is only built
                // when trace logging is on.
                logger.trace(decryptString(1337747726, 1337726853, seed) + arg)
            }

            val connection = configureConnectionWithUserNotification(decryptString(1337747721, -1337730703, seed), arg.requesterProcess)
            if (connection == null) {
                 RdTask.fromResult(FailureSignRequestResult())
            } else {
                try {
                    val signResult = connection.sign(arg)
                    if (logger.isTraceEnabled) {
                        logger.trace(decryptString(1337747720, -1337725547, seed))
                    }
                    RdTask.fromResult(signResult)
                } catch (e: Throwable) {
                    notify(PlatformFrontendSplitBundle.message(decryptString(1337747723, -1337647728, seed), e.message ?: decryptString(1337747775, 1337733571, seed)), NotificationType.WARNING)
                    logger.warn(decryptString(1337747722, 1337745630, seed), e)
                    RdTask.fromResult(FailureSignRequestResult())
                }
            }
        }
    }

    /**
     * Checks if access is allowed and returns a connection based on the access type and stored parameters.
     *
     * @param operationComment The string description of the operation requiring access.
     * @param requesterProcess The information about the process requesting the SSH key.
     * @return A connection to the SSH agent or null if not available.
     */
    private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
        // Decides per request: forwarding disabled means null with no dialog, valid stored
        // parameters are used silently, and otherwise the user is asked.
        val seed = 124482909750095L.toInt()
        val sshSettings = SshAgentForwardingSettings.getInstance()

        if (!sshSettings.forwardingEnabled) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1872616524, 1872625603, seed))
            }
            return null
        }

        // A missing last activity is only traced; it does not change the decision below.
        val lastActivity = BackendActivityTracker.Companion.getInstance().lastActivity()
        if (lastActivity == null) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1872616517, -1872616717, seed))
            }
        }

        var allowAccess = false
        // The dialog edits this state object; it is the stored one when present, otherwise a fresh
        // default.
        val lastDialogAuthState = sshSettings.lastDialogAuthState ?: AuthDialogState()

        // Check for preconfigured connection parameters
        val connectionParams = sshSettings.connectionParams
        // Stored parameters that pass validation skip the dialog entirely; invalid ones, such as a
        // SpecifiedKey whose file is missing, fall through to asking the user.
        if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1872616518, 1872594450, seed) + connectionParams)
            }
            return createConnectionFromParams(connectionParams)
        }

        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1872616519, 1872611189, seed))
        }

        // Blocks the background handler thread until the modal dialog closes; allowAccess is
        // written inside the lambda and read only after invokeAndWait returns.
        application.invokeAndWait {
            val ui = SshAuthRequestDialog(coroutineScope, lastDialogAuthState, requesterProcess)
            allowAccess = ui.show() == DialogWrapper.OK_EXIT_CODE
            if (allowAccess) {
                // Changes made in the dialog are applied to the state only on OK, so Cancel leaves
                // it as it was.
                ui.applyChangesToState()
            }
        }

        if (!allowAccess) {
            if (logger.isDebugEnabled) {
                logger.debug("$operationComment${decryptString(-1872616520, 1872604691, seed)}", null as Throwable?)
            }
            return null
        }

        // The edited state is saved as the defaults for the next dialog whatever access type was
        // chosen.
        sshSettings.lastDialogAuthState = lastDialogAuthState
        when (lastDialogAuthState.accessType) {
            ProvideAccessType.AllowForSession -> {
                // Only a session-wide grant copies the chosen parameters into
                // currentSessionParams; a single-request grant stores nothing beyond the dialog
                // state.
                sshSettings.currentSessionParams = lastDialogAuthState.connectionParams
            }
            ProvideAccessType.AllowForThisRequest -> {
                if (logger.isTraceEnabled) {
                    logger.trace(decryptString(-1872616513, 1872618183, seed))
                }
            }
        }

        // Both access types connect with the parameters just chosen in the dialog.
        return createConnectionFromParams(lastDialogAuthState.connectionParams)
    }

    /**
     * Creates a connection to the SSH agent according to the forwarding type of the connection parameters.
     *
     * @param connectionParams The connection parameters.
     * @return A connection to the SSH agent or null if it can't be created.
     */
    private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
        val seed = 99428899673388L.toInt()
        // LocalAgent may return null in two ways: getSshAgentConnection returns null itself after
        // notifying, or it throws and the catch below warns, notifies and gives null.
        return when (connectionParams.forwardingType) {
            ForwardingType.LocalAgent -> {
                val endpoint = try {
                    getSshAgentConnection()
                } catch (e: Throwable) {
                    logger.warn(decryptString(-406768163, -406756289, seed), e)
                    notify(PlatformFrontendSplitBundle.message(decryptString(-406768162, -406758378, seed), e.message ?: decryptString(-406768161, 406758787, seed)), NotificationType.INFORMATION)
                    null
                }

                endpoint
            }
            ForwardingType.SpecifiedKey -> {
                try {
                    // Clearing before adding means each SpecifiedKey request replaces whatever key
                    // the shared connector held, so the proxy offers only the key at
                    // resolvedKeyPath.
                    isolatedAgentConnector.clearKeys()
                    isolatedAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
                    SshAgentConnectionOverProxy(AgentProxy(isolatedAgentConnector))
                } catch (e: Throwable) {
                    logger.warn(decryptString(-406768192, -406774648, seed), e)
                    notify(PlatformFrontendSplitBundle.message(decryptString(-406768191, -406775786, seed), e.message ?: decryptString(-406768190, -406753986, seed)), NotificationType.INFORMATION)
                    null
                }
            }
        }
    }

    /**
     * This function is used to send a notification to the user.
     *
     * @param s The content of the notification.
     * @param notificationType The type of notification: ERROR, WARNING, INFORMATION.
     */
    private fun notify(@NlsContexts.NotificationContent s: String, notificationType: NotificationType) {
        val seed = 31107115681689L.toInt()
        // The group id and title are looked up from the string table on every call; null is passed
        // as the project.
        Notification(decryptString(1332438902, 1332441764, seed), PlatformFrontendSplitBundle.message(decryptString(1332438897, -1332426660, seed)), s, notificationType).notify(null)
    }

    /**
     * LocalAgent parameters always pass; only SpecifiedKey parameters are checked for a usable key
     * file.
     */
    private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
        val seed = 16378400436770L.toInt()
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1690135861, 1690112233, seed) + connectionParams)
        }
        if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
            // A blank filePath counts as absent, so with filePath "  " and an autodetected key
            // path present, the autodetected path is the one checked.
            val keyPath = connectionParams.filePath.nullize(nullizeSpaces = true) ?: connectionParams.autodetectedKeyPath
            if (keyPath.isNullOrBlank()) {
                if (logger.isTraceEnabled) {
                    logger.trace(decryptString(-1690135864, 1690131275, seed) + connectionParams)
                }
                return false
            }

            // The key file must exist when the check runs; otherwise the caller falls back to
            // showing the dialog.
            if (Path.of(keyPath).notExists()) {
                if (logger.isTraceEnabled) {
                    logger.trace(decryptString(-1690135866, 1690135632, seed) + keyPath)
                }
                return false
            }
        }

        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1690135865, -1690139628, seed))
        }
        return true
    }

    companion object {
        // Packed string table and the cache of already decoded entries
        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Decoded entries are cached at the same index as their table slot; the size matches the
         * 43 slots filled by unpackStrings.
         */
        private val decryptedStrings = arrayOfNulls<String>(43)

        private val notificationGroupId = decryptString(-302187024, -302212026, 129145673817381L.toInt())
        private val unknownError = decryptString(-302187021, 302200465, 129145673817381L.toInt())
        private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(43)
            // The second blob continues at the index returned by the first, so together they fill
            // the table in order.
            val next = unpackBlob("", 21, strings, 0)
            unpackBlob("", 46, strings, next)
            return strings
        }

        // Splits a length-prefixed blob into chunks and unmasks each of them
        private fun unpackBlob(blob: String, key: Int, target: Array<String?>, start: Int): Int {
            var index = start
            var chunkLength = 14
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + chunkLength).toCharArray()
                var j = 0
                do {
                    // The mask repeats every seven characters, so position 9 uses the mask for 9 %
                    // 7 = 2; each character is XORed with key xor mask.
                    val mask = when (j % 7) {
                        0 -> 65
                        1 -> 57
                        2 -> 116
                        3 -> 8
                        4 -> 124
                        5 -> 126
                        else -> 65
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // Entries are interned and written in sequence; the returned index is the first
                // slot still free.
                target[index++] = String(chars).intern()
                pos += chunkLength
                if (pos >= blob.length) {
                    break
                }
                chunkLength = blob[pos].code
            }
            return index
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decryptString(id: Int, key: Int, seed: Int): String {
            // The table slot comes from the low 16 bits of id xor seed xor the constant, so the
            // id, seed and slot must agree for the right entry to be read.
            val index = (id xor seed xor 0xffffe0fc.toInt()) and 0xffff
            val cached = decryptedStrings[index]
            if (cached != null) {
                return cached
            }
            // The non-null assertion requires that the slot was filled by unpackStrings.
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = substitution(chars[0].code and 0xff)
            val mixed = key xor seed
            // Both running keys are reduced by the substituted shift and wrapped into 0..255; for
            // example, a low byte of 10 with shift 30 gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character: key 0x10 with
            // decoded 0x41 becomes 0x02 xor 0x41 = 0x43.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }

        /**
         * Maps a byte to another byte; since the argument is masked to 0..255, only 255 reaches
         * the else branch.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 82; 1 -> 135; 2 -> 189; 3 -> 237; 4 -> 84; 5 -> 98; 6 -> 209; 7 -> 242
            8 -> 186; 9 -> 251; 10 -> 19; 11 -> 117; 12 -> 227; 13 -> 155; 14 -> 222; 15 -> 187
            16 -> 66; 17 -> 208; 18 -> 26; 19 -> 224; 20 -> 213; 21 -> 12; 22 -> 214; 23 -> 47
            24 -> 215; 25 -> 79; 26 -> 229; 27 -> 23; 28 -> 39; 29 -> 2; 30 -> 4; 31 -> 177
            32 -> 201; 33 -> 252; 34 -> 7; 35 -> 93; 36 -> 156; 37 -> 159; 38 -> 170; 39 -> 173
            40 -> 116; 41 -> 80; 42 -> 175; 43 -> 42; 44 -> 238; 45 -> 62; 46 -> 54; 47 -> 45
            48 -> 13; 49 -> 1; 50 -> 219; 51 -> 16; 52 -> 217; 53 -> 83; 54 -> 119; 55 -> 88
            56 -> 137; 57 -> 57; 58 -> 127; 59 -> 168; 60 -> 102; 61 -> 161; 62 -> 130; 63 -> 63
            64 -> 74; 65 -> 191; 66 -> 27; 67 -> 124; 68 -> 70; 69 -> 30; 70 -> 81; 71 -> 245
            72 -> 48; 73 -> 24; 74 -> 125; 75 -> 122; 76 -> 8; 77 -> 108; 78 -> 171; 79 -> 37
            80 -> 194; 81 -> 91; 82 -> 115; 83 -> 28; 84 -> 14; 85 -> 99; 86 -> 46; 87 -> 154
            88 -> 106; 89 -> 239; 90 -> 94; 91 -> 129; 92 -> 33; 93 -> 216; 94 -> 105; 95 -> 60
            96 -> 21; 97 -> 233; 98 -> 56; 99 -> 41; 100 -> 5; 101 -> 75; 102 -> 3; 103 -> 6
            104 -> 64; 105 -> 123; 106 -> 87; 107 -> 132; 108 -> 51; 109 -> 112; 110 -> 247; 111 -> 152
            112 -> 89; 113 -> 162; 114 -> 34; 115 -> 190; 116 -> 202; 117 -> 11; 118 -> 121; 119 -> 210
            120 -> 55; 121 -> 53; 122 -> 231; 123 -> 103; 124 -> 107; 125 -> 167; 126 -> 72; 127 -> 234
            128 -> 255; 129 -> 86; 130 -> 169; 131 -> 158; 132 -> 178; 133 -> 235; 134 -> 10; 135 -> 230
            136 -> 183; 137 -> 163; 138 -> 134; 139 -> 204; 140 -> 52; 141 -> 17; 142 -> 95; 143 -> 133
            144 -> 59; 145 -> 40; 146 -> 182; 147 -> 138; 148 -> 109; 149 -> 200; 150 -> 67; 151 -> 249
            152 -> 111; 153 -> 180; 154 -> 100; 155 -> 176; 156 -> 104; 157 -> 76; 158 -> 253; 159 -> 164
            160 -> 92; 161 -> 69; 162 -> 22; 163 -> 146; 164 -> 198; 165 -> 43; 166 -> 25; 167 -> 149
            168 -> 49; 169 -> 65; 170 -> 35; 171 -> 144; 172 -> 207; 173 -> 15; 174 -> 73; 175 -> 212
            176 -> 136; 177 -> 225; 178 -> 44; 179 -> 206; 180 -> 193; 181 -> 244; 182 -> 118; 183 -> 61
            184 -> 128; 185 -> 90; 186 -> 197; 187 -> 120; 188 -> 126; 189 -> 228; 190 -> 77; 191 -> 110
            192 -> 199; 193 -> 20; 194 -> 218; 195 -> 142; 196 -> 145; 197 -> 160; 198 -> 223; 199 -> 148
            200 -> 143; 201 -> 29; 202 -> 254; 203 -> 114; 204 -> 71; 205 -> 166; 206 -> 96; 207 -> 185
            208 -> 147; 209 -> 38; 210 -> 192; 211 -> 50; 212 -> 68; 213 -> 188; 214 -> 150; 215 -> 236
            216 -> 18; 217 -> 85; 218 -> 58; 219 -> 131; 220 -> 232; 221 -> 78; 222 -> 250; 223 -> 32
            224 -> 153; 225 -> 139; 226 -> 151; 227 -> 113; 228 -> 101; 229 -> 220; 230 -> 36; 231 -> 172
            232 -> 165; 233 -> 157; 234 -> 9; 235 -> 226; 236 -> 205; 237 -> 97; 238 -> 0; 239 -> 31
            240 -> 240; 241 -> 174; 242 -> 141; 243 -> 196; 244 -> 211; 245 -> 179; 246 -> 181; 247 -> 221
            248 -> 184; 249 -> 241; 250 -> 248; 251 -> 203; 252 -> 195; 253 -> 140; 254 -> 243
            else -> 246
        }
    }
}
