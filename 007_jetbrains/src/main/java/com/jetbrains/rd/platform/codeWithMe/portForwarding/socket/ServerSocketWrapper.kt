/*
 * Forwards a local TCP port by binding a ServerSocket, accepting clients on a daemon thread, and
 * pairing each client socket with an RdConnection whose signals carry bytes and half-close events
 * both ways. Call start() once: it binds through createListeningSocket and then starts the accept
 * loop from createListeningThread. changeListeningSocket later replaces both the socket and the
 * thread. Each accepted socket goes to monitorOneConnection, which ties a nested lifetime to it,
 * writes toServerSocket bytes into it, and starts a reader thread after ready fires. Port state
 * and the connection list are updated from these threads, the connection list only through
 * application.invokeLater.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.DebugTrafficInfo
import com.jetbrains.codeWithMe.model.PortStrategy
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.codeWithMe.model.SocketState
import com.jetbrains.rd.platform.codeWithMe.property.Guard
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.readable
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.setScheduler
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toRdSocketAddress
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toSocketAddress
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import io.opentelemetry.api.metrics.LongCounter
import io.opentelemetry.api.metrics.Meter
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.text.take

/**
 * Everything created here is bounded by lifetime, and the first seven characters of uniqueId
 * become part of both counter names.
 */
class ServerSocketWrapper(private val lifetime: Lifetime,
                          val rdPort: RdForwardedPort,
                          uniqueId: String) {
  /**
   * An id shorter than seven characters is used whole.
   */
  private val name = uniqueId.take(7)
  private val meter: Meter = TelemetryManager.getMeter(RDCT)
  /**
   * Grows by the byte count of each read from the client socket before that chunk is fired toward
   * the destination.
   */
  private val sentBytesCounter: LongCounter = meter.counterBuilder(decodeString(-841850062, 841866401, 54957559658461L.toInt()) + name)
    .setUnit(decodeString(-841850059, -841871849, 54957559658461L.toInt()))
    .build()
  /**
   * Grows by the size of each toServerSocket payload before it is written to the client, so a
   * write that then fails is still counted.
   */
  private val receivedBytesCounter: LongCounter = meter.counterBuilder(decodeString(-841850060, -841852405, 54957559658461L.toInt()) + name)
    .setUnit(decodeString(-841850057, -841845156, 54957559658461L.toInt()))
    .build()
  /**
   * These stay null until start() runs. changeListeningSocket overwrites both, and the getters
   * below throw IllegalStateException while they are null.
   */
  private var _serverSocket: ServerSocket? = null
  private var _trafficThread: Thread? = null

  /**
   * This is read from the Registry on every access, so a new value applies only to sockets created
   * afterwards. A value of zero or less leaves soTimeout unset, and accept then blocks.
   */
  private val acceptTimeout: Int
    get() = Registry.intValue(decodeString(-347912276, -347928339, 66318242091847L.toInt()))

  /**
   * This is read when each client arrives. A value above zero makes a client read that sees no
   * data for that long end the connection.
   */
  private val clientConnectionTimeout: Int
    get() = Registry.intValue(decodeString(1944705566, 1944711955, 84148943949562L.toInt()))

  private val serverSocket: ServerSocket
    get() = _serverSocket ?: throw IllegalStateException(decodeString(-1462267886, 1462254670, 44872356054263L.toInt()))
  private val trafficThread: Thread
    get() = _trafficThread ?: throw IllegalStateException(decodeString(1653655430, -1653641568, 33184570970976L.toInt()))

  /**
   * The socket must be bound first, because createListeningThread builds its name from
   * rdPortState.valueOrThrow, which createListeningSocket sets on success. If binding throws, no
   * thread is created or started.
   */
  fun start() {
    val seed = 112349695734999L.toInt()
    _serverSocket = createListeningSocket()
    _trafficThread = createListeningThread(serverSocket)

    logger.info(decodeString(1941184560, 1941187413, seed) + rdPort.rdPortState.valueOrThrow.readable() +
                decodeString(1941184567, 1941209085, seed) + rdPort.portNumber)
    trafficThread.start()
  }

  /**
   * The new socket is bound and its thread built before the old socket is closed. If the bind
   * fails, the old socket and thread keep running. Closing the old socket makes its blocked accept
   * throw SocketException, which ends that loop. The new thread's name still uses the old port
   * state, because the state update is posted later.
   */
  fun changeListeningSocket(newPort: Int) {
    val newSocket = createNewSocket(newPort)
    val thread = createListeningThread(newSocket)

    serverSocket.close()

    _serverSocket = newSocket
    _trafficThread = thread

    // ModalityState.any() lets this run even while a modal dialog is open. It reads the
    // serverSocket field when it runs, not when it is posted.
    application.invokeLater({
      rdPort.rdPortState.set(
        RdPortState(SocketState.LISTENING, (serverSocket.localSocketAddress as InetSocketAddress).toRdSocketAddress(), null)
      )
    }, ModalityState.any())

    trafficThread.start()
  }

  /**
   * This binds to the address already recorded in the port state, or to a fixed fallback host when
   * none is recorded, with a backlog of 1000. A newPort of 0 lets the OS choose, and the port that
   * was actually bound is what changeListeningSocket reports afterwards.
   */
  private fun createNewSocket(port: Int): ServerSocket {
    val newSocket = ServerSocket()
    newSocket.reuseAddress = true
    if (acceptTimeout > 0) {
      newSocket.soTimeout = acceptTimeout
    }
    val address = rdPort.rdPortState.valueOrNull?.socketAddress?.toSocketAddress()?.address
                  ?: Inet4Address.getByName(decodeString(-1302551997, 1302541572, 115559087535778L.toInt()))
    newSocket.bind(InetSocketAddress(address, port), 1000)
    return newSocket
  }

  /**
   * This tries the desired address, or the fallback host with portNumber when none is given. On
   * success it sets the port state directly, on the calling thread.
   */
  private fun createListeningSocket(): ServerSocket {
    val portStrategy: PortStrategy = rdPort.portStrategy
    val socketAddress = rdPort.desiredSocketAddress
                        ?: RdSocketAddress(decodeString(-1774505601, -1774499383, 30561212786077L.toInt()), rdPort.portNumber)

    val socket = ServerSocket()

    try {
      socket.reuseAddress = true
      if (acceptTimeout > 0) {
        socket.soTimeout = acceptTimeout
      }
      socket.bind(socketAddress.toSocketAddress(), 1000)
      rdPort.rdPortState.set(RdPortState(SocketState.LISTENING, socketAddress, null))
    }
    catch (e: IOException) {
      // ERROR_WHEN_BUSY passes the bind failure on to start(). REASSIGN_WHEN_BUSY retries the same
      // socket on port 0 so the OS picks a free port. For example, a busy 8080 might become 53412,
      // and the state then reports that IP with 53412. A failure of this second bind also
      // propagates.
      when (portStrategy) {
        PortStrategy.ERROR_WHEN_BUSY -> throw e
        PortStrategy.REASSIGN_WHEN_BUSY -> {
          val ipAddress = socketAddress.toSocketAddress().address
          socket.bind(InetSocketAddress(ipAddress, 0), 1000)
          rdPort.rdPortState.set(RdPortState(SocketState.LISTENING,
                                             RdSocketAddress(ipAddress.hostAddress, (socket.localSocketAddress as InetSocketAddress).port),
                                             null))
        }
      }
    }
    return socket
  }

  /**
   * This runs on the accept thread for each client. It wires the RdConnection signals to the
   * socket, prepares a reader thread, and lists the connection. Nothing is read from the client
   * until the peer signals ready.
   */
  private fun monitorOneConnection(clientSocket: Socket) {
    val seed = 102489562662447L.toInt()
    val portNumber = rdPort.portNumber

    // A fresh UUID ties together this connection's log lines, its reader thread name and the
    // RdConnection.
    val connectionId = UUID.randomUUID().toString()
    logger.debug {
      decodeString(-1241935151, -1241908525, seed) + clientSocket.port +
      decodeString(-1241935152, -1241934456, seed) + rdPort.rdPortState.valueOrThrow.readable() +
      decodeString(-1241935152, -1241934456, seed) + portNumber +
      decodeString(-1241935145, -1241915209, seed) + connectionId
    }
    if (clientConnectionTimeout > 0) {
      clientSocket.soTimeout = clientConnectionTimeout
    }
    // Connection handlers run on this per-connection thread. The scheduler is bound to the outer
    // lifetime, not to connectionLifetime.
    val socketScheduler: IScheduler = SingleThreadScheduler(lifetime, decodeString(-1241935146, 1241925117, seed) + portNumber)

    // This nested lifetime ends on a write failure, on shutdown in both directions, or when the
    // outer lifetime ends. Its termination closes the socket and unlists the connection.
    val connectionLifetimeDef = lifetime.createNested()
    val connectionLifetime = connectionLifetimeDef.lifetime
    val connection = RdConnection(connectionId, clientSocket.port)
    connection.setScheduler(socketScheduler)

    // A write IOException terminates the whole connection, not just this direction.
    connection.toServerSocket.advise(connectionLifetime) {
      val writeSeed = 138306270147549L.toInt()
      logger.trace {
        decodeString(-266705108, -266717991, writeSeed) + it.counter +
        decodeString(-266705105, -266703956, writeSeed) + it.bytes.size +
        decodeString(-266705111, 266709411, writeSeed) + connectionId
      }

      try {
        receivedBytesCounter.add(it.bytes.size.toLong())
        clientSocket.getOutputStream().write(it.bytes)
      }
      catch (e: IOException) {
        logger.warn(decodeString(-266705106, 266718594, writeSeed) + connectionId)
        connectionLifetimeDef.terminate()
      }
    }

    // The destination stopped sending, so only the client's output is half-closed. When the
    // client's input side is already shut or the socket is closed, both directions are finished
    // and the connection ends.
    connection.destinationSocketInputShutdown.advise(connectionLifetime) {
      val inputSeed = 119040475083193L.toInt()
      logger.debug {
        decodeString(1161520500, 1161501544, inputSeed) + portNumber +
        decodeString(1161520461, -1161516089, inputSeed) + connectionId
      }
      try {
        clientSocket.shutdownOutput()
        if (clientSocket.isInputShutdown || clientSocket.isClosed) {
          logger.debug {
            decodeString(1161520503, 1161518525, inputSeed) + portNumber +
            decodeString(1161520461, -1161516089, inputSeed) + connectionId
          }
          connectionLifetimeDef.terminate()
        }
      }
      catch (e: Throwable) {
        logger.warn(decodeString(1161520502, -1161518660, inputSeed) + portNumber +
                    decodeString(1161520461, -1161516089, inputSeed) + connectionId, e)
      }
    }
    // This mirrors the handler above for the other direction. Whichever of the two shutdown
    // signals arrives second normally terminates the connection.
    connection.destinationSocketOutputShutdown.advise(connectionLifetime) {
      val outputSeed = 72743781643293L.toInt()
      logger.debug {
        decodeString(-79437611, -79435722, outputSeed) + portNumber +
        decodeString(-79437591, 79441507, outputSeed) + connectionId
      }
      try {
        clientSocket.shutdownInput()
        if (clientSocket.isOutputShutdown || clientSocket.isClosed) {
          logger.debug {
            decodeString(-79437612, -79448592, outputSeed) + portNumber +
            decodeString(-79437591, 79441507, outputSeed) + connectionId
          }
          connectionLifetimeDef.terminate()
        }
      }
      catch (e: Throwable) {
        logger.warn(decodeString(-79437609, -79442433, outputSeed) + portNumber +
                    decodeString(-79437591, 79441507, outputSeed) + connectionId, e)
      }
    }

    // Closing the socket here unblocks a reader thread stuck in read, which then leaves its loop
    // through the IOException branch. The connection is unlisted on the application thread.
    connectionLifetime.onTermination {
      val closeSeed = 61124375095958L.toInt()
      logger.debug {
        decodeString(-1599439267, 1599440572, closeSeed) + clientSocket.port +
        decodeString(-1599439255, -1599440591, closeSeed) + rdPort.rdPortState.valueOrThrow.readable() +
        decodeString(-1599439255, -1599440591, closeSeed) + portNumber +
        decodeString(-1599439262, 1599451368, closeSeed) + connectionId
      }
      try {
        logger.debug { decodeString(-1599439278, -1599445050, closeSeed) + connectionId }
        if (!clientSocket.isClosed) {
          logger.trace { decodeString(-1599439277, -1599458966, closeSeed) + connectionId }
          clientSocket.close()
        }
      }
      catch (e: Throwable) {
        logger.error(e)
      }
      application.invokeLater {
        rdPort.connections.remove(connection)
      }
    }

    val threadName = decodeString(-1241935147, 1241928811, seed) + connectionId
    // The thread is created unstarted and as a daemon, so it does not keep the JVM alive.
    val readingThread = thread(
      name = threadName,
      start = false,
      isDaemon = true) {
      val readSeed = 114322715369016L.toInt()
      var messageId = 0
      logger.debug {
        decodeString(-724137218, 724133286, readSeed) + threadName + decodeString(-724137217, -724132511, readSeed)
      }
      // One 4096-byte buffer is reused for every read. Each fired message gets a copy of only the
      // first count bytes, so later reads cannot change payloads already sent.
      val byteArray = ByteArray(4096)
      // The loop also ends on end of stream, a zero-length read, a read timeout, or any exception,
      // and each of those cases breaks out.
      while (connectionLifetime.isAlive) {
        try {
          logger.trace { decodeString(-724137224, -724129332, readSeed) + connectionId }
          val count = clientSocket.getInputStream().read(byteArray)
          when (count) {
            -1 -> {
              logger.debug { decodeString(-724137223, -724114359, readSeed) + connectionId }
              break
            }
            // A blocking read into a non-empty buffer returns at least one byte or -1, so 0 is
            // treated as unexpected and ends the reader.
            0 -> {
              logger.error(decodeString(-724137222, -724134041, readSeed) + connectionId)
              break
            }
            else -> sentBytesCounter.add(count.toLong())
          }
          logger.trace {
            decodeString(-724137221, 724125768, readSeed) + messageId +
            decodeString(-724137244, -724127138, readSeed) + count +
            decodeString(-724137268, 724124742, readSeed) + connectionId
          }
          // messageId counts fired chunks from 0. For example, reads of 4096, 100 and 7 bytes are
          // sent as ids 0, 1 and 2.
          val portMessage = DebugTrafficInfo(messageId, byteArray.take(count).toByteArray())
          connection.toDestinationSocket.fire(portMessage)
          messageId++
        }
        catch (e: SocketTimeoutException) {
          logger.debug {
            decodeString(-724137243, -724139839, readSeed) + clientSocket.soTimeout +
            decodeString(-724137242, 724107291, readSeed) + connectionId
          }
          break
        }
        catch (e: IOException) {
          logger.warn(decodeString(-724137248, 724119186, readSeed) + e.javaClass +
                      decodeString(-724137247, -724115979, readSeed) + (e.message ?: decodeString(-724137241, -724138759, readSeed)) +
                      decodeString(-724137246, 724132484, readSeed) + connectionId)
          break
        }
        catch (e: Throwable) {
          logger.error(decodeString(-724137245, 724118775, readSeed) + connectionId, e)
          break
        }
      }
      logger.debug { decodeString(-724137236, -724117002, readSeed) + connectionId }

      // Input shutdown is always reported when the loop ends. Output shutdown is also reported
      // when the socket is already fully closed, so the other side can either half-close or close.
      connection.acceptedConnectionSocketInputShutdown.fire(Unit)
      if (clientSocket.isClosed) {
        logger.debug { decodeString(-724137235, 724119882, readSeed) + connectionId }
        connection.acceptedConnectionSocketOutputShutdown.fire(Unit)
      }

      logger.debug(decodeString(-724137234, -724120492, readSeed) + threadName + decodeString(-724137233, 724139024, readSeed))
    }

    // The reader starts only when ready fires, so toDestinationSocket is never fired before then.
    connection.ready.advise(connectionLifetime) {
      logger.debug { decodeString(-527733692, 527731098, 139706168457364L.toInt()) + connectionId }
      readingThread.start()
    }

    logger.debug {
      decodeString(-1241935148, -1241929192, seed) + clientSocket.port +
      decodeString(-1241935152, -1241934456, seed) + rdPort.rdPortState.valueOrThrow.readable() +
      decodeString(-1241935152, -1241934456, seed) + portNumber +
      decodeString(-1241935141, 1241930833, seed) + connectionId
    }
    // The connection becomes visible in rdPort.connections only after this posted call runs on the
    // application thread.
    application.invokeLater({
      rdPort.connections.add(connection)
    }, ModalityState.any())
  }

  /**
   * The accept thread is returned unstarted, and its name is taken from the port state at creation
   * time.
   */
  private fun createListeningThread(socket: ServerSocket): Thread {
    val seed = 126767421495637L.toInt()
    val portNumber = rdPort.portNumber
    return thread(
      name = decodeString(1461767584, 1461750202, seed) + rdPort.rdPortState.valueOrThrow.readable() +
             decodeString(1461767594, 1461766898, seed) + portNumber,
      start = false,
      isDaemon = true) {
      val listenSeed = 6930513877312L.toInt()
      logger.info(decodeString(-1563357807, -1563351569, listenSeed) + rdPort.rdPortState.valueOrThrow.readable() +
                  decodeString(-1563357761, -1563358489, listenSeed) + portNumber)
      while (true) {
        try {
          // The lifetime is checked before each accept and again after it. A client accepted just
          // as the lifetime ended is closed without being monitored.
          if (!lifetime.isAlive) break
          val clientSocket = socket.accept()
          if (!lifetime.isAlive) {
            logger.trace { decodeString(-1563357805, -1563334330, listenSeed) }
            clientSocket.close()
          }
          else {
            logger.trace {
              decodeString(-1563357806, 1563351104, listenSeed) + clientSocket.port +
              decodeString(-1563357761, -1563358489, listenSeed) + rdPort.rdPortState.valueOrThrow.readable() +
              decodeString(-1563357761, -1563358489, listenSeed) + portNumber
            }
            // Connections are set up one at a time on this thread, so a slow setup delays the next
            // accept.
            monitorOneConnection(clientSocket)
          }
        }
        catch (e: SocketTimeoutException) {
          // accept timed out, check the lifetime again
        }
        catch (e: SocketException) {
          // A SocketException is also what a close from changeListeningSocket or from lifetime
          // termination produces, so it ends the loop rather than retrying.
          logger.warn(decodeString(-1563357716, -1563349434, listenSeed), e)
          break
        }
        catch (e: Throwable) {
          logger.error(e)
          break
        }
      }
      // The socket may already be closed by whoever caused the exit, so it is closed here only if
      // it is still open.
      try {
        if (!socket.isClosed) {
          socket.close()
        }
      }
      catch (e: Throwable) {
        logger.warn(e)
      }
      logger.info(decodeString(-1563357715, -1563340365, listenSeed) + rdPort.rdPortState.valueOrThrow.readable() +
                  decodeString(-1563357761, -1563358489, listenSeed) + portNumber)
    }
  }

  companion object {
    /**
     * This has 256 entries, indexed by the low byte of an encoded string's first character. The
     * entry found is subtracted from both key bytes in decodeString.
     */
    private val offsetTable = intArrayOf(
      14, 70, 107, 4, 118, 181, 67, 114, 116, 234,
      220, 211, 161, 73, 111, 21, 241, 91, 169, 132,
      37, 18, 46, 57, 248, 8, 235, 64, 17, 154,
      110, 113, 239, 93, 195, 150, 194, 176, 38, 215,
      197, 19, 130, 97, 219, 182, 240, 171, 155, 29,
      90, 131, 22, 210, 192, 47, 209, 32, 27, 178,
      71, 146, 72, 104, 156, 180, 168, 3, 124, 85,
      35, 128, 170, 133, 213, 221, 86, 50, 12, 205,
      163, 244, 229, 126, 13, 227, 6, 34, 65, 56,
      222, 237, 135, 223, 152, 41, 230, 149, 81, 198,
      139, 117, 153, 42, 166, 125, 172, 200, 48, 68,
      102, 177, 183, 59, 52, 247, 148, 253, 127, 145,
      58, 188, 243, 98, 40, 204, 160, 138, 54, 254,
      10, 226, 231, 2, 63, 76, 45, 142, 201, 36,
      55, 75, 196, 92, 62, 218, 217, 9, 136, 216,
      26, 189, 28, 134, 144, 7, 245, 207, 53, 233,
      143, 141, 31, 44, 167, 175, 121, 232, 162, 23,
      120, 84, 108, 225, 11, 95, 15, 51, 165, 78,
      5, 16, 103, 255, 94, 122, 137, 0, 83, 173,
      79, 25, 115, 82, 157, 66, 242, 33, 112, 101,
      87, 164, 250, 158, 199, 224, 30, 88, 96, 106,
      1, 24, 129, 203, 69, 238, 89, 246, 214, 236,
      184, 100, 77, 43, 39, 109, 193, 251, 202, 99,
      191, 187, 186, 185, 151, 190, 105, 252, 140, 147,
      20, 206, 249, 179, 119, 208, 159, 74, 80, 61,
      60, 123, 49, 228, 212, 174
    )
    /**
     * The encoded strings are unpacked once at class initialization. The 67-slot cache is shared
     * by all instances and filled lazily.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(67)

    val logger: Logger = Logger.getInstance(ServerSocketWrapper::class.java)

    /**
     * The second block is written starting at the index where the first block stopped.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(67)
      val count = unpackBlock("", 8, 102, strings, 0)
      unpackBlock("", 23, 122, strings, count)
      return strings
    }

    // Splits a blob of length-prefixed entries and xors every entry with the block key.
    private fun unpackBlock(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Only the first entry's length is a parameter. After that, each entry is preceded by one
      // character whose code is its length.
      var index = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles through seven values by position. For example, with key 102, position
          // 0 uses 102 xor 5 = 99 and position 1 uses 102 xor 68 = 34.
          val mask = when (j % 7) {
            0 -> 5
            1 -> 68
            2 -> 69
            3 -> 26
            4 -> 118
            5 -> 47
            else -> 44
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        // The next free index is returned, so a following block appends after this one.
        if (offset >= blob.length) return index
        length = blob[offset].code
        offset++
      }
    }

    // Looks up a packed string by id, decoding and caching it on first use.
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The low 16 bits must land in 0..66 or the arrays throw. Once an index is cached, later
      // calls return the cached text whatever key they pass, so the key matters only on the first
      // call.
      val index = (id xor seed xor 0x54ec) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val start = offsetTable[chars[0].code and 0xff]
        val mixedKey = key xor seed
        // Two 8-bit keys come from the low and second bytes of key xor seed, each reduced by start
        // and wrapped into 0..255. For example, a low byte of 16 with start 30 gives -14 + 256 =
        // 242.
        var evenKey = (mixedKey and 0xff) - start
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - start
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by 3 within 8 bits and xored with the decoded character, so each output depends on
        // earlier outputs of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * The serverSocket field is read at termination, so the socket closed is the latest one set by
   * changeListeningSocket. If start() never ran, the getter throws and the error is only logged as
   * a warning.
   */
  init {
    lifetime.onTermination {
      logger.debug { decodeString(-1472542685, 1472529669, 130531173506261L.toInt()) }
      try {
        if (serverSocket.isClosed.not()) serverSocket.close()
      }
      catch (e: Throwable) {
        logger.warn(e)
      }
    }
    // The paused state is set from the enabled flag only when Guard.current() returns null.
    if (Guard.current() == null) {
      ServerSocketPortState.setPaused(ServerSocketPortState.isEnabled().not())
    }
  }
}
