/*
 * Keeps a thin-client session bound to a host link: connect opens a transport, completes a
 * handshake, registers the resulting protocol connection with the session, then waits for the
 * session's state property to change. Monitoring collects a flow of settings and calls connect for
 * each value under the next lifetime from a SequentialLifetimes, so a new attempt ends the
 * previous one's lifetime. Log text is assembled from an encoded string table that the companion
 * builds once and decrypt decodes per entry on first use. The remaining members expose parts of
 * the ConnectResult the instance was built from.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.U.a.Y
import com.jetbrains.rd.platform.codeWithMe.U.a.d
import com.jetbrains.rd.platform.codeWithMe.U.a.z
import com.jetbrains.rd.platform.codeWithMe.U.d.o.U
import com.jetbrains.rd.platform.codeWithMe.U.k
import com.jetbrains.rd.platform.codeWithMe.U.t
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/**
 * Built only through the companion's monitorConnection; every field is read from the ConnectResult
 * at construction.
 */
internal class ClientConnection private constructor(val context: ConnectResult) {

  /**
   * Child lifetimes of the result's lifetime; each next() call terminates the lifetime handed out
   * before it.
   */
  private val lifetimes: SequentialLifetimes = SequentialLifetimes(context.lifetime)
  private val session: t = context.session
  /**
   * The same overloaded accessor yields the String name here and the ClientId on the next line,
   * chosen by the declared type.
   */
  private val sessionName: String = context.session.a()
  private val clientId: ClientId = context.session.a()
  private val reportingMode: String = context.reportingInfo.mode

  // The receiver is not used; messages always go to the class logger.
  private fun Logger.logInfo(message: String, cause: Throwable? = null) {
    // The prefix, sessionName, a separator and then the message are joined in that order.
    val seed = 102830354367682L
    LOG.info(decrypt(-247329090 + -(-12098).toChar().code, 247329090 + (-28464).toChar().code, seed.toInt()) + sessionName
             + decrypt(-247329090 + -(-12099).toChar().code, -247329090 + -(-14469).toChar().code, seed.toInt()) + message, cause)
  }

  /**
   * Runs one attempt; every object it creates lives on transportLifetime, so ending that lifetime
   * ends this attempt.
   */
  suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings) {
    val seed = 74979399980702L
    val protocolClient = U(transportLifetime)
    val handshake = TransportConnector.connect(transportLifetime, connectionSettings, null)
    // The handshake result is handed to the client before the connection is requested from it on
    // the next call.
    protocolClient.a(handshake.a())
    LOG.logInfo(decrypt(2139062400 + 27614, 2139062400 + 27773, seed.toInt()))
    val connection = protocolClient.a(transportLifetime)
    LOG.info(decrypt(2139062400 + 27615, 2139062400 + 8950, seed.toInt()) + sessionName
             + decrypt(2139062400 + 27608, -2139062400 - 17126, seed.toInt()) + connection.name)
    // The outcome decides the branch below: d fails at once, null fails after a call on the
    // connection, and Y attaches the connection to the session.
    val result = z.a(clientId, ClientInfoProvider.getInstance().getClientInfo(), connection)
    when (result) {
      is d -> throw ConnectionException(session.name + decrypt(2139062400 + 27609, 2139062400 + 15081, seed.toInt()))
      is Y -> {
        LOG.info(session.a<String>() + decrypt(2139062400 + 27610, -2139062400 - 18536, seed.toInt()) + clientId.value)
        LOG.logInfo(decrypt(2139062400 + 27604, -2139062400 - 15003, seed.toInt()) + connection.name)
        session.a(connection)
        LOG.logInfo(decrypt(2139062400 + 27605, -2139062400 - 22773, seed.toInt()))
        // Suspends until the property produces a value other than k.a.
        session.a<IPropertyView<Any>>().nextValue { it != k.a }
      }
      null -> {
        connection.a().f()
        throw ConnectionException(session.name + decrypt(2139062400 + 27611, -2139062400 - 20560, seed.toInt()))
      }
    }
    // Reached after the Y branch; the d and null branches throw before this line.
    session.U()
  }

  /**
   * Collecting a StateFlow never completes, hence Nothing. Each value is handled only after
   * connect returns, and the flow keeps just its latest value, so settings emitted during a long
   * attempt can be skipped. An exception from connect ends the collection and propagates.
   */
  private suspend fun maintainConnection(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing = coroutineScope {
    connectionInfoFlow.collect { connectionSettings ->
      connect(lifetimes.next(), connectionSettings)
    }
  }

  private suspend fun watchConnection(connectionInfoFlow: StateFlow<ConnectionSettings>, pingTracker: ProtocolPingTracker) {
    coroutineScope {
      maintainConnection(connectionInfoFlow)
    }
  }

  /**
   * The duration is sent in whole milliseconds, so 1.5 seconds becomes 1500, alongside the
   * tracker's current direct and UI-thread ping values.
   */
  private fun reportReconnection(reconnectionDuration: Duration) {
    val tracker = context.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      context.reportingInfo.target, true, reportingMode,
      tracker.pingDirect.value,
      tracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds)
  }

  val connectionContext: ConnectResult get() = context

  fun getConnectionLifetimes(): SequentialLifetimes = lifetimes

  /**
   * Goes through logInfo, so the session name is prefixed and the given logger is not used.
   */
  fun logWithCause(logger: Logger, message: String, cause: Throwable? = null) = logger.logInfo(message, cause)

  fun reportReconnectDuration(reconnectionDuration: Duration) = reportReconnection(reconnectionDuration)

  /** Runs beside the reconnection attempts until they end; its work is not in the sources: it waits to be cancelled. */
  suspend fun watchReconnect(initialValue: ConnectionInfo, scope: CoroutineScope): Nothing = awaitCancellation()

  /** The host this connection reached (read by the licensed session). */
  fun hostInfo(): HostInfo = HostInfo(context.hostProjectInfo, context.connectionInfo.id)

  /** The host's product: the connection brings no product description, so an unnamed one without plug-ins. */
  fun productInfo(): com.jetbrains.rd.platform.codeWithMe.a.Y = com.jetbrains.rd.platform.codeWithMe.a.Y("")

  fun protocol(): com.jetbrains.rd.framework.IProtocol = context.protocol

  fun serverCertificate(): java.security.cert.X509Certificate? = context.hostCertificate

  companion object {
    fun getLogger(): Logger = LOG

    /** Holds the connection of [connectResult] to the link of [flow], connecting anew whenever the link changes. */
    suspend fun monitorConnection(flow: StateFlow<ConnectionInfo>, connectResult: ConnectResult) =
      ClientConnection(connectResult).watchConnection(flow, connectResult.pingTracker)

    /**
     * Applied cyclically: character i of a chunk uses entry i % 7.
     */
    private val KEY_MASKS = intArrayOf(11, 30, 26, 99, 127, 74, 26)

    /**
     * Indexed by the low byte of an entry's first character, so its 256 entries cover every
     * possible value.
     */
    private val DECRYPT_SHIFTS = intArrayOf(
      182, 203, 115, 124, 196, 175, 29, 128, 94, 199,
      248, 70, 180, 123, 46, 100, 72, 107, 49, 178,
      13, 158, 22, 119, 30, 61, 96, 97, 131, 224,
      101, 55, 5, 197, 236, 162, 163, 238, 0, 165,
      121, 1, 69, 21, 200, 169, 209, 14, 191, 51,
      243, 179, 6, 152, 134, 109, 148, 40, 204, 87,
      92, 17, 44, 27, 239, 38, 39, 194, 211, 231,
      205, 3, 110, 147, 24, 136, 48, 164, 126, 218,
      116, 125, 10, 254, 26, 31, 250, 62, 185, 132,
      145, 57, 25, 172, 241, 237, 34, 173, 90, 153,
      127, 78, 67, 28, 161, 41, 89, 135, 122, 76,
      139, 176, 167, 202, 11, 159, 35, 118, 79, 198,
      171, 91, 251, 4, 234, 207, 149, 114, 226, 63,
      58, 222, 249, 225, 216, 45, 219, 93, 193, 213,
      111, 82, 66, 56, 184, 177, 189, 60, 2, 59,
      113, 42, 206, 85, 187, 214, 99, 229, 195, 188,
      98, 246, 157, 183, 108, 102, 50, 88, 33, 71,
      232, 12, 140, 47, 137, 18, 233, 160, 117, 80,
      9, 220, 144, 192, 240, 32, 223, 247, 84, 245,
      16, 138, 64, 244, 43, 106, 37, 23, 181, 75,
      221, 168, 104, 53, 141, 8, 83, 217, 120, 252,
      19, 156, 174, 186, 142, 155, 7, 86, 170, 227,
      54, 255, 15, 112, 201, 143, 73, 210, 253, 235,
      103, 81, 215, 208, 190, 154, 150, 242, 212, 65,
      129, 77, 105, 95, 146, 74, 52, 151, 130, 166,
      230, 228, 20, 68, 36, 133)

    /**
     * Companion initializers run in declaration order, so KEY_MASKS must stay above this line.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Lazily filled cache with one slot per table entry.
     */
    private val decodedStrings = arrayOfNulls<String>(14)

    private val LOG = Logger.getInstance(Companion::class.java)

    // Unpacks two length-prefixed blobs, each XOR-masked with its own key.
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(14)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = '\''.code
      var position = -1
      var blobKey = 111
      var secondBlob = false
      while (true) {
        // Skips the length character; starting at -1 makes the first chunk begin at index 0.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (blobKey xor KEY_MASKS[index % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += chunkLength
        // If data remains, the character at position is the next chunk's length.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        if (secondBlob) {
          return table
        }
        blob = ""
        blobLength = "".length
        // The second blob uses its own key and a first chunk length of 5; the table is returned
        // after it.
        chunkLength = 5
        position = -1
        blobKey = 82
        secondBlob = true
      }
    }

    // Decodes a table entry lazily and caches it.
    private fun decrypt(id: Int, salt: Int, seed: Int): String {
      // Only the low 16 bits are kept, and they must name one of the 14 slots.
      val slot = (id xor seed xor 0xffffbac2.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = DECRYPT_SHIFTS[chars[0].code and 0xff]
        val mixed = salt xor seed
        // Keys wrap into 0..255. A low byte of 10 with a shift of 200 gives -190, which becomes
        // 66.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key byte is rotated right by 3 and XORed with the character just decoded. For
            // example, a key of 1 rotates to 32. Because of this chaining, a wrong character
            // corrupts every later character of the same parity.
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[index].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
