/*
 * Builds the action data for the backend Project View from the client's current tree selection.
 * dataSnapshot reads the session and selection from the snapshot, then fills the sink with
 * providers set right away and with lazy values. Each lazy value resolves the selection again
 * through nodesOf. Most file-based keys also go through psiItemsOf and findPsiFileSystemItem,
 * which turn each node into a file system item. Copy, cut, paste and delete providers depend on
 * the session's file write permission, which is checked once while the snapshot is built.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

/**
 * Provides data keys for Project View actions
 */
class BackendProjectViewDataProvider : BackendActionDataProvider {
  /**
   * If the snapshot lacks the session or the selection, the method returns early and no key below
   * is set.
   */
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    val project = session.project

    // Copy-cut-paste
    val cutCopyPasteProvider = object : CopyPasteDelegator(project, JPanel()) {
      // The DataContext argument is ignored: selected elements always come from the captured
      // selection, and an empty array is returned when no node resolves to a file system item.
      override fun getSelectedElements(dataContext: DataContext) =
        psiItemsOf(selection, session, this@BackendProjectViewDataProvider)?.toTypedArray() ?: emptyArray()
    }
    // The lambda runs each time the view asks for items, so it reflects the captured selection
    // rather than a copy taken here.
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItemsOf(selection, session, this@BackendProjectViewDataProvider) }
    // disable copy actions if session is in read-only mode (has no permissions to make FS modifications)
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { cutCopyPasteProvider.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { cutCopyPasteProvider.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { cutCopyPasteProvider.pasteProvider }
    // Each provider is null when the session has no file write access, and the getter is not
    // evaluated in that case.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { BackendProjectViewDeleteElementProvider }

    // Data keys
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      // Returns null instead of an empty array when no selected node is a ProjectViewNode.
      val nodes = nodesOf(selection, session) ?: return@lazy null
      nodes.toTypedArray<Navigatable>()
    }

    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      psiItemsOf(selection, session, this@BackendProjectViewDataProvider)?.map { it.virtualFile }?.toTypedArray()
    }

    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      psiItemsOf(selection, session, this@BackendProjectViewDataProvider)?.firstOrNull()?.virtualFile
    }

    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      nodesOf(selection, session)?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }

    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      nodesOf(selection, session)?.firstNotNullOfOrNull { it.value as? PsiElement }
    }

    // A selected directory wins over files. For example, selecting a.txt in src together with
    // directory lib gives lib, while selecting only a.txt gives src.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      val firstDirectory = psiItemsOf(selection, session, this@BackendProjectViewDataProvider)
        ?.filterIsInstance<PsiDirectory>()?.firstOrNull()
      if (firstDirectory != null) return@lazy firstDirectory

      // Allow paste relatively to file
      val items = psiItemsOf(selection, session, this@BackendProjectViewDataProvider) ?: return@lazy null
      for (item in items) {
        val file = item as? PsiFile ?: continue
        // A file without a containing directory is skipped, and the loop moves on to the next
        // selected item.
        return@lazy file.containingDirectory ?: continue
      }
      null
    }

    sink.lazy(PlatformCoreDataKeys.MODULE) {
      val files = psiItemsOf(selection, session, this@BackendProjectViewDataProvider) ?: return@lazy null
      // A module is reported only when exactly one distinct module is found. Items with no module
      // are ignored, and two different modules give null.
      files.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }.distinct().singleOrNull()
    }

    // Remove the default MODULE_CONTEXT value before providing our own
    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)

    // Module context of a single selected node
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      // Selecting two nodes gives null here, and MODULE_CONTEXT_ARRAY below covers that case.
      val node = nodesOf(selection, session)?.singleOrNull() ?: return@lazy null
      moduleContext(session.project, node.value)
    }

    // Module contexts of all selected nodes
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // Nodes with a null value are dropped, and an empty selection gives an empty array rather
      // than null.
      val elements = nodesOf(selection, session)?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()
      moduleContexts(session.project, elements).toTypedArray()
    }

    // One module group per project module
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      // This value ignores the selection and lists every module the grouper knows.
      val grouper = ModuleGrouper.instanceFor(session.project)
      val allModules = grouper.allModules
      allModules.map { ModuleGroup(listOf(it.moduleFilePath)) }.toTypedArray()
    }
  }

  /**
   * findPsiFileSystemItem is called on the passed provider, and every caller here passes this
   * provider.
   */
  private fun psiItemsOf(
    selection: BackendProjectViewSelection,
    session: ClientProjectSession,
    dataProvider: BackendProjectViewDataProvider,
  ): List<PsiFileSystemItem>? {
    val nodes = nodesOf(selection, session) ?: return null
    // A list that maps to no items becomes null, so callers treat it the same as having no
    // selection.
    return nodes.mapNotNull { dataProvider.findPsiFileSystemItem(it) }.takeUnless { it.isEmpty() }
  }

  private fun nodesOf(selection: BackendProjectViewSelection, session: ClientProjectSession): List<ProjectViewNode<*>>? {
    // Nodes that are not ProjectViewNode are dropped.
    return selection.getNodes(session)
      .mapNotNull { node -> node as? ProjectViewNode<*> }
      .takeUnless { it.isEmpty() }
  }

  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
    val permissionManager = ClientPermissionManager.getInstance(session)
    return if (!permissionManager.hasFileWriteAccess()) null else getter()
  }

  /**
   * The fallbacks run in order: the value itself if it is a file system item, then the containing
   * file of any PSI value, then a lookup by the node's virtual file.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    (node.value as? PsiFileSystemItem)?.let { return it }

    val element = node.value as? PsiElement
    if (element != null) {
      // A PSI element inside a file, such as a method, resolves to that file. A null
      // containingFile is returned as it is, and the virtual-file fallback is not tried.
      return element.containingFile
    }

    val viewNode = node as? ProjectViewNode<*>
    val virtualFile = viewNode?.virtualFile
    if (viewNode != null && virtualFile != null) {
      return PsiUtilCore.findFileSystemItem(viewNode.project, virtualFile)
    }

    return null
  }
}
