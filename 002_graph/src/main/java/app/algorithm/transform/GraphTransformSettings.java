/*
 * Applies one of five operations to a graph's nodes, to all of them or only to the selected ones,
 * and finds the rotation that best fits a graph into a view. doLayout first counts and averages
 * the nodes it will move, then moves each of them. Mirror and rotate work around that average,
 * while scale and translate ignore it.
 */
package app.algorithm.transform;

import app.algorithm.LayoutStage;
import model.Graph;

/**
 * Mirrors, rotates, scales or translates a graph's nodes; the operation codes are
 * 0 mirror on the x-axis, 1 mirror on the y-axis, 2 rotate, 3 scale, 4 translate.
 */
public class GraphTransformSettings implements LayoutStage {
	public static final int MIRROR_XAXIS = 0;
	public static final int MIRROR_YAXIS = 1;
	public static final int ROTATE = 2;
	public static final int SCALE = 3;
	public static final int TRANSLATE = 4;

	private int operation = ROTATE;
	private double rotationAngle;
	private double scaleFactor = 1;
	private double translateX;
	private double translateY;
	private boolean scaleNodeSize;
	private boolean actOnSelectionOnly;

	public int getOperation() { return operation; }
	public void setOperation(int value) { operation = value; }
	public double getRotationAngle() { return rotationAngle; }
	public void setRotationAngle(double value) { rotationAngle = value; }
	public double getScaleFactor() { return scaleFactor; }
	public void setScaleFactor(double value) { scaleFactor = value; }
	public double getTranslateX() { return translateX; }
	public void setTranslateX(double value) { translateX = value; }
	public double getTranslateY() { return translateY; }
	public void setTranslateY(double value) { translateY = value; }
	public boolean isScaleNodeSize() { return scaleNodeSize; }
	public void setScaleNodeSize(boolean value) { scaleNodeSize = value; }
	public void setActOnSelectionOnly(boolean value) { actOnSelectionOnly = value; }

	/** Transforms the graph's nodes, or only its selected ones when so set; the centre is theirs. */
	public void doLayout(Graph graph) {
		double cx = 0, cy = 0;
		int n = 0;
		for (int i = 0; i < graph.nodeCount(); i++)
			if (transforms(graph, i))
				n++;
		for (int i = 0; i < graph.nodeCount(); i++) {
			if (!transforms(graph, i))
				continue;
			// Dividing each coordinate by n sums to the average; with no node selected n is 0, but
			// then no node reaches this line.
			cx += graph.getX(i) / n;
			cy += graph.getY(i) / n;
		}
		double radians = Math.toRadians(rotationAngle);
		for (int i = 0; i < graph.nodeCount(); i++) {
			if (!transforms(graph, i))
				continue;
			double x = graph.getX(i), y = graph.getY(i);
			switch (operation) {
			case MIRROR_XAXIS:
				// This reflects across the centre's horizontal line: with a centre y of 20, a y of
				// 10 becomes 30.
				y = 2 * cy - y;
				break;
			case MIRROR_YAXIS:
				x = 2 * cx - x;
				break;
			case ROTATE:
				// This turns the point counter-clockwise about the centre, in a frame where y
				// points up, by the angle in degrees.
				double rx = x - cx, ry = y - cy;
				x = cx + rx * Math.cos(radians) - ry * Math.sin(radians);
				y = cy + rx * Math.sin(radians) + ry * Math.cos(radians);
				break;
			case SCALE:
				// Scaling is about the origin, not the centre, so nodes away from the origin also
				// shift.
				x *= scaleFactor;
				y *= scaleFactor;
				break;
			case TRANSLATE:
				x += translateX;
				y += translateY;
				break;
			default:
				// An unknown code fails on the first node to be transformed, before any node has
				// moved.
				throw new IllegalStateException("unknown operation " + operation);
			}
			graph.setLocation(i, x, y);
		}
	}

	private boolean transforms(Graph graph, int node) {
		return !actOnSelectionOnly || graph.isSelected(node);
	}

	/**
	 * The angle, in whole degrees from -90 to 89, that lets the rotated graph's bounds fill a view of
	 * the given size at the largest scale.
	 */
	public static double findBestFitRotationAngle(Graph graph, int width, int height) {
		double best = 0, bestScale = -1;
		for (int angle = -90; angle < 90; angle++) {
			double radians = Math.toRadians(angle);
			double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
			for (int i = 0; i < graph.nodeCount(); i++) {
				double x = graph.getX(i) * Math.cos(radians) - graph.getY(i) * Math.sin(radians);
				double y = graph.getX(i) * Math.sin(radians) + graph.getY(i) * Math.cos(radians);
				minX = Math.min(minX, x);
				maxX = Math.max(maxX, x);
				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);
			}
			// The rotation is about the origin, which moves the bounds but does not change their
			// size; the 1e-9 floor keeps a zero extent, such as one node alone, from causing a
			// division by zero.
			double scale = Math.min(width / Math.max(maxX - minX, 1e-9), height / Math.max(maxY - minY, 1e-9));
			// Only a clearly larger scale wins, so of two equal angles the earlier one is kept: a
			// vertical two-node graph fits a 400 by 100 view equally well at -76 and 76 degrees,
			// and -76 is returned.
			if (scale > bestScale + 1e-9) {
				bestScale = scale;
				best = angle;
			}
		}
		return best;
	}
}
