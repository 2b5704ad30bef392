/*
 * Holds two plane coordinates, fixed at construction.
 */
package geom;

/**
 * An immutable point.
 */
public class Point {
	public final double x;
	public final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
