// Stand-in for the IDE platform's AbstractTreeNode: only the members the project calls.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

/** A node of a tree view over a [value]. */
abstract class AbstractTreeNode<T : Any>(val project: Project, val value: T) : Navigatable {
  abstract fun getChildren(): Collection<AbstractTreeNode<*>>
  override fun toString(): String = value.toString()
}
