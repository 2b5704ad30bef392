/*
 * Tracks one guest's connection attempts. Each connect call registers a wire and, once per
 * handler, asks the connection manager for confirmation through stateFuture. That state, together
 * with a chosen wire, completes wireFuture, and every connect call maps this shared result to its
 * own ConnectionResult. The winning wire's status is then watched, and any status other than
 * connecting or connected ends the lifetime. Ending the lifetime, whether from a decline, a
 * missing wire or terminate(), schedules removal of this handler from the manager. Log texts come
 * from a table in the companion that is decoded on first use and cached.
 */
package com.jetbrains.rdserver.confirm

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedStatus
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectingStatus
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionResult
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionWire
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connection.GuestConnectionInfo
import com.jetbrains.rdserver.connection.GuestConnectionManager
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionHandler(private val endpoint: GuestConnectionManager, val config: GuestConnectionInfo, private val isHost: Boolean) {
    val userName = config.userName
    val host = config.host
    /**
     * Ending this lifetime stops the status subscription below and runs the removal registered in
     * the init block.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * The first wire whose session policy allowed the connection. It takes priority over
     * pendingWires when the state arrives, and connect sets it only while it is still null.
     */
    private var currentWire : ConnectionWire? = null
    /**
     * Completed at most once, either with the chosen wire and its state or with a null wire and a
     * declining state. The handler attached here runs after that completion.
     */
    private val wireFuture = CompletableFuture<Pair<ConnectionWire?, ConnectionState?>>().also {
        it.handle { (v, _), throwable ->
            val wire = v
            val flow = if (wire == null) null else wire.status

            // A declined or limit-reached outcome carries no wire, so the handler ends at once.
            if (wire == null || flow == null) {
                return@handle lifetime.terminate()
            }

            // Connected and connecting statuses are ignored; any other status ends the lifetime,
            // and with it this subscription.
            flow.advise(lifetime.lifetime) {
                if (it == ConnectedStatus) {
                    return@advise
                } else if (it != ConnectingStatus) {
                    lifetime.terminate()
                }
            }
        }
    }
    /**
     * Every wire passed to connect, in arrival order, including wires the policy refused. onState
     * falls back to the first of them when no wire was accepted.
     */
    private val pendingWires = ArrayList<ConnectionWire>()

    /**
     * Ensures the manager is asked only once per handler, even when connect runs several times or
     * concurrently.
     */
    private val confirmationSent = AtomicBoolean()

    /**
     * Passed to askForConfirmationIfNeeded. A decline or guest limit completes wireFuture without
     * a wire; any other state needs a wire before it can complete wireFuture.
     */
    private val stateFuture = CompletableFuture<ConnectionState>().also {
        it.thenAccept {
            when (it) {
                ConnectionState.UserDeclined, ConnectionState.GuestLimitReached -> wireFuture.complete(null to it)
                else -> {
                    // If a wire is already accepted, the state is applied now. Otherwise the
                    // two-second wait gives later connect calls a chance to accept a wire before
                    // the code falls back to pendingWires.
                    if (currentWire != null) {
                        onState(it)
                    } else {
                        // no wire chosen yet: resolve after a short delay
                        delayFuture(Duration.ofSeconds(2)).thenAccept { _ ->
                            onState(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early once wireFuture is done, so the immediate call from connect and the delayed
     * call cannot both complete it. The wire is the accepted one, else the first pending one; with
     * neither, first() throws on the empty list.
     */
    private fun onState(state: ConnectionState) {
        val seed = 133190559044800L
        if (wireFuture.isDone) {
            return
        }

        val wire = currentWire ?: pendingWires.first()
        if (LOG.isDebugEnabled) {
            LOG.debug(decrypt(-671733750 - 18112, 671733750 + 19131, seed.toInt()) + wire.id +
                    decrypt(-671733750 - 18111, -671733750 - 14690, seed.toInt()) + userName, null)
        }

        wireFuture.complete(wire to state)
    }

    /**
     * Only the first call reaches the manager. Later wires share the same stateFuture outcome.
     */
    private fun requestConfirmation(config: GuestConnectionInfo, wire: ConnectionWire) {
        if(confirmationSent.compareAndSet(false, true)){
            endpoint.askForConfirmationIfNeeded(userName, config, wire, stateFuture)
        }
    }

    init {
        // Runs once when the lifetime ends. Removal goes through invokeLater so it happens on the
        // application thread rather than inside whatever call ended the lifetime.
        lifetime.onTermination {
            val seed = 52795848987027L
            if (LOG.isDebugEnabled) {
                LOG.debug(decrypt(2111013420 - 7703, -2111013420 - -24629, seed.toInt()) + userName +
                        decrypt(2111013420 - 7704, 2111013420 - 1655, seed.toInt()), null)
            }
            application.invokeLater{
                endpoint.removeHandler(this)
            }
        }
    }

    /**
     * A wire with no session or no policy is treated as not allowed.
     */
    private fun canAccept(wire: ConnectionWire) = wire.session?.policy?.isConnectionAllowed ?: false

    /**
     * Returns this wire's view of the shared outcome. Example: wires A and B arrive and A is
     * accepted first. When Accepted comes, wireFuture holds A, so A's future gives ACCEPTED and
     * B's future gives DECLINED.
     */
    fun connect(wire: ConnectionWire, config: GuestConnectionInfo): CompletableFuture<ConnectionResult> {
        val seed = 602048167200L
        if (canAccept(wire)) {
            if (currentWire == null) {
                if (LOG.isDebugEnabled) {
                    LOG.debug(decrypt(752735010 - 19060, 752735010 + 1823, seed.toInt()) + wire.id +
                            decrypt(752735010 - 19059, 752735010 + 745, seed.toInt()), null)
                }
                currentWire = wire

                // If the state arrived before any wire was accepted, it is applied now instead of
                // after the two-second delay. onState ignores it if the delayed call already
                // completed wireFuture.
                if (stateFuture.isDone) {
                    if (LOG.isDebugEnabled) {
                        LOG.debug(decrypt(752735010 - 19074, -752735010 - 7480, seed.toInt()) + stateFuture.get(), null)
                    }
                    onState(stateFuture.get())
                }
            }
        }

        // The wire is added even when the policy refused it, so onState's fallback can still pick
        // it.
        synchronized(pendingWires){
            pendingWires.add(wire)
        }

        if (LOG.isDebugEnabled) {
            LOG.debug(decrypt(752735010 - 19072, -752735010 - -11500, seed.toInt()) + wire.id +
                    decrypt(752735010 - 19071, -752735010 - -19679, seed.toInt()) + userName, null)
        }

        requestConfirmation(config, wire)

        // Every caller attaches to the same wireFuture, and each one compares the single outcome
        // against its own wire.
        return wireFuture.handle { (v, h), ex ->
            val handleSeed = 115339746508718L
            if (LOG.isDebugEnabled) {
                LOG.debug(decrypt(-1600233630 - 21803, -1600233630 - 1022, handleSeed.toInt()) + wire.id +
                        decrypt(-1600233630 - 21806, -1600233630 - -5261, handleSeed.toInt()) + v?.id +
                        decrypt(-1600233630 - 21805, -1600233630 - 15172, handleSeed.toInt()) + h, null)
            }

            // A null wire means the whole request was declined or limited, which h reports. A
            // different wire means another connection won.
            val guestConfirmed = v == null || v === wire
            if (LOG.isDebugEnabled) {
                LOG.debug(decrypt(-1600233630 - 21808, 1600233630 + 11471, handleSeed.toInt()) + guestConfirmed, null)
            }

            if (!guestConfirmed) {
                ConnectionResult.DECLINED
            } else when (h!!) {
                ConnectionState.UserDeclined -> ConnectionResult.USER_DECLINED
                ConnectionState.GuestLimitReached -> ConnectionResult.GUEST_LIMIT_REACHED
                ConnectionState.Accepted -> ConnectionResult.ACCEPTED
                ConnectionState.WaitingForPassword -> ConnectionResult.PASSWORD_REQUIRED
            }
        }

    }

    /**
     * Exposes the manager this handler was created with.
     */
    val handler
        get() = endpoint

    /**
     * Also stops the status watch and schedules removal from the manager.
     */
    fun terminate() {
        lifetime.terminate()
    }

    companion object {
        // per-character keys for unpacking the string table
        private val CHUNK_KEYS = intArrayOf(121, 68, 57, 100, 90, 125, 102)

        // key offsets chosen by the first character of an encoded string
        private val KEY_TABLE = intArrayOf(
            218, 28, 38, 131, 33, 72, 35, 114, 70, 87,
            215, 227, 149, 171, 147, 196, 128, 244, 214, 165,
            223, 194, 151, 43, 192, 153, 48, 220, 158, 26,
            95, 135, 234, 237, 55, 242, 46, 239, 139, 191,
            64, 74, 66, 225, 169, 94, 189, 212, 108, 73,
            161, 137, 122, 11, 249, 216, 23, 163, 21, 77,
            246, 113, 110, 118, 6, 238, 31, 167, 107, 24,
            134, 150, 138, 201, 253, 166, 142, 84, 184, 58,
            178, 45, 141, 235, 17, 71, 247, 232, 60, 68,
            116, 20, 30, 4, 47, 32, 140, 255, 50, 121,
            254, 160, 19, 102, 240, 9, 106, 97, 226, 15,
            127, 198, 168, 200, 37, 125, 248, 16, 61, 187,
            93, 205, 152, 111, 100, 96, 231, 42, 144, 36,
            62, 143, 250, 54, 156, 22, 90, 39, 170, 18,
            133, 126, 79, 57, 104, 85, 83, 174, 224, 183,
            8, 229, 132, 41, 219, 5, 124, 145, 236, 103,
            210, 2, 65, 211, 181, 146, 123, 185, 197, 162,
            67, 120, 130, 175, 98, 154, 14, 241, 3, 182,
            12, 69, 49, 115, 177, 222, 164, 119, 75, 40,
            80, 105, 117, 233, 34, 89, 252, 76, 13, 207,
            195, 112, 217, 25, 203, 53, 109, 173, 243, 155,
            81, 44, 179, 99, 202, 91, 101, 136, 176, 209,
            172, 186, 228, 27, 86, 193, 92, 157, 221, 51,
            0, 148, 88, 129, 208, 7, 1, 52, 29, 204,
            78, 251, 188, 180, 190, 230, 206, 63, 245, 199,
            10, 159, 56, 82, 213, 59
        )

        /**
         * Raw entries filled by the init block. decodedStrings caches decrypt's result at the same
         * index.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // unpacks the encrypted string table from two length-prefixed blobs
        init {
            // Each chunk's length is read from the char just before it; the first chunk's length
            // is set here. Every char is XORed with the blob key and with CHUNK_KEYS, cycling
            // every seven positions. When the first blob runs out, the loop switches to the second
            // blob with its own length and key, and it stops when the second blob runs out.
            val strings = arrayOfNulls<String>(22)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = '\u0011'.code
            var blobKey = 93
            var secondBlob = false
            var offset = -1
            while (true) {
                offset++
                val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                var pos = 0
                do {
                    chars[pos] = (chars[pos].code xor (blobKey xor CHUNK_KEYS[pos % 7])).toChar()
                    pos++
                } while (pos < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < blobLength) {
                    chunkLength = blob[offset].code
                    continue
                }
                if (secondBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = '$'.code
                offset = -1
                blobKey = 30
                secondBlob = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(22)
        }

        private val LOG = Logger.getInstance(ConnectionHandler::class.java)

        // decodes an entry of the string table on first use and caches it
        private fun decrypt(id: Int, mask: Int, seed: Int): String {
            // The index is the low 16 bits of id xor seed xor a constant. Each id and seed pair
            // passed in must land inside the 22-entry table.
            val index = (id xor seed xor 0x7588) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The first encoded char picks an offset from KEY_TABLE. That offset is
                // subtracted, wrapping modulo 256, from the low and high bytes of mask xor seed to
                // give two running keys.
                val keyOffset = KEY_TABLE[chars[0].code and 0xff]
                val combined = mask xor seed
                var low = (combined and 0xff) - keyOffset
                if (low < 0) {
                    low += 256
                }
                var high = ((combined and 0xffff) ushr 8) - keyOffset
                if (high < 0) {
                    high += 256
                }
                // Even positions use one key and odd positions the other. After each char, its key
                // is rotated right by three bits within a byte and XORed with the decoded char, so
                // every char depends on the ones before it.
                for (n in chars.indices) {
                    if (n % 2 == 0) {
                        chars[n] = (chars[n].code xor low).toChar()
                        low = (((low ushr 3) or (low shl 5)) xor chars[n].code) and 0xff
                    } else {
                        chars[n] = (chars[n].code xor high).toChar()
                        high = (((high ushr 3) or (high shl 5)) xor chars[n].code) and 0xff
                    }
                }
                // Later calls with the same index return the cached string without decoding it
                // again.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
