// Stand-in for the IDE platform's TreeUtil: only the members the project calls.
package com.intellij.util.ui.tree

import com.intellij.psi.PsiElement
import com.intellij.ui.tree.TreeVisitor
import javax.swing.JTree

object TreeUtil {
  /** The tree's keyboard actions; a plain Swing tree has its own (arrows, home, end, page up and down). */
  @JvmStatic
  fun installActions(tree: JTree) {}

  /** The first path of [tree]'s model, depth first, that [visitor] interrupts at; null when none. */
  @JvmStatic
  fun findPath(tree: JTree, visitor: TreeVisitor): javax.swing.tree.TreePath? = tree.model?.let { findPath(it, visitor) }

  /** The first path of [model], depth first, that [visitor] interrupts at; null when none. */
  fun findPath(model: javax.swing.tree.TreeModel, visitor: TreeVisitor): javax.swing.tree.TreePath? {
    val root = model.root ?: return null
    fun walk(path: javax.swing.tree.TreePath): javax.swing.tree.TreePath? {
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> return path
        TreeVisitor.Action.SKIP_CHILDREN, TreeVisitor.Action.SKIP_SIBLINGS -> return null
        TreeVisitor.Action.CONTINUE -> {}
      }
      val node = path.lastPathComponent
      for (i in 0 until model.getChildCount(node)) walk(path.pathByAddingChild(model.getChild(node, i)))?.let { return it }
      return null
    }
    return walk(javax.swing.tree.TreePath(root))
  }

  /** Expands the parents of the path [visitor] finds, so that it shows; the promise holds the path, or null. */
  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): org.jetbrains.concurrency.Promise<javax.swing.tree.TreePath?> {
    val path = findPath(tree, visitor)
    if (path != null) tree.makeVisible(path)
    return org.jetbrains.concurrency.Promises.resolvedPromise(path)
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: javax.swing.tree.TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }

  /** Visits the rows shown in [tree] until the visitor interrupts. */
  @JvmStatic
  fun visitVisibleRows(tree: JTree, visitor: TreeVisitor) {
    for (row in 0 until tree.rowCount) {
      val path = tree.getPathForRow(row) ?: continue
      if (visitor.visit(path) == TreeVisitor.Action.INTERRUPT) return
    }
  }

  /** Descendants of [element] of the class, depth first. */
  @JvmStatic
  fun <T : PsiElement> findChildrenOfType(element: PsiElement?, aClass: Class<T>): List<T> {
    val result = ArrayList<T>()
    fun walk(e: PsiElement): Unit = e.children.forEach { if (aClass.isInstance(it)) result.add(aClass.cast(it)); walk(it) }
    if (element != null) walk(element)
    return result
  }
}
