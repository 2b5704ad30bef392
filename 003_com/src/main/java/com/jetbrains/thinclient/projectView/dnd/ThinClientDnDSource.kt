/*
 * Lets a drag start from the pane's tree only while at least one selected path ends in a node with
 * an id; the dragged object is a ProjectViewItems holding those ids.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDSource
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point

/** Drags the selected nodes of [pane]: the drag carries their ids. */
class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDSource {
  /**
   * Paths that end in something else, or in a node without an id, are skipped; a pane without a
   * tree gives an empty list.
   */
  private fun selectedIds(): List<Int> =
    pane.tree?.selectionPaths.orEmpty().mapNotNull { (it.lastPathComponent as? ThinClientProjectViewNode)?.id }

  override fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean = selectedIds().isNotEmpty()

  /**
   * Null when the selection has emptied since canStartDragging.
   */
  override fun startDragging(action: DnDAction, dragOrigin: Point): Any? =
    selectedIds().takeIf { it.isNotEmpty() }?.let { ThinClientDndAttachedObject.ProjectViewItems(it) }
}
