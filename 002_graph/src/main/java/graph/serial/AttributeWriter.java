package graph.serial;

import java.io.IOException;

/**
 * Receives the attributes of the element being written.
 */
public interface AttributeWriter {
	void writeAttribute(String name, double value) throws IOException;

	void writeAttribute(String name, Object value) throws IOException;
}
