package graph.serial;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles one element while a graph is read: it holds the element's attributes and the handlers
 * registered for its child entries.
 */
public class ElementHandler implements Handler {

	static boolean guard;

	final Map children = new LinkedHashMap();
	private final Map attributes = new HashMap();
	ElementHandler current;

	public void addChildHandler(String name, ElementHandler handler) {
		children.put(name, handler);
	}

	/** An entry of the given name begins: its registered handler, if any, takes it. */
	public void readEntry(String name) {
		current = (ElementHandler) children.get(name);
	}

	/** The entry this handler took ends. */
	void endEntry() {
	}

	/** Takes over the attributes of the element read. */
	public void readAttributes(ElementHandler element) {
		if (element != this)
			attributes.putAll(element.attributes);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** The attribute's value, or "" where the element has none. */
	public String getAttribute(String name) {
		String value = (String) attributes.get(name);
		return value == null ? "" : value;
	}
}
