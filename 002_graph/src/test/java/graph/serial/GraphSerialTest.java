/*
 * Tests package members of graph.serial directly. They cover how PropertyMap reads property
 * entries and writes them once to a sink, and how ExternalizableConverter formats and parses
 * values and refuses non-Externalizable nested data. They also check how NodeStyle picks label
 * attributes from a label's model, position, distance and text. Weight and Holder are
 * Externalizable fixtures, and element builds an attribute set from name-value pairs.
 */
package graph.serial;

import geom.Point;
import model.NodeLabel;
import org.junit.jupiter.api.Test;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class GraphSerialTest {

	/**
	 * Its external form is the single int it holds.
	 */
	public static class Weight implements Externalizable {
		public int value;

		/**
		 * Externalizable reading needs a public no-argument constructor to recreate the object
		 * before readExternal fills it.
		 */
		public Weight() {
		}

		public void writeExternal(ObjectOutput out) throws IOException {
			out.writeInt(value);
		}

		public void readExternal(ObjectInput in) throws IOException {
			value = in.readInt();
		}
	}

	/**
	 * Writes its nested object with writeObject, so parsing must also vet the nested object's
	 * type.
	 */
	public static class Holder implements Externalizable {
		public Object nested;

		public Holder() {
		}

		public void writeExternal(ObjectOutput out) throws IOException {
			out.writeObject(nested);
		}

		public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
			nested = in.readObject();
		}
	}

	/**
	 * Arguments come as name, value pairs. An odd count makes attributes[i + 1] run past the end
	 * and throw.
	 */
	private static ElementHandler element(String... attributes) {
		ElementHandler element = new ElementHandler();
		for (int i = 0; i < attributes.length; i += 2)
			element.setAttribute(attributes[i], attributes[i + 1]);
		return element;
	}

	@Test
	void propertyEntriesRoundTripTypedBinaryAndEmptyValues() {
		Weight weight = new Weight();
		weight.value = 42;
		// The binary text of a Weight holding 42, used below as a binaryValue attribute.
		String binary = ExternalizableConverter.getInstance().formatValue(weight);

		PropertyMap map = new PropertyMap(new GraphReader(), null);
		// The test calls readEntry with "property" before feeding the four entry attribute sets.
		map.readEntry("property");
		map.readAttributes(element("name", "count", "value", "7", "valueClass", "java.lang.Integer"));
		map.readAttributes(element("name", "weight", "binaryValue", binary));
		map.readAttributes(element("name", "none"));
		// A value class that cannot be found drops this entry without throwing.
		map.readAttributes(element("name", "bad", "value", "x", "valueClass", "no.such.Type"));
		Map<String, Object> target = new LinkedHashMap<>();
		// The LinkedHashMap keeps the entries in the order they are written.
		map.writeEntries(target::put);

		assertEquals(7, target.get("count"));
		assertEquals(42, ((Weight) target.get("weight")).value);
		assertTrue(target.containsKey("none") && target.get("none") == null);
		assertFalse(target.containsKey("bad"), "an unknown value class drops the entry");

		Map<String, Object> again = new HashMap<>();
		// A second write finds nothing, because the entries have already been written once.
		map.writeEntries(again::put);
		assertTrue(again.isEmpty(), "entries are written once");
	}

	@Test
	void converterRefusesWhatIsNotExternalizable() {
		assertThrows(IllegalArgumentException.class, () -> ExternalizableConverter.getInstance().formatValue("text"));
		// Cutting the first four characters corrupts the encoded text, so parsing throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> ExternalizableConverter.getInstance().parseValue(
				ExternalizableConverter.getInstance().formatValue(new Weight()).substring(4)));

		Holder holder = new Holder();
		holder.nested = new Weight();
		// A nested Weight is Externalizable, so it survives the round trip.
		assertTrue(((Holder) ExternalizableConverter.getInstance().parseValue(
				ExternalizableConverter.getInstance().formatValue(holder))).nested instanceof Weight);
		// Formatting a Holder that wraps an ArrayList succeeds, and the refusal only comes on
		// parse.
		holder.nested = new java.util.ArrayList<>();
		String nestedList = ExternalizableConverter.getInstance().formatValue(holder);
		assertThrows(IllegalArgumentException.class, () -> ExternalizableConverter.getInstance().parseValue(nestedList),
				"a nested object that is not Externalizable is refused");
	}

	/**
	 * Builds a label with a fixed offset of (3, 4) and the given model, position, distance and
	 * text. It returns the attributes NodeStyle writes for that label, in write order.
	 */
	private static Map<String, Object> written(byte model, byte position, double distance, String text) {
		Map<String, Object> out = new LinkedHashMap<>();
		AttributeWriter writer = new AttributeWriter() {
			public void writeAttribute(String name, double value) {
				out.put(name, value);
			}

			public void writeAttribute(String name, Object value) {
				out.put(name, value);
			}
		};
		NodeLabel label = new NodeLabel() {
			public String getText() { return text; }
			public byte getModel() { return model; }
			public Point getOffset() { return new Point(3, 4); }
			public byte getPosition() { return position; }
			public double getDistance() { return distance; }
		};
		// The IOException is rethrown as AssertionError so that written can be used inside
		// assertion expressions.
		try {
			new NodeStyle().writeAttributes(label, writer);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return out;
	}

	@Test
	void nodeLabelAttributesFollowTheLabelModel() {
		// Model 4 with position 100 writes only the offset, as x 3.0 and y 4.0.
		assertEquals(Map.of("x", 3.0, "y", 4.0), written((byte) 4, (byte) 100, 4, "t"));
		// Model 1 with position 104 and distance 2 writes anchor "nw" and borderDistance 2.0.
		assertEquals(Map.of("anchor", "nw", "borderDistance", 2.0), written((byte) 1, (byte) 104, 2, "t"));
		// Model 3 writes model "sides" and anchor "c", with no distance.
		assertEquals(Map.of("model", "sides", "anchor", "c"), written((byte) 3, (byte) 100, 4, "t"));
		// Model 0 with position 1 writes only model "corners".
		assertEquals(Map.of("model", "corners"), written((byte) 0, (byte) 1, 4, "t"));
		// Empty text writes nothing, even with a distance of 2.
		assertTrue(written((byte) 4, (byte) 100, 2, "").isEmpty());
		// Byte 3 maps to "node_size" and byte 9 maps to "content".
		assertEquals("node_size", NodeStyle.getPropertyName((byte) 3));
		assertEquals("content", NodeStyle.getPropertyName((byte) 9));
	}
}
