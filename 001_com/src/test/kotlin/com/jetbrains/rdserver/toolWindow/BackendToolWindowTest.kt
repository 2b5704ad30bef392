package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.Content
import com.jetbrains.rdserver.BackendHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JLabel

/**
 * Checks BackendToolWindowManager lookups and BackendToolWindow behaviour. A tool window
 * registered on the host gives the local client the host's window. Each joined client gets its own
 * BackendToolWindow, cached until removed. Showing, activating and hiding one client's window
 * leaves the host's and other clients' windows hidden. The Factory counts content creation and tab
 * disposal, so the tests can see that content is made lazily and only once, and disposed when a
 * tab is removed.
 */
class BackendToolWindowTest {
  private class Factory(val available: Boolean = true) : ToolWindowFactory {
    var created = 0
    var disposed = 0
    override fun shouldBeAvailable(project: Project) = available
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      created++
      toolWindow.contentManager.addContent(object : Content {
        // The title embeds the creation count, so "Tab 1" shows the content was made exactly once.
        override val displayName = "Tab $created"
        override val component = JLabel("content")
        override fun dispose() { disposed++ }
      })
    }
  }

  @Test
  fun `a client gets its own tool window over the host's, shown, activated and hidden through the manager`(@TempDir dir: Path) {
    BackendHost.start()
    val project = BackendHost.openProject(dir.resolve("p"))
    val manager = ToolWindowManager.getInstance(project)
    val factory = Factory()
    val host = manager.registerToolWindow("Files", factory)
    val guest = BackendHost.join(project, "guest")
    val other = BackendHost.join(project, "other")

    // The local client id still resolves to the window registered on the host.
    assertSame(host, ClientId.withClientId(ClientId.localId) { manager.getToolWindow("Files") })
    val window = ClientId.withClientId(guest.clientId) { manager.getToolWindow("Files") } as BackendToolWindow
    // Repeated lookups for the same client return the cached window.
    assertSame(window, ClientId.withClientId(guest.clientId) { manager.getToolWindow("Files") })
    assertFalse(window.isVisible)
    // No content manager exists until the window needs content, so the factory has not run yet.
    assertEquals(null, window.contentManagerIfCreated)

    window.show(null)
    assertTrue(window.isVisible)
    assertFalse(window.isActive)
    // Showing creates the content, and the title comes from its tab.
    assertEquals("Tab 1", window.title)
    window.activate(null, true, true)
    assertTrue(window.isActive)
    assertEquals(1, factory.created)
    // The guest's window state does not leak into the host's or another client's window.
    assertFalse(host.isVisible)
    val otherWindow = ClientId.withClientId(other.clientId) { manager.getToolWindow("Files") }!!
    assertFalse(otherWindow.isVisible)

    window.hide(null)
    assertFalse(window.isVisible)
    window.remove()
    assertTrue(window.isDisposed)
    // After remove disposes the window, the next lookup builds a fresh one instead of returning
    // the disposed instance.
    val again = ClientId.withClientId(guest.clientId) { manager.getToolWindow("Files") }!!
    assertFalse(again === window)
  }

  @Test
  fun `a tool window whose factory says it is not available is hidden, and content is made once and disposed when removed`(@TempDir dir: Path) {
    BackendHost.start()
    val project = BackendHost.openProject(dir.resolve("q"))
    val manager = ToolWindowManager.getInstance(project)
    val factory = Factory(available = false)
    manager.registerToolWindow("Hidden", factory)
    val guest = BackendHost.join(project, "guest")
    val window = ClientId.withClientId(guest.clientId) { manager.getToolWindow("Hidden") } as BackendToolWindow

    // The factory's shouldBeAvailable is honoured for the client window, and it also starts
    // hidden.
    assertFalse(window.isAvailable)
    assertFalse(window.isVisible)
    window.contentManager
    window.contentManager
    // Two accesses to contentManager ran the factory only once.
    assertEquals(1, factory.created)
    assertEquals("Tab 1", window.contentManager.selectedContent?.displayName)
    assertTrue(window.contentManager.removeContent(window.contentManager.selectedContent!!, true))
    assertEquals(1, factory.disposed, "a tab removed with dispose set is disposed")
  }
}
