package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/** Input from a client for the backend's windows it draws. */
object UnattendedHostEventHelper {
  /**
   * Makes the AWT event of a client's [event] for [window] and dispatches it: a mouse event goes to the deepest component under it
   * (a drag to the component that got [lastMousePressedEvent]), a key event to the window's focus owner. Gives the event dispatched.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, event: LxEvent, window: Window, lastMousePressedEvent: MouseEvent?): AWTEvent? {
    val now = System.currentTimeMillis()
    val awtEvent = when (event) {
      is LxMouseEvent -> {
        val target = lastMousePressedEvent?.component ?: SwingUtilities.getDeepestComponentAt(window, event.x, event.y) ?: window
        val point = SwingUtilities.convertPoint(window, event.x, event.y, target)
        MouseEvent(target, event.type.awtId(), now, event.modifiers, point.x, point.y, event.clickCount, false, event.button)
      }
      is LxKeyEvent -> KeyEvent(window.focusOwner ?: window, event.id, now, event.modifiers, event.keyCode, event.keyChar)
      else -> return null
    }
    IdeEventQueue.getInstance().dispatchEvent(awtEvent)
    return awtEvent
  }

  private fun LxMouseEventType.awtId(): Int = when (this) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
    LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
    LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
    LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
  }
}
