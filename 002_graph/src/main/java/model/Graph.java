/*
 * Keeps nodes in parallel lists indexed by node number: x, y and a property map for each node. It
 * also keeps a list of source-target pairs with a property map for each edge, and a set of
 * selected node numbers. Nothing is ever removed, so the numbers returned by addNode and addEdge
 * stay valid.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A graph of nodes placed in the plane and the edges between them, each with its properties.
 */
public class Graph {
	private final List xs = new ArrayList();
	private final List ys = new ArrayList();
	private final List edges = new ArrayList();
	private final List nodeProperties = new ArrayList();
	private final List edgeProperties = new ArrayList();
	private final Set selected = new HashSet();

	public int addNode(double x, double y) {
		xs.add(new Double(x));
		ys.add(new Double(y));
		nodeProperties.add(new HashMap());
		return xs.size() - 1;
	}

	public int addEdge(int source, int target) {
		// The node numbers are not checked, so an edge may name a node that has not been added
		// yet.
		edges.add(new int[] { source, target });
		edgeProperties.add(new HashMap());
		return edges.size() - 1;
	}

	/** The node's properties by name. */
	public Map nodeProperties(int node) {
		return (Map) nodeProperties.get(node);
	}

	/** The edge's properties by name. */
	public Map edgeProperties(int edge) {
		return (Map) edgeProperties.get(edge);
	}

	public int nodeCount() {
		return xs.size();
	}

	public int edgeCount() {
		return edges.size();
	}

	public int[] getEdge(int edge) {
		// Returns the stored array itself, with the source at index 0 and the target at index 1,
		// so writing to it changes the edge.
		return (int[]) edges.get(edge);
	}

	public double getX(int node) {
		return ((Double) xs.get(node)).doubleValue();
	}

	public double getY(int node) {
		return ((Double) ys.get(node)).doubleValue();
	}

	public boolean isSelected(int node) {
		return selected.contains(Integer.valueOf(node));
	}

	public void setSelected(int node, boolean value) {
		if (value)
			selected.add(Integer.valueOf(node));
		else
			selected.remove(Integer.valueOf(node));
	}

	public void setLocation(int node, double x, double y) {
		// The node must already exist, because List.set does not grow the lists.
		xs.set(node, new Double(x));
		ys.set(node, new Double(y));
	}
}
