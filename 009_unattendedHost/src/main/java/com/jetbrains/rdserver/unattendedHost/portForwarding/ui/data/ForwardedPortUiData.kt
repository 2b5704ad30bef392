/*
 * Models one row of a port-forwarding table: a set of reactive properties for name, description,
 * local and remote port text, status, tooltip and error flag, backed by an optional ForwardedPort.
 * Subclasses provide the prefix labels, decide which backing property is the target and which is
 * the counterpart, and build those two cells. asLineInTable builds every control once and picks
 * them by column. createLocalPortWithUrl subscribes to status, forwarded-port and read-only
 * changes, and each one swaps the local cell between an editable text box, a link or an error
 * label. Setting the status through updateStateDependentData re-runs reset and then redraws the
 * row; message and URL text comes from cached, lazily decoded string tables.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import javax.swing.Icon

/**
 * Holds the UI state of one forwarded-port row; lifetime scopes every subscription made on the
 * row's properties, including ones created later in reset and updatePortStatus.
 */
abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {

  companion object {
    /**
     * Seven-entry mask that unpackStrings cycles through by character index modulo 7.
     */
    private val PACKED_STRING_MASK = intArrayOf(55, 41, 114, 103, 124, 6, 54)
    /**
     * 256-entry table indexed by the low byte of an encoded string's first char; decode subtracts
     * the entry from both starting keys.
     */
    private val STRING_SUBSTITUTION = intArrayOf(
      38, 88, 12, 142, 233, 238, 56, 21, 124, 133, 178, 154, 187, 23, 195, 156,
      49, 226, 2, 211, 126, 189, 237, 19, 26, 67, 54, 247, 140, 227, 113, 25,
      231, 4, 134, 129, 192, 196, 171, 71, 122, 47, 164, 169, 94, 44, 100, 20,
      105, 51, 155, 123, 239, 114, 175, 206, 6, 150, 107, 43, 255, 219, 9, 74,
      197, 183, 141, 151, 240, 217, 81, 182, 85, 135, 139, 215, 33, 8, 159, 250,
      204, 108, 65, 128, 37, 97, 28, 248, 170, 224, 50, 66, 34, 118, 168, 138,
      253, 69, 64, 89, 80, 234, 83, 39, 115, 163, 228, 158, 68, 75, 117, 101,
      58, 157, 96, 186, 194, 127, 73, 244, 243, 112, 216, 52, 190, 15, 246, 202,
      174, 218, 205, 220, 48, 136, 212, 137, 207, 29, 173, 201, 162, 103, 153, 70,
      188, 5, 84, 185, 125, 1, 121, 93, 36, 10, 160, 72, 78, 143, 232, 7,
      221, 46, 17, 91, 87, 252, 45, 200, 106, 61, 99, 167, 241, 180, 104, 179,
      148, 98, 102, 24, 119, 41, 222, 76, 92, 251, 208, 176, 79, 199, 16, 230,
      86, 254, 53, 144, 145, 236, 14, 42, 77, 116, 60, 30, 203, 109, 146, 165,
      120, 31, 245, 149, 90, 35, 40, 198, 213, 11, 132, 18, 111, 161, 130, 82,
      131, 181, 62, 55, 242, 63, 229, 152, 249, 214, 177, 210, 166, 0, 13, 27,
      191, 57, 184, 110, 235, 22, 32, 95, 172, 193, 225, 59, 223, 147, 209, 3,
    )
    private val COMPANION_PACKED_STRING_MASK = intArrayOf(95, 66, 1, 83, 11, 110, 98)
    private val COMPANION_STRING_SUBSTITUTION = intArrayOf(
      91, 75, 157, 20, 191, 207, 2, 107, 208, 45, 98, 119, 28, 0, 42, 118,
      131, 88, 18, 125, 192, 59, 121, 224, 114, 176, 174, 84, 199, 68, 187, 47,
      66, 147, 21, 89, 56, 90, 183, 189, 51, 155, 232, 26, 50, 80, 7, 111,
      69, 194, 202, 139, 201, 217, 54, 106, 29, 128, 150, 19, 190, 104, 93, 39,
      25, 12, 49, 173, 153, 71, 11, 105, 112, 151, 165, 239, 86, 13, 65, 74,
      14, 219, 102, 52, 4, 167, 95, 243, 149, 198, 148, 141, 109, 126, 123, 138,
      73, 227, 204, 120, 78, 237, 15, 79, 72, 132, 172, 216, 218, 81, 117, 162,
      9, 206, 197, 250, 43, 178, 143, 182, 130, 159, 247, 100, 255, 115, 235, 164,
      140, 31, 145, 46, 17, 214, 144, 41, 228, 154, 34, 171, 3, 127, 77, 10,
      205, 36, 63, 160, 196, 245, 152, 161, 62, 24, 5, 180, 179, 124, 231, 241,
      236, 38, 209, 16, 210, 240, 87, 58, 193, 1, 251, 110, 156, 76, 195, 133,
      113, 57, 163, 222, 33, 35, 8, 169, 60, 238, 135, 253, 200, 188, 55, 44,
      211, 116, 101, 129, 230, 23, 166, 94, 234, 248, 83, 226, 213, 92, 96, 146,
      37, 221, 103, 48, 254, 40, 246, 223, 53, 181, 233, 136, 168, 215, 134, 85,
      242, 249, 108, 142, 220, 70, 64, 185, 137, 158, 225, 97, 67, 6, 229, 30,
      170, 99, 184, 27, 177, 61, 32, 22, 244, 186, 203, 175, 212, 252, 82, 122,
    )

    /**
     * Forty slots filled by two unpack passes; the second pass starts at the index the first one
     * returns, so their slots do not overlap.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(40).also {
      val next = unpackStrings("", 8, 28, PACKED_STRING_MASK, it, 0)
      unpackStrings("", 12, 30, PACKED_STRING_MASK, it, next)
    }
    /**
     * Cache parallel to encodedStrings by index; a slot stays null until decode first fills it.
     */
    private val decodedStrings = arrayOfNulls<String>(40)
    /**
     * Three slots used only by decodeCompanionString, with their own mask and substitution table.
     */
    private val companionEncodedStrings: Array<String?> = arrayOfNulls<String>(3).also {
      unpackStrings("", 59, 44, COMPANION_PACKED_STRING_MASK, it, 0)
    }
    private val companionDecodedStrings = arrayOfNulls<String>(3)

    private val logger = Logger.getInstance(Companion::class.java)
    private val errorIcon = AllIcons.General.BalloonError
    private val forwardedIcon = AllIcons.General.InspectionsOK
    /**
     * A getter, so the bundle lookup runs again on every access rather than once.
     */
    private val errorTooltipMessage
      get() = SplitBackendBundle.message(decodeCompanionString(1826198310 - 15592, 1826198310 - 23096, 29934095883965L.toInt()))
    private val forwardedStateTooltipMessage
      get() = SplitBackendBundle.message(decodeCompanionString(-818663220 + 64633, -818663220 + 63723, 29021912606151L.toInt()))
    private val readOnlyTooltipText
      get() = SplitBackendBundle.message(decodeCompanionString(1330622640 + 51731, -1330622640 - 46596, 109327061873218L.toInt()))
    /**
     * Shared range check used by validation, by advisePortValueUpdate and by
     * getValidPortNumberOrNull.
     */
    private fun isPortNumberValid(port: Int) = port in PortForwardingConfiguration.validPortsRange

    // Splits the packed table into length-prefixed chunks and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, mask: IntArray, target: Array<String?>, startIndex: Int): Int {
      var next = startIndex
      var length = firstLength
      var position = -1
      // The first chunk starts at position 0 with firstLength chars; after each chunk, the char at
      // the new position gives the next chunk's length and is skipped by the increment at the top
      // of the loop.
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // The key XORs with mask[i % 7], so the effective key repeats every seven chars within a
          // chunk.
          chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
          i++
        } while (i < chars.size)
        // Slots are filled in order and next is returned, so a following call can continue at the
        // first free slot.
        target[next++] = String(chars).intern()
        position += length
        if (position >= packed.length) return next
        length = packed[position].code
      }
    }

    /**
     * The slot index is key XOR seed XOR a fixed constant, cut to 16 bits; salt and seed then
     * supply the per-string keys in decode.
     */
    private fun decodeString(key: Int, salt: Int, seed: Int): String =
      decode(encodedStrings, decodedStrings, STRING_SUBSTITUTION, (key xor seed xor 0x28bc) and 0xffff, salt, seed)

    private fun decodeCompanionString(key: Int, salt: Int, seed: Int): String =
      decode(companionEncodedStrings, companionDecodedStrings, COMPANION_STRING_SUBSTITUTION, (key xor seed xor 0x8883) and 0xffff, salt, seed)

    // Strings are kept encoded and decoded lazily on first use, then cached.
    private fun decode(encoded: Array<String?>, cache: Array<String?>, substitution: IntArray, index: Int, salt: Int, seed: Int): String {
      // A cache hit skips all work, so each slot is decoded at most once.
      cache[index]?.let { return it }
      // The slot must have been filled by unpackStrings, or the !! throws.
      val chars = encoded[index]!!.toCharArray()
      val offset = substitution[chars[0].code and 0xff]
      val mixed = salt xor seed
      // Both keys are one byte of salt XOR seed minus the table offset, wrapped into 0..255; for
      // example a low byte of 10 with offset 30 gives -20 + 256 = 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate rolling keys. After each char is decoded, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so each key depends on
      // every earlier char of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls return the same instance.
      val decoded = String(chars).intern()
      cache[index] = decoded
      return decoded
    }
  }

  /**
   * Nullable; replacing a non-null port triggers reset through the init block.
   */
  val forwardedPortProperty = Property(forwardedPort)
  val statusProperty = PortForwardingStatusProperty()

  /**
   * Subclasses decide which backing properties these map to: reset writes targetPortNumber into
   * the target property, and updateStateDependentData writes the assigned socket port into the
   * counterpart.
   */
  abstract val name: String;
  abstract val targetPortPrefix: String
  abstract val targetPortValueProperty: IProperty<String>
  abstract val counterpartPortPrefix: String
  abstract val counterpartPortValueProperty: IProperty<String>

  /**
   * Bound to the remote text box; the validator result on this box feeds myHasError.
   */
  internal val remotePortValueProperty = Property("")
  /**
   * Shown in the local cell as a text box while the row is pending, or as link text once the port
   * succeeds or is exposed.
   */
  internal val localPortValueProperty = Property("")
  /**
   * Written by the validation results of both the remote box and the local box, so the latest
   * validation to report decides the flag.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean>
    get() = myHasError

  val nameProperty: IProperty<String> = Property("")
  abstract val isReadOnly: Boolean
  /**
   * Each time it turns true, the row switches to a read-only state through updateRowAsReadonly.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)

  /**
   * Kept in sync with forwardedPort.presentation.description in both directions while the lifetime
   * lasts.
   */
  val descriptionProperty: IProperty<String> = Property("")

  /**
   * Flows into the status icon's tooltip in asLineInTable; both updatePortStatus and
   * updateRowAsReadonly overwrite it.
   */
  val tooltipProperty = Property("")

  /**
   * The local port is optional, so blank input passes; otherwise the shared format and range check
   * runs first, then a conflict check against ports already forwarded on the frontend side.
   */
  open val localPortTextBoxValidator: (String) -> ValidationCheckResult
    get() = validator@{ portString ->
      val seed = 43407338667307L.toInt()
      if (portString.isBlank()) return@validator ValidationCheckResult(states = ValidationStates.validationPassed)
      val validationResult = validatePortString(portString)
      if (validationResult.states == ValidationStates.validationPassed) {
        val port = portString.toIntOrNull()
        if (port == null) {
          return@validator ValidationCheckResult(SplitBackendBundle.message(decodeString(-1895796480 - 6986, -1895796480 - 320, seed)),
                                                 states = ValidationStates.validationError)
        }
        // A port already used by another frontend forwarding is rejected, even if it is well
        // formed.
        if (isFrontendPortAlreadyForwarded(port)) {
          return@validator ValidationCheckResult(SplitBackendBundle.message(decodeString(-1895796480 - 6987, -1895796480 - 11175, seed)),
                                                 states = ValidationStates.validationError)
        }
        return@validator ValidationCheckResult(states = ValidationStates.validationPassed)
      }
      // Returns the format or range error from validatePortString unchanged.
      validationResult
    }

  /**
   * Unlike the local validator, blank input is not allowed here, because validatePortString
   * rejects it as non-numeric.
   */
  open val remotePortTextBoxValidator: (String) -> ValidationCheckResult
    get() = validator@{ portString ->
      val seed = 59680199483993L.toInt()
      val validationResult = validatePortString(portString)
      if (validationResult.states == ValidationStates.validationPassed) {
        // toInt is safe here, since validatePortString has already parsed the string.
        if (isBackendPortAlreadyForwarded(portString.toInt())) {
          return@validator ValidationCheckResult(SplitBackendBundle.message(decodeString(1628937960 - 37922, 1628937960 - 13863, seed)),
                                                 states = ValidationStates.validationError)
        }
        return@validator ValidationCheckResult(states = ValidationStates.validationPassed)
      }
      validationResult
    }

  init {
    // old is empty on the first notification and null after a switch from no port, so only a
    // replacement of an existing port resets the row.
    forwardedPortProperty.adviseWithPrev(lifetime) { old, _ -> if (old.asNullable != null) reset() }
  }

  abstract fun getPortToForwardOrNull(): Int?

  abstract fun getPreferedServerSocketPortNumberOrNull(): Int?

  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Does nothing without a port. Shared properties are refreshed before onReset, so the subclass
   * sees the new values.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  /**
   * Both receive the same local grid and remote box, so a subclass can place either one in either
   * cell.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl


  /**
   * Every control is built and subscribed even if its column is absent. The result follows the
   * iteration order of columns, and a null set gives an empty list.
   */
  fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
    val status = icon(lifetime, statusProperty.icon)
    tooltipProperty.flowInto(lifetime, status.tooltip)

    val name = nameProperty.textBox(lifetime)

    // The target prefix is lowercased and then its first char is title-cased, e.g. "LOCAL PORT"
    // becomes "Local port"; the counterpart prefix stays all lowercase.
    val targetPortPrefix = richText(
      targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
      .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    val counterpartPortPrefix = richText(
      counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
      .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

    val arrow = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))

    // The remote box is built first because createLocalPortWithUrl needs it to enable or disable
    // it on status changes.
    val remotePortValue = createRemotePortTextBox(lifetime, remotePortValueProperty)
    val localPortWithUrl = createLocalPortWithUrl(lifetime, remotePortValue, name)
    val targetPortValue: BeControl = getTargetPortControl(localPortWithUrl, remotePortValue)
    val counterpartPortValue: BeControl = getCounterpartPortControl(localPortWithUrl, remotePortValue)

    return columns?.map {
      when (it) {
        PortForwardingBackendControlCenterColumns.STATUS -> status
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefix
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrow
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefix
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortValue
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortValue
        PortForwardingBackendControlCenterColumns.NAME -> name
      }
    } ?: emptyList()
  }

  /**
   * Maps the socket state to a row status. Only Assigned carries a port, and it is written before
   * the status is set, so the status listeners already see the new port text.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    val newStatus = when (newState) {
      is ServerSocketPortState.Assigned -> {
        counterpartPortValueProperty.set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
    }
    // Triggers the status listener in createLocalPortWithUrl, which calls reset and then
    // updatePortStatus.
    statusProperty.status.set(newStatus)
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  /**
   * A null presentation name shows as an empty string; later edits in the name box are written
   * back to the presentation.
   */
  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    nameProperty.set(forwardedPort.presentation.name ?: "")
    nameProperty.advise(lifetime) { forwardedPort.presentation.name = it }
  }

  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    descriptionProperty.set(forwardedPort.presentation.description ?: "")
    descriptionProperty.advise(lifetime) { forwardedPort.presentation.description = it }
  }

  /**
   * Copies the source text into the target only when it parses to an in-range port; otherwise it
   * clears the target, e.g. "abc" gives "".
   */
  protected fun advisePortValueUpdate(lifetime: Lifetime, sourcePortProperty: IProperty<String>, portToUpdateProperty: IProperty<String>) {
    sourcePortProperty.advise(lifetime) { port ->
      val textBoxPort = port.toIntOrNull()
      val newPortString = if (textBoxPort != null && isPortNumberValid(textBoxPort)) port else ""
      portToUpdateProperty.set(newPortString)
    }
  }

  /**
   * Returns null for text that is not numeric or is out of range; each step logs only at debug
   * level.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val seed = 89199247511477L.toInt()
    val parsedPortOrNull = portString.toIntOrNull()
    logger.debug { decodeString(1366666890 + 47224, 1366666890 + 53504, seed) + parsedPortOrNull }
    if (parsedPortOrNull == null) {
      logger.debug { decodeString(1366666890 + 47227, 1366666890 + 48029, seed) + portString }
      return null
    }

    val isPortValid = isPortNumberValid(parsedPortOrNull)
    logger.debug {
      decodeString(1366666890 + 47226, 1366666890 + 46772, seed) + portString +
      decodeString(1366666890 + 47229, 1366666890 + 22195, seed) + isPortValid
    }
    if (!isPortValid) {
      return null
    }

    logger.debug { decodeString(1366666890 + 47228, -1366666890 - 25869, seed) + parsedPortOrNull }
    return parsedPortOrNull
  }

  /**
   * A per-client reversed configuration gets a link that asks the controller session to open the
   * URL; any other configuration gets a plain link.
   */
  private fun createLocalUrlLink(
    lifetime: Lifetime,
    forwardedPort: ForwardedPort,
    localPortValue: String,
    remotePortValue: String
  ): BeLink {
    val portConfiguration = forwardedPort.configuration
    return if (portConfiguration.isPerClientReversedForwardedPort()) {
      createReversePortLocalUrlLink(lifetime, localPortValue)
    }
    else {
      createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
    }
  }


  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink {
    // The link shows the local port text, and its target is a decoded string followed by the
    // remote port.
    return link(localPortValue, lifetime, decodeString(943572930 + 65162, -943572930 - 52994, 79277449998048L.toInt()) + remotePortValue)
  }

  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink {
    // On click, fires openUrlInBrowser on the controller session's port-forwarding model with a
    // decoded string followed by the local port.
    return link(localPortValue, lifetime) {
      application.controllerSession.protocol.portForwardingModel.openUrlInBrowser
        .fire(decodeString(-1126284510 + 20033, 1126284510 - 22349, 121031052147140L.toInt()) + localPortValue)
    }
  }

  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox {
    val prop = portProperty.textBox(lifetime)
    // Each new validation result updates myHasError, so any failure on this box marks the row as
    // erroneous.
    return prop.withValidationRule(lifetime, remotePortTextBoxValidator).apply {
      validationResult.advise(lifetime) {
        myHasError.set(it.state != ValidationStates.validationPassed)
      }
    }
  }

  /**
   * The grid starts empty. Three subscriptions fill it, and whichever of status, forwarded-port or
   * read-only changes last decides what it shows.
   */
  protected fun createLocalPortWithUrl(lifetime: Lifetime, remotePortValueTextBox: BeTextBox, nameTextBox: BeTextBox): BeGrid {
    val localPortUrl = horizontalGrid { }
    statusProperty.status.advise(lifetime) {
      // reset runs first so the name, description and target port reflect the current port before
      // the cell is redrawn.
      reset()
      updatePortStatus(it, remotePortValueTextBox, localPortUrl)
    }

    forwardedPortProperty.advise(lifetime) { forwardedPort ->
      if (forwardedPort != null && forwardedPort.configuration.isExposedPort()) {
        updateRowAsExposed(
          forwardedPort.configuration as PortConfiguration.UrlExposure,
          remotePortValueTextBox,
          localPortUrl,
        )
      }
      else {
        // A non-exposed or missing port redraws the cell from the current status.
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortUrl)
      }
    }
    // whenTrue fires on each switch to true, so read-only handling can run again after later
    // status redraws.
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, localPortUrl, nameTextBox)
    }
    return localPortUrl
  }

  /**
   * Checks parsing first and then the range. The range error uses PlatformSplitBundle with the
   * port and the range text as arguments, while the parse error uses SplitBackendBundle.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    val seed = 123048585563838L.toInt()
    val port = portString.toIntOrNull()
    if (port == null) {
      return ValidationCheckResult(SplitBackendBundle.message(decodeString(2067498180 + 8530, 2067498180 + 5782, seed)),
                                   states = ValidationStates.validationError)
    }

    if (!isPortNumberValid(port)) {
      return ValidationCheckResult(PlatformSplitBundle.message(decodeString(2067498180 + 8531, -2067498180 - 28564, seed),
                                                               port,
                                                               PortForwardingConfiguration.validPortsRange.toString()),
                                   states = ValidationStates.validationError)
    }
    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * Scans every port known to the controller session's per-client manager on each call.
   */
  private fun isBackendPortAlreadyForwarded(port: Int): Boolean =
    ForwardedPortsFilter.filterBackendForwardedPorts(PerClientPortForwardingManager.getInstance(application.controllerSession).ports, port).isNotEmpty()

  private fun isFrontendPortAlreadyForwarded(port: Int): Boolean =
    ForwardedPortsFilter.filterFrontendForwardedPorts(PerClientPortForwardingManager.getInstance(application.controllerSession).ports, port).isNotEmpty()


  private fun updatePortStatus(status: PortForwardingStatus,
                               remotePortValueTextBox: BeTextBox,
                               localPortWithUrlGrid: BeGrid) {
    // The error icon and tooltip are defaults, so a Success without a forwarded port keeps them
    // while still locking the remote box.
    var icon: Icon = AllIcons.General.BalloonError
    var tooltip = errorTooltipMessage
    val forwardedPort = forwardedPortProperty.value
    val localPort = localPortValueProperty.value
    val remotePort = remotePortValueProperty.value
    when (status) {

      is PortForwardingStatus.Success -> {
        // Once forwarding succeeds, the remote port can no longer be edited.
        remotePortValueTextBox.enabled.set(false)
        forwardedPort?.let {
          localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPort, remotePort))
          // The presentation's own icon and tooltip take priority over the generic forwarded ones.
          icon = forwardedPort.presentation.icon ?: forwardedIcon
          tooltip = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
        }
      }

      is PortForwardingStatus.Pending -> {
        icon = status.defaultIcon
        tooltip = status.getMessage(forwardedPort)

        // While pending, the local cell becomes an editable, validated text box whose result also
        // drives myHasError.
        val rule: (String) -> ValidationCheckResult = localPortTextBoxValidator
        localPortWithUrlGrid.setElement(localPortValueProperty.textBox(lifetime).withValidationRule(lifetime, rule).apply {
          validationResult.advise(lifetime) { myHasError.set(it.state != ValidationStates.validationPassed) }
        })
      }

      is PortForwardingStatus.Error -> {
        icon = errorIcon
        val errorMessage = errorTooltipMessage
        tooltip = errorMessage
        // Shows the same generic message that becomes the tooltip.
        localPortWithUrlGrid.setElement(label(errorMessage))
      }
    }

    // Published after the branch, so every status updates both the tooltip and the icon.
    tooltipProperty.set(tooltip)
    statusProperty.icon.set(icon)
  }

  /**
   * Shows a link when a port exists and disables the remote box, the local cell and the name box;
   * nothing here re-enables them.
   */
  private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
    tooltipProperty.set(readOnlyTooltipText)
    val forwardedPort = forwardedPortProperty.value
    if (forwardedPort != null) {
      val link = createLocalUrlLink(lifetime, forwardedPort, localPortValueProperty.value, remotePortValueProperty.value)
      localPortWithUrlGrid.setElement(link)
    }
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  private fun updateRowAsExposed(
    portConfiguration: PortConfiguration.UrlExposure,
    remotePortValueTextBox: BeTextBox,
    localPortUrlGrid: BeGrid,
  ) {
    // For exposure, the local property holds the exposed URL rather than a port number, and the
    // link shows and opens that URL.
    localPortValueProperty.set(portConfiguration.exposedUrl)
    val link = link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl)
    localPortUrlGrid.setElement(link)
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }
}
