// Stand-in for the IDE platform's AsyncTreeModel: a tree model over another one; the stand-in reads it in place, without a background thread.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** Visits the model's paths depth first; the promise holds the path the visitor interrupted at, or null. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> {
    val root = model.root ?: return Promises.resolvedPromise(null)
    fun walk(path: TreePath): TreePath? {
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> return path
        TreeVisitor.Action.SKIP_CHILDREN, TreeVisitor.Action.SKIP_SIBLINGS -> return null
        TreeVisitor.Action.CONTINUE -> {}
      }
      val node = path.lastPathComponent
      for (i in 0 until model.getChildCount(node)) walk(path.pathByAddingChild(model.getChild(node, i)))?.let { return it }
      return null
    }
    return Promises.resolvedPromise(walk(TreePath(root)))
  }
}
