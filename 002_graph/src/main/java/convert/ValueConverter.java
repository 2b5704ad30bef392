package convert;

/**
 * Converts values of one type to text and back.
 */
public abstract class ValueConverter {
	protected final Class valueType;

	protected ValueConverter(Class valueType) {
		this.valueType = valueType;
	}

	protected abstract Object parseValue(String s) throws IllegalArgumentException;

	protected abstract String formatValue(Object obj) throws IllegalArgumentException;
}
