package graph.serial;

import model.Graph;

/**
 * Handles the graph element.
 */
public class GraphHandler extends GraphScopeHandler {
	final Graph graph;

	public GraphHandler(Graph graph) {
		this.graph = graph;
	}
}
