/*
 * Renders a toolbar button made of an icon label, a status label and a host label, and runs its
 * action on a primary-button release while the pointer is still over it. Mouse events on the panel
 * set rollover and press flags. In one toolbar place, events from the child labels are also
 * forwarded to the panel. getPopState folds these flags into a pop state, which drives both
 * painting and the background color. The constructor copies text, icon and status from the
 * Presentation and keeps them in sync through a property-change listener, while companion-level
 * tables supply cached strings, some of which name the properties it listens for.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.Color
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import java.beans.PropertyChangeEvent
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Implements ActionButtonComponent so the look and the header-color helper can query its pop
 * state; action, place and presentation are fixed at construction and reused for every event it
 * builds.
 */
class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
) : JPanel(),
    ActionButtonComponent {
  /**
   * Records whether hostLabel is currently added; updateShowState compares against it so the label
   * is only added or removed on a real change, and backgroundColor returns null while it is false.
   */
  private var _shouldShow: Boolean = true

  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Each child label passes the mouse events it receives on through fixHoveringOnMainToolbar after
   * its own handling.
   */
  private val iconLabel =
    object : JLabel(AllIcons.Debugger.Console) {
      override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        fixHoveringOnMainToolbar(e)
      }
    }
  private val hostLabel =
    object : JLabel() {
      override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        fixHoveringOnMainToolbar(e)
      }
    }
  private val statusLabel =
    object : StatusLabel() {
      override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        fixHoveringOnMainToolbar(e)
      }
    }

  private fun getText(): String = hostLabel.text

  private fun setText(value: String) {
    hostLabel.text = value
  }

  /**
   * The getter reads hostLabel's Swing tooltip, while the setter goes through updateToolTipText,
   * which acts on the panel itself.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  private val look =
    ActionButtonLook.SYSTEM_LOOK

  // Lets hovering over the child labels act on the whole dropdown in one toolbar place
  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    // Only when place equals the looked-up constant is the child's event re-dispatched into this
    // panel's processMouseEvent, so rollover and press tracking see it.
    if (place == decodeString(696906127, 696898065, -696899757)) {
      this.processMouseEvent(e)
    }
  }

  /**
   * Calling with false while the label is shown removes it and stores false; a second false does
   * nothing, and a later true adds it back at the end of the row.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow && !_shouldShow) {
      add(hostLabel)
    } else if (!shouldShow && _shouldShow) {
      remove(hostLabel)
    }
    _shouldShow = shouldShow
  }

  /**
   * In the new UI only a rounded hover fill is drawn; otherwise the system look paints the
   * background for the current pop state.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
      return
    }
    look.paintBackground(g, this)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // Nothing is filled in the NORMAL state, so an idle button stays transparent because the panel
    // is non-opaque.
    if (getPopState() == ActionButtonComponent.NORMAL) return
    val bounds = Rectangle(size)

    // Null here means the pointer is over the button while hostLabel is hidden, and the fill is
    // skipped.
    val bg = backgroundColor
    if (bg == null) return
    // Draws on a copy so the hints and color do not carry over to later painting; finally disposes
    // it even if fill throws.
    val g2d = g.create() as Graphics2D
    try {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

      g2d.setColor(bg)
      g2d.fill(
        RoundRectangle2D.Float(
          bounds.x.toFloat(),
          bounds.y.toFloat(),
          bounds.width.toFloat(),
          bounds.height.toFloat(),
          arc,
          arc,
        ),
      )
    } finally {
      g2d.dispose()
    }
  }

  override fun updateUI() {
    // The new UI installs the normal JPanel delegate; the classic UI only refreshes the shared
    // look.
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
      return
    }
    // updateUI() is already called from the JPanel constructor, before look is set
    if (look != null) {
      look.updateUI()
    }
  }
  
  /**
   * With help tooltips off, a plain Swing tooltip is set. Otherwise any earlier HelpTooltip is
   * disposed, and a new one is installed only for a non-empty description, so null or empty clears
   * it.
   */
  private fun updateToolTipText(@Nls description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      setToolTipText(description);
      return;
    }
    
    HelpTooltip.dispose(this);
    
    if (!description.isNullOrEmpty()) {
      HelpTooltip()
        .setDescription(description)
        .installOn(this);
    }
  }
  
  /**
   * Presses are ignored when the meta modifier is down or the button is not the primary one.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown()) return true
    if (e.getButton() != MouseEvent.BUTTON1) return true
    return false
  }
  
  /**
   * Builds a toolbar-kind event from the panel's data context and the shared presentation. It
   * returns early if the last update says not to run the action, or if the panel is disabled.
   */
  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val componentEvent =
      AnActionEvent.createEvent(
        context,
        presentation,
        place,
        ActionUiKind.TOOLBAR,
        e,
      )
    if (!ActionUtil.lastUpdateAndCheckDumb(action, componentEvent, false)) return
    if (!isEnabled) return
    // The runnable hides any help tooltip before the action itself runs.
    ActionUtil.performDumbAwareWithCallbacks(
      action,
      componentEvent,
      Runnable { this.actionPerformed(componentEvent) },
    )
    // The click is recorded for toolbar usage statistics when the event carries a mouse input
    // event, as one built from e does.
    val isContextMenuAction = componentEvent.inputEvent is MouseEvent
    if (isContextMenuAction) {
      ToolbarClicksCollector.record(action, place, e, componentEvent.dataContext)
    }
    
    // Refreshes the enclosing toolbar at once so presentation changes made by the action show
    // without waiting.
    val toolbar = ActionToolbar.findToolbarBy(this)
    if (toolbar != null) {
      toolbar.updateActionsImmediately()
    }
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }
  
  /**
   * Listeners run first, and a consumed event stops here. Press, then drag out, then release: exit
   * clears myRollover, so the release only resets myMouseDown and performs nothing.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed()) return

    val skipPress = checkSkipPressForEvent(e)
    when (e.getID()) {
      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }
        repaint()
        return
      }

      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
        return
      }

      // Enter and exit are tracked for every button and even when disabled; getPopState checks
      // isEnabled itself.
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
        return
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
        return
      }
    }
  }
  
  /**
   * Keeps the laid-out width but forces the toolbar's default minimum button height.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }
  
  /**
   * Both must be true, with the panel enabled, for the PUSHED state.
   */
  private var myMouseDown = false
  private var myRollover = false
  
  /**
   * Mouse events are enabled explicitly so processMouseEvent runs even with no listener
   * registered.
   */
  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }

    this.background = JBColor.PanelBackground
    // Focusable only while a screen reader is active, which is also the only way getPopState can
    // reach SELECTED.
    isFocusable = ScreenReader.isActive()
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    if (presentation.getText() != null) {
      this.setText(presentation.getText())
    }

    iconLabel.setIcon(presentation.icon)

    // The initial status comes from a presentation client property, destructured into icon type
    // and text.
    val statusUpdate = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?
    if (statusUpdate != null) {
      val (iconType, text) = statusUpdate
      statusLabel.updateStatus(iconType, text)
    }
    // Values of an unexpected type are dropped by the as? casts. In the tooltip branch, though,
    // such a value becomes null and clears the tooltip.
    presentation.addPropertyChangeListener { evt: PropertyChangeEvent ->
      val name = evt.getPropertyName()
      if (name == decodeString(-1048229947, -1048224038, 1048219926)) {
        (evt.getNewValue() as? String)?.let { setText(it) }
      } else if (name == decodeString(-1048229948, 1048227640, 1048219926)) {
        tooltipText = evt.getNewValue() as? String
      } else if (name == decodeString(-1048229949, 1048225616, 1048219926)) {
        (evt.getNewValue() as? Icon)?.let { iconLabel.setIcon(it) }
      } else if (name == UnattendedHostMenuLabelAction.STATUS_KEY.toString()) {
        (evt.getNewValue() as? StatusLabelUpdate)?.let { (iconType, text) ->
          statusLabel.updateStatus(iconType, text)
        }
      }
    }

    // Evaluated with both flags still false, so this is the named color.
    this.background = backgroundColor
    this.add(iconLabel)
    this.add(statusLabel)
    this.add(hostLabel)
  }
  
  /**
   * Checked in order: rollover, press and enabled give PUSHED; rollover and enabled give POPPED;
   * focus gives SELECTED; otherwise NORMAL. For example, hovering over a disabled button that has
   * focus yields SELECTED.
   */
  override fun getPopState(): Int {
    return if (myRollover && myMouseDown && isEnabled) ActionButtonComponent.PUSHED else if (myRollover && isEnabled) ActionButtonComponent.POPPED else if (this.isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
  }

  /**
   * PUSHED or POPPED use the toolbar header color for that state, or null while hostLabel is
   * hidden. Other states use a theme-named color that falls back to the foreground color.
   */
  private val backgroundColor: Color?
    get() {
      val popState = getPopState()
      if (popState == ActionButtonComponent.PUSHED || popState == ActionButtonComponent.POPPED) {
        if (!_shouldShow) return null
        return getHeaderBackgroundColor(this, getPopState())
      }
      return JBColor.namedColor(decodeString(-1594272678, -1594264324, 1594262154), JBColor.foreground())
    }

  companion object {
    // Per-position masks used when unpacking the encoded string table
    private val UNPACK_MASK = intArrayOf(28, 77, 123, 121, 81, 23, 35)

    // Key offsets selected by the first character of an encoded entry
    private val KEY_OFFSETS = intArrayOf(
      188, 122, 41, 135, 146, 38, 158, 81, 24, 194,
      49, 93, 249, 52, 82, 177, 223, 175, 236, 191,
      30, 26, 99, 8, 98, 40, 35, 65, 106, 88,
      58, 16, 213, 138, 51, 120, 97, 83, 198, 3,
      4, 231, 152, 241, 224, 233, 139, 217, 201, 17,
      172, 96, 110, 147, 31, 137, 150, 235, 178, 168,
      232, 2, 234, 5, 142, 63, 247, 50, 48, 85,
      60, 113, 221, 180, 14, 76, 170, 21, 239, 167,
      230, 237, 109, 94, 216, 67, 207, 227, 228, 115,
      43, 155, 225, 57, 193, 108, 208, 151, 226, 10,
      206, 11, 182, 47, 54, 229, 45, 251, 154, 160,
      102, 212, 55, 44, 153, 238, 196, 39, 15, 105,
      64, 75, 128, 61, 22, 132, 123, 66, 159, 91,
      215, 73, 112, 204, 32, 183, 23, 240, 20, 174,
      144, 13, 129, 124, 127, 171, 34, 101, 210, 107,
      104, 69, 187, 199, 173, 140, 68, 72, 36, 18,
      12, 6, 219, 100, 74, 62, 190, 244, 253, 245,
      28, 95, 79, 145, 92, 248, 186, 126, 59, 246,
      157, 80, 19, 89, 162, 77, 27, 103, 195, 1,
      131, 197, 189, 214, 148, 125, 192, 117, 53, 220,
      33, 166, 114, 242, 46, 254, 37, 169, 243, 176,
      78, 222, 161, 211, 134, 130, 87, 118, 202, 86,
      9, 200, 71, 163, 185, 250, 165, 25, 141, 205,
      252, 143, 0, 121, 42, 56, 164, 7, 181, 119,
      149, 111, 29, 179, 70, 136, 255, 203, 116, 156,
      184, 209, 218, 90, 133, 84,
    )

    // Encoded entries, unpacked at class load
    private val ENCODED_STRINGS: Array<String?> = arrayOfNulls(13)

    // Decoded entries, filled on first lookup
    private val DECODED_STRINGS: Array<String?> = arrayOfNulls(13)

    /**
     * The second pass starts at the count returned by the first, so its entries land in the
     * following slots.
     */
    init {
      val count = unpackStrings("", 6, 98, ENCODED_STRINGS, 0)
      unpackStrings("", 11, 23, ENCODED_STRINGS, count)
    }

    // Splits packed data into chunks (the first of the given length, each later one prefixed by its length char)
    private fun unpackStrings(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Each char is XORed with the call's key combined with a mask entry that repeats every 7
          // positions.
          chars[j] = (chars[j].code xor (key xor UNPACK_MASK[j % 7])).toChar()
          j++
        } while (j < chars.size)
        out[count++] = String(chars).intern()
        pos += length
        // Returns the next free slot once the data is used up; otherwise the char at pos gives the
        // next chunk's length and is skipped.
        if (pos >= data.length) return count
        length = data[pos].code
        pos++
      }
    }

    /**
     * Results are cached per slot and interned, so each entry is decoded at most once and later
     * calls return the same String.
     */
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The slot must be below 13 to index the tables; only the low 16 bits are kept.
      val slot = (id xor seed xor 0xffffd6d9.toInt()) and 0xffff
      if (DECODED_STRINGS[slot] == null) {
        val chars = ENCODED_STRINGS[slot]!!.toCharArray()
        // The low byte of the first encoded char selects an offset, which is subtracted from each
        // key byte, with results wrapped into 0..255.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixedKey = key xor seed
        var evenKey = (mixedKey and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each char is XORed, its key is
        // rotated right by 3 within 8 bits and mixed with the char just produced, so each output
        // depends on every earlier one of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        DECODED_STRINGS[slot] = String(chars).intern()
      }
      return DECODED_STRINGS[slot]!!
    }
  }
}
