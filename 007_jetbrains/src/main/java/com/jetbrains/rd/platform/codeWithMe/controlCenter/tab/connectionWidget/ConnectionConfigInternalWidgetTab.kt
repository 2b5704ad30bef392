/*
 * Builds a scrollable panel of connection settings and status from a model that a subclass
 * supplies through getModel. getControl creates that model inside the given lifetime and stores it
 * in _model. It then builds an enable checkbox with a reset link, a text shown while the panel is
 * disabled, and three collapsible sections: ping values, transport and wire state, and editable
 * connection properties, plus any panels a subclass adds. Text boxes and combo boxes bind directly
 * to the model's reactive properties, and each section's expanded flag is read from
 * model.componentState and written back to it. Text keys and messages come from decodeString,
 * which decodes each companion-table entry on first use and caches it.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigIntProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import org.jetbrains.annotations.ApiStatus
import kotlin.time.DurationUnit

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {
  override fun isAvailable(project: Project): Boolean {
    // Availability depends only on the application-level ConnectionConfigurationWidgetService; the
    // project argument is not consulted.
    return service<ConnectionConfigurationWidgetService>().isAvailable()
  }

  /**
   * Called from getControl each time a control is built; the result becomes the model that every
   * builder method reads until that control's lifetime ends.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  abstract fun dropTransport(project: Project)

  abstract fun dropWire(project: Project)

  /**
   * Assigned by the opening block of getControl's lifetime bracket and cleared by its closing
   * block; read only through model.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Decoded once per instance; requireReset compares each StoredProperty's name against these four
   * entries.
   */
  private val propertiesExpandState = arrayOf(
                                              decodeString(-2083750860 - -15070, 2083750860 - 24533, 26235871470311L.toInt()),
                                              decodeString(-2083750860 - -15071, 2083750860 - 31740, 26235871470311L.toInt()),
                                              decodeString(-2083750860 - -15068, 2083750860 - 27388, 26235871470311L.toInt()),
                                              decodeString(-2083750860 - -15069, -2083750860 - -16442, 26235871470311L.toInt())
                                              )

  /**
   * Throws with a decoded message whenever _model is null, so any builder that reads model must
   * run while a control's lifetime is alive and after its opening block.
   */
  protected val model get() = _model ?: error(decodeString(-447997260 + -(-5292).toChar().code, 447997260 + (-421).toChar().code, 130210075458205L.toInt()))

  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // bracketIfAlive runs the first block now if the lifetime is alive and the second when it
    // terminates. The model therefore exists for exactly that span, and it must be assigned here,
    // before the UI below is built, because every panel builder reads model.
    lifetime .bracketIfAlive(
      {
        val model = getModel(lifetime, project)
        // Both subscriptions use the control's lifetime, so they end together with it.
        model.subscribeOnProxyState(lifetime)
        model.startWireStatsUpdater(lifetime)

        _model = model
      },
      {
        _model = null
      })

    return scrollablePanel(vertical = BeScrollbarPolicy.VERTICAL) {
      // The three sub-panels are built first and kept in variables so that the enabled
      // subscription below can switch their visibility before they are placed in the outer grid.
      val enableTogglePanel = verticalGrid { enableTogglePanel(lifetime) }
      val isDisabledTextPanel = verticalGrid { disabledTextPanel() }
      val connectionParametersPanel = verticalGrid {
        pingPanel(lifetime)

        connectionStatePanel(lifetime, project)

        connectionConfigPanel(lifetime)

        addAdditionalPanels(lifetime, project)
      }

      // enabledProperty is tri-state. Null and false both show the disabled text and hide the
      // parameters, and only true shows the parameters, so exactly one of the two panels is
      // visible.
      model.enabledProperty.advise(lifetime) { enabled ->
        isDisabledTextPanel.setVisibility(enabled == null || enabled == false)
        connectionParametersPanel.setVisibility(enabled == true)
      }

      verticalGrid {
        row { enableTogglePanel }
        row { isDisabledTextPanel }
        row { connectionParametersPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Hook for subclasses. Rows added here appear after the connection configuration section, inside
   * the panel that is hidden while disabled.
   */
  open fun VerticalGridBuilder.addAdditionalPanels(lifetime: Lifetime, project: Project) {}

  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decodeString(588504300 + 13579, 588504300 + 28139, 46592393741336L.toInt())) {
        // The checkbox opens a new Fit-sized row, and the reset link is appended to that same row.
        newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
          checkbox(PlatformSplitBundle.message(decodeString(235532790 + 19444, -235532790 - 4415, 119950082189318L.toInt())), model.enabledProperty, lifetime)
        }

        existingRowChild(BeSizingType.Fit) {
          createResetButton(lifetime)
        }
      }
    }
  }

  fun requireReset(): Boolean {
    val service = service<ConnectionConfigurationWidgetService>()
    // A disabled service never asks for a reset, whatever the stored values are; otherwise any
    // compared property that differs from its default is enough.
    if (service.isEnabled().not()) return false

    return !model.componentState.isEqualToDefault {
      // Properties listed in propertiesExpandState are not taken into account
      propertiesExpandState.contains(it.name).not()
    }
  }

  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any?>) -> Boolean = { true }):Boolean {
    // Only properties that pass filter are checked. With the default filter every property counts,
    // and if none pass, all() on the empty list yields true.
    return this.__getProperties().filter(filter).all {
      @Suppress("INVALID_IF_AS_STATEMENT")
      if (it.isEqualToDefault()) true else false
    }
  }

  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      // Indented by 27 rather than the 20 that withSubItemMargin gives to sub-item labels.
      label(PlatformSplitBundle.message(decodeString(1090240260 + 1242, -1090240260 - 12714, 78066415818294L.toInt()))).withMargin(DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  private fun createResetButton(lifetime: Lifetime): BeLink {
    // Clicking delegates entirely to model.resetConfiguration; the visibility rules below decide
    // when the link is offered.
    val link = link(PlatformSplitBundle.message(decodeString(1633001130 - 7331, 1633001130 - 5370, 22679060322275L.toInt())), lifetime) {
      model.resetConfiguration()
    }

    model.enabledProperty.advise(lifetime) {
      // Visible only when enabled is exactly true and requireReset holds; null and false both hide
      // it.
      link.setVisibility(it == true && requireReset())
    }

    model.delayPingDirectProperty.subscribeOnChange(lifetime) {
      // For the ping delays, an empty text also shows the link. For example, clearing the direct
      // delay box makes it visible even when requireReset returns false.
      link.setVisibility(it.value.isEmpty() || requireReset())
    }

    model.delayPingUiProperty.subscribeOnChange(lifetime) {
      link.setVisibility(it.value.isEmpty() || requireReset())
    }

    model.connectionConfigProperties.forEach {
      it.subscribeOnChange(lifetime) {
        link.setVisibility(requireReset())
      }
    }

    // Sets the visibility once at build time from the current state.
    link.setVisibility(requireReset())
    return link
  }

  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      // The section opens expanded or collapsed according to pingPanelExpanded. Every toggle is
      // written back, so a rebuilt control reopens in the same state as long as componentState is
      // kept.
      inCollapsiblePanel(
        verticalGrid(decodeString(744084390 + (-13204).toChar().code, 744084390 + (-1797).toChar().code, 127363704337863L.toInt())) {
          createPingRow(lifetime, PingKind.DIRECT)
          createPingRow(lifetime, PingKind.UI)
        },
        PlatformSplitBundle.message(decodeString(744084390 + (-13203).toChar().code, -744215460 - -(-6809).toChar().code, 127363704337863L.toInt())),
        model.componentState.pingPanelExpanded
      ).also {
        it.isExpanded.advise(lifetime) {
          model.componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Adds one five-cell row for a ping kind: description, live ping value, a decoded caption, the
   * delay text box and its unit combo box. kind selects both the value and the delay property.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val value = when(kind) {
      PingKind.DIRECT -> model.pingsDirectProperty
      PingKind.UI -> model.pingUiProperty
    }
    val at = when(kind) {
      PingKind.DIRECT -> model.delayPingDirectProperty
      PingKind.UI -> model.delayPingUiProperty
    }
    // A delay text that does not parse as Long, such as "abc", is replaced by an empty string
    // before the text box binds to it, so the box starts empty.
    if (at.value.value.toLongOrNull() == null) at.value.set("")

    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(kind.description).withSubItemMargin()
    }

    existingRowChild(BeSizingType.Fit) {
      withCustomTextStyle(
        label(value, lifetime), BeFontStyle.MONOSPACE).withMinSize(50).withMargin(20)
    }

    existingRowChild(BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decodeString(-2111013420 - -(-16458).toChar().code, -2111013420 - -(-1513).toChar().code, 13063179544669L.toInt()))).withMargin(25)
    }

    existingRowChild(BeSizingType.Fit) {
      textBox(at.value, lifetime)
        .withValidationRule(
          lifetime,
          ::intValueTextBoxValidationRule
        )
        .withMargin(5)
    }

    existingRowChild(BeSizingType.Fit) {
      durationUnitComboBox(lifetime, at)
    }
  }

  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
        // Transport and wire rows share one collapsible section, whose expanded flag is kept in
        // connectionStatePanelExpanded in the same read-and-write-back way as the ping section.
        val connectionConfigPanel = verticalGrid(decodeString(-1971554940 - 27173, 1971554940 + 4895, 27163696569993L.toInt())) {
          transportPanel(lifetime, project)
          wirePanel(lifetime, project)
        }

        inCollapsiblePanel(
          connectionConfigPanel,
          PlatformSplitBundle.message(decodeString(-1971554940 - 27180, -1971554940 - 26389, 27163696569993L.toInt())),
          model.componentState.connectionStatePanelExpanded
        ).also {
          it.isExpanded.advise(lifetime) {
            model.componentState.connectionStatePanelExpanded = it
          }
        }
    }
  }

  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decodeString(-148240170 - -20558, 148240170 - 27096, 132576902270196L.toInt()))).withSubItemMargin()
    }

    // Fill lets the transport state label take the row's spare width, which pushes the drop button
    // to the row's end.
    existingRowChild(BeSizingType.Fill) {
      withCustomTextStyle(label(model.transportSpeedStateProperty, lifetime), BeFontStyle.MONOSPACE)
    }

    existingRowChild(BeSizingType.Fit) {
        button(
          PlatformSplitBundle.message(decodeString(-545906550 + -(-22801).toChar().code, 545906550 + (-1160).toChar().code, 63736768719944L.toInt())),
          lifetime
        ) {
          // The button only delegates to the subclass's dropTransport for this project.
          dropTransport(project)
        }.withMargin(20)
    }
  }

  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decodeString(1248703890 - 10411, 1248703890 + 16340, 82121023396149L.toInt()))).withSubItemMargin()
    }

    existingRowChild(BeSizingType.Fit) {
      withCustomTextStyle(label(model.wireConnectionStateProperty, lifetime), BeFontStyle.MONOSPACE)
    }

    existingRowChild(BeSizingType.Fit) {
      button(
        PlatformSplitBundle.message(decodeString(-502784520 - -(-20043).toChar().code, 502784520 - (-9791).toChar().code, 137949551843952L.toInt())),
        lifetime
      ) {
        dropWire(project)
        _model = null
      }.withMargin(20)
    }
  }

  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      // This VerticalGridBuilder overload wraps the rows in a collapsible section. The
      // SpanGridBuilder overload below, reached through connectionControlPanel, adds one row per
      // property.
      val connectionConfigPanel = verticalGrid(decodeString(-1885048740 - -(-6602).toChar().code, -1885048740 - -(-22611).toChar().code, 32949104100174L.toInt())) {
        connectionControlPanel(lifetime)
      }

      inCollapsiblePanel(
        connectionConfigPanel,
        PlatformSplitBundle.message(decodeString(-1885048740 - -(-6603).toChar().code, 1885048740 - (-28414).toChar().code, 32949104100174L.toInt())),
        model.componentState.connectionConfigPanelExpanded
      ).also {
        it.isExpanded.advise(lifetime) {
          model.componentState.connectionConfigPanelExpanded = it
        }
      }
    }
  }

  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    // Rows follow the order of connectionConfigProperties.
    model.connectionConfigProperties.forEach { property ->
      addConnectionConfigProperty(lifetime, property)
    }
  }

  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(property.name).withSubItemMargin()
    }

    // As with the ping delays, text that does not parse as Long is cleared before binding, and the
    // box is then validated as a non-negative Int.
    if (property.value.value.toLongOrNull() == null) property.value.set("")
    existingRowChild(BeSizingType.Fit) {
      textBox(
        property.value,
        lifetime
      )
        .withValidationRule(
          lifetime,
          ::intValueTextBoxValidationRule
        )
        .withMargin(10)
    }

    // The trailing cell depends on the property's subtype. A duration gets a unit combo box, an
    // int shows its fixed suffix in a label, and any other subtype throws while the panel is being
    // built.
    val beControl = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decodeString(2105770620 - (-31310).toChar().code, -2105770620 - -(-70).toChar().code, 45533054036269L.toInt()))
    }

    existingRowChild(BeSizingType.Fit) {
      beControl.withMargin(5)
    }
  }

  /**
   * Returns a failure, each case with its own decoded message, for text that is not an Int and for
   * negative numbers. For example "15" and "0" pass and "-3" fails the sign check. "3000000000"
   * fails the first check because it exceeds the Int range, though it passes the Long check used
   * when the box is set up. The empty text set at build time also fails the first check.
   */
  fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    return when {
      valueString.toIntOrNull() == null -> ValidationCheckResult(decodeString(304213470 + 16352, 304213470 + 13992, 127668207106136L.toInt()))
      valueString.toInt() < 0 -> ValidationCheckResult(decodeString(304213470 + 16347, 304213470 + 28244, 127668207106136L.toInt()))
      else -> ValidationCheckResult(validationState = ValidationStates.validationPassed)
    }
  }

  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl {
    // Binds property.unit to a combo box offering durationUnitValues, renders each choice through
    // shorten, and caps the width at 150.
    return combobox(
          property.unit,
          lifetime,
          ConnectionConfigInternalWidgetModel.durationUnitValues
        ) { unit -> label(shorten(unit)) }
      .withMargin(5)
      .withMaxSize(150)
  }

  protected fun BeControl.withSubItemMargin(): BeControl =
    withMargin(SUB_ITEM_MARGIN_LEFT)

  @NlsSafe
  private fun shorten(unit: DurationUnit): String {
    // MILLISECONDS gets a decoded short label; every other unit shows its enum name, for example
    // SECONDS.
    return when (unit) {
      DurationUnit.MILLISECONDS -> decodeString(1519887720 - 18601, -1519887720 - -(-28247).toChar().code, 11868514503004L.toInt())
      else -> unit.name
    }
  }

  companion object {
    private const val SUB_ITEM_MARGIN_LEFT = 20

    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    // Keys cycled over the characters of each packed segment
    private val SEGMENT_KEYS = intArrayOf(82, 85, 126, 114, 40, 105, 7)

    // Offset picked by the first character of an encoded entry
    private val OFFSET_TABLE = intArrayOf(
      71, 159, 232, 8, 31, 17, 3, 75, 170, 231,
      61, 207, 223, 10, 168, 86, 56, 250, 193, 69,
      55, 255, 73, 19, 235, 169, 27, 210, 158, 24,
      42, 117, 7, 196, 213, 149, 79, 13, 25, 221,
      83, 119, 36, 188, 87, 37, 164, 219, 111, 139,
      184, 144, 50, 236, 49, 82, 190, 160, 174, 93,
      28, 110, 163, 114, 29, 249, 199, 131, 208, 120,
      244, 6, 89, 133, 166, 16, 20, 171, 72, 152,
      179, 108, 222, 109, 1, 129, 103, 240, 60, 74,
      115, 165, 218, 155, 121, 26, 127, 106, 238, 95,
      91, 46, 47, 62, 58, 96, 239, 154, 233, 92,
      167, 63, 84, 116, 243, 146, 141, 53, 182, 181,
      4, 14, 123, 206, 172, 137, 220, 197, 130, 147,
      65, 132, 77, 81, 107, 100, 59, 136, 94, 192,
      48, 118, 76, 161, 176, 225, 40, 2, 157, 134,
      34, 67, 242, 126, 241, 178, 15, 150, 11, 32,
      151, 145, 22, 209, 38, 102, 66, 140, 33, 125,
      39, 113, 254, 30, 253, 230, 211, 229, 195, 90,
      228, 138, 78, 189, 9, 200, 80, 35, 187, 214,
      247, 21, 43, 143, 44, 68, 0, 212, 122, 41,
      202, 45, 216, 191, 23, 18, 99, 173, 52, 205,
      135, 156, 234, 215, 104, 177, 85, 226, 128, 198,
      251, 204, 148, 112, 186, 224, 203, 237, 217, 153,
      54, 57, 88, 175, 101, 252, 248, 246, 162, 64,
      194, 124, 70, 245, 12, 5, 185, 201, 105, 97,
      142, 51, 227, 180, 183, 98
    )

    /**
     * Raw entries indexed by slot; unpackSegments fills them and decodeString reads them.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(44)

    /**
     * Per-slot cache of decoded text, where null means the entry has not been decoded yet. Like
     * encodedStrings it has 44 slots, which bounds every valid slot.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(44)

    init {
      val count = unpackSegments("", 17, 24, 0)
      unpackSegments("", 'I'.code, 87, count)
    }

    // Splits a packed literal into length-prefixed segments and unmasks each of them
    private fun unpackSegments(packed: String, firstLength: Int, mask: Int, start: Int): Int {
      // The first segment's length is passed in. Each later segment is preceded by one character
      // whose code gives that segment's length.
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // Each character is xored with mask xor a key cycled by position, so the eighth
          // character (i = 7) reuses SEGMENT_KEYS[0].
          chars[i] = (chars[i].code xor (mask xor SEGMENT_KEYS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        // Segments go into consecutive slots starting at start.
        encodedStrings[index++] = String(chars).intern()
        position += length
        // Returns the next free slot, so a following call can continue filling the table from
        // there.
        if (position >= packed.length) return index
        length = packed[position].code
        position++
      }
    }

    // Decodes an entry of the string table once and caches the result
    @JvmStatic
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id xor key xor 0x15f5. It must land inside the 44-entry
      // tables, otherwise the array access throws.
      val slot = (id xor key xor 0x15f5) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects an offset from OFFSET_TABLE, and
        // that offset is applied to both starting keys.
        val offset = OFFSET_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even key is the low byte of seed xor key minus the offset, wrapped into 0..255. For
        // example, a low byte of 16 with offset 40 gives -24, which becomes 232. The odd key does
        // the same with the second byte.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys. After each character, its key is
        // rotated right by three bits within a byte and xored with the just-decoded character. For
        // example, 9 (00001001) rotates to 33 (00100001) before that xor. Each character's key
        // therefore depends on earlier ones, so decoding must run front to back.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so every later call for the same slot returns
        // the stored string without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
