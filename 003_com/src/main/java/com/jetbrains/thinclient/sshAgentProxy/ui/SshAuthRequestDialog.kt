/*
 * Builds the dialog that asks the user how to answer an SSH authentication request coming from a
 * local process. It shows the process id and executable, lets the user forward through the local
 * agent or a chosen key file, pick a ProvideAccessType, and show or hide the process tree or
 * command line. The form controls are bound to AuthDialogState, and applyChangesToState copies
 * their values into it. A background coroutine fills the key field with an auto-detected path.
 * Every bundle key and layout constraint string is produced at runtime by decryptString from the
 * table built in the companion object.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.readAction
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.SpacingConfiguration
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * coroutineScope runs the background key detection, authDialogState is the model the controls read
 * from and write to, and requesterProcess supplies the pid, executable and command line shown.
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
  /**
   * Shared toggle watched by two afterChange listeners, one for the link text and one for the
   * command-line area; it starts false, so the command line is hidden at first.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * The UI DSL panel that holds the bindings, kept so applyChangesToState can call apply on it; it
   * differs from the outer wrapper set as the center panel.
   */
  private val dialogPanel: DialogPanel

  init {
    // The first element is the BorderLayout wrapper that also holds the command-line area; the
    // second is the bound DSL panel.
    val panels = createAuthRequestPanel(authDialogState, requesterProcess)
    val dialogContentPanel = panels.first
    val panel = panels.second

    dialogPanel = panel
    setCenterPanel(dialogContentPanel)

    addCancelAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(222687930 - 19049, -222687930 - -26434, 73259034487944L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(222687930 - 19044, -222687930 - -17817, 73259034487944L.toInt())))

    setTitle(PlatformFrontendSplitBundle.message(
      decryptString(222687930 - 19043, 222687930 - 12485, 73259034487944L.toInt())))
  }

  /**
   * Writes the current control values into the bound properties (keyPath, forwardingType,
   * provideAccess); until this runs, user edits live only in the components.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo,
  ): Pair<JPanel, DialogPanel> {
    val panel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(
          decryptString(1849921980 + (-4370).toChar().code, 1850053050 - (-17596).toChar().code, 45533393257597L.toInt())))
      }
      panel {
        // Delegates every spacing value to IntelliJSpacingConfiguration except horizontalIndent,
        // which indents the pid and executable rows by 10.
        customizeSpacingConfiguration(object : SpacingConfiguration by IntelliJSpacingConfiguration() {
          override val horizontalIndent: Int = 10
        }) {
          row {
            comment(PlatformFrontendSplitBundle.message(
              decryptString(-995083440 + -(-18368).toChar().code, -995083440 + -(-29290).toChar().code, 109329387620293L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(
              decryptString(-1855426920 - 7176, -1855426920 - 26848, 54917307291226L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The group is bound to forwardingType, so each radio button stands for one ForwardingType
      // value.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(
            decryptString(130414650 - (-12621).toChar().code, -130414650 - -(-16566).toChar().code, 52583154232648L.toInt())),
                      ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp)
            .applyToComponent {
              toolTipText = PlatformFrontendSplitBundle.message(
                decryptString(849857880 + (-27041).toChar().code, 849857880 + 32605, 46079854241657L.toInt()))
            }
        }

        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(
            decryptString(603184140 + 6538, 603184140 - 2145, 6643711242583L.toInt())), ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)
          // Typing in the field selects the SpecifiedKey radio button.
          val keyTextField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(
            decryptString(603184140 + 6533, 603184140 - 22489, 6643711242583L.toInt())))
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply {
              // The path is checked only when the state's forwardingType is SpecifiedKey;
              // otherwise null means no error.
              if (authDialogState.connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
                validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
              else null
            }
            .bindText(authDialogState.connectionParams::keyPath)
          // Detection runs on the IO dispatcher inside a read action. The result is stored in
          // connectionParams, where validation later reads it, and the field is updated through
          // invokeLater because Swing components are changed on the event thread. A null result
          // leaves the field untouched.
          coroutineScope.launch(Dispatchers.IO) {
            val autodetectedKeyPath = readAction { determineSshKeyForPublicKeyAuth() }
            authDialogState.connectionParams.autodetectedKeyPath = autodetectedKeyPath
            if (autodetectedKeyPath != null) {
              SwingUtilities.invokeLater { keyTextField.component.text = autodetectedKeyPath }
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType)
      row(PlatformFrontendSplitBundle.message(
        decryptString(-1078181820 - -(-1488).toChar().code, 1078181820 - (-5175).toChar().code, 80875312299660L.toInt()))) {
        // The combo lists every ProvideAccessType entry; bindItem needs a nullable property, hence
        // toNullableProperty.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccess.toNullableProperty())
      }.topGap(TopGap.SMALL)
      row {
        // Chooses the link label from the current toggle value; it is used for the first text and
        // again after each change.
        fun getLinkText() = if (commandLineVisible.get()) {
          PlatformFrontendSplitBundle.message(
            decryptString(2118484410 + (-12374).toChar().code, -2118484410 + -(-27538).toChar().code, 137436834944416L.toInt()))
        }
        else {
          PlatformFrontendSplitBundle.message(
            decryptString(2118484410 + (-12373).toChar().code, -2118484410 + -(-28083).toChar().code, 137436834944416L.toInt()))
        }
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }
          .applyToComponent {
            // Listener that refreshes the link text whenever the toggle flips.
            commandLineVisible.afterChange { visible ->
              text = getLinkText()
            }
          }
      }
    }
    val dialogPanel = JPanel(BorderLayout()).also {
      it.add(panel, decryptString(2096333580 - 9440, -2096333580 - -16742, 45223909317360L.toInt()))
      // A process tree is preferred over the full command line. With a tree, lines are not wrapped
      // and a horizontal scroll bar appears as needed; a plain command line wraps at word
      // boundaries and never scrolls horizontally.
      val commandLine = requesterProcess.processTree ?: requesterProcess.fullCommandLine
      val isProcessTree = requesterProcess.processTree != null
      val commandLineBox = JTextArea(commandLine).also {
        it.lineWrap = !isProcessTree
        it.wrapStyleWord = !isProcessTree
        // Five rows fix the area's preferred height; the text is read-only.
        it.rows = 5
        it.isEditable = false
      }
      val scrollPane = ScrollPaneFactory.createScrollPane(commandLineBox, true).also { scrollPane ->
        scrollPane.isVisible = commandLineVisible.get()
        commandLineVisible.afterChange {
          val window = SwingUtilities.windowForComponent(scrollPane)
          // While the dialog is not on screen the listener returns early, so the scroll pane keeps
          // its current visibility.
          if (window == null || !window.isShowing) {
            return@afterChange
          }

          scrollPane.isVisible = it
          scrollPane.revalidate()
          window.revalidate()
          // After revalidation the window keeps its width and takes its new preferred height,
          // growing or shrinking with the command-line area.
          val newHeight = window.preferredSize.height
          window.setSize(window.width, newHeight)
        }
        scrollPane.horizontalScrollBarPolicy = if (isProcessTree) {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        }
        else {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        }
        scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      }
      it.add(scrollPane, decryptString(2096333580 - 9450, 2096333580 - 19468, 45223909317360L.toInt()))
      // The width is held at a minimum of 450; the height is given as -1.
      it.minimumSize = Dimension(450, -1)
    }

    return dialogPanel to panel
  }

  /**
   * Returns null to accept the input or a ValidationInfo to show an error.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    // An empty field is accepted when the auto-detected key exists
    if (text.isEmpty() && autoDetectedKeyPath != null && Path.of(autoDetectedKeyPath).exists()) {
      return null
    }

    // Any typed path that does not exist on disk is rejected.
    if (!Path.of(text).exists()) {
      return ValidationInfo(PlatformFrontendSplitBundle.message(
        decryptString(-1558422300 - -30184, -1558422300 - -(-32094).toChar().code, 68029545403933L.toInt())))
    }

    return null
  }

  companion object {
    /**
     * Seven values used in turn, by position modulo 7, when the table is built.
     */
    private val STRING_MASK = intArrayOf(28, 39, 101, 107, 35, 82, 53)

    /**
     * 256 entries, indexed by the low byte of an entry's first encoded character in decryptString.
     */
    private val KEY_SEEDS = intArrayOf(
      78, 229, 87, 112, 36, 2, 81, 10, 176, 139, 214, 153, 35, 232, 29, 172,
      215, 1, 88, 180, 119, 235, 240, 55, 99, 125, 248, 234, 48, 16, 46, 13,
      58, 61, 216, 107, 18, 217, 226, 143, 138, 166, 174, 187, 33, 50, 131, 255,
      225, 186, 239, 192, 140, 190, 14, 39, 133, 123, 82, 89, 219, 114, 218, 181,
      150, 91, 60, 54, 191, 17, 231, 201, 193, 69, 155, 51, 135, 70, 198, 59,
      129, 27, 56, 108, 103, 102, 117, 165, 210, 90, 45, 57, 246, 223, 213, 156,
      122, 30, 199, 195, 227, 66, 113, 189, 98, 77, 136, 254, 106, 168, 252, 104,
      188, 38, 85, 222, 175, 5, 182, 83, 25, 12, 20, 24, 65, 93, 200, 6,
      132, 100, 21, 238, 169, 42, 221, 211, 163, 120, 109, 160, 74, 11, 31, 0,
      151, 47, 62, 28, 148, 71, 158, 111, 164, 144, 86, 162, 105, 68, 115, 95,
      183, 34, 19, 149, 73, 96, 154, 32, 126, 44, 196, 251, 224, 233, 142, 206,
      167, 137, 63, 79, 116, 94, 3, 245, 202, 242, 92, 244, 161, 171, 41, 141,
      179, 26, 130, 194, 243, 128, 64, 208, 159, 40, 250, 170, 204, 80, 110, 127,
      209, 205, 146, 212, 121, 220, 241, 49, 178, 7, 124, 185, 75, 23, 53, 4,
      118, 237, 52, 145, 134, 9, 72, 43, 228, 197, 203, 253, 76, 37, 22, 15,
      207, 249, 236, 8, 184, 157, 152, 230, 247, 147, 67, 101, 173, 177, 97, 84,
    )

    /**
     * Both arrays have 35 slots; decryptedStrings caches each entry after its first decoding.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the two length-prefixed data blocks into the encoded string table
    init {
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 14
      var offset = -1
      var key = 13
      var secondBlock = false
      while (true) {
        // The increment steps past the length character that precedes each chunk.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the block key combined with the mask value at its
          // position.
          chars[j] = (chars[j].code xor (key xor STRING_MASK[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains, the character at offset gives the next chunk's length; at the end of
        // the first block the loop moves to the second block once, then stops.
        if (offset < length) {
          chunkLength = data[offset].code
          continue
        }
        if (secondBlock) {
          break
        }
        data = ""
        length = data.length
        chunkLength = 11
        offset = -1
        key = 34
        secondBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(35)
    }

    // Decodes one entry of the string table on first use and caches it
    private fun decryptString(indexCode: Int, keyCode: Int, salt: Int): String {
      // The three values are XORed and the low 16 bits kept as the table index.
      val index = (indexCode xor salt xor 0xffff84da.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val seed = KEY_SEEDS[chars[0].code and 0xff]
        val mixed = keyCode xor salt
        // The even and odd keys come from the low and high bytes of keyCode xor salt, minus the
        // seed, wrapped to 0..255; for example, a low byte of 52 with a seed of 60 gives -8, then
        // 248.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The next key is the previous key rotated right by 3 within 8 bits, then XORed with
            // the character just decoded, so each entry must be decoded from its start. Example:
            // key 10 becomes 1 or 320 = 321; XOR with 65 gives 256, and masking gives 0.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return the stored string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
