package graph.serial;

import model.Graph;

import java.util.Map;

/**
 * Handles node elements: each node read is added to the graph and kept in the node map by its id.
 */
public class NodeHandler extends ElementHandler {
	final Graph graph;
	final Map nodeMap;
	final GraphHandler scope;
	final GraphFactory factory;

	public NodeHandler(Graph graph, Map nodeMap, GraphHandler scope, GraphFactory factory) {
		this.graph = graph;
		this.nodeMap = nodeMap;
		this.scope = scope;
		this.factory = factory;
	}

	public void readAttributes(ElementHandler element) {
		super.readAttributes(element);
		String x = element.getAttribute("x");
		String y = element.getAttribute("y");
		int node = graph.addNode(x.length() > 0 ? Double.parseDouble(x) : 0,
				y.length() > 0 ? Double.parseDouble(y) : 0);
		nodeMap.put(element.getAttribute("id"), new Integer(node));
	}
}
