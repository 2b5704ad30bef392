package graph.serial;

import model.Graph;

import java.util.Map;

/**
 * Handles node elements: each node read is added to the graph and kept in the node map by its id;
 * its property entries go to the node once its element ends.
 */
public class NodeHandler extends ElementHandler {
	final Graph graph;
	final Map nodeMap;
	final GraphHandler scope;
	final GraphFactory factory;
	private final PropertyMap properties = new PropertyMap(new GraphReader(), null);
	private int node;

	public NodeHandler(Graph graph, Map nodeMap, GraphHandler scope, GraphFactory factory) {
		this.graph = graph;
		this.nodeMap = nodeMap;
		this.scope = scope;
		this.factory = factory;
		addChildHandler("property", properties);
	}

	void endEntry() {
		properties.writeEntries(graph.nodeProperties(node)::put);
	}

	public void readAttributes(ElementHandler element) {
		super.readAttributes(element);
		String x = element.getAttribute("x");
		String y = element.getAttribute("y");
		node = graph.addNode(x.length() > 0 ? Double.parseDouble(x) : 0,
				y.length() > 0 ? Double.parseDouble(y) : 0);
		nodeMap.put(element.getAttribute("id"), new Integer(node));
	}
}
