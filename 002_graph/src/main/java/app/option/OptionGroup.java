package app.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A titled group of options, shown and enabled together.
 */
public class OptionGroup {
	private final Map attributes = new HashMap();
	private final List items = new ArrayList();
	OptionStore boundStore;
	String boundOption;
	String boundValue;

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public void addItem(OptionItem item) {
		items.add(item);
	}

	/** A group bound to an option's value is enabled while that option holds it. */
	public boolean isEnabled() {
		return boundStore == null || boundStore.getString(boundOption).equals(boundValue);
	}
}
