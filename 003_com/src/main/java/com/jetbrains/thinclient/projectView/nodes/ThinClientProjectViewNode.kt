/*
 * Wraps one host node model as an AbstractTreeNode whose value is the empty string when there is
 * no descriptor. Children come from the childrenOf function the owner passes in, and the file is
 * resolved through the ThinClientVirtualFileSystem service.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.ProjectViewNodeModel
import com.jetbrains.thinclient.fs.ThinClientVirtualFileSystem
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding

/** A node of a host's project view pane: [descriptor] is the host's node; its file is the host's file of that node. */
class ThinClientProjectViewNode(
  val binding: ThinClientProjectViewPaneBinding,
  val descriptor: ProjectViewNodeModel?,
  private val childrenOf: (ProjectViewNodeModel) -> List<ThinClientProjectViewNode>,
) : AbstractTreeNode<Any>(binding.project, descriptor ?: "") {

  /**
   * Equality and hashing use only this id, so two nodes with one host id are equal even with
   * different descriptors, and all descriptor-less nodes are equal.
   */
  val id: Int? = descriptor?.id

  /**
   * Resolved on every read; null without a descriptor or fileId.
   */
  val virtualFile: VirtualFile?
    get() = descriptor?.fileId?.let { service<ThinClientVirtualFileSystem>().getOrCreateFile(it, null) }

  override fun getChildren(): Collection<AbstractTreeNode<*>> = descriptor?.let(childrenOf).orEmpty()

  override fun canNavigateToSource(): Boolean = virtualFile != null

  override fun equals(other: Any?): Boolean = other is ThinClientProjectViewNode && other.id == id
  /**
   * A null id hashes to 0, matching equals for two null ids.
   */
  override fun hashCode(): Int = id ?: 0
  override fun toString(): String = descriptor?.name ?: ""
}
