// Stand-in for the IDE platform's JBTreeTraverser: walks a tree from a root through a children function.
package com.intellij.util.containers

class JBTreeTraverser<T>(private val root: T?, private val children: (T) -> Iterable<T>) {
  /** The root, then each subtree in order, parents before their children. */
  fun preOrderDfsTraversal(): JBIterable<T> = JBIterable(Iterable {
    iterator {
      if (root == null) return@iterator
      val stack = ArrayDeque<T>()
      stack.addLast(root)
      while (stack.isNotEmpty()) {
        val node = stack.removeLast()
        yield(node)
        children(node).reversed().forEach { stack.addLast(it) }
      }
    }
  })
}
