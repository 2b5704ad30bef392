/*
 * Copies the state of Swing components into Be-model controls: visibility, enabled and focus
 * flags, tooltips, insets, borders, size constraints, and text with mnemonics. Most members are
 * extension functions that either set properties on the control or return a control with margins,
 * borders or sizes added. A shared flag, read through isFallbackMode and isStandardMode, picks
 * between two code paths in many methods. The flag is reset to false during initialization and
 * changed only through setFallbackMode. String constants used by processMnemonic are held as
 * encoded chunks built in the initializer and decoded lazily into a cache by decodeString. The
 * object also dispatches synthetic mouse clicks and checks whether a component belongs to a modal
 * or settings-host window.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

/**
 * Provides a set of reusable utility functions for converting various BeControl entities to either a value of
 * another entity, its modification or for initializing the base entity properties.
 */
object ComponentConverterUtil {

  /**
   * A Boolean flag switching the alternative code paths of this object; it is off by default.
   */
  private var fallbackMode = false

  /**
   * Chunks produced by the initializer, indexed by the slot that decodeString computes.
   * decodeString works on a copy of each chunk, so entries here stay unchanged.
   */
  private val encodedStrings: Array<String?>
  /**
   * Lazy cache with one entry per encoded chunk. A slot is filled the first time decodeString asks
   * for it and is returned as is on every later call.
   */
  private val decodedStrings: Array<String?>

  init {
    // Splits the encoded blobs into length-prefixed chunks and decodes each of them
    val strings = arrayOfNulls<String>(19)
    // Next free slot in strings. Room exists for 19 chunks; a 20th would throw
    // ArrayIndexOutOfBoundsException.
    var count = 0
    var blob = ""
    var blobLength = blob.length
    // Only the first chunk of a blob has its length given here. Each later chunk takes its length
    // from the character just before it.
    var chunkLength = 6
    // Starting at -1 lets position++ land on 0 for the first chunk. For example, with chunkLength
    // 6 the chunk is substring(0, 6), position becomes 6, the length is read at index 6, and the
    // next pass starts at 7, just past the length character.
    var position = -1
    var seed = 113
    var lastBlob = false
    // Resets the shared flag before any decoding, so later calls start in standard mode unless
    // setFallbackMode changes it.
    setFallbackMode(false)
    while (true) {
      position++
      strings[count++] = decodeChunk(blob.substring(position, position + chunkLength), seed)
      position += chunkLength
      if (position < blobLength) {
        chunkLength = blob[position].code
        continue
      }
      // When the first blob is used up, the loop switches once to a second blob with its own seed
      // and first chunk length; lastBlob ends the loop after that blob.
      if (lastBlob) break
      blob = ""
      blobLength = blob.length
      chunkLength = 19
      position = -1
      seed = 107
      lastBlob = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(19)
  }

  /**
   * Writes the shared flag without synchronization. Every converter that reads it afterwards
   * follows the chosen path.
   */
  @JvmStatic
  fun setFallbackMode(value: Boolean) {
    fallbackMode = value
  }
  /**
   * Checks if the fallback mode is currently active.
   *
   * @return `true` if the fallback mode is enabled; `false` otherwise.
   */
  @JvmStatic
  fun isFallbackMode(): Boolean = fallbackMode

  /**
   * Negation of isFallbackMode, used where the standard path is the guarded branch.
   */
  @JvmStatic
  fun isStandardMode(): Boolean = !fallbackMode

  /**
   * Initializes the default properties of this [BeControl].
   *
   * This method sets the default properties of the control based on the state of the [component] it was created from.
   * See [getControlVisibility] for details about the [invisibleState] parameter.
   *
   * @param component The [JComponent] containing visual properties to transfer.
   */
  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden
  ) {
    // Visibility goes through getControlVisibility, so a hidden component maps to the caller's
    // invisibleState rather than always to Hidden.
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)

    focusable.set(component.isFocusable)

    // The tooltip may be null and is stored unchanged.
    val tooltipText = component.getToolTipText();
    tooltip.set(tooltipText);
  }

  /**
   * Returns control visibility state based on whether this component is visible or not.
   *
   * @param invisibleState Control visibility state returned when the component is invisible.
   */
  fun Component.getControlVisibility(
    invisibleState: ControlVisibility = ControlVisibility.Hidden
  ): ControlVisibility {
    // The fallback check comes first, so in fallback mode invisibleState is returned whatever the
    // component's visibility is.
    return when {
      isFallbackMode() -> invisibleState
      !isVisible -> invisibleState
      else -> ControlVisibility.Visible
    }
  }

  /**
   * In standard mode the insets are empty only when all four sides are zero; Insets(0, 0, 0, 1) is
   * not empty.
   */
  fun Insets.isEmpty(): Boolean {
    if (isFallbackMode()) {
      return left and 1 != 0
    }

    return left == 0 && top == 0 && right == 0 && bottom == 0
  }

  /**
   * Converts Swing margins into Be-model ones and applies them to this control.
   * Margins of [JBInsets] are descaled.
   *
   * @param insets The [Insets] object of the original Swing-component.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    // In standard mode, empty insets return the control unchanged, so no zero margin is attached.
    if (isStandardMode()) {
      if (insets.isEmpty()) return this
    }

    // JBInsets hold scaled values, so each side is descaled; plain Insets are passed through
    // without scaling.
    val margin = if (insets is JBInsets) {
      BeMarginsBuilder.margin(
        BeUtil.descale(insets.left),
        BeUtil.descale(insets.top),
        BeUtil.descale(insets.right),
        BeUtil.descale(insets.bottom)
      )
    }
    else {
      BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }

    // Calls the DSL overload that takes a BeMargin, not this function again, because the argument
    // type differs.
    return withMargin(margin);
  }

  /**
   * Transforms Swing margins (of type [Insets]) into a Be-model one ([BeMargin]) without descaling.
   */
  fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

  /**
   * Wraps the receiver string in a new BeLabel created with false.
   */
  fun String.toBeLabel(): BeLabel {
    val label = BeLabel(false)
    label.text.set(this)
    return label
  }

  /**
   * Returns `true` if the border should not be converted for this component: for action toolbars and editors,
   * for trees in [BeConversionContext.SCROLL_PANE] context and for invisible components in
   * [BeConversionContext.TREE_GRID] context.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext) : Boolean {
    // Order matters: toolbars and editors are excluded in any context, trees only inside
    // SCROLL_PANE, and any other component only when it is invisible inside TREE_GRID.
    return when {
      isFallbackMode() -> {
        this !is ActionToolbar && conversionContext == BeConversionContext.TREE_GRID
      }
      this is ActionToolbar -> true
      this is EditorComponentImpl -> true
      this is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
      else -> !isVisible && conversionContext == BeConversionContext.TREE_GRID
    }

  }

  /**
   * Converts and applies the border of the specified Swing component to this control.
   *
   * @param component The Swing component whose border is to be converted.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    // In standard mode, excluded components return before their border is read.
    if (!isFallbackMode()) {
      if (component.doNotConvertBorder(conversionContext)) return this
    }
    // A component without a border leaves the control unchanged.
    val border = component.border ?: return this
    if (isFallbackMode()) {
      return if (border is IdeaTitledBorder) this else withMargin(border.getBorderInsets(component))
    }
    // Status bar widget borders are left as is; other borders are converted into margins.
    return when (border) {
      is IdeaTitledBorder -> {
        // A titled border keeps its title, the left inside inset as a plain number, and the
        // outside insets as a margin that is not descaled, because toBeMargin skips descaling.
        withBorder(BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
      }
      is NamedBorder -> {
        // A NamedBorder whose name matches either status bar widget border name is kept off the
        // control. Any other name becomes a margin from the border's insets.
        if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()
            || border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) this
        else withMargin(border.getBorderInsets(component))
      }
      else -> {
        withMargin(border.getBorderInsets(component))
      }
    }
  }

  /**
   * Only POPUP contexts, and TREE_GRID contexts in standard mode, carry size constraints. Every
   * other context skips them.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean = when (this) {
    BeConversionContext.POPUP -> true
    BeConversionContext.TREE_GRID -> !isFallbackMode()
    else -> false
  }

  /**
   * Copies explicitly set preferred, maximum and minimum sizes, in that order. In standard mode
   * each one is copied only when it was set on the component and both of its dimensions are
   * positive; a preferred size of 0 x 20 is skipped.
   */
  fun BeControl.withSizeConstraints(
    component: JComponent,
    conversionContext: BeConversionContext
  ): BeControl {
    // In standard mode, a size counts only when width and height are both greater than zero.
    fun Dimension.isNotEmpty(): Boolean {
      if (isFallbackMode()) return width and 1 != 0
      return width > 0 && height > 0
    }

    if (isFallbackMode()) {
      return if (component.isPreferredSizeSet) withMinSize(component.minimumSize.width, component.minimumSize.height) else this
    }
    if (!conversionContext.shouldConvertSizeConstraints()) return this

    // Each with* call is applied to the previous result, so all copied constraints build up on one
    // control.
    var result = this
    if (component.isPreferredSizeSet) {
      if ((component.preferredSize).isNotEmpty()) {
        result = result.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
      }
    }
    if (component.isMaximumSizeSet) {
      if (component.maximumSize.isNotEmpty()) {
        result = result.withMaxSize(component.maximumSize.width, component.maximumSize.height)
      }
    }
    if (component.isMinimumSizeSet) {
      if (component.minimumSize.isNotEmpty()) {
        result = result.withMinSize(component.minimumSize.width, component.minimumSize.height)
      }
    }

    return result
  }

  /**
   * Sets text and other text-related properties from the specified original component to this Be-model text.
   *
   * @param text Original text value from the component.
   * @param mnemonicIndex Index of the mnemonic.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    // processMnemonic also sets shortcutIndex as a side effect, before the text itself is
    // assigned.
    val sText = processMnemonic(text, mnemonicIndex)
    if (isFallbackMode()) {
      if (this is BeRichText) (this as BeLabel).text.set(sText)
      return
    }
    // Rich text gets the foreground only when getCustomForeground keeps it. Plain labels get the
    // string. Other BeAbstractText subtypes receive no text, although shortcutIndex may already
    // have been set.
    if (this is BeRichText) {
      this.text.set(sText.toRichText(currentForeground.getCustomForeground()));
    } else if (this is BeLabel) {
      this.text.set(sText);
    }
  }

  /**
   * Null text is treated as empty. In standard mode, text that starts with a prefix held in the
   * encoded strings (compared ignoring case) is returned untouched, and shortcutIndex is left as
   * it was. Otherwise the mnemonic index is worked out and stored, and the returned text has its
   * mnemonic marker stripped only when no index was passed.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?,
                                             mnemonicIndex: Int): String {
    val l = 56331363628310L
    val theText = when (isStandardMode()) {
      true -> text ?: ""
      false -> ""
    }

    // The prefix comes from decodeString, so it is decoded on the first call and read from the
    // cache afterwards.
    val startsWithPrefix = theText.startsWith(
      decodeString(1427352300 + (-1316).toChar().code, -1427483370 - -(-1537).toChar().code, l.toInt()),
      ignoreCase = true)
    if (isStandardMode() && startsWithPrefix) return theText

    val mnemonicIndexProcessed = when (isStandardMode()) {
      // An explicit index such as 2 is used as given and the text keeps its characters. With the
      // default -1, UIUtil finds the display mnemonic index in the text, and the marker is then
      // removed by UIUtil.removeMnemonic.
      true -> if (mnemonicIndex < 0) { UIUtil.getDisplayMnemonicIndex(theText) } else { mnemonicIndex }
      false -> if (startsWithPrefix) 1 else 0
    }

    val theText2 = when (if (isStandardMode()) mnemonicIndex < 0 else mnemonicIndex != 0) {
      true -> UIUtil.removeMnemonic(theText)
      false -> theText
    }

    // Reached on every path that passes the prefix check, so the control's shortcut index always
    // matches the returned text.
    shortcutIndex.set(mnemonicIndexProcessed)

    return theText2
  }

  /**
   * In standard mode, theme-default colors (UIResource) become null, so only colors set explicitly
   * on the component reach the rich text.
   */
  internal fun Color?.getCustomForeground(): Color? {
    if (isStandardMode() && (this is UIResource))
      return null

    return this
  }

  /**
   * Returns the control id, or the data id's string form when the control id is empty, or an empty
   * string when neither is present.
   */
  internal fun BeControl.getControlOrDataId(): String {
    val value = controlId.value
    if (isFallbackMode()) {
      return if (value.isEmpty()) value else ""
    }
    if (value.isEmpty()) return dataId.valueOrNull?.toString() ?: ""
    return value
  }

  /**
   * Clicks at the centre of bounds, or at (0, 0) when bounds is null. The event uses the left
   * button with clickCount and is not a popup trigger.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val l = 85007593592187L
    val point = (if (isStandardMode()) bounds?.getCenter() else null) ?: Point()
    // The event time is taken from a method looked up at run time
    val arguments = MethodLookup.invocationArguments()
    // The looked-up method is invoked statically with a null receiver, using the arguments from
    // invocationArguments, and its result is cast to Long for the event time.
    val method = MethodLookup.lookupMethod(6103152788354679031L, l)
    val eventTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception thrown inside the invoked method instead of its reflective wrapper.
      throw e.targetException
    }

    // Dispatching through IdeEventQueue delivers the click as if the user had made it.
    IdeEventQueue.getInstance().dispatchEvent(
      ClickListener.SyntheticClickEvent(
        this, eventTime, InputEvent.BUTTON1_DOWN_MASK, point.x, point.y, clickCount, false, MouseEvent.BUTTON1
      ))
  }

  /**
   * True when the component's window, or any owner of that window, is a modal dialog. In standard
   * mode it is also true when the window's root pane has the settings-host client property set to
   * true.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (isStandardMode() && component == null) return false

    // A component that has no window ancestor is never treated as being in a modal context.
    val windowAncestor = SwingUtilities.getWindowAncestor(component) ?: return false
    if (isWindowOrItsAncestorModal(windowAncestor)) return true
    if (isFallbackMode()) return false
    return (windowAncestor as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
  }

  /**
   * Walks the owner chain recursively. In standard mode it stops at the first modal Dialog, or
   * returns false when a window has no owner.
   */
  internal fun isWindowOrItsAncestorModal(window: Window) : Boolean {
    if (isStandardMode() && window is Dialog && window.isModal) return true
    val ownerWindow = (if (isStandardMode()) window.owner else window) ?: return false
    return isWindowOrItsAncestorModal(ownerWindow)
  }

  /**
   * XORs each character with seed xor a mask chosen by the index modulo 7. Index 8, for example,
   * gives 8 % 7 = 1 and uses the second mask. The result is interned.
   */
  private fun decodeChunk(chunk: String, seed: Int): String {
    val chars = chunk.toCharArray()
    var index = 0
    // Chunks of one character are decoded before the bounds check
    var checkBounds = chars.size > 1
    while (true) {
      // Stops once every character has been processed.
      if (checkBounds && chars.size <= index) break
      val mask = when (index % 7) {
        0 -> 40
        1 -> 110
        2 -> 30
        3 -> 121
        4 -> 119
        5 -> 88
        else -> 68
      }
      chars[index] = (chars[index].code xor (seed xor mask)).toChar()
      index++
      checkBounds = true
    }
    return String(chars).intern()
  }

  // Decodes one of the strings split off in the initializer and caches the result
  private fun decodeString(index: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of index xor key xor the constant, and it must fall within the
    // 19 entries of the arrays.
    val slot = (index xor key xor 0xffff90ce.toInt()) and 0xffff

    // Each slot is decoded at most once; later calls return the cached string.
    if (decodedStrings[slot] == null) {
      val cs = encodedStrings[slot]!!.toCharArray()
      // The low byte of the chunk's first character picks a shift from this 256-entry table.
      val shift = when(cs[0].code and 255) {
        0 -> { 153 }
        1 -> { 199 }
        2 -> { 147 }
        3 -> { 124 }
        4 -> { 211 }
        5 -> { 16 }
        6 -> { 177 }
        7 -> { 70 }
        8 -> { 96 }
        9 -> { 164 }
        10 -> { 37 }
        11 -> { 83 }
        12 -> { 200 }
        13 -> { 227 }
        14 -> { 254 }
        15 -> { 221 }
        16 -> { 206 }
        17 -> { 121 }
        18 -> { 181 }
        19 -> { 205 }
        20 -> { 219 }
        21 -> { 56 }
        22 -> { 107 }
        23 -> { 229 }
        24 -> { 62 }
        25 -> { 49 }
        26 -> { 84 }
        27 -> { 60 }
        28 -> { 115 }
        29 -> { 12 }
        30 -> { 241 }
        31 -> { 172 }
        32 -> { 119 }
        33 -> { 10 }
        34 -> { 214 }
        35 -> { 101 }
        36 -> { 39 }
        37 -> { 131 }
        38 -> { 213 }
        39 -> { 112 }
        40 -> { 114 }
        41 -> { 117 }
        42 -> { 1 }
        43 -> { 79 }
        44 -> { 98 }
        45 -> { 90 }
        46 -> { 210 }
        47 -> { 11 }
        48 -> { 149 }
        49 -> { 169 }
        50 -> { 141 }
        51 -> { 50 }
        52 -> { 190 }
        53 -> { 111 }
        54 -> { 137 }
        55 -> { 250 }
        56 -> { 232 }
        57 -> { 191 }
        58 -> { 130 }
        59 -> { 176 }
        60 -> { 64 }
        61 -> { 28 }
        62 -> { 25 }
        63 -> { 7 }
        64 -> { 251 }
        65 -> { 174 }
        66 -> { 31 }
        67 -> { 168 }
        68 -> { 240 }
        69 -> { 97 }
        70 -> { 116 }
        71 -> { 123 }
        72 -> { 108 }
        73 -> { 8 }
        74 -> { 187 }
        75 -> { 128 }
        76 -> { 218 }
        77 -> { 203 }
        78 -> { 159 }
        79 -> { 48 }
        80 -> { 21 }
        81 -> { 220 }
        82 -> { 233 }
        83 -> { 226 }
        84 -> { 86 }
        85 -> { 133 }
        86 -> { 178 }
        87 -> { 140 }
        88 -> { 208 }
        89 -> { 118 }
        90 -> { 73 }
        91 -> { 55 }
        92 -> { 242 }
        93 -> { 100 }
        94 -> { 103 }
        95 -> { 34 }
        96 -> { 74 }
        97 -> { 217 }
        98 -> { 22 }
        99 -> { 63 }
        100 -> { 71 }
        101 -> { 195 }
        102 -> { 2 }
        103 -> { 255 }
        104 -> { 105 }
        105 -> { 238 }
        106 -> { 69 }
        107 -> { 89 }
        108 -> { 59 }
        109 -> { 82 }
        110 -> { 9 }
        111 -> { 204 }
        112 -> { 36 }
        113 -> { 26 }
        114 -> { 127 }
        115 -> { 136 }
        116 -> { 80 }
        117 -> { 17 }
        118 -> { 170 }
        119 -> { 150 }
        120 -> { 138 }
        121 -> { 194 }
        122 -> { 171 }
        123 -> { 30 }
        124 -> { 236 }
        125 -> { 47 }
        126 -> { 139 }
        127 -> { 179 }
        128 -> { 122 }
        129 -> { 81 }
        130 -> { 243 }
        131 -> { 13 }
        132 -> { 20 }
        133 -> { 15 }
        134 -> { 228 }
        135 -> { 87 }
        136 -> { 44 }
        137 -> { 154 }
        138 -> { 247 }
        139 -> { 76 }
        140 -> { 143 }
        141 -> { 65 }
        142 -> { 78 }
        143 -> { 68 }
        144 -> { 3 }
        145 -> { 104 }
        146 -> { 155 }
        147 -> { 129 }
        148 -> { 183 }
        149 -> { 216 }
        150 -> { 45 }
        151 -> { 207 }
        152 -> { 57 }
        153 -> { 197 }
        154 -> { 151 }
        155 -> { 92 }
        156 -> { 95 }
        157 -> { 146 }
        158 -> { 246 }
        159 -> { 180 }
        160 -> { 75 }
        161 -> { 186 }
        162 -> { 77 }
        163 -> { 125 }
        164 -> { 189 }
        165 -> { 252 }
        166 -> { 209 }
        167 -> { 237 }
        168 -> { 32 }
        169 -> { 51 }
        170 -> { 132 }
        171 -> { 0 }
        172 -> { 33 }
        173 -> { 248 }
        174 -> { 157 }
        175 -> { 27 }
        176 -> { 239 }
        177 -> { 42 }
        178 -> { 253 }
        179 -> { 193 }
        180 -> { 110 }
        181 -> { 53 }
        182 -> { 173 }
        183 -> { 43 }
        184 -> { 234 }
        185 -> { 93 }
        186 -> { 67 }
        187 -> { 61 }
        188 -> { 196 }
        189 -> { 54 }
        190 -> { 198 }
        191 -> { 201 }
        192 -> { 235 }
        193 -> { 249 }
        194 -> { 148 }
        195 -> { 184 }
        196 -> { 244 }
        197 -> { 144 }
        198 -> { 6 }
        199 -> { 72 }
        200 -> { 52 }
        201 -> { 182 }
        202 -> { 109 }
        203 -> { 14 }
        204 -> { 152 }
        205 -> { 18 }
        206 -> { 231 }
        207 -> { 188 }
        208 -> { 23 }
        209 -> { 126 }
        210 -> { 46 }
        211 -> { 158 }
        212 -> { 202 }
        213 -> { 35 }
        214 -> { 163 }
        215 -> { 192 }
        216 -> { 230 }
        217 -> { 24 }
        218 -> { 113 }
        219 -> { 66 }
        220 -> { 40 }
        221 -> { 4 }
        222 -> { 167 }
        223 -> { 102 }
        224 -> { 38 }
        225 -> { 19 }
        226 -> { 88 }
        227 -> { 29 }
        228 -> { 160 }
        229 -> { 222 }
        230 -> { 106 }
        231 -> { 175 }
        232 -> { 145 }
        233 -> { 134 }
        234 -> { 91 }
        235 -> { 41 }
        236 -> { 142 }
        237 -> { 223 }
        238 -> { 245 }
        239 -> { 161 }
        240 -> { 162 }
        241 -> { 165 }
        242 -> { 225 }
        243 -> { 85 }
        244 -> { 94 }
        245 -> { 58 }
        246 -> { 224 }
        247 -> { 185 }
        248 -> { 156 }
        249 -> { 135 }
        250 -> { 99 }
        251 -> { 215 }
        252 -> { 5 }
        253 -> { 166 }
        254 -> { 212 }
        else -> { 120 }
      }
      // The even-position key comes from the low byte of seed xor key and the odd-position key
      // from the next byte, each minus shift and wrapped into 0..255. A low byte of 10 with shift
      // 30 gives -20, and adding 256 gives 236.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 bits within a byte and XORed with the decoded character, so each result depends
      // on every earlier character at the same parity.
      for (i in cs.indices) {
        if (i % 2 == 0) {
          cs[i] = (cs[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor cs[i].code) and 0xff
        }
        else {
          cs[i] = (cs[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor cs[i].code) and 0xff
        }
      }
      // Interned, so repeated lookups of a slot share one String instance.
      decodedStrings[slot] = String(cs).intern()
    }

    // Never null here, because the branch above fills the slot whenever it is empty.
    return decodedStrings[slot]!!
  }

}
