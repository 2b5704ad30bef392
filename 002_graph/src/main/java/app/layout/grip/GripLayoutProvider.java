package app.layout.grip;

import app.option.OptionStore;
import app.algorithm.LayoutConfigurator;
import app.algorithm.grip.GripSettings;

/**
 * Exposes the GRIP layout settings as options and runs the layout with the values chosen.
 */
public class GripLayoutProvider extends AbstractLayoutProvider 
{
	private static final String ALGORITHM_NAME = "GRIP";

	private static final String OPTION_ALLOW_MULTI_THREADING = "ALLOW_MULTI_THREADING";
	private static final String OPTION_DETERMINISTIC_MODE = "DETERMINISTIC_MODE";
	private static final String OPTION_SMART_INITIAL_PLACEMENT = "SMART_INITIAL_PLACEMENT";
	private static final String OPTION_USE_NODE_SIZES = "USE_NODE_SIZES";
	private static final String OPTION_INITIAL_TEMPERATURE = "INITIAL_TEMPERATURE";
	private static final String OPTION_FINAL_ROUNDS = "FINAL_ROUNDS";
	private static final String OPTION_INITIAL_ROUNDS = "INITIAL_ROUNDS";
	private static final String OPTION_PREFERRED_EDGE_LENGTH = "PREFERRED_EDGE_LENGTH";

	public GripLayoutProvider()
	{
		super(ALGORITHM_NAME);
	}

	/**
	 * Creates and returns an options store for the Grip layout algorithm.
	 * 
	 * The default values for the options are taken from the Grip layout
	 * algorithm.
	 * 
	 * <p>
	 * The following options are added
	 * </p>
	 * 
	 * <ul>
	 * <li>PREFERRED_EDGE_LENGTH: Length that edges between nodes have</li>
	 * <li>INITIAL_ROUNDS: Amount of iteration steps during initialization
	 * stage</li>
	 * <li>FINAL_ROUNDS: Amount of iteration steps during temperature controlled
	 * stage</li>
	 * <li>INITIAL_TEMPERATURE: Temperature during temperature controlled
	 * stage</li>
	 * <li>USE_NODE_SIZES: Use dimension information of nodes</li>
	 * <li>DETERMINISTIC_MODE: Use a deterministic algorithm to find layout</li>
	 * <li>ALLOW_MULTI_THREADING: Allow to use multi threading for finding
	 * layout</li>
	 * </ul>
	 * 
	 * @return Options store for GripLayoutProvider containing all default
	 *         values.
	 * 
	 */
	@Override
	public OptionStore createOptions()
	{
		// Defaults come from a new GripSettings, so the option defaults follow the algorithm's own
		// defaults.
		OptionStore store = new OptionStore(this.getName());
		GripSettings defaultValues = new GripSettings();

		// Allowed ranges: edge length 5-300, initial rounds 5-50, final rounds 0-100, temperature
		// 5-30.
		store.addInt(OPTION_PREFERRED_EDGE_LENGTH, 
				defaultValues.getPreferredEdgeLength(), 5, 300);
		store.addInt(OPTION_INITIAL_ROUNDS, 
				defaultValues.getInitialRounds(), 5, 50);
		store.addInt(OPTION_FINAL_ROUNDS, 
				defaultValues.getFinalRounds(), 0, 100);
		store.addInt(OPTION_INITIAL_TEMPERATURE, 
				defaultValues.getInitialTemperature(), 5, 30);
		store.addBool(OPTION_USE_NODE_SIZES, 
				defaultValues.isUseNodeSizes());
		store.addBool(OPTION_DETERMINISTIC_MODE, 
				defaultValues.isDeterministic());
		// This default is always true; it is not taken from GripSettings.
		store.addBool(OPTION_ALLOW_MULTI_THREADING, true);

		return OptionsUtil.configure(store);
	}

	@Override
	public void applyOptions()
	{
		OptionStore options = this.getOptionStore();
		// A new GripSettings is built on every apply, so nothing carries over from an earlier run.
		GripSettings settings = new GripSettings();

		settings.setPreferredEdgeLength(
				options.getInt(OPTION_PREFERRED_EDGE_LENGTH));
		settings.setInitialRounds(
				options.getInt(OPTION_INITIAL_ROUNDS));
		settings.setFinalRounds(
				options.getInt(OPTION_FINAL_ROUNDS));
		settings.setInitialTemperature(
				options.getInt(OPTION_INITIAL_TEMPERATURE));
		
		// Smart initial placement is always enabled.
		settings.setSmartInitialPlacement(true);
		
		settings.setUseNodeSizes(
				options.getBool(OPTION_USE_NODE_SIZES));
		settings.setDeterministic(
				options.getBool(OPTION_DETERMINISTIC_MODE));
		settings.setMultiThreadingAllowed(
				options.getBool(OPTION_ALLOW_MULTI_THREADING));
		
		// The cast fails with ClassCastException if getConfiguration does not return a
		// LayoutConfigurator.
		LayoutConfigurator configurator = (LayoutConfigurator) settings.getConfiguration();
		configurator.setMode((byte)8);
		
		// The mode must be set before this call for it to affect the run.
		runLayout(settings);
	}

}
