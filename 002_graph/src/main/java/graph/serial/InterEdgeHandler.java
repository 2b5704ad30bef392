package graph.serial;

import model.Graph;

import java.util.Map;

/**
 * Handles inter-edge elements, which refer to edges already read in the enclosing graph.
 */
public class InterEdgeHandler extends ElementHandler {
	final Graph graph;
	final Map edgeMap;
	final GraphHandler scope;

	public InterEdgeHandler(Graph graph, Map edgeMap, GraphHandler scope) {
		this.graph = graph;
		this.edgeMap = edgeMap;
		this.scope = scope;
	}
}
