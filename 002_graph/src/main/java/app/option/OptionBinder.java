package app.option;

/**
 * Ties option groups to the value of another option of the same store.
 */
public class OptionBinder {
	private final OptionStore store;

	public OptionBinder(OptionStore store) {
		this.store = store;
	}

	public void bindGroup(String option, String value, OptionGroup group) {
		group.boundStore = store;
		group.boundOption = option;
		group.boundValue = value;
	}
}
