// Stand-in for the IDE data-flow IR library: creates the algorithms over a graph.
package com.intellij.rml.dfa.utils.graph

class GraphAlgorithmsFactory {
  fun <N> createAlgorithms(graph: Graph<N>): GraphAlgorithms<N> = GraphAlgorithms(graph)

  companion object {
    private val instance = GraphAlgorithmsFactory()

    @JvmStatic
    fun getInstance(): GraphAlgorithmsFactory = instance
  }
}
