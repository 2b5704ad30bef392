/*
 * Writes the layout attributes of a NodeLabel, naming label models and anchor positions through
 * the two byte-keyed tables. It also maps a small set of byte codes to property names. Labels
 * without text get only what the superclass writes.
 */
package graph.serial;

import geom.Point;
import model.NodeLabel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NodeStyle extends AttributeSerializer {

	/**
	 * Codes 1 to 4 have names; any other value, for example 0 or 7, falls to default and yields
	 * "content", even though default is listed before case 4.
	 */
	public static String getPropertyName(byte value) {
		switch (value) {
		case 2:
			return "node_height";

		case 1:
			return "node_width";

		case 3:
			return "node_size";

		default:
			return "content";

		case 4:
			return "none";
		}
	}

	public void writeAttributes(Object obj, AttributeWriter writer) throws IOException {
		super.writeAttributes(obj, writer);
		NodeLabel label = (NodeLabel) obj;
		if (label.getText() == null)
			return;
		if (label.getText().equals(""))
			return;
		// With ElementHandler.guard false, each branch leaves the block after writing. A label
		// then writes its x/y offset (model 4), or an anchor (models 1 and 5), or a model name
		// plus an anchor when its position has one. With guard set, the later steps run as well.
		placement: {
			if (label.getModel() == 4) {
				Point offset = label.getOffset();
				writer.writeAttribute("x", offset.x);
				writer.writeAttribute("y", offset.y);
				if (!ElementHandler.guard)
					break placement;
			}

			if (label.getModel() == 1 || label.getModel() == 5) {
				writer.writeAttribute("anchor", anchorNames.get(new Byte(label.getPosition())));
				if (!ElementHandler.guard)
					break placement;
			}
			// For example, model 3 writes model "sides" and, if its position is in anchorNames,
			// that anchor name.
			writer.writeAttribute("model", modelNames.get(new Byte(label.getModel())));
			Object anchor = anchorNames.get(new Byte(label.getPosition()));
			if (anchor != null)
				writer.writeAttribute("anchor", anchor);
		}
		// borderDistance is left out when it equals 4, so only other distances are written.
		if (label.getDistance() != 4D)
			writer.writeAttribute("borderDistance", label.getDistance());
	}

	public static final Map anchorNames;
	public static final Map modelNames = new HashMap(11);

	static {
		modelNames.put(new Byte((byte) 4), "free");
		modelNames.put(new Byte((byte) 3), "sides");
		modelNames.put(new Byte((byte) 0), "corners");
		modelNames.put(new Byte((byte) 5), "eight_pos");
		modelNames.put(new Byte((byte) 2), "sandwich");
		modelNames.put(new Byte((byte) 1), "internal");
		modelNames.put(new Byte((byte) 6), "edge_opposite");
		anchorNames = new HashMap(23);
		anchorNames.put(new Byte((byte) 108), "n");
		anchorNames.put(new Byte((byte) 104), "nw");
		anchorNames.put(new Byte((byte) 105), "ne");
		anchorNames.put(new Byte((byte) 111), "w");
		anchorNames.put(new Byte((byte) 110), "e");
		anchorNames.put(new Byte((byte) 107), "sw");
		anchorNames.put(new Byte((byte) 109), "s");
		anchorNames.put(new Byte((byte) 106), "se");
		anchorNames.put(new Byte((byte) 114), "anywhere");
		anchorNames.put(new Byte((byte) 100), "c");
		anchorNames.put(new Byte((byte) 117), "tl");
		anchorNames.put(new Byte((byte) 102), "t");
		anchorNames.put(new Byte((byte) 118), "tr");
		anchorNames.put(new Byte((byte) 116), "r");
		anchorNames.put(new Byte((byte) 115), "l");
		anchorNames.put(new Byte((byte) 119), "bl");
		anchorNames.put(new Byte((byte) 101), "b");
		anchorNames.put(new Byte((byte) 120), "br");
	}
}
