package graph;

/**
 * Maps class names to the form they are written in. Names are written as they are, so both
 * directions keep the name.
 */
public class ClassNameMapper {
	public static String encode(String className) {
		return className;
	}

	public static String decode(String name) {
		return name;
	}
}
