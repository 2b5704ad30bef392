// Stand-in for the IDE data-flow IR library: a directed graph.
package com.intellij.rml.dfa.utils.graph

interface Graph<N> {
  fun nodes(): Collection<N>
  fun incomingNodes(node: N): List<N>
  fun outgoingNodes(node: N): List<N>
}
