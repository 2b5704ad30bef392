/*
 * Shows a warning banner in the header of tool windows whose backend mode reports unsupported, but
 * only while the project's user manager has followers. A message-bus listener adds the banner when
 * such a window is shown, while a followers subscription adds it to every window when followers
 * first appear and strips it when they leave. Closing the banner sets a per-decorator flag under
 * KEY that blocks re-adding it, and a sessionEnabled subscription clears those flags once the
 * session turns off. The bundle keys and the key name come from a companion that unpacks and
 * decodes stored strings on first use.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  init {
    val messageBusConnection = project.messageBus.connect()

    // The local client's session is looked up once and shared by both subscriptions; the non-null
    // assertion throws during construction if the project has no session for the local client id.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

    messageBusConnection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // A window shown while nobody follows gets no banner; the followers subscription below
        // covers it later.
        if (!hasFollowers()) {
          return
        }
        val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)

        if (backendToolWindowMode.isUnsupported()) {
          addNotification(toolWindow)
        }
      }
    })

    // Captured by the lambda, this flag keeps further follower events, such as a second follower
    // joining, from rescanning every window, and lets the removal pass run only after an add pass.
    var lastShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) { event ->
      if (hasFollowers()) {
        if (!lastShown) {
          lastShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (e in toolWindowManager.toolWindowIds) {
            val window = toolWindowManager.getToolWindow(e) ?: continue
            val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(e, session)
            if (backendToolWindowMode.isUnsupported()) {
              addNotification(window)
            }
          }
        }
      } else {
        if (lastShown) {
          lastShown = false
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (e in toolWindowManager.toolWindowIds) {
            val window = toolWindowManager.getToolWindow(e) ?: continue
            // Only headers holding this class's banner are cleared, so any other header component
            // is left in place.
            removeNotification(window)
          }
        }
      }
    }

    // Wiping the dismissal flags lets a later session show the banner again on windows where the
    // user closed it.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (e in toolWindowManager.toolWindowIds) {
        val window = toolWindowManager.getToolWindow(e) ?: continue
        if (window.contentManagerIfCreated == null) {
          continue
        }
        val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: continue
        ClientProperty.remove(decorator, KEY)
      }
    }
  }

  private fun hasFollowers(): Boolean {
    return !UserManager.getInstance(project).followers.isEmpty()
  }

  private fun addNotification(window: ToolWindow) {
    // Returns early for windows whose content manager has not been created, instead of forcing its
    // creation; toolWindowShown reaches them once they open.
    if (window.contentManagerIfCreated == null) {
      return
    }

    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return

    if (ClientProperty.get(decorator, KEY) == true) {
      return
    }

    // An existing header, whether this banner or another component, is never replaced, so the
    // listener and the follower pass cannot stack two banners.
    if (decorator.headerComponent == null) {
      val warningMessagePanel = MyNotification()

      warningMessagePanel.setText(CodeWithMeBackendBundle.message(decodeString(-1198981716, -1198981870, -1199001056)))
      warningMessagePanel.setToolTipText(CodeWithMeBackendBundle.message(decodeString(-1198981715, -1198992569, -1199001056)))

      warningMessagePanel.setCloseAction {
        // The header may have been replaced or removed since the banner was installed, so the
        // dismissal flag is set only when this banner is still there.
        val headerComponent = decorator.headerComponent
        if (headerComponent !is MyNotification) {
          return@setCloseAction
        }
        ClientProperty.put(decorator, KEY, true)
        decorator.headerComponent = null
      }

      decorator.headerComponent = warningMessagePanel
    }
  }

  private fun removeNotification(window: ToolWindow) {
    if (window.contentManagerIfCreated == null) {
      return
    }

    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return

    if (decorator.headerComponent is MyNotification) {
      decorator.headerComponent = null
    }
  }

  /**
   * A private subclass, so an instance check can tell this banner apart from other header
   * components.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    /**
     * Applied by chunk position modulo 7 in unpackSegment, one entry per residue.
     */
    private val CHUNK_MASKS = intArrayOf(44, 86, 59, 30, 88, 14, 88)

    /**
     * Indexed by the low byte of a stored string's first char; the value found is subtracted from
     * both rolling keys in decodeString.
     */
    private val SUBSTITUTION = intArrayOf(
      188, 108, 243, 31, 128, 17, 90, 11, 177, 234,
      226, 94, 27, 32, 107, 178, 133, 228, 84, 201,
      221, 255, 208, 4, 118, 166, 56, 88, 191, 173,
      146, 218, 124, 93, 244, 187, 76, 40, 155, 47,
      81, 205, 175, 213, 13, 168, 61, 67, 101, 153,
      30, 102, 1, 151, 137, 219, 115, 77, 37, 231,
      165, 22, 207, 197, 247, 58, 33, 14, 237, 114,
      236, 18, 212, 183, 223, 202, 138, 68, 253, 185,
      141, 172, 38, 19, 100, 109, 83, 125, 0, 251,
      127, 62, 159, 29, 227, 57, 49, 144, 156, 182,
      78, 5, 91, 143, 232, 176, 222, 161, 120, 134,
      43, 195, 28, 250, 169, 230, 123, 25, 103, 241,
      46, 229, 106, 45, 21, 129, 74, 99, 71, 186,
      190, 216, 51, 224, 204, 48, 215, 162, 135, 148,
      126, 210, 150, 79, 95, 64, 184, 59, 86, 132,
      245, 181, 233, 69, 104, 145, 72, 163, 198, 8,
      203, 111, 136, 200, 254, 39, 246, 34, 16, 3,
      52, 160, 220, 214, 196, 142, 225, 6, 112, 2,
      41, 248, 209, 199, 35, 239, 75, 73, 63, 60,
      24, 130, 149, 140, 179, 23, 164, 87, 152, 240,
      44, 26, 180, 7, 119, 249, 192, 194, 238, 9,
      121, 193, 157, 116, 50, 97, 235, 131, 55, 252,
      242, 65, 122, 206, 105, 98, 53, 147, 158, 20,
      36, 217, 167, 113, 174, 42, 139, 12, 66, 85,
      89, 110, 171, 170, 70, 211, 154, 80, 189, 117,
      96, 82, 54, 15, 92, 10
    )

    /**
     * Companion properties initialize top to bottom, and KEY's initializer calls decodeString,
     * which reads both arrays, so these must stay declared above KEY.
     */
    private val ENCODED_STRINGS: Array<String?> = unpackStrings()

    private val DECODED_STRINGS = arrayOfNulls<String>(8)

    // Marks decorators whose notification was closed by the user
    val KEY: Key<Boolean> = Key.create<Boolean>(decodeString(-15951432, 15929949, -15935952))

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(8)
      // The second segment starts at the slot count returned by the first, so the two fill
      // consecutive slots with their own first-chunk lengths and keys.
      val count = unpackSegment(strings, 0, "", 7, 116)
      unpackSegment(strings, count, "", 30, 95)
      return strings
    }

    // Splits packed data into length-prefixed chunks and unmasks each of them
    private fun unpackSegment(target: Array<String?>, start: Int, data: String, firstLength: Int, key: Int): Int {
      // After each chunk, the next char's code gives the next chunk's length; the per-char index
      // restarts at zero for every chunk.
      var count = start
      var chunkLength = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // For example, with key 5 and mask 3 the char is XORed with 6, so code 10 becomes 12.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += chunkLength
        // The returned count tells the caller where the next segment's slots begin.
        if (offset >= data.length) {
          return count
        }
        chunkLength = data[offset].code
        offset++
      }
    }

    // Decodes a stored string on first use and caches the result
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot must fall within the eight array entries, or the array access throws.
      val slot = (index xor key xor 0x4f8e) and 0xffff
      DECODED_STRINGS[slot]?.let { return it }
      val chars = ENCODED_STRINGS[slot]!!.toCharArray()
      // The shift is taken from the first char before any char is changed.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // Each key wraps into 0..255: a low byte of 10 with shift 20 gives -10, then 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys; each key is rotated right by 3 within
      // eight bits and mixed with the char just decoded, so decoding must run left to right. For
      // example, rotating 1 gives 32.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same slot return without decoding.
      val decoded = String(chars).intern()
      DECODED_STRINGS[slot] = decoded
      return decoded
    }
  }
}
