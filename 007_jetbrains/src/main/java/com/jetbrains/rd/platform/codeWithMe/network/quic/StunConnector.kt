/*
 * Runs STUN binding exchanges over a caller-supplied datagram socket to learn the socket's
 * externally mapped address. maintainStunServerConnection starts one daemon thread per server that
 * resends the same encoded binding request until its lifetime ends. addStunPacketsHandler listens
 * for packets from that server and feeds each decoded mapped address into a future.
 * getStunnedAddress starts one such connection per server under a shared nested lifetime, takes
 * the first address that arrives within the timeout, and terminates the nested lifetime to stop
 * every ping thread and listener. Log texts are kept encoded and decoded lazily into a 36-slot
 * cache by decryptString.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.turn.attribute.TurnAttributeCollector
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

/**
 * A STUN client implementation that's also capable of maintaining connections by sending regular heartbeat-style STUN
 * requests.
 */
object StunConnector {
  // Encoded message texts; each entry is decoded on first use by decryptString
  private val encryptedStrings: Array<String?> = arrayOfNulls<String>(36).also { table ->
    val count = decodeStringTable("", 8, 29, table, 0)
    decodeStringTable("", 9, 113, table, count)
  }

  /**
   * Cache parallel to encryptedStrings, indexed by the same slot; an entry is filled the first
   * time decryptString asks for it.
   */
  private val decryptedStrings = arrayOfNulls<String>(36)

  /**
   * Lookup table of 256 entries used by decryptString, indexed by the low byte of an encoded
   * string's first character, to get a shift applied to both starting keys.
   */
  private val keyTable = intArrayOf(
    55, 144, 188, 71, 227, 167, 217, 73, 225, 182, 21, 84, 241, 48, 8, 80,
    146, 124, 27, 234, 44, 116, 201, 132, 181, 238, 157, 143, 139, 172, 204, 237,
    34, 138, 149, 117, 79, 2, 70, 13, 69, 177, 82, 58, 10, 253, 7, 110,
    54, 207, 65, 123, 173, 75, 60, 121, 156, 56, 150, 242, 25, 40, 88, 195,
    46, 246, 211, 103, 126, 250, 133, 160, 251, 93, 62, 11, 47, 4, 102, 235,
    78, 153, 38, 184, 90, 101, 166, 228, 106, 66, 224, 20, 161, 165, 35, 76,
    63, 169, 28, 6, 239, 140, 194, 37, 59, 148, 17, 196, 61, 3, 206, 12,
    136, 107, 111, 33, 183, 141, 18, 64, 50, 15, 129, 191, 115, 5, 49, 51,
    1, 205, 95, 105, 43, 163, 26, 240, 16, 122, 203, 245, 89, 244, 154, 74,
    198, 36, 137, 98, 158, 223, 53, 179, 152, 248, 128, 130, 87, 92, 170, 142,
    252, 171, 214, 213, 232, 81, 216, 221, 199, 174, 197, 118, 39, 134, 77, 113,
    100, 187, 30, 109, 41, 52, 91, 212, 114, 185, 45, 193, 164, 22, 94, 200,
    104, 255, 108, 29, 119, 231, 226, 151, 208, 9, 131, 190, 168, 68, 175, 209,
    180, 125, 186, 215, 99, 229, 57, 85, 31, 202, 0, 189, 218, 86, 32, 14,
    72, 19, 249, 178, 233, 112, 159, 162, 127, 247, 147, 254, 222, 24, 67, 155,
    145, 220, 42, 97, 23, 120, 236, 96, 243, 192, 135, 210, 83, 219, 176, 230
  )

  private val logger = Logger.getInstance(StunConnector::class.java)

  /**
   * Shared stack used only to encode the binding request bytes.
   */
  private val stunStack = StunStack()

  /**
   * Starts a daemon thread that sends STUN binding requests to [stunTurnUrl] every [pingDelay] while [lifetime] is
   * alive.
   *
   * The returned future completes with the mapped address reported by the server.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1)
  ): CompletableFuture<InetSocketAddress> {
    // toInt keeps only the low 32 bits of the literal; the result is the key passed to every
    // decryptString call in this method.
    val stringKey = 114721133066934L.toInt()
    val future = CompletableFuture<InetSocketAddress>()

    // The thread name includes the local address so threads for different sockets can be told
    // apart in logs.
    val name = decryptString(1738383410, 1738377807, stringKey) + socket.localAddress
    val thread = thread(name = name, isDaemon = true) {
      val threadKey = 34927503273426L.toInt()
      try {
        logger.info(decryptString(-829212839, -829224253, threadKey) + stunTurnUrl)

        // The host is resolved inside the thread, so a lookup failure is caught by the Throwable
        // handler below and never reaches the caller.
        val serverAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // If the lifetime already ended during resolution, the thread exits before registering a
        // listener or sending anything.
        if (lifetime.isNotAlive) {
          logger.debug(name + decryptString(-829212834, -829198486, threadKey))
          return@thread
        }
        // The listener is registered before the first send so an early reply is not lost.
        // CompletableFuture.complete only takes effect once, so later replies leave the first
        // address in place.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { future.complete(it) }

        // The request is built and encoded once, then the same bytes are resent on every
        // iteration.
        val stunRequest = TurnRequestCreator.create(decryptString(-829212833, -829213365, threadKey)) {
          val msg = MessageFactory.createBindingRequest()
          msg.putAttribute(AttributeFactory.createChangeRequestAttribute())
          msg
        }.encode(stunStack)
        // Thread.interrupted clears the interrupt flag; an interrupt during sleep instead arrives
        // as InterruptedException and ends the loop through the catch below.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-829212836, 829201566, threadKey) + stunTurnUrl.protocol.name + decryptString(-829212835, 829201058, threadKey) + socket.localAddress + decryptString(-829212862, -829217352, threadKey) + serverAddress)
          }

          try {
            // A failed send is logged and the loop keeps going, so a transient socket error only
            // skips one ping.
            socket.send(stunRequest, serverAddress)
          }
          catch (ex: Throwable) {
            // Just log this and move on
            logger.debug(decryptString(-829212861, -829205196, threadKey) + stunTurnUrl.protocol.name + decryptString(-829212864, -829223470, threadKey) + socket.localAddress + decryptString(-829212863, -829221477, threadKey) + serverAddress + decryptString(-829212858, 829208015, threadKey) + ex.message, ex)
          }

          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (ex: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace(name + decryptString(-829212857, 829199964, threadKey))
        }
      }
      catch (ex: Throwable) {
        // Just log this and exit
        logger.error(name + decryptString(-829212860, 829205417, threadKey) + ex.message, ex)
      }
    }
    // On termination the thread is joined so it does not outlive the lifetime. The loop notices
    // the dead lifetime within about one pingDelay.
    lifetime.onTermination { ThreadUtil.gracefullyJoinThread(thread) }

    // In this method the future is completed only by the packet listener and never exceptionally,
    // so a server that never answers leaves it pending.
    return future
  }

  /**
   * Tries to connect to STUN servers from [servers] and request the external address for the specified [socket].
   *
   * If connection to at least one STUN server succeeds, returns its response. If there's no STUN server configured or
   * all requests fail or time out, returns null.
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4)
  ): InetSocketAddress? {
    val stringKey = 134631065004699L.toInt()
    val stunPingResult = CompletableFuture<InetSocketAddress?>()
    // The Long returned by the reflectively resolved method is the start value; the callback later
    // subtracts it from a second reading and logs the difference as elapsed time.
    val startTime = try {
      ReflectionHelper.resolveMethod(3121827981856980759L, 134631065004699L)
        .invoke(null, *ReflectionHelper.invocationArguments()) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwrapping rethrows the underlying exception instead of the reflection wrapper.
      throw e.targetException
    }

    // Every per-server thread and listener is bound to this nested lifetime; terminating it in
    // finally stops all of them once a result, a timeout or an exception ends this call.
    val nestedDefinition = lifetime.createNested()
    try {
      val lt = nestedDefinition.lifetime
      // All servers are pinged concurrently, and the first one to report an address decides the
      // result.
      val stunRequests = servers.map { stunServerInfo ->
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(-1020137442, -1020164601, stringKey) + stunServerInfo, null)
        }

        maintainStunServerConnection(lt, socket, stunServerInfo)
          .whenComplete { stunnedAddress, exception ->
            val callbackKey = 84717683458443L.toInt()
            if (logger.isTraceEnabled) {
              logger.trace(decryptString(546446108, 546447840, callbackKey) + stunnedAddress)
            }

            // An exceptional completion is only logged; it does not complete stunPingResult, so
            // the other servers can still answer.
            if (exception != null) {
              logger.error(decryptString(546446099, 546452891, callbackKey) + stunServerInfo, exception)
            }
            else {
              val endTime = try {
                ReflectionHelper.resolveMethod(-4592895929365408761L, 84717683458443L)
                  .invoke(null, *ReflectionHelper.invocationArguments()) as Long
              }
              catch (e: InvocationTargetException) {
                throw e.targetException
              }
              logger.info(decryptString(546446098, -546458358, callbackKey) + stunnedAddress +
                          decryptString(546446097, -546468955, callbackKey) + stunServerInfo +
                          decryptString(546446096, -546464440, callbackKey) + (endTime - startTime) +
                          decryptString(546446103, -546463154, callbackKey))
              // Only the first successful server's address is kept; later complete calls return
              // false and change nothing.
              stunPingResult.complete(stunnedAddress)
            }
          }
      }
      // allOf completes exceptionally if any request fails, and in that case null is delivered.
      // This only matters if no address has been delivered yet.
      CompletableFuture.allOf(*stunRequests.toTypedArray())
        .whenComplete { _, exception ->
          if (exception != null) {
            stunPingResult.complete(null)
          }
        }

      val stunPingResultConverted: InetSocketAddress? = try {
        // withTimeout cancels the await after timeout, for example 4 seconds by default. The
        // TimeoutCancellationException is turned into a null result instead of propagating.
        withTimeout(timeout) {
          stunPingResult.await()
        }
      }
      catch (ex: TimeoutCancellationException) {
        logger.info(decryptString(-1020137443, -1020160188, stringKey) + Formats.formatDuration(timeout))
        null
      }

      // A null result covers both the timeout and the failure path, and the log line lists every
      // server that was tried.
      if (stunPingResultConverted == null) {
        logger.info(decryptString(-1020137444, 1020135673, stringKey) + servers)
      }

      return stunPingResultConverted
    }
    finally {
      nestedDefinition.terminate()
    }
  }

  /**
   * Listens on [socketWrapper] for packets from [stunTurnUrl] while [lifetime] is alive and passes the mapped
   * address of every STUN message received to [handler].
   */
  private fun addStunPacketsHandler(lifetime: Lifetime, socketWrapper: IDatagramSocketWrapper, stunTurnUrl: StunTurnUrl, handler: (InetSocketAddress) -> Unit) {
    // Captured by the listener lambda, so across all packets for this registration only the first
    // mapped address is logged at info level and later ones at trace.
    var loggedMappedAddress = false

    // Only packets whose source matches the server's resolved address reach this callback.
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host),
                                                                             stunTurnUrl.portNotNull)) { packetBytes ->
      val packetKey = 19706031788899L.toInt()
      val stunMessage: Message
      try {
        stunMessage = Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (exc: StunException) {
        logger.warn(decryptString(-721843715, -721844875, packetKey), exc)
        // A packet that fails STUN decoding is skipped; the listener stays registered for later
        // packets.
        return@adviseOnSpecificAddressPackets
      }

      // A plain MAPPED-ADDRESS attribute is preferred, and TurnAttributeCollector is the fallback
      // when it is missing or of another type.
      val mappedAddress =
        (stunMessage.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.address ?:
        TurnAttributeCollector.getMappedAddress(stunMessage)

      // The address is copied into a plain InetSocketAddress before it reaches the handler.
      val inetSockAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)

      if (!loggedMappedAddress) {
        logger.info(decryptString(-721843774, 721838489, packetKey) + stunTurnUrl.protocol.name + decryptString(-721843775, -721845997, packetKey) + inetSockAddress)
        loggedMappedAddress = true
      }
      else if (logger.isTraceEnabled) {
        logger.trace(decryptString(-721843716, -721814746, packetKey) + stunTurnUrl.protocol.name + decryptString(-721843773, -721817805, packetKey) + inetSockAddress)
      }

      handler(inetSockAddress)
    }
  }

  /**
   * Splits [data] into length-prefixed segments, decodes each with [key] and stores them in [table] from [start] on.
   * Returns the index after the last stored entry.
   */
  private fun decodeStringTable(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
    // The seven masks repeat by character position: character 7 reuses the mask of character 0.
    val masks = intArrayOf(26, 15, 117, 2, 105, 37, 2)
    var count = start
    // Starting at -1 lets the increment below skip the length character before each later segment.
    // For example, with firstLength 3 the first segment is data[0..3). data[3] then gives the next
    // length, and that segment starts at index 4.
    var position = -1
    var length = firstLength
    while (true) {
      position++
      val chars = data.substring(position, position + length).toCharArray()
      var j = 0
      do {
        // Each character is XORed with key combined with its position's mask. Because this is a
        // do-while, a segment must hold at least one character.
        chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
        j++
      } while (j < chars.size)
      table[count++] = String(chars).intern()
      position += length
      // Decoding stops when the position passes the end of data, so the last segment must end
      // exactly at the end of the string.
      if (position >= data.length) {
        return count
      }
      length = data[position].code
    }
  }

  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of index XOR key XOR a fixed constant, and it must fall within
    // the 36 table entries.
    val slot = (index xor key xor 0xffffda80.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift depends on the encoded first character, so each string gets its own starting
      // keys.
      val shift = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtracting the shift can go below zero, and adding 256 wraps it back into 0..255. For
      // example, with a low byte of 10 and a shift of 20, the result is -10 + 256 = 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within a byte and XORed with the decoded character. For example, a key of 0x01
      // becomes 0x20 before that XOR.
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
      // Interned and cached, so each slot is decoded at most once as long as calls arrive one at a
      // time.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
