package graph.serial;

import java.io.IOException;

/**
 * Writes the attributes of an object; subclasses add those of their own kind of object.
 */
public class AttributeSerializer {
	public void writeAttributes(Object obj, AttributeWriter writer) throws IOException {
	}
}
