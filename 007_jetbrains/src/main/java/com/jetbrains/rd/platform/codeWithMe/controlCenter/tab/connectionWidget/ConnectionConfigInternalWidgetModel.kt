/*
 * Builds the model behind a connection settings widget: reactive properties for ping readouts,
 * injected ping delays, wire status, transfer speed and duration settings, most of them bound to
 * the constructor lifetime. Subclasses supply the ping sources, the wire registry and the
 * persisted state. At construction the init block copies that state into the duration properties,
 * then writes later edits back to it. Edits to the direct delay are halved and pushed to the frame
 * channels of wires, edits to the UI delay go to a UI delay processor, and the enabled flag is
 * kept in step with a shared application service. Callers start the proxy-state subscription and
 * the wire stats updater themselves.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionPropertyFactory
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigDurationStateProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigurationWidgetState
import com.jetbrains.rd.platform.codeWithMe.settings.connection.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.clientSessions.WireEntryRegistry
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsPresentationUtil
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.flowInto
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

/**
 * Properties and UI logic of the internal connection configuration widget.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project,
) {
  /**
   * Persisted widget state, read by the init block both to seed the duration properties and as the
   * target of their change subscriptions, so it must be usable while this base class is still
   * constructing.
   */
  abstract val componentState: ConnectionConfigurationWidgetState
  /**
   * Both ping sources give milliseconds and are read by the property initialisers below during
   * base construction.
   */
  abstract fun getUiPings(project: Project): IPropertyView<Int>
  abstract fun getDirectPings(project: Project): IPropertyView<Int>
  /**
   * Queried at construction for the current client's status, and again each time the one-sided
   * direct delay changes.
   */
  abstract fun getWireStorage(): WireEntryRegistry

  /**
   * Ties enabledProperty to broadcasts on the internal listener topic while the given lifetime
   * lives; the init block then copies each new value into the widget service.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      override fun onStateChanged(state: Boolean) {
        logger.trace { "$stateChangedTracePrefix$state" }

        enabledProperty.set(state)
      }
    })
  }

  /**
   * Polls the registered wires twice a second until the lifetime ends and republishes their
   * presentable stats text.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        // The text is built and set on the UI thread in a child job, so the background loop never
        // touches the property directly.
        launchChildOnUi {
          transportSpeedStateProperty.set(
            WireStatsPresentationUtil.getWireStatsPresentableText(WireStatsRegistryService.getInstance().registeredWires)
          )
        }

        // Cancelling the lifetime ends the loop here or at the isActive check.
        delay(500)
      }
    }
  }

  /**
   * Resets the ping delays plus whatever connectionConfigProperties returns, skipping ones already
   * at default, so an override of that property changes what gets reset.
   */
  open fun resetConfiguration() {
    _allConfigProperties
      .filter { !it.isDefault }
      .forEach { it.reset() }
  }

  /**
   * Whether the widget is enabled; mirrored into [ConnectionConfigurationWidgetService].
   */
  val enabledProperty: IProperty<Boolean> = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

  /**
   * Presentation of the direct ping, given in ms.
   */
  val pingsDirectProperty: IProperty<String> = Property("").also {
    // Every later ping value is mapped through delayPresentation into this property while the
    // model lifetime lives.
    getDirectPings(project).flowInto(lifetime, it, ::delayPresentation)
  }

  /**
   * Presentation of the UI ping, given in ms.
   */
  val pingUiProperty: IProperty<String> = Property("").also {
    getUiPings(project).flowInto(lifetime, it, ::delayPresentation)
  }

  /**
   * Half of the direct ping delay, applied to the frame channels of the wires.
   */
  private val delayPingDirectOneSideProperty = Property(Duration.ZERO)

  /**
   * Edits pass through toKotlinDurationOrNull; values it cannot turn into a Duration are dropped,
   * so the last applied delay stays in force. It is declared after delayPingDirectOneSideProperty,
   * which its callback writes.
   */
  val delayPingDirectProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decodeString(-1100856930 + 14167, 1100856930 + 12809, 64844315377150L.toInt()),
    unit = DurationUnit.MILLISECONDS
  ) {
    it.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) }
  }

  /**
   * A delay applied by the UI thread delay processor.
   */
  val delayPingUiProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime,
    decodeString(-1100856930 + 14168, 1100856930 + 8926, 64844315377150L.toInt()),
    unit = DurationUnit.MILLISECONDS
  ) {
    // A parsed value goes straight to uiThreadDelayProcessor; unparsable input is ignored as for
    // the direct delay.
    it.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) }
  }

  /**
   * Always part of the reset set, unlike connectionConfigProperties, which subclasses may replace.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    delayPingDirectProperty,
    delayPingUiProperty
  )

  /**
   * Wire transfer speed presentation, refreshed by [startWireStatsUpdater].
   */
  val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * Connection status of the current client's wire.
   */
  val wireConnectionStateProperty: IProperty<String> = Property(ConnectionStatus.INITIAL.toString()).also { status ->
    val wireStorage = getWireStorage()
    // The current session's client id selects the one entry whose status is mirrored; other
    // entries only receive delays below.
    val clientWire = wireStorage.findEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
    // Without an entry the error is logged and the rest of the block is skipped, so the status
    // text stays at its initial value and no wire gets connect-time delays.
    if (clientWire == null) {
      logger.error(decodeString(-1100856930 + 14169, 1100856930 + 7365, 64844315377150L.toInt()))
      return@also
    }

    // Status changes are turned into their string form for the lifetime of the model.
    clientWire.connection().wire().connectionStatus().flowInto(lifetime, status) {
      it.toString()
    }

    // Runs once at construction, so only entries present then are watched; on each connect the
    // current one-sided delay is pushed, covering wires that connect after the delay was set.
    wireStorage.allEntries.forEach { entry ->
      entry.connection().wire().connected.advise(lifetime) { isConnected ->
        if (!isConnected) return@advise

        // A disabled widget leaves a newly connected wire undelayed.
        if (!service<ConnectionConfigurationWidgetService>().isEnabled) return@advise

        // Entries without transport info or a frame channel are skipped silently.
        val wireInfo = entry.connection().wire().transportInfo() ?: return@advise

        /**
         * Direct property is used in wires.
         */
        val frameChannel = wireInfo.frameChannel() ?: return@advise
        frameChannel.applyDelay(delayPingDirectOneSideProperty.value)
      }
    }
  }

  /**
   * Settings-backed properties are created lazily.
   */
  private val connectionIdleTimeoutProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionSettings.Settings.connectionIdleTimeoutSetting()) {
      it.toKotlinDurationOrNull()?.let { value -> ConnectionSettings.Settings.setConnectionIdleTimeout(value) }
    }
  }

  private val pingsIntervalProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionSettings.Settings.pingsIntervalSetting()) {
      it.toKotlinDurationOrNull()?.let { value -> ConnectionSettings.Settings.setPingsInterval(value) }
    }
  }

  private val transportLifetimeTerminationDelayProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionSettings.Settings.transportLifetimeTerminationDelaySetting()) {
      it.toKotlinDurationOrNull()?.let { value -> ConnectionSettings.Settings.setTransportLifetimeTerminationDelay(value) }
    }
  }

  /**
   * Building this array reads all three lazy delegates, so they are created during construction in
   * this order rather than on first use.
   */
  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )

  /**
   * Open so subclasses can expose a different set; _allConfigProperties reads it on every access.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _connectionConfigProperties

  /**
   * Recomputed on each get: two ping delays plus the three default settings give a five-element
   * array.
   */
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _pingDelayProperties + connectionConfigProperties

  /**
   * Bound to the model lifetime's coroutine scope; setDelay is its only input from this class.
   */
  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  /**
   * Runs after every property initialiser above, so all fields exist. State is applied before the
   * write-back subscriptions are made, so seeding happens before any change is copied into
   * componentState.
   */
  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Keeps the service flag, which the delay handlers check before applying delays, equal to this
    // property.
    enabledProperty.adviseNotNull(lifetime) {
      service<ConnectionConfigurationWidgetService>().isEnabled = it
    }

    // Each new one-sided delay is applied right away to the current client's frame channel if a
    // session wire exists and the widget is enabled.
    delayPingDirectOneSideProperty.advise(lifetime) {
      /**
       * Direct property is used in wires.
       */
      val wire = getWireStorage().findSession(ClientSessionsUtil.getCurrentSession(application).clientId)
      // A missing wire is only logged; the delay stays in delayPingDirectOneSideProperty and the
      // connect handlers above reapply it.
      if (wire == null) {
        logger.info(decodeString(-1912704510 - 25030, -1912704510 - 19150, 82143631791402L.toInt()))
        return@advise
      }

      if (!service<ConnectionConfigurationWidgetService>().isEnabled) return@advise
      wire.frameChannel().applyDelay(it)
    }
  }

  /**
   * Copies each user edit of the five duration properties into componentState.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)

    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Seeds the five duration properties from componentState, each value as text plus its unit.
   */
  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)

    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Halves the round-trip delay per side: 120 ms entered gives 60 ms applied to a frame channel.
   */
  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(delay / 2)
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * @param valueMs - value in millisecond
   */
  private fun delayPresentation(valueMs: Int): String {
    // From 1000 ms on, seconds are shown: 1500 gives 1.5 formatted with a table format, padded to
    // 5 chars, then a suffix; below that, 42 becomes two spaces and 42, padded to 4 chars,
    // followed by another suffix. Padding keeps readouts aligned as values change.
    return if (valueMs >= 1000)
      String.format(decodeString(-243921270 + 39879, -243921270 + 39696, 59729866321748L.toInt()), valueMs / 1000.0).padStart(5) +
      decodeString(-243921270 + 39885, -243921270 + 53725, 59729866321748L.toInt())
    else
      "$valueMs".padStart(4) + decodeString(-243921270 + 39878, 243921270 - 49003, 59729866321748L.toInt())
  }

  /**
   * Writes the stored long as text, so the value field holds decimal digits that
   * updateStatePropertyOnChange can parse back.
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty
  ) {
    // A value of 250 with MILLISECONDS stores 250 and MILLISECONDS; text that is not a whole
    // number stores 0 with the new unit.
    subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0
      stateProperty.unit = durationEntry.unit
    }
  }

  /**
   * Holds a string table decoded on demand and cached, plus constants shared by all widget
   * instances.
   */
  companion object {
    // Per-position XOR keys of the packed string table.
    private val chunkKeys = intArrayOf(51, 75, 75, 63, 56, 8, 59)

    // Maps the first encoded char to the shift of the per-string keys.
    private val keySubstitution = intArrayOf(
      82, 122, 17, 187, 235, 228, 138, 249, 102, 181, 225, 211, 105, 203, 197, 223,
      148, 0, 13, 185, 43, 222, 175, 39, 224, 65, 231, 141, 79, 240, 15, 227,
      170, 78, 88, 134, 36, 171, 37, 200, 202, 4, 124, 206, 18, 45, 126, 55,
      172, 46, 143, 245, 114, 14, 165, 109, 164, 72, 186, 49, 99, 178, 56, 163,
      119, 120, 226, 137, 110, 40, 70, 191, 230, 73, 215, 147, 149, 177, 169, 190,
      24, 179, 241, 135, 68, 3, 92, 167, 194, 182, 198, 238, 54, 145, 71, 151,
      173, 106, 81, 183, 229, 28, 112, 129, 96, 90, 118, 201, 30, 16, 61, 192,
      121, 67, 60, 42, 237, 213, 219, 89, 103, 168, 156, 21, 150, 35, 155, 74,
      159, 38, 47, 246, 161, 111, 239, 9, 75, 104, 32, 1, 242, 113, 83, 11,
      8, 236, 255, 158, 22, 196, 117, 69, 64, 26, 132, 29, 153, 85, 154, 98,
      25, 107, 31, 251, 217, 84, 2, 218, 97, 214, 199, 234, 220, 48, 91, 208,
      58, 166, 133, 140, 193, 101, 162, 212, 50, 204, 195, 6, 152, 188, 5, 127,
      115, 243, 77, 139, 100, 19, 252, 180, 94, 184, 207, 210, 247, 131, 63, 80,
      20, 27, 66, 33, 125, 174, 41, 51, 144, 123, 146, 250, 253, 44, 95, 86,
      23, 10, 176, 232, 189, 216, 209, 34, 136, 160, 244, 52, 76, 87, 53, 205,
      12, 221, 62, 128, 7, 59, 248, 157, 93, 116, 254, 130, 57, 233, 108, 142
    )

    // Encoded string table; each blob is a sequence of length-prefixed chunks.
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(27).also { table ->
      val next = unpackChunks("", 8, 48, table, 0)
      // Continues at the index returned by the first call, so both blobs fill one table of 27
      // slots in order.
      unpackChunks("", 13, 2, table, next)
    }

    /**
     * Cache of decoded strings, indexed like encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(27)

    private val stateChangedTracePrefix = xorDecode("", 24, intArrayOf(39, 28, 31, 104, 37, 100, 73))

    private val logger = logger<Companion>()

    /**
     * Drops the two sub-millisecond units, leaving the five units from milliseconds to days.
     */
    val durationUnitValues = DurationUnit.values()
      .filter { it !in listOf(DurationUnit.NANOSECONDS, DurationUnit.MICROSECONDS) }

    /**
     * Splits a blob into strings: the first has the given length, every later one is preceded by
     * one char whose code is its length; each piece is decoded into consecutive slots and the next
     * free index is returned.
     */
    private fun unpackChunks(blob: String, firstLength: Int, base: Int, table: Array<String?>, start: Int): Int {
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        table[index++] = xorDecode(blob.substring(position, position + length), base, chunkKeys)
        position += length
        // The loop ends only when the position reaches the blob's end, so a blob must end exactly
        // after a chunk.
        if (position >= blob.length) return index
        length = blob[position].code
        position++
      }
    }

    /**
     * Each char is xored with base xor a key chosen by position modulo 7, so keys repeat every
     * seven chars.
     */
    private fun xorDecode(text: String, base: Int, keys: IntArray): String {
      val chars = text.toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (base xor keys[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    private fun decodeString(first: Int, second: Int, key: Int): String {
      // The low 16 bits of first xor key xor 0x450e pick the table slot, which must be below 27.
      val index = (first xor key xor 0x450e) and 0xffff
      // Each slot is decoded only once; later calls return the cached string.
      decodedStrings[index]?.let { return it }

      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded char, masked to one byte, selects a shift from keySubstitution that
      // lowers both starting keys.
      val shift = keySubstitution[chars[0].code and 0xff]
      val mixed = second xor key
      var evenKey = (mixed and 0xff) - shift
      // Wraps into 0..255: a low byte of 10 and a shift of 30 give -20, stored as 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char the key is rotated right by 3 within 8 bits and mixed with the decoded
          // char, so each char depends on earlier ones of the same parity; a key of 1 rotates to
          // 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }

      // Cached before returning so repeat lookups skip decoding.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
