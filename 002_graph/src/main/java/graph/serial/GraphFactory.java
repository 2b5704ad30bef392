/*
 * Builds the handler tree for reading a graph: a root ElementHandler holds a GraphHandler under
 * "graph", and that handler holds a NodeHandler under "node", an EdgeHandler under "edge" and an
 * InterEdgeHandler under "interedge".
 */
package graph.serial;

import model.Graph;

public class GraphFactory implements HandlerFactory {

	public GraphFactory() {
	}

	public Handler createNodeList(Graph graph, Handler handler) {
		// The cast requires the handler to be a GraphScopeHandler, whose nodeMap and edgeMap are
		// handed to the new EdgeHandler.
		GraphScopeHandler scope = (GraphScopeHandler) handler;
		return new EdgeHandler(graph, scope.nodeMap, scope.edgeMap);
	}

	public Handler createGraph(Graph graph) {
		ElementHandler root = new ElementHandler();
		ElementHandler graphHandler = (ElementHandler) createGraphElement(graph, root);
		root.addChildHandler("graph", graphHandler);
		return root;
	}

	public Handler createGraphElement(Graph graph, Handler parent) {
		GraphHandler handler = new GraphHandler(graph);
		// Each child builder receives this GraphHandler and takes the maps it needs from it.
		ElementHandler child = (ElementHandler) createEdgeList(graph, handler);
		handler.addChildHandler("node", child);
		handler.addChildHandler("edge", (ElementHandler) createNodeList(graph, handler));
		child = (ElementHandler) createView(graph, handler);
		handler.addChildHandler("interedge", child);
		return handler;
	}

	public Handler createView(Graph graph, GraphHandler handler) {
		return new InterEdgeHandler(graph, handler.edgeMap, handler);
	}

	public Handler createEdgeList(Graph graph, Handler handler) {
		GraphHandler graphHandler = (GraphHandler) handler;
		return new NodeHandler(graph, graphHandler.nodeMap, graphHandler, this);
	}
}
