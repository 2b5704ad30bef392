package graph.serial;

import java.util.HashMap;
import java.util.Map;

/**
 * A handler with the id maps of the nodes and edges read within one graph.
 */
public class GraphScopeHandler extends ElementHandler {
	final Map nodeMap = new HashMap();
	final Map edgeMap = new HashMap();
}
