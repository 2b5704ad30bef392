package graph.serial;

import model.Graph;

import java.util.Map;

/**
 * Handles edge elements: joins the source and target nodes found in the node map; its property
 * entries go to the edge once its element ends.
 */
public class EdgeHandler extends ElementHandler {
	final Graph graph;
	final Map nodeMap;
	final Map edgeMap;
	private final PropertyMap properties = new PropertyMap(new GraphReader(), null);
	private int edge;

	public EdgeHandler(Graph graph, Map nodeMap, Map edgeMap) {
		this.graph = graph;
		this.nodeMap = nodeMap;
		this.edgeMap = edgeMap;
		addChildHandler("property", properties);
	}

	void endEntry() {
		properties.writeEntries(graph.edgeProperties(edge)::put);
	}

	public void readAttributes(ElementHandler element) {
		super.readAttributes(element);
		Integer source = (Integer) nodeMap.get(element.getAttribute("source"));
		Integer target = (Integer) nodeMap.get(element.getAttribute("target"));
		if (source == null || target == null)
			throw new IllegalArgumentException("edge between unknown nodes");
		edge = graph.addEdge(source.intValue(), target.intValue());
		edgeMap.put(element.getAttribute("id"), new Integer(edge));
	}
}
