/*
 * Bridges a local SSH agent endpoint (a Unix domain socket or a Windows named pipe, depending on
 * the platform) to a remote agent reached through SshAgentConnection. start() launches a daemon
 * thread that opens the endpoint and then accepts clients one after another. Each client's stream
 * is split into length-prefixed messages that are answered in turn: identity and sign requests go
 * to the remote proxy, and every other command gets a failure reply. State is shared between the
 * caller and the thread through the lazily created endpoint and a deferred that start() awaits.
 * close(), also called when the lifetime ends, closes the endpoint so that the accept loop can
 * stop.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * A class which connects SSH Agent IPC on the running system
 * with [SshAgentConnection] using commands from [SSH_AGENT_COMMAND]
 */
class SshAgentForwarder(val lifetime: Lifetime, private val sshRemoteAgentProxy: SshAgentConnection, private val ipcKeyToReuse: String?) {

  /**
   * Registered at construction, so ending the lifetime closes the endpoint even if start() was
   * never called; any error from close() is logged and not thrown.
   */
  init {
    lifetime.onTermination { runCatching { close() }.getOrLogException(logger) }
  }

  /**
   * Created unstarted and as a daemon, so it only runs once start() is called and does not keep
   * the JVM alive; anything that escapes startForwarding is logged here and the thread ends.
   */
  private val forwardingThread = thread(start = false, isDaemon = true, name = decryptString(-1275180030 - -28668, 1275180030 - 41945, 110508233374129L.toInt())) {
    try {
      startForwarding()
    }
    catch (t: Throwable) {
      logger.error(decryptString(619436820 - 5687, -619436820 - -17855, 125667067545231L.toInt()), t)
    }
  }

  val ipcKey: String by lazy {
    // A key passed in is reused only when the factory reports that it does not exist yet;
    // otherwise, or when it is null, a new key is generated. Being lazy, the choice is made on
    // first access and then fixed.
    ipcKeyToReuse?.takeIf { !ipcFactory.exists(it) } ?: ipcFactory.generateKey()
  }
  private val agentIpc by lazy { ipcFactory.create(ipcKey) }

  /**
   * Completed once the endpoint is open, or completed with the exception if opening fails, which
   * releases the caller suspended in start().
   */
  private val agentStarted = CompletableDeferred<Unit>()

  @get:TestOnly
  val sshAgentIpc
    get() = agentIpc

  /**
   * Runs on the forwarding thread and owns the endpoint for its whole run: open, then serve
   * clients one at a time, then close and clean up in the finally block.
   */
  private fun startForwarding() {
    val seed = 114655605158080L.toInt()
    try {
      try {
        agentIpc.open()
        // Completed right after a successful open, so a later completeExceptionally has no effect
        // on an already completed deferred, and start() only reports failures that happen while
        // opening.
        agentStarted.complete(Unit)
        logger.info(decryptString(1453173090 + 18732, 1453173090 + 2309, seed))

        // Checking isOpen as well as the lifetime lets close() from another thread stop the loop
        // before the next accept.
        while (lifetime.isAlive && agentIpc.isOpen) {
          try {
            agentIpc.accept().use { agentConnection ->
              logger.info(decryptString(1453173090 + 18727, -1453173090 - 21727, seed))
              try {
                // Errors inside a single client are logged and the loop moves on to the next
                // client; only ClosedChannelException is rethrown, so that it breaks the accept
                // loop.
                processAcceptedIPC(agentConnection)
              }
              catch (ce: ClosedChannelException) {
                throw ce
              }
              catch (e: Throwable) {
                logger.error(decryptString(1453173090 + 18726, 1453173090 - 4471, seed), e)
              }
            }
          } catch (e: ClosedChannelException) {
            logger.info("${decryptString(1453173090 + 18729, 1453173090 + 14259, seed)}${agentIpc.getKey()}${decryptString(1453173090 + 18728, 1453173090 + 584, seed)}${e.message}")
            break
          }
        }
      }
      catch (e: IOException) {
        agentStarted.completeExceptionally(e)
        logger.error(decryptString(1453173090 + 18724, -1453173090 - 9450, seed), e)
      }
      catch (e: Throwable) {
        agentStarted.completeExceptionally(e)
        logger.error(decryptString(1453173090 + 18720, -1453173090 - 4862, seed), e)
      }
    }
    finally {
      try {
        // Close and cleanup sit in separate try blocks, so cleanup still runs when close throws.
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decryptString(1453173090 + 18719, -1453173090 - -5729, seed), e)
      }

      logger.trace("${decryptString(1453173090 + 18718, 1453173090 + 9471, seed)}${agentIpc.getKey()}")

      try {
        agentIpc.cleanup()
      }
      catch (t: Throwable) {
        logger.warn("${decryptString(1453173090 + 18721, 1453173090 + 11853, seed)}${t.message}")
      }
    }
  }

  /**
   * Serves one client until its stream ends: messages are read and answered strictly in order on
   * this thread, and both streams are closed on exit.
   */
  private fun processAcceptedIPC(s: SshAgentIpc.Streams) {
    val seed = 31754401739239L.toInt()
    DataInputStream(s.inputStream).use { incomingData ->
      DataOutputStream(s.outputStream).use { dataOutputStream ->
        try {
          while (true) {
            // Reads data to construct a full incoming message from the agent
            val msgLength = incomingData.readInt()  // all endianness used in ssh-agent protocol is big endian

            if (logger.isTraceEnabled) logger.trace("${decryptString(1708497450 + 22928, 1708497450 + 11346, seed)}$msgLength")

            // The payload is copied into its own stream, so processIncomingMessage can never read
            // past the current message into the next one.
            val msgBuffer = incomingData.readNBytes(msgLength)
            DataInputStream(ByteArrayInputStream(msgBuffer)).use {
              processIncomingMessage(it, dataOutputStream)
            }
          }
        } catch (e: EOFException) {
          logger.info(decryptString(1708497450 + 22929, -1708497450 - -1443, seed))
        } catch (e: ClosedChannelException) {
          logger.info(decryptString(1708497450 + 22926, 1708497450 + 15753, seed))
          throw e
        } catch (e: Throwable) {
          logger.error(decryptString(1708497450 + 22927, 1708497450 + 16511, seed), e)
        }
      }
    }
  }

  /**
   * Reads one command byte and its arguments, builds the whole reply in a memory buffer, then
   * writes it with a 4-byte length prefix. Example: an identities answer with one key of 51 bytes
   * and an empty comment is 1+4+4+51+4+0 = 64 bytes, so 64 is written first, followed by those 64
   * bytes.
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val seed = 128284208659433L.toInt()
    val buffer = ByteArrayOutputStream()  // byte array buffer for keeping prepared bytes to send an answer to a client
    val dataBuffer = DataOutputStream(buffer)
    when (val command = incomingMessageStream.readByte()) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) logger.trace(decryptString(2125431120 + 30816, 2125431120 + 26594, seed))
        // The extension name is read only for tracing; every extension request is answered with a
        // failure.
        val extensionType = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) logger.trace("${decryptString(2125431120 + 30817, 2125431120 + 29458, seed)}$extensionType")
        dataBuffer.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) logger.trace(decryptString(2125431120 + 30818, -2125431120 - 29894, seed))
        // If the remote call fails, the client gets an identities answer with a count of zero
        // rather than a failure reply.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }
        catch (e: Throwable) {
          logger.warn(decryptString(2125431120 + 30819, 2125431120 + 4392, seed), e)
          listOf<SshKeyIdentity>()
        }
        if (logger.isTraceEnabled) logger.trace(decryptString(2125431120 + 30828, 2125431120 + 23625, seed))
        dataBuffer.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        dataBuffer.writeInt(identities.size) // number of returned keys
        // Each identity is destructured into its key blob and comment, and each is written as a
        // 4-byte length followed by its bytes.
        for ((keyBlob, keyComment) in identities) {
          dataBuffer.writeInt(keyBlob.size)     // key length
          dataBuffer.write(keyBlob)             // key blob
          dataBuffer.writeInt(keyComment.size)  // comment length
          dataBuffer.write(keyComment)          // comment
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) logger.trace(decryptString(2125431120 + 30829, 2125431120 + 21786, seed))
        // Reads the key blob, the data to sign and the flags in protocol order; each blob is a
        // 4-byte length followed by that many bytes.
        val identityBlobSize = incomingMessageStream.readInt()
        val identityBlob = incomingMessageStream.readNBytes(identityBlobSize)
        val dataForSignSize = incomingMessageStream.readInt()
        val dataForSign = incomingMessageStream.readNBytes(dataForSignSize)
        val signFlags = incomingMessageStream.readInt()
        // Unlike the identities request, an exception here is not caught in this method; it
        // reaches processAcceptedIPC, which logs it and ends that client's connection without a
        // reply.
        val result = sshRemoteAgentProxy.sign(SignRequestArg(identityBlob, dataForSign, signFlags.toUInt(), agentIpc.requesterProcessInfo, null))
        if (logger.isTraceEnabled) logger.trace(decryptString(2125431120 + 30830, -2125431120 - 28752, seed))
        when (result) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decryptString(2125431120 + 30831, 2125431120 + 10038, seed))
            dataBuffer.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            dataBuffer.writeInt(result.signature.size)
            dataBuffer.write(result.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decryptString(2125431120 + 30824, 2125431120 + 16584, seed))
            dataBuffer.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }

      else -> {
        if (logger.isTraceEnabled) logger.trace("${decryptString(2125431120 + 30825, 2125431120 + 30326, seed)}$command")
        dataBuffer.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
    }

    val bytesToSend = buffer.toByteArray() // create a single byte array from the buffer
    dataOutputStream.writeInt(bytesToSend.size)
    dataOutputStream.write(bytesToSend)
  }

  /**
   * Throws if the thread is already running; otherwise starts it and suspends until the endpoint
   * is open, rethrowing the open failure if there was one.
   */
  suspend fun start() {
    if (forwardingThread.isAlive) throw IllegalArgumentException(decryptString(194770020 - 60724, 194770020 - 40251, 18648942708067L.toInt()))
    forwardingThread.start()
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Blocks for at most timeoutMs milliseconds; with Thread.join a value of 0 waits until the
    // thread ends.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive(): Boolean = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    // Touches the lazy endpoint, so calling this before start() creates the endpoint object just
    // to close it.
    agentIpc.close()
  }

  companion object {
    // key offsets selected by the first character of an encoded string
    private val stringKeyShifts = intArrayOf(
      221, 233, 80, 105, 173, 244, 14, 130, 78, 21,
      75, 23, 28, 109, 88, 128, 121, 35, 162, 16,
      158, 213, 248, 224, 107, 161, 8, 151, 98, 48,
      122, 22, 56, 94, 87, 100, 39, 82, 132, 4,
      77, 69, 238, 225, 194, 37, 153, 203, 55, 2,
      160, 25, 134, 0, 120, 181, 146, 92, 198, 47,
      95, 174, 104, 186, 68, 250, 124, 65, 111, 18,
      49, 13, 102, 112, 145, 176, 43, 5, 52, 129,
      247, 72, 255, 70, 60, 54, 150, 243, 31, 84,
      136, 45, 53, 142, 74, 229, 67, 166, 89, 152,
      231, 249, 135, 57, 141, 85, 178, 99, 223, 79,
      38, 137, 211, 171, 183, 190, 214, 97, 147, 131,
      170, 110, 205, 125, 251, 201, 42, 83, 252, 253,
      59, 9, 193, 226, 196, 212, 115, 236, 164, 133,
      189, 185, 167, 210, 242, 228, 230, 6, 159, 93,
      66, 7, 64, 24, 1, 62, 177, 207, 237, 180,
      81, 117, 40, 51, 119, 20, 118, 197, 209, 76,
      199, 44, 234, 30, 179, 138, 73, 172, 114, 240,
      204, 123, 11, 222, 33, 149, 188, 191, 139, 187,
      195, 218, 169, 184, 239, 86, 34, 254, 91, 227,
      3, 144, 175, 235, 32, 19, 36, 246, 41, 10,
      15, 27, 116, 200, 103, 163, 192, 61, 155, 71,
      58, 26, 143, 165, 208, 156, 241, 126, 154, 182,
      206, 232, 101, 220, 216, 96, 50, 140, 108, 106,
      29, 215, 46, 157, 12, 63, 245, 168, 217, 148,
      17, 202, 127, 219, 113, 90
    )
    private val encryptedStrings: Array<String?> = buildStringTable()
    private val decryptedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once when the companion is initialised; on a platform that is neither Unix nor
     * Windows that initialisation throws, so the class cannot be used there.
     */
    val ipcFactory: SshAgentIpcFactory = if (SystemInfoRt.isUnix) UnixDomainSocketAgentIpcFactory() else if (SystemInfoRt.isWindows) WindowsNamedPipeSshAgentIpcFactory() else error(decryptString(913688970 - 34533, -913688970 - -29096, 138294565617865L.toInt()))

    // Unpacks the length-prefixed, xor-masked string table
    private fun buildStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(34)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      var position = -1
      var key = 65
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 46
            1 -> 89
            2 -> 64
            3 -> 69
            4 -> 9
            5 -> 13
            else -> 38
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (chars.size > j)
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        length = data.length
        chunkLength = 16
        position = -1
        key = 30
        lastPart = true
      }
      return table
    }

    // Returns the table string selected by the given keys, decoding it on first use
    private fun decryptString(id: Int, keyBits: Int, seed: Int): String {
      // The slot is the low 16 bits of id xor seed xor a fixed constant, and each decoded string
      // is cached per slot, so every later call with the same slot returns the cached result
      // without recomputing it.
      val slot = (id xor seed xor 0x24d) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first character's low byte picks one of the 256 entries of stringKeyShifts, and that
        // entry is subtracted from both starting keys.
        val shift = stringKeyShifts[chars[0].code and 0xff]
        val mixed = keyBits xor seed
        // Even positions start from the low byte of keyBits xor seed and odd positions from its
        // second byte, each reduced by the shift and wrapped into 0..255. For example, a byte of
        // 10 with a shift of 30 gives -20, and adding 256 makes it 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key for the next position of the same parity is the old key rotated right by 3
            // bits within a byte, xored with the character just produced. For example, 8 rotated
            // right by 3 gives 1.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
