package model;

import geom.Point;

/**
 * A node's label: its text and where it is placed.
 */
public interface NodeLabel {
	String getText();

	byte getModel();

	Point getOffset();

	byte getPosition();

	double getDistance();
}
