/*
 * Copy stores the selected node ids and their pane model, and cut also marks those ids. Paste
 * fires one drag-and-drop event into the single selected node of that same model, as a move after
 * a cut and as a copy otherwise. Delete fires the selected ids at the pane. This singleton's state
 * is shared by every pane.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/**
 * Copy, cut, paste and delete of the nodes of a host's project view pane: a paste has the host copy (or, after a cut,
 * move) the copied nodes' files into the selected node; the cut nodes are marked until then.
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /** The nodes cut and not pasted yet. */
  val cutMarker: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()

  /**
   * Ids of the last copy or cut; only a move paste clears them, so one copy can be pasted
   * repeatedly.
   */
  private var copied: List<Int> = emptyList()
  /**
   * Paste and its checks need the target pane to be this model.
   */
  private var copiedFrom: ProjectViewPaneModel? = null

  /**
   * Only project-view nodes count; a missing or non-array selection gives an empty list.
   */
  private fun selected(context: DataContext): List<ThinClientProjectViewNode> =
    (context.getData(PlatformCoreDataKeys.SELECTED_ITEMS.name) as? Array<*>)?.filterIsInstance<ThinClientProjectViewNode>().orEmpty()

  /**
   * The pane is judged by the first selected node only.
   */
  private fun paneModel(context: DataContext): ProjectViewPaneModel? =
    selected(context).firstOrNull()?.binding?.model

  private fun ids(context: DataContext): List<Int> = selected(context).mapNotNull { it.id }

  override fun performCopy(dataContext: DataContext) {
    copied = ids(dataContext)
    copiedFrom = paneModel(dataContext)
    // A new copy drops any earlier cut marks, so the next paste copies instead of moving.
    cutMarker.clear()
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = ids(dataContext).isNotEmpty()

  override fun performCut(dataContext: DataContext) {
    performCopy(dataContext)
    // For example, cutting nodes 3 and 5 leaves both copied and cutMarker as [3, 5].
    cutMarker.addAll(copied)
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = isCopyEnabled(dataContext)

  override fun performPaste(dataContext: DataContext) {
    // Needs exactly one selected node with an id; otherwise nothing happens.
    val target = selected(dataContext).singleOrNull()?.id ?: return
    val model = paneModel(dataContext) ?: return
    if (model != copiedFrom || copied.isEmpty()) return
    val move = cutMarker.isNotEmpty()
    model.dndAction.fire(DndItemsInsideSelf(copied, target, if (move) RdDndActionType.Move else RdDndActionType.Copy, RdDndOrderType.Into))
    if (move) {
      cutMarker.clear()
      copied = emptyList()
    }
  }

  override fun isPastePossible(dataContext: DataContext): Boolean = copied.isNotEmpty() && paneModel(dataContext) == copiedFrom

  override fun isPasteEnabled(dataContext: DataContext): Boolean = isPastePossible(dataContext) && selected(dataContext).size == 1

  override fun deleteElement(dataContext: DataContext) {
    val ids = ids(dataContext).takeIf { it.isNotEmpty() } ?: return
    paneModel(dataContext)?.deleteItems?.fire(ids)
  }

  /**
   * Delete also needs the first node's pane model, because the ids are sent through it.
   */
  override fun canDeleteElement(dataContext: DataContext): Boolean = ids(dataContext).isNotEmpty() && paneModel(dataContext) != null
}
