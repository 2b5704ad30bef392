// Stand-in for the IDE platform's TreeUtil: only the members the project calls.
package com.intellij.util.ui.tree

import com.intellij.psi.PsiElement
import com.intellij.ui.tree.TreeVisitor
import javax.swing.JTree

object TreeUtil {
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
