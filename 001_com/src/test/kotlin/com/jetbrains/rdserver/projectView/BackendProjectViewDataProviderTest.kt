/*
 * Builds backend data contexts from a client session and a project view selection of directory
 * nodes, and checks what BackendActionDataProvider answers for the platform data keys. The first
 * test copies, pastes, cuts and deletes directories on disk through the providers. These are
 * handed out only when the client may write. The second test shows when providers and data are
 * missing: no write access, or no selection. A controller client gets a copy provider without
 * write access being granted.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import com.jetbrains.rdserver.BackendHost
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendProjectViewDataProviderTest {
  /**
   * A childless project view node whose virtual file is the wrapped directory's, enough for the
   * selection to yield files and PSI.
   */
  private class DirectoryNode(directory: PsiDirectory) : ProjectViewNode<PsiDirectory>(directory.project, directory) {
    override val virtualFile: VirtualFile get() = value.virtualFile
    override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()
  }

  /**
   * Each path is resolved through the local file system and PSI. The !! calls fail the test if a
   * directory is not found. The map is keyed by the backend data key names, in the form
   * createDataContext takes.
   */
  private fun context(session: ClientProjectSession, vararg dirs: Path): DataContext {
    val psi = PsiManager.getInstance(session.project)
    val nodes = dirs.map { DirectoryNode(psi.findDirectory(LocalFileSystem.getInstance().findFileByNioFile(it)!!)!!) }
    return BackendActionDataProvider.createDataContext(mapOf(
      BackendDataKeys.PROJECT_SESSION.name to session,
      BackendDataKeys.PROJECT_VIEW_SELECTION.name to BackendProjectViewSelection(nodes)))
  }

  @Test
  fun `the project view selection of a client gives files, PSI, the new-element view and file operations`(@TempDir dir: Path) {
    BackendHost.start()
    val root = Files.createDirectories(dir.resolve("p"))
    val src = Files.createDirectories(root.resolve("src/a"))
    Files.writeString(src.resolve("x.txt"), "x")
    val docs = Files.createDirectories(root.resolve("docs"))
    val project = BackendHost.openProject(root)
    val guest = BackendHost.join(project, "guest")
    // Without this grant, the second test shows that copy, cut, paste and delete providers are all
    // null.
    ClientPermissionManager.getInstance(guest).fileWriteAccess = true

    val selection = context(guest, src, docs)
    // Array keys keep the selection order, and the single-value keys give the first selected node,
    // here a.
    assertEquals(listOf("a", "docs"), PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(selection)!!.map { it.name })
    assertEquals("a", CommonDataKeys.VIRTUAL_FILE.getData(selection)!!.name)
    assertEquals("a", (LangDataKeys.PSI_ELEMENT.getData(selection) as PsiDirectory).name)
    assertEquals(2, LangDataKeys.PSI_ELEMENT_ARRAY.getData(selection)!!.size)
    assertEquals(2, CommonDataKeys.NAVIGATABLE_ARRAY.getData(selection)!!.size)
    assertEquals(listOf("a", "docs"), LangDataKeys.IDE_VIEW.getData(selection)!!.directories.map { it.name })
    assertEquals("a", (LangDataKeys.PASTE_TARGET_PSI_ELEMENT.getData(selection) as PsiDirectory).name)

    // The copy happens in one data context and the paste in another, so the copied directory a is
    // expected under docs as docs/a/x.txt.
    PlatformDataKeys.COPY_PROVIDER.getData(context(guest, src))!!.performCopy(context(guest, src))
    val intoDocs = context(guest, docs)
    assertTrue(PlatformDataKeys.PASTE_PROVIDER.getData(intoDocs)!!.isPastePossible(intoDocs))
    PlatformDataKeys.PASTE_PROVIDER.getData(intoDocs)!!.performPaste(intoDocs)
    assertEquals("x", Files.readString(docs.resolve("a/x.txt")))

    // a cut is pasted as a move, though each data context makes its own delegator
    val cut = context(guest, docs.resolve("a"))
    PlatformDataKeys.CUT_PROVIDER.getData(cut)!!.performCut(cut)
    val intoRoot = context(guest, root)
    // Traced: the cut docs/a is pasted into the root as root/a/x.txt, and docs/a no longer exists
    // afterwards.
    PlatformDataKeys.PASTE_PROVIDER.getData(intoRoot)!!.performPaste(intoRoot)
    assertEquals("x", Files.readString(root.resolve("a/x.txt")))
    assertFalse(Files.exists(docs.resolve("a")))

    // intoDocs selects docs itself, so deleting removes the docs directory and everything under
    // it.
    val delete = PlatformDataKeys.DELETE_ELEMENT_PROVIDER.getData(intoDocs)!!
    assertTrue(delete.canDeleteElement(intoDocs))
    delete.deleteElement(intoDocs)
    assertFalse(Files.exists(docs))
  }

  @Test
  fun `a guest without write access gets no copy, cut, paste or delete, and no data without a session or selection`(@TempDir dir: Path) {
    BackendHost.start()
    val root = Files.createDirectories(dir.resolve("q"))
    val src = Files.createDirectories(root.resolve("src"))
    val project = BackendHost.openProject(root)
    val guest = BackendHost.join(project, "reader")

    val selection = context(guest, src)
    for (key in listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER, PlatformDataKeys.DELETE_ELEMENT_PROVIDER)) {
      // The key name is the failure message, so a failing run names the provider that was handed
      // out.
      assertNull(key.getData(selection), key.name)
    }
    assertNotNull(PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(selection))
    // A session with no project view selection gives no files at all.
    assertNull(PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(BackendActionDataProvider.createDataContext(mapOf(BackendDataKeys.PROJECT_SESSION.name to guest))))
    val owner = BackendHost.join(project, "controller", com.intellij.openapi.client.ClientType.CONTROLLER)
    assertNotNull(PlatformDataKeys.COPY_PROVIDER.getData(context(owner, src)))
  }
}
