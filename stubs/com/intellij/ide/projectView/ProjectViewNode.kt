// Stand-in for the IDE platform's ProjectViewNode: only the members the project calls.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A node of the project view; [virtualFile] is the file it shows, if any. */
abstract class ProjectViewNode<T : Any>(project: Project, value: T) : AbstractTreeNode<T>(project, value) {
  open val virtualFile: VirtualFile? get() = null
}
