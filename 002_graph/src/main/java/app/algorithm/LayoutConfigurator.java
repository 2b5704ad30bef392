package app.algorithm;

/**
 * The configuration a layout runs under; the mode selects how the layout treats the graph
 * (8: the whole graph at once).
 */
public class LayoutConfigurator {
	private byte mode;

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public byte getMode() {
		return mode;
	}
}
