/*
 * Talks to one TURN server over a shared datagram socket. Each request is sent and its answer
 * awaited synchronously, up to a timeout. refreshAllocation and channelBind build their messages
 * through TurnRequestCreator and pass them to sendRequest, which listens for packets from the
 * server only while that one request lasts. A keep-alive loop starts at construction and runs in
 * the lifetime's coroutine scope. The allocation may be null, in which case refreshing throws
 * TurnError.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/**
 * Keeps [allocation] on the TURN server at [serverAddress] and the channels bound on it alive: a keep-alive loop
 * refreshes both while [lifetime] is alive. Requests go out through [socket]; their answers are matched by
 * transaction id.
 */
class TurnClient(
  val socket: TurnSocket,
  private val serverAddress: InetSocketAddress,
  private val lifetime: Lifetime,
  private val allocation: TurnAllocation?,
  refreshDelay: Duration = 10.seconds,
  private val responseTimeoutMs: Long = 5000
) {
  companion object {
    internal val logger = Logger.getInstance(TurnClient::class.java)
  }

  val isKeepAliveThreadRunning = AtomicBoolean(false)

  /**
   * Created on first use, when sendRequest encodes a request.
   */
  private val stunStack by lazy { StunStack() }

  /**
   * The loop starts as soon as the client is built and runs in the scope of lifetime.
   */
  init {
    lifetime.coroutineScope.launch { KeepAliveThreadLoop(this@TurnClient, lifetime, refreshDelay).run() }
  }

  fun getActiveAllocationOrNull(): TurnAllocation? = allocation

  /** Renews the active allocation for the time it was granted; the server's answer gives the new time. */
  fun refreshAllocation() {
    // With no allocation there is nothing to renew, so the call fails before anything is sent.
    val current = allocation ?: throw TurnError("No allocation to refresh")
    val response = sendRequest(TurnRequestCreator.create("Refresh") {
      MessageFactory.createRefreshRequest(current.lifetimeSeconds)
    })
    // The server may grant a different time than was asked. If its answer has no LIFETIME
    // attribute, the time asked for is kept. For example, if 600 s is asked and 300 s granted, the
    // next refresh is due after 150 s.
    val granted = (response.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: current.lifetimeSeconds
    current.refreshed(granted)
  }

  /** Binds (or renews the binding of) [channelNumber] to [peerAddress] and records the peer on the socket. */
  fun channelBind(channelNumber: Char, peerAddress: TransportAddress) {
    // The id is made here and set on the message, so TurnRequestCreator keeps it and makes no
    // other.
    val transactionId = TransactionID.createNewTransactionID().bytes
    sendRequest(TurnRequestCreator.create("ChannelBind") {
      MessageFactory.createChannelBindRequest(channelNumber, peerAddress, transactionId).also { it.setTransactionID(transactionId) }
    })
    // The peer is recorded only after the server accepts. A refused or unanswered request throws
    // first and leaves the map unchanged. A rebind replaces the entry and restarts its binding
    // clock.
    socket.peersByChannel[channelNumber] = TurnChannel(channelNumber, InetSocketAddress(peerAddress.address, peerAddress.port))
  }

  private fun sendRequest(request: Message): Message {
    val answer = CompletableFuture<Message>()
    // The nested lifetime limits the packet listener to this one request.
    val requestLifetime = lifetime.createNested()
    try {
      // The listener is registered before sending, so a fast answer cannot arrive unheard.
      socket.adviseOnSpecificAddressPackets(requestLifetime.lifetime, serverAddress) { packet ->
        val message = try {
          Message.decode(packet, 0, packet.size)
        } catch (e: StunException) {
          // Packets that do not decode as STUN messages are skipped.
          return@adviseOnSpecificAddressPackets
        }
        // Only the answer carrying this request's transaction id completes the future. Answers to
        // other requests over the same socket are ignored.
        if (message.transactionID.contentEquals(request.transactionID)) {
          answer.complete(message)
        }
      }
      socket.send(request.encode(stunStack), serverAddress)
      val response = try {
        // Blocks the calling thread for up to responseTimeoutMs, 5000 by default.
        answer.get(responseTimeoutMs, TimeUnit.MILLISECONDS)
      } catch (e: TimeoutException) {
        throw TurnError("No answer from $serverAddress within $responseTimeoutMs ms", e)
      }
      // An error response becomes a TurnError showing its code and reason, or null for each where
      // the attribute is absent.
      if (Message.isErrorResponseType(response.messageType)) {
        val error = response.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute
        throw TurnError("$serverAddress refused the request: ${error?.errorCode?.code} ${error?.reasonPhrase}")
      }
      return response
    } finally {
      // Removes the listener whether the request succeeded, timed out or was refused.
      requestLifetime.terminate()
    }
  }
}
