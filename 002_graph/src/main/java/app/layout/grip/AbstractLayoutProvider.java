package app.layout.grip;

import app.algorithm.LayoutStage;
import app.option.OptionStore;
import model.Graph;

import java.awt.Component;

/**
 * A layout module: it offers its options, turns the values chosen into settings and runs the
 * layout on the graph it is given.
 */
public abstract class AbstractLayoutProvider {
	private final String name;
	private OptionStore optionStore;
	private Graph graph;
	private Component view;

	protected AbstractLayoutProvider(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract OptionStore createOptions();

	public abstract void applyOptions();

	/** The module's options, created on first use. */
	public OptionStore getOptionStore() {
		if (optionStore == null)
			optionStore = createOptions();
		return optionStore;
	}

	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	public Graph getGraph() {
		return graph;
	}

	public void setView(Component view) {
		this.view = view;
	}

	/** The view showing the graph, or null where there is none. */
	public Component getView() {
		return view;
	}

	protected void runLayout(LayoutStage layout) {
		if (graph != null)
			layout.doLayout(graph);
	}
}
