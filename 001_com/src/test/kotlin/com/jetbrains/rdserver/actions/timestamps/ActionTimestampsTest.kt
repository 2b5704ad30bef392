/*
 * Checks that three timestamp types resolve their data against live state. A project timestamp
 * resolves by project id and the current client's sessions. A status bar timestamp resolves by a
 * client session and an editor id registered in BackendFileEditorHost. A suggestion timestamp
 * resolves by a port-forwarding suggestion id. Each test sets up the state, calls getData, then
 * changes or removes that state to see the result follow.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import java.util.UUID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class ActionTimestampsTest {
  @Test
  fun `a project timestamp gives the project only to a client with a session in it`(@TempDir dir: Path) {
    // Each test opens its own subfolder, so the projects do not share a directory.
    val project = ProjectManager.getInstance().openProject(Files.createDirectories(dir.resolve("p1")))
    val guest = ClientId("guest-${System.nanoTime()}")
    ClientSessionsManager.addAppSession(ClientAppSession(guest))
    val timestamp = ProjectTimestamp(project.rdProjectId)

    // The local client sees the project without any added session, while a guest with only an app
    // session gets null.
    assertSame(project, ClientId.withClientId(ClientId.localId) { timestamp.getData() })
    assertNull(ClientId.withClientId(guest) { timestamp.getData() })
    project.getService(ClientSessionsManager::class.java).addSession(ClientProjectSession(guest, project))
    assertSame(project, ClientId.withClientId(guest) { timestamp.getData() })
    // An id that names no open project yields null.
    assertNull(ProjectTimestamp(RdProjectId("no such project")).getData())
    assertEquals(project.rdProjectId, timestamp.model.projectId)
  }

  @Test
  fun `a status bar timestamp gives a status bar over the client's editor named in its model`(@TempDir dir: Path) {
    val project = ProjectManager.getInstance().openProject(Files.createDirectories(dir.resolve("p2")))
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    val editor = object : UserDataHolderBase(), FileEditor {
      override val file: VirtualFile? = null
      override val name = "editor"
      override val component = javax.swing.JPanel()
    }
    BackendFileEditorHost.getInstance(session).addEditor(RdFileEditorId(7), editor)

    val bar = StatusBarTimestamp(session, RdFileEditorId(7)).getData()!!
    assertSame(project, bar.project)
    assertSame(editor, bar.currentEditor)
    // An editor id that was never added, or no id at all, still gives a status bar, just without a
    // current editor.
    assertNull(StatusBarTimestamp(session, RdFileEditorId(8)).getData()!!.currentEditor)
    assertNull(StatusBarTimestamp(session, null).getData()!!.currentEditor)
  }

  @Test
  fun `a suggestion timestamp gives the port-forwarding suggestion offered under its id`() {
    val suggestion = Suggestion(UUID.randomUUID(), 3000)
    PortForwardingSessionUtils.addSuggestion(suggestion)
    assertSame(suggestion, SuggestionTimestamp(suggestion.id).getData())
    // After removal the same id resolves to null, so getData reads the current suggestions on each
    // call.
    PortForwardingSessionUtils.removeSuggestion(suggestion.id)
    assertNull(SuggestionTimestamp(suggestion.id).getData())
  }
}
