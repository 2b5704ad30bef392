package app.algorithm;

import model.Graph;

/**
 * A layout step that places the nodes of a graph.
 */
public interface LayoutStage {
	void doLayout(Graph graph);
}
