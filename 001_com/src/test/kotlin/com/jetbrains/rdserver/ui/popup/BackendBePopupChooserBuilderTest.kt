/*
 * Builds list popups with BackendBePopupChooserBuilder under a client id. For a guest, showing the
 * popup puts a BeListPopup with the builder's settings into the guest's popups model. A row index
 * the client fires back goes through the chosen callback, closes the popup with an OK event and
 * removes the model. A cancel callback that returns false keeps the popup open. For the local
 * session the builder produces a popup that is not a BackendBeAbstractPopup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Computable
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeListPopup
import com.jetbrains.ide.model.uiautomation.popupsModel
import com.jetbrains.rdserver.BackendHost
import com.jetbrains.rdserver.core.protocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JLabel
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  @Test
  fun `a guest's list popup goes to its client with its settings, and the row the client chooses comes back`(@TempDir dir: Path) {
    BackendHost.start()
    val guest = BackendHost.join(BackendHost.openProject(dir.resolve("p")), "guest").appSession
    var chosen: String? = null
    val closed = mutableListOf<Boolean>()
    val popup = ClientId.withClientId(guest.clientId) {
      BackendBePopupChooserBuilder(guest, JList(arrayOf("alpha", "beta", "gamma")))
        .setTitle("Pick one")
        .setAdText("Press Enter", 0)
        .setResizable(true)
        .addListener(object : JBPopupListener {
          override fun onClosed(event: LightweightWindowEvent) { closed.add(event.isOk) }
        })
        .also { it.setItemChosenCallback(Consumer<String> { value -> chosen = value }) }
        .setNamerForFiltering(Function<String, String> { it.uppercase() })
        .createPopup()
    }
    assertTrue(popup is BackendBeAbstractPopup)
    // Showing the popup is what adds its model to the guest's protocol.
    popup.showUnderneathOf(JLabel())

    val model = guest.protocol.popupsModel.popups.single() as BeListPopup
    assertEquals("Pick one", model.title)
    assertEquals(listOf("ALPHA", "BETA", "GAMMA"), model.items)
    assertEquals("Press Enter", model.adText)
    assertTrue(model.resizable)

    // Index 1 maps back to the original "beta", not the upper-cased name. The close is reported as
    // OK, the model is removed and the popup is disposed.
    model.chosen.fire(listOf(1))
    assertEquals("beta", chosen)
    assertEquals(listOf(true), closed)
    assertTrue(guest.protocol.popupsModel.popups.isEmpty())
    assertTrue(popup.isDisposed)
  }

  @Test
  fun `a popup whose cancel callback refuses stays open, and the local user gets the plain popup`(@TempDir dir: Path) {
    BackendHost.start()
    val guest = BackendHost.join(BackendHost.openProject(dir.resolve("q")), "guest").appSession
    var mayClose = false
    val popup = ClientId.withClientId(guest.clientId) {
      BackendBePopupChooserBuilder(guest, JList(arrayOf("one"))).setCancelCallback(Computable { mayClose }).createPopup()
    }
    popup.showUnderneathOf(JLabel())
    val model = guest.protocol.popupsModel.popups.single() as BeListPopup
    // The cancel callback returns false, so a close from the client leaves the popup visible; the
    // second fire closes it.
    model.closed.fire(Unit)
    assertTrue(popup.isVisible)
    mayClose = true
    model.closed.fire(Unit)
    assertFalse(popup.isVisible)

    // The local session gets a popup that is not a BackendBeAbstractPopup.
    val local = ClientSessionsManager.getAppSession(ClientId.localId)!!
    val plain = ClientId.withClientId(ClientId.localId) { BackendBePopupChooserBuilder(local, JList(arrayOf("x"))).createPopup() }
    assertFalse(plain is BackendBeAbstractPopup)
  }
}
