// Stand-in for the IDE platform's tree walking helpers: only the members the project calls.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** The nodes below [root] (not [root] itself), depth first, each before its children. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    for (child in children(root)) {
      yield(child)
      yieldAll(descendantsDfs(child, children))
    }
  }

  /** [start] and each node above it, up to the root. */
  fun <T : Any> pathToRoot(start: T, parent: (T) -> T?): Sequence<T> = generateSequence(start, parent)
}
