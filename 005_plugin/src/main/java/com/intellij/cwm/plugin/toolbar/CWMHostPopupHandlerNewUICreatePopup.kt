/*
 * Builds the host-side popup for starting and managing a shared session: a permissions dropdown,
 * one button that either starts a session or copies the invite link, a stop button, and a bottom
 * area that switches between a status-and-link panel and the user list as the session turns on and
 * off. The start/copy button's look is set by four setter methods that write its text, icon,
 * enabled flag and client properties. The copied look reverts to the copy look after 800 ms on the
 * EDT. Labels and property keys come from decryptString, which reads a table filled once in the
 * companion init and caches each result.
 */
package com.intellij.cwm.plugin.toolbar

import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.toolbar.CWMNewStartSessionPopup
import com.intellij.cwm.plugin.common.toolbar.RdUserActionGroup
import com.intellij.cwm.plugin.common.users.getClientId
import com.intellij.cwm.plugin.licensing.Flags
import com.intellij.cwm.plugin.licensing.InviteLinkCopier
import com.intellij.cwm.plugin.licensing.SessionLauncherHolder
import com.intellij.cwm.plugin.licensing.SessionStopper
import com.intellij.cwm.plugin.options.CodeWithMeEnterpriseConfiguration
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.popup.ListSeparator
import com.intellij.ui.SpinningProgressIcon
import com.intellij.ui.components.labels.LinkLabel
import com.intellij.ui.components.panels.Wrapper
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.permissions.SharedPermissionManagerListener
import java.awt.event.ActionEvent
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.SwingConstants
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls

/**
 * Popup for the host that extends the common start-session popup. It feeds the per-user permission
 * icon into the user list and keeps the start/copy button in step with userManager.sessionEnabled.
 */
class CWMHostPopupHandlerNewUICreatePopup(event: AnActionEvent, private val project: Project) : CWMNewStartSessionPopup(event) {
  /**
   * The constructor argument is also handed to the superclass, so it is stored here as well for
   * createMiddlePane to pass on when building the permissions combobox.
   */
  private val event: AnActionEvent = event

  override fun beforeShow(): Boolean {
    // The listener is registered against the popup lifetime, so it is dropped when that lifetime
    // ends. Repainting the list makes getUserState run again, so each user's permission icon
    // follows the change.
    CwmSharedPermissionManager.getInstance(project).addListener(lifetime, object : SharedPermissionManagerListener {
      override fun permissionsChanged() {
        myUserList.repaint()
      }
    })

    // Whether the popup is shown is still decided by the superclass; this override only adds the
    // listener first.
    return super.beforeShow()
  }

  override fun createMiddlePane(): JComponent {
    // The same combobox is passed to createStartLinkButton, so startSession can disable it while a
    // session is being launched.
    val permissionsDropdown = CWMHostPopupHandlerNewUI.createPermissionsCombobox(event, project)


    return panel {
      row {
        cell(permissionsDropdown)
          .align(AlignX.LEFT)
          .customize(UnscaledGaps(6, 20, 6, 12))
          .applyToComponent {
            // Transparent, so the popup background shows through instead of the combobox's own
            // fill.
            isOpaque = false
          }
        // The start/copy button shares the dropdown's row; its right gap of 20 matches the
        // dropdown's left gap of 20.
        createStartLinkButton(permissionsDropdown).customize(UnscaledGaps(top = 6, bottom = 6, right = 20))
      }
      row {
        // Red button whose action asks SessionStopper to end the session for this project; its
        // label comes from the bundle through decryptString.
        createRedButton(CodeWithMeBackendBundle.message(decryptString(-1169144400 + 63342, -1169013330 - 57857, 49745480286899L.toInt()))) { SessionStopper.instance.stopSession(project) }.customize(UnscaledGaps(6, 20, 6, 20))
      }

      row {
        val separator = createSeparator(ListSeparator(), false)
        // The separator shows only while sessionEnabledProperty is true, which divides the
        // controls from the user list shown in the bottom pane.
        cell(separator).align(Align.FILL).customize(UnscaledGaps(top = 4, bottom = 0)).visibleIf(sessionEnabledProperty)
      }
    }.withMinimumWidth(280).apply {
      isOpaque = false
    }
  }

  override fun getCompanyName(): String {
    return service<CodeWithMeEnterpriseConfiguration>().companyName
  }

  override fun createBottomPane(): JComponent {
    val panelWrapper = Wrapper()
    // Each value of sessionEnabled replaces the wrapper's content. When disabled, it shows a
    // status line plus an external link; when enabled, it shows myUserList.
    userManager.sessionEnabled.advise(lifetime) { sessionEnabled: Boolean ->
      if (!sessionEnabled) {
        panelWrapper.setContent(panel {
          row {
            bottomStatusRow()
          }
          row {
            linkRow()
          }
        }.apply { isOpaque = false })
      }
      else {
        panelWrapper.setContent(myUserList)
      }

      // Repacking only when the popup is visible resizes it to the new content; before showing
      // there is nothing on screen to resize yet.
      if (isVisible) {
        pack(true, true)
      }
    }
    return panelWrapper
  }

  private fun Row.bottomStatusRow() {
    // Both bundle lookups below share this key and differ only in their first argument, so each
    // branch selects a different table entry.
    val stringKey = 118739149798610L.toInt()
    // The !! throws if isCodeWithMeEnabled holds no value yet. The 30 passed to text() is the
    // label's maximum line length, so longer messages wrap.
    text(service<CodeWithMeSystemSettings>().isCodeWithMeEnabled.value!!.let { enabled ->
      if (enabled) CodeWithMeBackendBundle.message(decryptString(-483910440 - 39267, 483910440 + 17420, stringKey))
      else CodeWithMeBackendBundle.message(decryptString(-483910440 - 39266, 483910440 + 24124, stringKey))

    }, 30).applyToComponent {
      // Uses the info foreground so the status reads as secondary text.
      foreground = UIUtil.getLabelInfoForeground()
    }.customize(UnscaledGaps(top = 4, left = 20, right = 20))
  }

  private fun Row.linkRow() {
    // Clicking the label opens, in the system browser, the address that the bundle message
    // resolves to; the label's own text is another bundle message.
    val linkLabel = LinkLabel<Unit>(CodeWithMeCommonBundle.message(decryptString(1776391710 - 56205, -1776391710 + 46873, 15056378987827L.toInt())), AllIcons.Ide.External_link_arrow) { _, _ ->
      BrowserUtil.browse(CodeWithMeCommonBundle.message(decryptString(-998098050 + 35734, 998098050 - 27865, 42280656140465L.toInt())))
    }
    // Puts the text left of the external-link arrow icon.
    linkLabel.setHorizontalTextPosition(SwingConstants.LEFT)
    cell(linkLabel).customize(UnscaledGaps(top = 6, left = 20, bottom = 8, right = 20))
  }

  /**
   * Keeps the label text from the superclass but swaps the icon for the one matching this user's
   * current permission mode.
   */
  override fun getUserState(action: RdUserActionGroup): Pair<@Nls String, Icon?> {
    val permission = CwmSharedPermissionManager.getInstance(project)
    // The !! throws if the user's client id has no session in this project, for example when the
    // user has just left.
    val currentSessionModel = ClientSessionsManager.Companion.getProjectSession(project, getClientId(action.user))!!
    val model = permission.getClientPermissionModel(currentSessionModel)
    return super.getUserState(action).first to CWMHostPopupHandlerNewUI.toMode(model).icon
  }

  /**
   * The click handler checks sessionEnabled at click time. If a session is running, it copies the
   * invite link and plays the copied animation; otherwise it starts a session.
   */
  private fun Row.createStartLinkButton(combobox: ComboBox<Any?>): Cell<JButton> {
    return button("") { actionEvent: ActionEvent ->
      val button = actionEvent.getSource() as JButton
      if (userManager.sessionEnabled.value!!) {

        InviteLinkCopier.instance.copyInviteLink(project)
        showLinkCopiedAnimation(button)
      }
      else {
        startSession(button, combobox)
      }
    }.applyToComponent {
      // The initial look follows the same check as the click handler, so the label matches what a
      // click would do.
      if (userManager.sessionEnabled.value!!) {
        setCopyLink(this@applyToComponent)
      }
      else {
        setStartSession(this@applyToComponent)
      }
      // Only the switch to disabled is handled here; the switch to the copy look after a start
      // comes from the launcher callback in startSession.
      sessionEnabledProperty.afterChange { enabled ->
        if (!enabled) {
          setStartSession(this@applyToComponent)
        }
      }
      // Not focusable, so opening the popup does not put keyboard focus on this button.
      isFocusable = false
    }.align(AlignX.FILL)
  }

  /**
   * While launching, the dropdown is locked so the permission mode cannot change, and the button
   * shows a disabled spinner.
   */
  private fun startSession(button: JButton, permissionsDropdown: ComboBox<Any?>) {
    permissionsDropdown.isEnabled = false
    setSessionStarting(button)

    // The third argument supplies the project's current flags when the launcher asks for them. The
    // trailing block plays the copied animation and unlocks the dropdown; if that block is never
    // called, the dropdown stays disabled.
    SessionLauncherHolder.launcher.launch(project, false,
                             {
                               Flags.instance.forProject(project).current()
                             }) {
      showLinkCopiedAnimation(button)
      permissionsDropdown.isEnabled = true
    }
  }

  private fun showLinkCopiedAnimation(button: JButton) {
    setLinkCopied(button)
    // Launched in the popup lifetime on the EDT, so closing the popup cancels the delay and the
    // button is not touched afterwards.
    lifetime.launch(Dispatchers.EDT) {
      // For 800 ms the button shows the copied look, then setCopyLink restores it.
      delay(800.milliseconds)

      setCopyLink(button)
    }
  }

  /**
   * Enables the button, drops the icon, and sets three client properties to the green background
   * and foreground colors. It also clears the default-button style so the green colors are not
   * overridden.
   */
  private fun setLinkCopied(button: JButton) {
    val stringKey = 109230050886932L.toInt()
    button.isEnabled = true
    button.setIcon(null)
    button.setText(
      CodeWithMeBackendBundle.message(decryptString(-442623390 + 24653, -442623390 + 16308, stringKey)))
    button.putClientProperty(decryptString(-442623390 + 24650, -442623390 + 13492, stringKey), CWMHostPopupHandlerNewUI.GREEN_BUTTON_BG)
    button.putClientProperty(decryptString(-442623390 + 24651, 442623390 - 11652, stringKey), CWMHostPopupHandlerNewUI.GREEN_BUTTON_BG)
    button.putClientProperty(decryptString(-442623390 + 24640, -442623390 + 3912, stringKey), CWMHostPopupHandlerNewUI.GREEN_BUTTON_FG)
    button.putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, null)
  }

  /**
   * Restores the invite icon and label and clears the same three color properties, so a previous
   * green look does not linger.
   */
  private fun setCopyLink(button: JButton) {
    val stringKey = 107802119941118L.toInt()
    button.isEnabled = true
    button.setIcon(AllIcons.CodeWithMe.CwmInvite)
    button.setText(
      CodeWithMeBackendBundle.message(decryptString(1559208720 - 36551, 1559208720 - 31672, stringKey)))
    button.putClientProperty(decryptString(1559208720 - 36550, -1559208720 + 21935, stringKey), null)
    button.putClientProperty(decryptString(1559208720 - 36549, 1559208720 - 26750, stringKey), null)
    button.putClientProperty(decryptString(1559208720 - 36548, -1559208720 + 10126, stringKey), null)
    button.putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, null)
  }

  /**
   * Disabled with a spinning icon, so a second click cannot start another launch while one is in
   * progress.
   */
  private fun setSessionStarting(button: JButton) {
    val stringKey = 56458342556121L.toInt()
    button.isEnabled = false
    button.setIcon(SpinningProgressIcon())
    button.setText(
      CodeWithMeBackendBundle.message(decryptString(-997442700 + 8950, -997442700 - 134, stringKey)))
    button.putClientProperty(decryptString(-997442700 + 8953, 997442700 + 13356, stringKey), null)
    button.putClientProperty(decryptString(-997442700 + 8952, -997442700 + 13633, stringKey), null)
    button.putClientProperty(decryptString(-997442700 + 8951, 997442700 + 2509, stringKey), null)
    button.putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, null)
  }

  /**
   * Sets the start label and tooltip, clears the color properties, and marks the button as the
   * default style.
   */
  private fun setStartSession(button: JButton) {
    val stringKey = 91124608622525L.toInt()
    val tooltipText = CodeWithMeBackendBundle.message(decryptString(1712560620 - 47583, 1712560620 - 40438, stringKey))
    button.setText(tooltipText)
    // The launched block sets the text again on the EDT and re-enables the button. It undoes the
    // synchronous disable further down once it gets to run.
    lifetime.launch {
      withContext(Dispatchers.EDT) {
        button.setText(tooltipText)
        button.isEnabled = true
      }
    }
    button.isEnabled = false
    button.toolTipText = CodeWithMeBackendBundle.message(decryptString(1712560620 - 47584, 1712560620 - 47268, stringKey))
    button.setIcon(null)

    button.putClientProperty(decryptString(1712560620 - 47587, -1712560620 + 57544, stringKey), null)
    button.putClientProperty(decryptString(1712560620 - 47588, 1712560620 - 51995, stringKey), null)
    button.putClientProperty(decryptString(1712560620 - 47581, -1712429550 - 62933, stringKey), null)
    // Unlike the other three setters, this one turns the default style on, so the start action
    // draws as the primary button.
    button.putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
  }

  companion object {
    /**
     * Holds 32 entries built by init; decryptString picks one by index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings; an entry stays null until decryptString first decodes
     * it.
     */
    private val decryptedStrings: Array<String?>

    // Splits the length-prefixed blobs into segments and unmasks each one
    init {
      val strings = arrayOfNulls<String>(32)
      var count = 0
      var blob = ""
      var blobLength = "".length
      // The first segment length is 10; later lengths are read from the char just before each
      // segment.
      var segmentLength = '\n'.code
      var position = -1
      // The seed is 65 for the first blob and 96 for the second. Each char is XORed with the seed
      // combined with a mask from a seven-value cycle.
      var seed = 65
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var k = 0
        do {
          // The mask depends only on the char's position within its segment, repeating every 7
          // chars.
          val mask = when (k % 7) {
            0 -> 24
            1 -> 123
            2 -> 102
            3 -> 101
            4 -> 63
            5 -> 76
            else -> 96
          }
          chars[k] = (chars[k].code xor (seed xor mask)).toChar()
          k++
        } while (k < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        // If the blob has more data, the char at position gives the next segment's length; the
        // next loop pass skips past it with position++.
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        // The loop ends after the second blob is used up; the first time through, the state below
        // switches to the second blob.
        if (secondBlob) {
          break
        }
        blob = ""
        blobLength = "".length
        // The second blob starts with a segment length of 2 and a seed of 96, and position goes
        // back to -1 so the next pass starts at index 0.
        segmentLength = 2
        position = -1
        seed = 96
        secondBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(32)
    }

    // Decodes the selected entry once and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The table index is the low 16 bits of id XOR key XOR a constant; the seed argument does
      // not affect which entry is chosen.
      val index = (id xor key xor 0xffffbfbe.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char selects an offset from this 256-case table, which
        // is then subtracted from both starting keys.
        val offset = when (chars[0].code and 0xff) {
          0 -> 119
          1 -> 34
          2 -> 41
          3 -> 54
          4 -> 110
          5 -> 185
          6 -> 196
          7 -> 16
          8 -> 31
          9 -> 58
          10 -> 214
          11 -> 94
          12 -> 251
          13 -> 180
          14 -> 144
          15 -> 234
          16 -> 37
          17 -> 141
          18 -> 161
          19 -> 145
          20 -> 138
          21 -> 63
          22 -> 173
          23 -> 203
          24 -> 202
          25 -> 212
          26 -> 5
          27 -> 152
          28 -> 60
          29 -> 55
          30 -> 20
          31 -> 99
          32 -> 215
          33 -> 121
          34 -> 211
          35 -> 137
          36 -> 249
          37 -> 22
          38 -> 187
          39 -> 96
          40 -> 213
          41 -> 223
          42 -> 200
          43 -> 4
          44 -> 146
          45 -> 190
          46 -> 87
          47 -> 113
          48 -> 120
          49 -> 198
          50 -> 201
          51 -> 227
          52 -> 254
          53 -> 51
          54 -> 112
          55 -> 115
          56 -> 194
          57 -> 68
          58 -> 154
          59 -> 206
          60 -> 230
          61 -> 243
          62 -> 193
          63 -> 219
          64 -> 116
          65 -> 222
          66 -> 103
          67 -> 78
          68 -> 131
          69 -> 118
          70 -> 232
          71 -> 108
          72 -> 26
          73 -> 139
          74 -> 49
          75 -> 255
          76 -> 188
          77 -> 12
          78 -> 218
          79 -> 57
          80 -> 50
          81 -> 95
          82 -> 21
          83 -> 1
          84 -> 6
          85 -> 90
          86 -> 124
          87 -> 8
          88 -> 100
          89 -> 183
          90 -> 83
          91 -> 241
          92 -> 92
          93 -> 133
          94 -> 158
          95 -> 107
          96 -> 9
          97 -> 163
          98 -> 39
          99 -> 153
          100 -> 156
          101 -> 245
          102 -> 69
          103 -> 43
          104 -> 134
          105 -> 135
          106 -> 148
          107 -> 242
          108 -> 71
          109 -> 247
          110 -> 29
          111 -> 106
          112 -> 237
          113 -> 45
          114 -> 24
          115 -> 67
          116 -> 98
          117 -> 44
          118 -> 128
          119 -> 143
          120 -> 140
          121 -> 72
          122 -> 123
          123 -> 79
          124 -> 179
          125 -> 127
          126 -> 239
          127 -> 178
          128 -> 176
          129 -> 150
          130 -> 224
          131 -> 160
          132 -> 40
          133 -> 3
          134 -> 208
          135 -> 10
          136 -> 238
          137 -> 142
          138 -> 231
          139 -> 32
          140 -> 132
          141 -> 30
          142 -> 66
          143 -> 14
          144 -> 174
          145 -> 46
          146 -> 159
          147 -> 102
          148 -> 122
          149 -> 217
          150 -> 129
          151 -> 85
          152 -> 253
          153 -> 155
          154 -> 192
          155 -> 13
          156 -> 61
          157 -> 77
          158 -> 168
          159 -> 117
          160 -> 171
          161 -> 33
          162 -> 130
          163 -> 191
          164 -> 109
          165 -> 169
          166 -> 182
          167 -> 104
          168 -> 11
          169 -> 76
          170 -> 27
          171 -> 126
          172 -> 209
          173 -> 59
          174 -> 56
          175 -> 47
          176 -> 7
          177 -> 252
          178 -> 86
          179 -> 35
          180 -> 172
          181 -> 15
          182 -> 70
          183 -> 186
          184 -> 197
          185 -> 216
          186 -> 65
          187 -> 88
          188 -> 210
          189 -> 225
          190 -> 250
          191 -> 235
          192 -> 151
          193 -> 80
          194 -> 220
          195 -> 147
          196 -> 157
          197 -> 97
          198 -> 19
          199 -> 105
          200 -> 229
          201 -> 233
          202 -> 189
          203 -> 84
          204 -> 125
          205 -> 25
          206 -> 93
          207 -> 240
          208 -> 53
          209 -> 165
          210 -> 0
          211 -> 74
          212 -> 162
          213 -> 101
          214 -> 17
          215 -> 166
          216 -> 205
          217 -> 91
          218 -> 81
          219 -> 42
          220 -> 48
          221 -> 226
          222 -> 236
          223 -> 73
          224 -> 18
          225 -> 62
          226 -> 207
          227 -> 114
          228 -> 64
          229 -> 136
          230 -> 199
          231 -> 184
          232 -> 228
          233 -> 177
          234 -> 52
          235 -> 75
          236 -> 204
          237 -> 195
          238 -> 246
          239 -> 170
          240 -> 89
          241 -> 221
          242 -> 181
          243 -> 149
          244 -> 111
          245 -> 82
          246 -> 2
          247 -> 175
          248 -> 164
          249 -> 248
          250 -> 36
          251 -> 38
          252 -> 23
          253 -> 28
          254 -> 244
          else -> 167
        }
        // The two starting keys come from the low and second bytes of seed XOR key. For example, a
        // low byte of 10 with an offset of 34 gives 10 - 34 = -24, which wraps to 232.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own running key, so each char depends on the
        // decoded chars before it at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3, then mixes in the decoded char. For example, 232
            // (11101000) rotates to 29 (00011101) before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return this instance without
        // decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
