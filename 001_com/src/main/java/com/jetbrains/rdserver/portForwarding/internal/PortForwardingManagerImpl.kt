/*
 * Keeps the list of ports this host forwards or exposes, and runs each change to it through fixed
 * checks. Each creation path checks that it runs on the event dispatch thread and that forwarding
 * is enabled, then builds a ForwardedPortImpl and validates it against a copy of the current list
 * before adding it. The reverse path also waits for the controlling client to confirm before
 * adding. removePort marks a port invalid before dropping it, and the getPorts overloads return
 * filtered copies. Log and error texts come from decryptString, which decodes an entry of the
 * companion string table on first use and caches it.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.getPortForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Creation methods are protected, so only subclasses can add ports; removal and lookups are
 * public.
 */
public abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  /**
   * Starts false, so every creation call fails in assertPortForwardingEnabled until something sets
   * it to true.
   */
  public val portForwardingEnabled: Property<Boolean> = Property(false)

  /**
   * Read-only view of the same list that the creation and removal methods change, so code
   * observing it sees every add and remove.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  /**
   * In this class, only createDirectPort, createReversePort and removePort change this list; it
   * has no locking and relies on those callers staying on the event dispatch thread.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    // Turns the result into the older throwing contract: Success returns the port,
    // PortAlreadyForwarded becomes PortAlreadyForwardedException, and any other error becomes an
    // IllegalStateException through error().
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Success -> result.port

      is PortForwardingResult.Error -> when (result) {
        is PortForwardingResult.PortAlreadyForwarded -> {
          // Per-client reversed ports are looked up among frontend-side ports, and every other
          // configuration among backend-side ports, both by portNumber.
          val existingPorts = if (isPerClientReversedForwardedPort(configuration)) {
            ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
          }
          else {
            ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
          }
          // single() needs exactly one match; with zero or several matching ports it throws its
          // own exception instead of PortAlreadyForwardedException.
          throw PortAlreadyForwardedException(result.message, existingPorts.single())
        }
        else -> error(result.message)
      }

    }
  }

  /**
   * Synchronous creation with no user confirmation; labels defaults to an empty set.
   */
  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()
  ): PortForwardingResult {
    // Passed as the salt to decryptString; toInt keeps only the low 32 bits of this Long.
    val stringKey = 64814413140101L
    // Both checks run before the port is built, so a call from the wrong thread, or made while
    // forwarding is disabled, throws and leaves the list unchanged.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // The validator sees a snapshot copy; a non-null result is an error result returned as is, and
    // the port is not added.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let {
      return it
    }

    // getMoniker runs here, before the add, so an unsupported configuration type throws and
    // nothing is added.
    logger.info(decryptString(-938330130 - -220, -938330130 - -4408, stringKey.toInt()) + portNumber +
                decryptString(-938330130 - -215, -938330130 - -898, stringKey.toInt()) + port.configuration.javaClass.simpleName +
                decryptString(-938330130 - -214, -938330130 - 4529, stringKey.toInt()) + getMoniker(configuration) +
                decryptString(-938330130 - -217, -938330130 - -13237, stringKey.toInt()) + labels)
    // The port is added only after validation passes; subscribers to forwardedPorts observe the
    // addition at this point.
    mutableForwardedPortsList.add(port)
    logger.info(decryptString(-938330130 - -216, 938330130 - 2851, stringKey.toInt()) + portNumber + "")
    return PortForwardingResult.Success(port)
  }

  /**
   * Same flow as createDirectPort, plus a suspending confirmation step between validation and the
   * add.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()
  ): PortForwardingResult {
    val stringKey = 54875704834778L
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // Validation happens before the confirmation wait and is not repeated after it.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let {
      return it
    }

    // A refusal returns DeclinedByUsers with the port number and adds nothing.
    val portForwardingAllowed = isForwardingConfirmed(portNumber)
    if (!portForwardingAllowed) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(port)
    logger.info(decryptString(-1092337380 - -(-28285).toChar().code, -1092337380 - -(-29157).toChar().code, stringKey.toInt()) + portNumber + "")
    return PortForwardingResult.Success(port)
  }

  /**
   * Reads the current value of portForwardingEnabled on each call.
   */
  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  /**
   * Returns true only when the port was in the list and has now been removed; a second call with
   * the same port returns false.
   */
  @RequiresEdt
  public fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 85665052659654L
    logger.info(decryptString(1930005750 - (-23209).toChar().code, -1930005750 - -(-58).toChar().code, stringKey.toInt()) + port.targetPortNumber + "")
    // Membership uses the list's contains, so an unknown or already removed port gets a debug
    // message and false.
    if (port !in mutableForwardedPortsList) {
      // The lambda builds the message only when debug logging is on.
      logger.debug {
        decryptString(1930005750 - (-23206).toChar().code, -1930005750 - -(-14982).toChar().code, stringKey.toInt()) + port.targetPortNumber +
        decryptString(1930005750 - (-23207).toChar().code, 1929874680 + (-626).toChar().code, stringKey.toInt())
      }
      return false
    }
    (port as ForwardedPortImpl).let {
      // Marked invalid before removal, so anyone still holding the port sees it as invalid once it
      // leaves the list.
      it.setValid(false)
      return mutableForwardedPortsList.remove(it)
    }
  }

  /**
   * Returns a new list of ports whose labels contain label; empty when none match.
   */
  @RequiresEdt
  public fun getPorts(label: String): List<ForwardedPort> = mutableForwardedPortsList.filter { it.labels.contains(label) }

  /**
   * Returns a copy, so later adds or removes do not affect a caller that is iterating over it.
   */
  @RequiresEdt
  public fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  public fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Keeps only ports of direction DIRECT whose target number equals hostPortNumber.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      forwardedPorts,
      PortDirectionType.DIRECT,
      hostPortNumber
    )
  }

  private fun assertPortForwardingEnabled() {
    val stringKey = 83704056625726L
    // require throws IllegalArgumentException; the message is decoded only when the check fails.
    require(isPortForwardingEnabled()) {
      decryptString(-560979600 - 20237, -560979600 - 22261, stringKey.toInt())
    }
  }

  /**
   * TcpForwarding gives its type as text and UrlExposure gives its exposed URL; any other
   * configuration throws IllegalStateException.
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    val stringKey = 139289713713650L
    return when (configuration) {
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      else -> error(decryptString(-370665960 - -13204, 370665960 - 14476, stringKey.toInt()) + configuration.javaClass)
    }
  }

  /**
   * The target number must be in validPortsRange first; the when then picks checks by
   * configuration and by whether the caller works per client.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val stringKey = 138545684326376L
    check(port.targetPortNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(-1370730060 - -32259, 1370730060 - (-20997).toChar().code, stringKey.toInt()) + port.targetPortNumber +
      decryptString(-1370730060 - -32260, -1370730060 - -30197, stringKey.toInt())
    }

    val portConfiguration = port.configuration
    when {
      // A global port checked with isPerClient true does not match here and falls through to the
      // exposed-port check.
      isGlobalForwardedPort(portConfiguration) && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      portConfiguration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {

        // Per-client ports check the preferred number's range, then look for the target number
        // among backend-side ports.
        assertPortNumber(portConfiguration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      portConfiguration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(portConfiguration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      else -> check(isExposedPort(portConfiguration)) {
        decryptString(-1370730060 - -32261, -1370730060 - -23925, stringKey.toInt()) + portConfiguration::class.java.name
      }
    }
  }

  /**
   * Same range condition as assertPortNumberInRange; the two differ only in the message built on
   * failure.
   */
  private fun assertPortNumber(portNumber: Int) {
    val stringKey = 136135521507339L
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(-2056881510 - -30143, -2056881510 - -12291, stringKey.toInt()) + portNumber + ""
    }
  }

  /**
   * Its failure message includes both validPortsRange and the rejected number.
   */
  private fun assertPortNumberInRange(portNumber: Int) {
    val stringKey = 121992344278778L
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decryptString(-1906806360 - -(-29439).toChar().code, 1906806360 - 18640, stringKey.toInt()) + PortForwardingConfiguration.validPortsRange +
      decryptString(-1906806360 - -(-29434).toChar().code, -1906806360 - -9774, stringKey.toInt()) + portNumber + ""
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val stringKey = 2529044691873L
    // Always searches backend-side ports, including for reversed per-client configurations, and
    // reports the first match in the exception.
    val existingPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    if (existingPorts.isNotEmpty()) throw PortAlreadyForwardedException(
      decryptString(-691132110 - -(-5438).toChar().code, 691132110 - (-9271).toChar().code, stringKey.toInt()) + portNumber +
      decryptString(-691132110 - -(-5435).toChar().code, -691001040 + -(-5456).toChar().code, stringKey.toInt()),
      existingPorts.first())
  }

  /**
   * Needs a controller session; without one it throws IllegalStateException instead of returning
   * false.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val stringKey = 61210280102L
    val controllerSession = application.getControllerSessionOrNull()
                            ?: error(decryptString(1080672150 + (-5797).toChar().code, 1080672150 + (-14339).toChar().code, stringKey.toInt()) + portNumber + "")

    val portForwardingModel = controllerSession.getProtocol().getPortForwardingModel()

    // Sends the port number through the protocol's askReverseForwardingConfirmation call and
    // suspends until the client answers; the answer is logged and returned unchanged.
    val confirmation = portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(decryptString(1080672150 + (-5832).toChar().code, -1080803220 - -(-826).toChar().code, stringKey.toInt()) + portNumber +
                decryptString(1080672150 + (-5831).toChar().code, 1080672150 + (-10159).toChar().code, stringKey.toInt()) + confirmation)

    return confirmation
  }

  companion object {
    // Encoded string table, decoded once when the class is initialized.
    private val encryptedStrings: Array<String?> = run {
      // Has 36 slots, matching decryptedStrings, so every index decryptString computes must be
      // below 36.
      val decoded = arrayOfNulls<String>(36)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 6
      var offset = -1
      var key = 108
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // The mask repeats every 7 positions and is XORed with the block key, so equal input
          // characters seven positions apart get the same change.
          val mask = when (position % 7) {
            0 -> 53
            1 -> 39
            2 -> 112
            3 -> 112
            4 -> 102
            5 -> 120
            else -> 11
          }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        }
        while (position < chars.size)
        decoded[count++] = String(chars).intern()
        offset += chunkLength
        // The character right after a chunk gives the next chunk's length; reaching the end of the
        // data moves on to the second block or stops.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastBlock) break
        // The second block starts with its own key and first chunk length; lastBlock makes the
        // loop end after it.
        data = ""
        dataLength = data.length
        chunkLength = '/'.code
        offset = -1
        key = 13
        lastBlock = true
      }
      decoded
    }

    /**
     * Cache parallel to encryptedStrings; null means the entry is not decoded yet, and there is no
     * locking.
     */
    private val decryptedStrings = arrayOfNulls<String>(36)

    /**
     * One logger for the class, shared by all instances.
     */
    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // Decodes an entry of the string table and caches the result.
    private fun decryptString(indexPart: Int, keyPart: Int, salt: Int): String {
      // Only the low 16 bits are kept; for example, if indexPart xor salt xor 0x6848 came to
      // 0x12340005, the index would be 5.
      val index = (indexPart xor salt xor 0x6848) and 0xffff
      // Decoding is deterministic, so if two threads decode the same entry at once, both store the
      // same interned text.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first character selects base from a fixed one-to-one table; 255, which
      // is not listed, takes the else value.
      val base = when (chars[0].code and 0xff) {
        0 -> 34; 1 -> 222; 2 -> 205; 3 -> 9; 4 -> 169; 5 -> 201; 6 -> 214; 7 -> 63
        8 -> 6; 9 -> 22; 10 -> 134; 11 -> 192; 12 -> 182; 13 -> 5; 14 -> 195; 15 -> 65
        16 -> 198; 17 -> 23; 18 -> 185; 19 -> 158; 20 -> 46; 21 -> 88; 22 -> 3; 23 -> 62
        24 -> 43; 25 -> 45; 26 -> 106; 27 -> 130; 28 -> 16; 29 -> 69; 30 -> 209; 31 -> 38
        32 -> 60; 33 -> 155; 34 -> 19; 35 -> 125; 36 -> 50; 37 -> 242; 38 -> 227; 39 -> 64
        40 -> 117; 41 -> 142; 42 -> 47; 43 -> 197; 44 -> 51; 45 -> 239; 46 -> 10; 47 -> 211
        48 -> 8; 49 -> 174; 50 -> 92; 51 -> 189; 52 -> 94; 53 -> 186; 54 -> 247; 55 -> 187
        56 -> 80; 57 -> 49; 58 -> 85; 59 -> 200; 60 -> 56; 61 -> 118; 62 -> 132; 63 -> 233
        64 -> 153; 65 -> 70; 66 -> 83; 67 -> 96; 68 -> 95; 69 -> 7; 70 -> 78; 71 -> 237
        72 -> 207; 73 -> 173; 74 -> 82; 75 -> 250; 76 -> 97; 77 -> 131; 78 -> 219; 79 -> 149
        80 -> 20; 81 -> 170; 82 -> 52; 83 -> 183; 84 -> 199; 85 -> 13; 86 -> 107; 87 -> 213
        88 -> 57; 89 -> 179; 90 -> 152; 91 -> 234; 92 -> 139; 93 -> 126; 94 -> 193; 95 -> 168
        96 -> 72; 97 -> 103; 98 -> 54; 99 -> 238; 100 -> 221; 101 -> 229; 102 -> 15; 103 -> 232
        104 -> 113; 105 -> 218; 106 -> 2; 107 -> 119; 108 -> 245; 109 -> 163; 110 -> 156; 111 -> 116
        112 -> 138; 113 -> 28; 114 -> 181; 115 -> 74; 116 -> 109; 117 -> 120; 118 -> 137; 119 -> 136
        120 -> 99; 121 -> 251; 122 -> 223; 123 -> 101; 124 -> 121; 125 -> 144; 126 -> 104; 127 -> 114
        128 -> 235; 129 -> 108; 130 -> 110; 131 -> 12; 132 -> 44; 133 -> 29; 134 -> 75; 135 -> 176
        136 -> 167; 137 -> 89; 138 -> 249; 139 -> 140; 140 -> 164; 141 -> 210; 142 -> 14; 143 -> 231
        144 -> 212; 145 -> 33; 146 -> 59; 147 -> 175; 148 -> 0; 149 -> 255; 150 -> 53; 151 -> 61
        152 -> 102; 153 -> 77; 154 -> 184; 155 -> 86; 156 -> 244; 157 -> 254; 158 -> 148; 159 -> 243
        160 -> 162; 161 -> 84; 162 -> 204; 163 -> 228; 164 -> 178; 165 -> 98; 166 -> 160; 167 -> 81
        168 -> 151; 169 -> 220; 170 -> 122; 171 -> 90; 172 -> 11; 173 -> 230; 174 -> 93; 175 -> 159
        176 -> 225; 177 -> 133; 178 -> 71; 179 -> 141; 180 -> 216; 181 -> 241; 182 -> 67; 183 -> 79
        184 -> 111; 185 -> 206; 186 -> 188; 187 -> 157; 188 -> 24; 189 -> 236; 190 -> 226; 191 -> 124
        192 -> 27; 193 -> 31; 194 -> 32; 195 -> 224; 196 -> 87; 197 -> 240; 198 -> 41; 199 -> 165
        200 -> 252; 201 -> 196; 202 -> 115; 203 -> 217; 204 -> 253; 205 -> 39; 206 -> 145; 207 -> 4
        208 -> 180; 209 -> 246; 210 -> 190; 211 -> 18; 212 -> 1; 213 -> 248; 214 -> 40; 215 -> 17
        216 -> 21; 217 -> 73; 218 -> 91; 219 -> 202; 220 -> 35; 221 -> 66; 222 -> 215; 223 -> 36
        224 -> 42; 225 -> 154; 226 -> 143; 227 -> 147; 228 -> 30; 229 -> 161; 230 -> 26; 231 -> 129
        232 -> 177; 233 -> 37; 234 -> 100; 235 -> 68; 236 -> 48; 237 -> 208; 238 -> 112; 239 -> 58
        240 -> 105; 241 -> 166; 242 -> 128; 243 -> 194; 244 -> 123; 245 -> 171; 246 -> 76; 247 -> 25
        248 -> 150; 249 -> 191; 250 -> 172; 251 -> 146; 252 -> 203; 253 -> 135; 254 -> 127
        else -> 55
      }
      // The even key comes from the low byte of keyPart xor salt and the odd key from the next
      // byte, each reduced by base.
      val mixed = keyPart xor salt
      var evenKey = (mixed and 0xff) - base
      // Wraps into 0..255; for example, a low byte of 10 with base 34 gives -24, then 232.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with that decoded character. For example, key 1 becomes 32
      // before the XOR, so each output depends on earlier characters of the same parity.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // The result is interned and stored, so later calls with the same index return the cached
      // text without decoding again.
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}
