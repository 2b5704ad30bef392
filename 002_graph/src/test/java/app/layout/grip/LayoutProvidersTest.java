/*
 * Tests both layout providers end to end. Options are set by name as a user would set them, and
 * applyOptions turns them into settings and runs those on the provider's graph. The results are
 * then read from the graph or, through reflection, from the provider's private fields.
 */
package app.layout.grip;

import app.algorithm.LayoutConfigurator;
import app.algorithm.grip.GripSettings;
import app.algorithm.transform.GraphTransformSettings;
import app.option.OptionStore;
import model.Graph;
import org.junit.jupiter.api.Test;

import javax.swing.JPanel;
import java.lang.reflect.Field;

import static org.junit.jupiter.api.Assertions.*;

class LayoutProvidersTest {

	/**
	 * Looks only at fields declared on the owner's own class, so it cannot find a field of an
	 * anonymous subclass.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	void gripOptionsReachTheLayoutItRuns() {
		GripLayoutProvider provider = new GripLayoutProvider();
		OptionStore options = provider.getOptionStore();
		assertEquals(new GripSettings().getPreferredEdgeLength(), options.getInt("PREFERRED_EDGE_LENGTH"));
		assertTrue(options.getBool("ALLOW_MULTI_THREADING"));
		// 51 is outside the range of the rounds option, so the store refuses it before any layout
		// runs.
		assertThrows(IllegalArgumentException.class, () -> options.set("INITIAL_ROUNDS", 51));
		options.set("PREFERRED_EDGE_LENGTH", 50);
		options.set("DETERMINISTIC_MODE", true);

		Graph graph = new Graph();
		for (int i = 0; i < 4; i++)
			graph.addNode(0, 0);
		graph.addEdge(0, 1);
		graph.addEdge(1, 2);
		graph.addEdge(2, 3);
		provider.setGraph(graph);
		provider.applyOptions();
		double dx = graph.getX(0) - graph.getX(1), dy = graph.getY(0) - graph.getY(1);
		double edge = Math.sqrt(dx * dx + dy * dy);
		// The bounds are wide because the preferred length is 50 and the layout only comes near
		// its resting distance.
		assertTrue(edge > 10 && edge < 150, "edge length near the preferred one: " + edge);
	}

	@Test
	void transformOptionsSelectTheOperationAndTheBestFitRotation() throws Exception {
		GraphTransformerProvider provider = new GraphTransformerProvider();
		OptionStore options = provider.getOptionStore();
		options.set("OPERATION", "TRANSLATE");
		options.set("TRANSLATE_X", 5.0);
		assertThrows(IllegalArgumentException.class, () -> options.set("SCALE_FACTOR", 0.0));
		Graph graph = new Graph();
		graph.addNode(0, 0);
		graph.addNode(0, 100);
		provider.setGraph(graph);
		provider.applyOptions();
		assertEquals(5.0, graph.getX(1));
		GraphTransformSettings settings = (GraphTransformSettings) field(provider, "transformer");
		assertEquals(GraphTransformSettings.TRANSLATE, settings.getOperation());

		options.set("OPERATION", "ROTATE");
		options.set("APPLY_BEST_FIT_ROTATION", true);
		provider.applyOptions();
		// With no view no best fit is computed, so the angle keeps its default of 0.
		assertEquals(0.0, settings.getRotationAngle(), "no view: the angle set is kept");
		assertFalse((Boolean) field(provider, "bestFitApplied"));

		JPanel view = new JPanel();
		view.setSize(400, 100);
		provider.setView(view);
		provider.applyOptions();
		// For two nodes 100 apart vertically, the scale is min(4/|sin a|, 1/|cos a|), which peaks
		// near tan a = 4, about 76 degrees; -76 comes first in the search and ties with 76.
		assertEquals(-76.0, settings.getRotationAngle(), "a tall graph is turned to fill a wide view");
		assertTrue((Boolean) field(provider, "bestFitApplied"));
		assertTrue(Math.abs(graph.getY(0) - graph.getY(1)) < Math.abs(graph.getX(0) - graph.getX(1)));
		assertTrue(provider.createOptions().getBool("APPLY_BEST_FIT_ROTATION"), "the last best fit is the default");

		Graph picked = new Graph();
		picked.addNode(0, 0);
		picked.addNode(10, 0);
		picked.addNode(30, 0);
		picked.setSelected(1, true);
		picked.setSelected(2, true);
		provider.setGraph(picked);
		options.set("ACT_ON_SELECTION_ONLY", true);
		options.set("OPERATION", "MIRROR_ON_Y-AXIS");
		provider.applyOptions();
		assertEquals(0.0, picked.getX(0), "a node not selected stays");
		// The selected nodes at 10 and 30 have a centre of 20, so they swap to 30 and 10.
		assertEquals(30.0, picked.getX(1), "the selected ones mirror on their own centre");
		assertEquals(10.0, picked.getX(2));
	}

	@Test
	void gripRunsInModeEight() {
		GripSettings settings = new GripSettings();
		LayoutConfigurator configurator = (LayoutConfigurator) settings.getConfiguration();
		new GripLayoutProvider() {
			protected void runLayout(app.algorithm.LayoutStage layout) {
				// The overridden runLayout only checks the stage it is given and runs nothing, so
				// no graph is needed.
				assertEquals(8, ((LayoutConfigurator) ((GripSettings) layout).getConfiguration()).getMode());
			}
		}.applyOptions();
		// A settings object made directly keeps mode 0; only the stage handed to runLayout is
		// expected in mode 8.
		assertEquals(0, configurator.getMode());
	}
}
