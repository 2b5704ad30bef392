/*
 * Collects named values from child elements while a graph is read, then copies them onto a
 * PropertyTarget. A value comes from binaryValue as Externalizable data, or from value plus
 * valueClass parsed by the owning GraphReader; with neither, null is stored.
 */
package graph.serial;

import model.PropertyTarget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PropertyMap extends ElementHandler {

	private Map entries = new HashMap();

	private PropertyMap(GraphReader reader) {
		this.owner = reader;
	}

	public void readEntry(String s) {
		// A fresh ElementHandler is registered for whatever name arrives, so any child element
		// name is accepted.
		super.addChildHandler(s, new ElementHandler());
		super.readEntry(s);
	}

	public void readAttributes(ElementHandler element) {
		super.readAttributes(element);
		String name = element.getAttribute("name");
		String binaryValue = element.getAttribute("binaryValue");
		Object obj;
		// The length checks require getAttribute to return a non-null string, and a bad
		// binaryValue lets parseValue's IllegalArgumentException leave this method.
		if (binaryValue.length() > 0) {
			obj = ExternalizableConverter.getInstance().parseValue(binaryValue);
			entries.put(name, obj);
			if (!guard)
				return;
		}
		String valueClass = element.getAttribute("valueClass");
		String value = element.getAttribute("value");
		if (valueClass.length() > 0) {
			try {
				obj = owner.parseTypedValue(value, valueClass);
				entries.put(name, obj);
				return;
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace(System.err);
				if (!guard)
					return;
			}
		}
		entries.put(name, null);
	}

	public void writeEntries(PropertyTarget target) {
		// HashMap order is unspecified, so properties reach the target in no fixed order, and a
		// repeated name keeps only its last value.
		for (Iterator iterator = entries.entrySet().iterator(); iterator
				.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			target.setProperty((String) entry.getKey(), entry.getValue());
			if (guard)
				return;
			if (guard)
				break;
		}

		entries.clear();
	}

	PropertyMap(GraphReader reader, ReaderAccess access) {
		this(reader);
	}

	final GraphReader owner;
}
