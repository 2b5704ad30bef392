// Stand-in for the IDE platform's AsyncTreeModel: a tree model over another one; the stand-in reads it in place, without a background thread.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** Visits the model's paths depth first; the promise holds the path the visitor interrupted at, or null. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> =
    Promises.resolvedPromise(com.intellij.util.ui.tree.TreeUtil.findPath(model, visitor))
}
