package graph.serial;

import java.lang.reflect.Method;

/**
 * Reads graphs; turns the typed values of property entries into objects.
 */
public class GraphReader {

	/** Parses the value as the named class, through its static valueOf(String) or its String constructor. */
	public Object parseTypedValue(String value, String className) throws ClassNotFoundException {
		Class type = Class.forName(ExternalizableConverter.decodeClassName(className));
		if (type == String.class)
			return value;
		try {
			Method valueOf = type.getMethod("valueOf", new Class[] { String.class });
			return valueOf.invoke(null, new Object[] { value });
		} catch (NoSuchMethodException e) {
			try {
				return type.getConstructor(new Class[] { String.class }).newInstance(new Object[] { value });
			} catch (Exception ex) {
				throw new IllegalArgumentException("unable to parse " + className + " value");
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("unable to parse " + className + " value");
		}
	}
}
