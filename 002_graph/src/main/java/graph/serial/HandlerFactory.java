package graph.serial;

import model.Graph;

/**
 * Builds the handlers that read a graph's elements.
 */
public interface HandlerFactory {
	Handler createGraph(Graph graph);

	Handler createGraphElement(Graph graph, Handler parent);

	Handler createEdgeList(Graph graph, Handler handler);

	Handler createNodeList(Graph graph, Handler handler);

	Handler createView(Graph graph, GraphHandler handler);
}
