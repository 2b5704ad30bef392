/*
 * Adapts a host pane's node models to Swing's TreeModel. Each node model gets one cached
 * ThinClientProjectViewNode, so the same model yields the same node object on every call. Child
 * lists are rebuilt on demand from each model's children through that cache. Changes reach the
 * tree only when invalidate or refresh fires events to the registered listeners. runOrInvokeLater
 * runs a task on the Swing event thread.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ProjectViewNodeModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The Swing tree model of a host's project view pane: its nodes are the host's, one node object for each host node. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  /**
   * Keyed by node model. Entries are never removed here, so a node object lives as long as the
   * model.
   */
  private val nodes = HashMap<ProjectViewNodeModel, ThinClientProjectViewNode>()

  /**
   * getOrPut creates the node only once per model, and passing ::children lets the node list its
   * own children through this same cache.
   */
  private fun node(model: ProjectViewNodeModel): ThinClientProjectViewNode =
    nodes.getOrPut(model) { ThinClientProjectViewNode(binding, model, ::children) }

  private fun children(model: ProjectViewNodeModel): List<ThinClientProjectViewNode> = model.children.map(::node)

  /**
   * Anything that is not a ThinClientProjectViewNode, or a node without a descriptor, gets an
   * empty child list; every call maps the children anew.
   */
  private fun childrenOf(parent: Any?): List<ThinClientProjectViewNode> =
    (parent as? ThinClientProjectViewNode)?.descriptor?.let(::children).orEmpty()

  override fun getRoot(): Any = node(binding.model.root)
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]
  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size
  /**
   * Non-nodes and nodes without a descriptor count as leaves.
   */
  override fun isLeaf(node: Any?): Boolean = (node as? ThinClientProjectViewNode)?.descriptor?.isLeaf ?: true
  /**
   * indexOf uses ThinClientProjectViewNode.equals, which compares ids, and gives -1 when the child
   * is absent.
   */
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  /** Everything may have changed: the tree reloads from the root. */
  fun invalidate() {
    // The path holds only the root, so listeners treat the whole tree as changed.
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** The nodes at [paths] changed: their presentation, or with [structure] also their children. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      // One event per path; an empty list fires nothing.
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  fun runOrInvokeLater(task: () -> Unit) {
    // On the event thread the task runs at once, before this returns; otherwise it is queued.
    if (SwingUtilities.isEventDispatchThread()) task() else UIUtil.invokeLaterIfNeeded(task)
  }
}
