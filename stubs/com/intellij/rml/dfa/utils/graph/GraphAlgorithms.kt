// Stand-in for the IDE data-flow IR library: strongly connected components and a topological numbering of a graph.
package com.intellij.rml.dfa.utils.graph

class GraphAlgorithms<N>(private val graph: Graph<N>) {
  /** Nodes in reverse post-order of a depth-first walk from the nodes with no predecessors. */
  private val order: Map<N, Int> by lazy {
    val visited = HashSet<N>()
    val postOrder = ArrayList<N>()
    fun visit(start: N) {
      val stack = ArrayDeque<Pair<N, Iterator<N>>>()
      visited.add(start)
      stack.addLast(start to graph.outgoingNodes(start).iterator())
      while (stack.isNotEmpty()) {
        val (node, it) = stack.last()
        if (it.hasNext()) {
          val next = it.next()
          if (visited.add(next)) stack.addLast(next to graph.outgoingNodes(next).iterator())
        }
        else {
          postOrder.add(node)
          stack.removeLast()
        }
      }
    }
    graph.nodes().filter { graph.incomingNodes(it).isEmpty() }.forEach { if (it !in visited) visit(it) }
    graph.nodes().forEach { if (it !in visited) visit(it) }
    postOrder.asReversed().withIndex().associate { (i, n) -> n to i }
  }

  fun topologicalIndex(node: N): Int = order[node] ?: -1

  /** Components in topological order: every component comes before the components it jumps to. */
  val stronglyConnectedComponents: List<Collection<N>> by lazy {
    // Tarjan's algorithm; it yields the components in reverse topological order.
    val index = HashMap<N, Int>()
    val low = HashMap<N, Int>()
    val onStack = HashSet<N>()
    val stack = ArrayDeque<N>()
    val result = ArrayList<Collection<N>>()
    var counter = 0
    fun strongConnect(v: N) {
      index[v] = counter; low[v] = counter; counter++
      stack.addLast(v); onStack.add(v)
      for (w in graph.outgoingNodes(v)) {
        if (w !in index) {
          strongConnect(w)
          low[v] = minOf(low[v]!!, low[w]!!)
        }
        else if (w in onStack) low[v] = minOf(low[v]!!, index[w]!!)
      }
      if (low[v] == index[v]) {
        val component = ArrayList<N>()
        do {
          val w = stack.removeLast()
          onStack.remove(w)
          component.add(w)
        } while (w != v)
        result.add(component)
      }
    }
    graph.nodes().sortedBy { topologicalIndex(it) }.forEach { if (it !in index) strongConnect(it) }
    result.asReversed()
  }
}
