/*
 * Tracks the state of one connection as a replayed shared flow and lets callers request new states
 * through a second flow. emitState logs a request and pushes it into changes. A coroutine started
 * in init reads the current state from mutableState and re-emits the request there only when
 * isTransitionAllowed accepts it. A second coroutine hands every accepted state to the subclass's
 * publishState and, for Terminated, then calls close. Subclasses supply logTag, publishState,
 * close and the scope both coroutines run in.
 */
package com.jetbrains.rd.platform.codeWithMe.connectionstate

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Both collectors launched in init live as long as scope, so cancelling scope stops all state
 * processing.
 */
abstract class ConnectionStateManager constructor(protected val scope: CoroutineScope) {
  companion object {
    /**
     * A replay of one lets mutableState.first() and every new collector see the latest state at
     * once, which is how the current state is read.
     */
    private const val replayCount: Int = 1
    /**
     * Up to ten emissions can wait in each flow's buffer beyond the replayed value before emit
     * suspends the caller.
     */
    private const val bufferCapacity: Int = 10

    // Masks applied while unpacking the string table
    private val packMasks = intArrayOf(48, 71, 119, 123, 103, 44, 87)

    // Substitution table used to derive the per-string keys
    private val substitution = intArrayOf(
      88, 104, 148, 52, 222, 241, 91, 63, 251, 44,
      192, 176, 150, 64, 191, 163, 109, 201, 139, 178,
      129, 151, 124, 16, 187, 161, 66, 245, 59, 80,
      28, 21, 236, 180, 231, 128, 49, 24, 221, 167,
      186, 143, 43, 193, 134, 233, 227, 72, 230, 27,
      218, 123, 93, 10, 75, 98, 130, 101, 220, 205,
      112, 116, 208, 214, 47, 149, 159, 229, 41, 34,
      50, 210, 61, 175, 121, 136, 86, 76, 239, 106,
      83, 212, 240, 213, 85, 199, 96, 224, 117, 99,
      249, 174, 11, 153, 141, 145, 238, 162, 234, 36,
      155, 19, 118, 197, 189, 209, 185, 157, 70, 160,
      67, 60, 8, 92, 204, 62, 46, 177, 103, 196,
      31, 15, 54, 2, 37, 3, 13, 184, 170, 113,
      172, 198, 73, 183, 81, 194, 169, 69, 111, 195,
      242, 33, 107, 0, 48, 17, 247, 14, 79, 168,
      179, 164, 207, 5, 105, 137, 217, 226, 228, 119,
      232, 122, 190, 255, 18, 102, 97, 4, 219, 39,
      252, 58, 35, 225, 120, 65, 100, 25, 215, 55,
      206, 147, 125, 78, 82, 237, 246, 20, 132, 144,
      89, 158, 57, 202, 6, 135, 74, 165, 94, 30,
      23, 248, 140, 84, 12, 9, 181, 156, 142, 1,
      42, 243, 90, 244, 114, 203, 56, 166, 87, 7,
      126, 211, 235, 108, 254, 154, 223, 127, 22, 133,
      216, 45, 131, 68, 26, 152, 95, 171, 253, 173,
      200, 188, 250, 138, 182, 146, 51, 29, 32, 53,
      38, 115, 40, 77, 110, 71,
    )

    /**
     * Nine slots are filled by two unpack calls, and the second call starts at the slot index the
     * first one returned.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(9).also { table ->
      val unpacked = unpackStrings("", 14, 65, table, 0)
      unpackStrings("", 34, 97, table, unpacked)
    }
    /**
     * Caches each decoded entry by slot index, so decodeString transforms a given slot only once
     * and later calls return the interned result.
     */
    private val decodedStrings = arrayOfNulls<String>(9)

    private val logger = Logger.getInstance(ConnectionStateManager.Companion::class.java)
    /**
     * Seeded in init, so NotConnected is always the first state published and the first value
     * first() can return.
     */
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Splits a packed blob of length-prefixed chunks into the table, returns the next free slot
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // Each chunk has its characters XORed with key combined with packMasks[position % 7]. The
      // character after a chunk gives the next chunk's length, and the loop ends once offset
      // passes the end of packed.
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        var position = 0
        do {
          chars[position] = (chars[position].code xor (key xor packMasks[position % 7])).toChar()
          position++
        } while (position < chars.size)
        table[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
      }
    }

    /**
     * The slot comes from the low 16 bits of selector XOR key XOR a fixed constant. Two 8-bit
     * running keys come from the low and high bytes of seed XOR key, each minus a substitution
     * entry picked by the first character. Even and odd positions are then transformed with
     * separate keys.
     */
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0xffffd468.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = substitution[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps the subtraction back into 0..255: a low byte of 10 with a shift of 30 gives -20,
        // stored as 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the new character. Worked
            // example: 1 becomes 32, then 32 XOR 65 gives 97.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Being protected, subclasses can emit here directly, which skips isTransitionAllowed entirely.
   */
  protected val mutableState = MutableSharedFlow<ConnectionStateKind>(
    replayCount,
    bufferCapacity,
  )

  /**
   * Holds requested states. Its single collector checks them one at a time in emission order, so
   * two requests never race against the same current state.
   */
  private val changes = MutableSharedFlow<ConnectionStateKind>(replayCount, bufferCapacity)

  val stateFlow: SharedFlow<ConnectionStateKind>
    get() = mutableState.asSharedFlow()

  /**
   * Called in order for every accepted state, starting with the initial NotConnected, from a
   * coroutine in scope.
   */
  abstract suspend fun publishState(state: ConnectionStateKind)
  abstract val logTag: String

  /**
   * Invoked only after publishState has handled a Terminated state, and receives that state's
   * exitCode and message.
   */
  abstract suspend fun close(exitCode: Int, message: String?)

  init {
    // tryEmit cannot fail on a fresh flow, and it guarantees first() has a value before any
    // request arrives.
    mutableState.tryEmit(initialState)

    // Collection is sequential, so a slow publishState or close delays every later state, and an
    // exception from either ends this collection.
    scope.launch {
      mutableState.collect {
        publishState(it)
        if (it is ConnectionStateKind.Terminated) {
          close(it.exitCode, it.message)
        }
      }
    }

    scope.launch {
      changes.collect { newState ->
        val currentState = mutableState.first()
        // Rejected requests are dropped without notice. The fail helpers throw inside this
        // coroutine, which ends the collection of changes.
        if (isTransitionAllowed(currentState, newState)) {
          mutableState.emit(newState)
        }
      }
    }
  }

  /**
   * Returns once the request is queued, not when it is accepted, so an immediate awaitState may
   * still return the previous state.
   */
  suspend fun emitState(state: ConnectionStateKind) {
    logger.debug { logTag + decodeString(383172839, 383158338, 25421528241294L.toInt()) + state }
    changes.emit(state)
  }

  /**
   * Never suspends after construction, because the replay buffer is seeded in init.
   */
  suspend fun awaitState(): ConnectionStateKind {
    return mutableState.first()
  }

  /**
   * Returns true to apply a request and false to ignore a repeat of the same kind. Some moves are
   * logged as errors yet still applied, and others throw. Example: from Connected, Faulted is
   * accepted through else, while Connecting is logged as an error and still returns true.
   */
  private fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.debug {
      logTag + decodeString(1860004986, -1860003832, 56318046156816L.toInt()) + currentValue +
      decodeString(1860004987, 1859983507, 56318046156816L.toInt()) + newValue
    }

    // The Faulted, Closed and Declined branches name every kind without else, so a new
    // ConnectionStateKind makes this expression fail to compile until each branch handles it.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.Connecting -> { true }
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        else -> logInvalidTransition(currentValue, newValue)
      }

      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        else -> true
      }

      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        else -> true
      }

      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnected(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.Terminated -> false
        else -> failTerminated(currentValue, newValue)
      }
    }
  }

  /**
   * Terminated is final: any request for a different kind throws IllegalStateException through
   * error.
   */
  private fun failTerminated(currentValue: ConnectionStateKind.Terminated, newValue: ConnectionStateKind): Nothing =
    error(
      decodeString(-1001471337, -1001472136, 27282633725688L.toInt()) + currentValue +
      decodeString(-1001471339, 1001478795, 27282633725688L.toInt()) + newValue
    )

  /**
   * Logs at error level but still reports the transition as allowed.
   */
  private fun logInvalidTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.error(
      decodeString(203298066, 203316663, 88574907236732L.toInt()) + currentValue +
      decodeString(203298065, -203322097, 88574907236732L.toInt()) + newValue
    )
    return true
  }

  /**
   * Reached for every request of NotConnected outside Terminated, even from NotConnected itself,
   * so NotConnected can only ever be the initial state.
   */
  private fun failNotConnected(
    currentValue: ConnectionStateKind,
    newValue: ConnectionStateKind.NotConnected,
  ): Nothing =
    error(
      decodeString(-1972038635, -1972027605, 33232133996665L.toInt()) + currentValue +
      decodeString(-1972038636, 1972014090, 33232133996665L.toInt()) + newValue
    )
}
