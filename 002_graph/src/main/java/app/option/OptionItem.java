package app.option;

/**
 * One option of an option store: its value and the values it admits.
 */
public class OptionItem {
	final String name;
	Object value;
	final Comparable min;
	final Comparable max;
	final String[] choices;

	OptionItem(String name, Object value, Comparable min, Comparable max, String[] choices) {
		this.name = name;
		this.min = min;
		this.max = max;
		this.choices = choices;
		setValue(value);
	}

	/** Sets the value; one outside the item's range or choices is refused. */
	void setValue(Object value) {
		if (choices != null && !(value instanceof Integer && ((Integer) value).intValue() >= 0
				&& ((Integer) value).intValue() < choices.length))
			throw new IllegalArgumentException(name + ": no such choice " + value);
		if (min != null && (min.compareTo(value) > 0 || max.compareTo(value) < 0))
			throw new IllegalArgumentException(name + ": " + value + " is outside " + min + ".." + max);
		this.value = value;
	}
}
