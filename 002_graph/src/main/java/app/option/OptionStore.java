/*
 * Keeps a module's options by name in a linked map, so they are listed in the order they were
 * added. Each add method boxes the default and bounds into an item, which checks them at once, and
 * the getters unbox the value by name. Adding a second item under the same name replaces the
 * first.
 */
package app.option;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named options of one layout module, with their current values.
 */
public class OptionStore {
	private final String name;
	private final Map items = new LinkedHashMap();

	public OptionStore(String name) {
		this.name = name;
	}

	private OptionItem add(OptionItem item) {
		items.put(item.name, item);
		return item;
	}

	public OptionItem addInt(String name, int value, int min, int max) {
		// An int option must later be set with an Integer, because the range check compares the
		// new value with Integer bounds.
		return add(new OptionItem(name, new Integer(value), new Integer(min), new Integer(max), null));
	}

	public OptionItem addBool(String name, boolean value) {
		return add(new OptionItem(name, Boolean.valueOf(value), null, null, null));
	}

	public OptionItem addEnum(String name, String[] choices, int index) {
		return add(new OptionItem(name, new Integer(index), null, null, choices));
	}

	public OptionItem addDouble(String name, double value) {
		// With no bounds and no choices, setValue accepts any value here.
		return add(new OptionItem(name, new Double(value), null, null, null));
	}

	public OptionItem addDoubleRange(String name, double value, double min, double max) {
		return add(new OptionItem(name, new Double(value), new Double(min), new Double(max), null));
	}

	/** Sets an option as a user would; an enum takes the name of its choice. */
	public void set(String name, Object value) {
		OptionItem item = item(name);
		if (item.choices != null && value instanceof String)
			value = new Integer(java.util.Arrays.asList(item.choices).indexOf(value));
		item.setValue(value);
	}

	private OptionItem item(String name) {
		OptionItem item = (OptionItem) items.get(name);
		if (item == null)
			throw new IllegalArgumentException("no option " + name);
		return item;
	}

	public int getInt(String name) {
		return ((Integer) item(name).value).intValue();
	}

	public boolean getBool(String name) {
		return ((Boolean) item(name).value).booleanValue();
	}

	public double getDouble(String name) {
		// Casting to Number also lets an int option be read as a double.
		return ((Number) item(name).value).doubleValue();
	}

	public int getEnumIndex(String name) {
		return ((Integer) item(name).value).intValue();
	}

	/** The value as text; for an enum, the name of the chosen value. */
	public String getString(String name) {
		OptionItem item = item(name);
		return item.choices != null ? item.choices[getEnumIndex(name)] : String.valueOf(item.value);
	}
}
