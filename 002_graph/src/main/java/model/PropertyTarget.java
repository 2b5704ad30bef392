package model;

/**
 * Receives the properties read for an element.
 */
public interface PropertyTarget {
	void setProperty(String name, Object value);
}
