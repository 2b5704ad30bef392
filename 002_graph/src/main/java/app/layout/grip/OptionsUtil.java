package app.layout.grip;

import app.option.OptionStore;

/**
 * Finishes the option stores that the layout modules create.
 */
public class OptionsUtil {
	/** The store as the module built it; a module's options are kept in the order they were added. */
	public static OptionStore configure(OptionStore store) {
		return store;
	}
}
