/*
 * Records notifications shown on the host through the project message bus and those sent to a
 * joined guest's notifications model. A notification raised under the guest's client id must reach
 * only the guest, with its type sent as a name. One raised under the local id must be shown on the
 * host. Once the guest's session is removed, a notification outside any client id block is shown
 * on the host. The lifetime and bus connection are released in finally.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.RdNotification
import com.jetbrains.rd.ide.model.notificationsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.BackendHost
import com.jetbrains.rdserver.core.protocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GuestNotificationRouterTest {
  @Test
  fun `a notification raised for a guest goes to that guest's client, one for the host is shown here`(@TempDir dir: Path) {
    BackendHost.start()
    val project = BackendHost.openProject(dir.resolve("p"))
    val shownHere = mutableListOf<String>()
    // The subscription records each notification that reaches the host's Notifications topic, by
    // title.
    val connection = project.messageBus.connect()
    connection.subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) { shownHere.add(notification.title) }
    })
    val guest = BackendHost.join(project, "guest")
    val received = mutableListOf<RdNotification>()
    val lifetime = LifetimeDefinition()
    guest.appSession.protocol.notificationsModel.notifications.advise(lifetime) { received.add(it) }
    try {
      ClientId.withClientId(guest.clientId) {
        Notifications.Bus.notify(Notification("group", "For the guest", "text", NotificationType.WARNING), project)
      }
      ClientId.withClientId(ClientId.localId) {
        Notifications.Bus.notify(Notification("group", "For the host", "text", NotificationType.INFORMATION), project)
      }
      // The guest's notification did not also reach the host's subscriber, and the host's one did
      // not reach the guest.
      assertEquals(listOf(RdNotification("group", "For the guest", "text", "WARNING")), received)
      assertEquals(listOf("For the host"), shownHere)

      ClientSessionsManager.removeAppSession(guest.clientId)
      Notifications.Bus.notify(Notification("group", "No clients", "text", NotificationType.INFORMATION), project)
      assertEquals("No clients", shownHere.last())
    }
    finally {
      lifetime.terminate()
      Disposer.dispose(connection)
    }
  }
}
