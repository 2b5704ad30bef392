/*
 * Places a graph's nodes on a circle or at random, then runs rounds of step. Each round sums, per
 * node, the pushes from every other node and the pulls along its edges, then moves the node along
 * that sum by at most the round's temperature. doLayout picks the start positions and computes
 * each round's temperature, while step reads and writes positions only through the graph.
 */
package app.algorithm.grip;

import app.algorithm.LayoutConfigurator;
import app.algorithm.LayoutStage;
import model.Graph;

import java.util.Random;

/**
 * The GRIP force-directed layout and its settings: nodes are placed, then moved by spring forces,
 * first for the initial rounds at full temperature, then for the final rounds while the temperature
 * cools.
 */
public class GripSettings implements LayoutStage {
	private int preferredEdgeLength = 80;
	private int initialRounds = 20;
	private int finalRounds = 30;
	private int initialTemperature = 20;
	private boolean useNodeSizes = true;
	private boolean deterministic = false;
	private boolean smartInitialPlacement = false;
	private boolean multiThreadingAllowed = false;
	/**
	 * The configurator's mode starts at 0 and changes only through a caller that casts the result
	 * of getConfiguration.
	 */
	private final LayoutConfigurator configuration = new LayoutConfigurator();

	public int getPreferredEdgeLength() { return preferredEdgeLength; }
	public void setPreferredEdgeLength(int value) { preferredEdgeLength = value; }
	public int getInitialRounds() { return initialRounds; }
	public void setInitialRounds(int value) { initialRounds = value; }
	public int getFinalRounds() { return finalRounds; }
	public void setFinalRounds(int value) { finalRounds = value; }
	public int getInitialTemperature() { return initialTemperature; }
	public void setInitialTemperature(int value) { initialTemperature = value; }
	public boolean isUseNodeSizes() { return useNodeSizes; }
	public void setUseNodeSizes(boolean value) { useNodeSizes = value; }
	public boolean isDeterministic() { return deterministic; }
	public void setDeterministic(boolean value) { deterministic = value; }
	public void setSmartInitialPlacement(boolean value) { smartInitialPlacement = value; }
	public void setMultiThreadingAllowed(boolean value) { multiThreadingAllowed = value; }

	public Object getConfiguration() {
		return configuration;
	}

	public void doLayout(Graph graph) {
		int n = graph.nodeCount();
		if (n == 0)
			return;
		double length = preferredEdgeLength;
		// Seeding with the node count gives the same random sequence on each run, so repeated runs
		// on one graph give equal results.
		Random random = deterministic ? new Random(n) : new Random();
		for (int i = 0; i < n; i++) {
			if (smartInitialPlacement) {
				double angle = 2 * Math.PI * i / n;
				// This radius makes the circumference n times the edge length, so neighbours on
				// the circle start one preferred length apart; for n = 4 and length 80 it is about
				// 51.
				double radius = length * n / (2 * Math.PI);
				graph.setLocation(i, radius * Math.cos(angle), radius * Math.sin(angle));
			} else {
				graph.setLocation(i, random.nextDouble() * length * n, random.nextDouble() * length * n);
			}
		}
		int rounds = initialRounds + finalRounds;
		for (int round = 0; round < rounds; round++) {
			// With the defaults (20 initial rounds, 30 final rounds, temperature 20), rounds 0 to
			// 19 move up to 20, round 20 up to 20·30/31 ≈ 19.4 and round 49 up to 20/31 ≈ 0.65, so
			// the limit never reaches zero.
			double temperature = round < initialRounds ? initialTemperature
					: initialTemperature * (double) (rounds - round) / (finalRounds + 1);
			step(graph, length, temperature, random);
		}
	}

	private static void step(Graph graph, double length, double temperature, Random random) {
		int n = graph.nodeCount();
		double[] dx = new double[n];
		double[] dy = new double[n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				if (i == j)
					continue;
				double x = graph.getX(i) - graph.getX(j);
				double y = graph.getY(i) - graph.getY(j);
				double d2 = x * x + y * y;
				// Coincident nodes get a small random direction instead, so the division below
				// cannot divide by zero.
				if (d2 == 0) {
					x = random.nextDouble() - 0.5;
					y = random.nextDouble() - 0.5;
					d2 = x * x + y * y;
				}
				// The push has size length²/d, so it weakens as nodes move apart.
				dx[i] += x * length * length / d2;
				dy[i] += y * length * length / d2;
			}
		for (int e = 0; e < graph.edgeCount(); e++) {
			int[] edge = graph.getEdge(e);
			double x = graph.getX(edge[0]) - graph.getX(edge[1]);
			double y = graph.getY(edge[0]) - graph.getY(edge[1]);
			double d = Math.sqrt(x * x + y * y);
			// The pull has size d²/length; for a lone pair it equals the push at d = length, where
			// the pair comes to rest.
			double pull = d / length;
			dx[edge[0]] -= x * pull;
			dy[edge[0]] -= y * pull;
			dx[edge[1]] += x * pull;
			dy[edge[1]] += y * pull;
		}
		for (int i = 0; i < n; i++) {
			double d = Math.sqrt(dx[i] * dx[i] + dy[i] * dy[i]);
			if (d == 0)
				continue;
			double move = Math.min(d, temperature);
			graph.setLocation(i, graph.getX(i) + dx[i] / d * move, graph.getY(i) + dy[i] / d * move);
		}
	}
}
