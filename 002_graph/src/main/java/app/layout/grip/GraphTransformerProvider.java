/*
 * Exposes mirroring, rotation, scaling and translation of the graph as a configurable layout.
 * createOptions builds an option store seeded from the provider's GraphTransformSettings and shows
 * rotation, scale and translation options only for their matching operation. applyOptions copies
 * the stored values back into that same settings object. When asked, it replaces the rotation
 * angle with a best-fit angle for the view size, then runs the layout. Because the settings object
 * persists, applied values become defaults for options created later.
 */
package app.layout.grip;

import app.option.OptionBinder;
import app.option.OptionGroup;
import app.option.OptionStore;
import app.algorithm.transform.GraphTransformSettings;

import java.awt.Dimension;

public class GraphTransformerProvider extends AbstractLayoutProvider 
{
	/**
	 * Default for the best-fit checkbox in createOptions; it stays true only after applyOptions
	 * computed a best-fit angle outside restricted mode.
	 */
	private boolean bestFitApplied = false;
	
	private static final String OPTION_TRANSLATE_X = "TRANSLATE_X";
	private static final String OPTION_TRANSLATE_Y = "TRANSLATE_Y";
	private static final String OPTION_SCALE_FACTOR = "SCALE_FACTOR";
	private static final String OPTION_ACT_ON_SELECTION_ONLY = "ACT_ON_SELECTION_ONLY";
	private static final String OPTION_SCALE_NODE_SIZE = "SCALE_NODE_SIZE";
	private static final String OPTION_APPLY_BEST_FIT_ROTATION = "APPLY_BEST_FIT_ROTATION";
	private static final String OPTION_ROTATION_ANGLE = "ROTATION_ANGLE";
	private static final String OPTION_OPERATION = "OPERATION";
	
	private static final String OPTION_GRAPH_TRANSFORMER = "GRAPH_TRANSFORMER";
	
	private static final String OPERATION_TRANSLATE = "TRANSLATE";
	private static final String OPERATION_SCALE = "SCALE";
	private static final String OPERATION_ROTATE = "ROTATE";
	private static final String OPERATION_MIRROR_ON_Y_AXIS = "MIRROR_ON_Y-AXIS";
	private static final String OPERATION_MIRROR_ON_X_AXIS = "MIRROR_ON_X-AXIS";
	
	private GraphTransformSettings transformer = new GraphTransformSettings();
			
	/**
	 * Order matters: applyOptions passes the selected index to setOperation, so index 0 is mirror
	 * on X axis, 2 is rotate and 4 is translate.
	 */
	private static String[] OPERATIONS =
				{
					OPERATION_MIRROR_ON_X_AXIS,
					OPERATION_MIRROR_ON_Y_AXIS,
					OPERATION_ROTATE,
					OPERATION_SCALE,
					OPERATION_TRANSLATE 
				};
	
	public GraphTransformerProvider()
	{
		super(OPTION_GRAPH_TRANSFORMER);
	}

	@Override
	public OptionStore createOptions() 
	{
		OptionStore store = new OptionStore(this.getName());
		
		store.addEnum(OPTION_OPERATION, 
				OPERATIONS, transformer.getOperation());
		
		OptionBinder binder = new OptionBinder(store);
		
		store.addBool(OPTION_ACT_ON_SELECTION_ONLY,
				false);
		
		OptionGroup subOptions = new OptionGroup();
		// The rotation group is bound to the operation option's ROTATE value.
		binder.bindGroup(OPTION_OPERATION,
				OPERATION_ROTATE,
				subOptions);
		subOptions.setAttribute("OptionGroup.title", OPERATION_ROTATE);
		// The stored angle is truncated to an int and limited to -360..360.
		subOptions.addItem(store.addInt(OPTION_ROTATION_ANGLE, (int)transformer.getRotationAngle(),
				-360,
				360));
		subOptions.addItem(store.addBool(OPTION_APPLY_BEST_FIT_ROTATION,
				bestFitApplied));
		
		subOptions = new OptionGroup();
		binder.bindGroup(OPTION_OPERATION, OPERATION_SCALE, subOptions);
		subOptions.setAttribute("OptionGroup.title", OPERATION_SCALE);
		// The scale factor is limited to 0.1..10.0.
		subOptions.addItem(
				store.addDoubleRange(OPTION_SCALE_FACTOR, transformer.getScaleFactor(), 0.1, 10.0));
		subOptions.addItem(store.addBool(OPTION_SCALE_NODE_SIZE, transformer.isScaleNodeSize()));
		
		subOptions = new OptionGroup();
		binder.bindGroup(OPTION_OPERATION, OPERATION_TRANSLATE, subOptions);
		subOptions.setAttribute("OptionGroup.title", OPERATION_TRANSLATE);
		subOptions.addItem(store.addDouble(OPTION_TRANSLATE_X, transformer.getTranslateX()));
		subOptions.addItem(store.addDouble(OPTION_TRANSLATE_Y, transformer.getTranslateY()));

		return OptionsUtil.configure(store);
	}

	@Override
	public void applyOptions() 
	{
		OptionStore options = this.getOptionStore();
		
		// The index, not the string, is stored, so it depends on the OPERATIONS order.
		transformer.setOperation(options.getEnumIndex(OPTION_OPERATION));
		transformer.setRotationAngle(options.getInt(OPTION_ROTATION_ANGLE));
		transformer.setScaleFactor(options.getDouble(OPTION_SCALE_FACTOR));
		transformer.setScaleNodeSize(options.getBool(OPTION_SCALE_NODE_SIZE));
		transformer.setTranslateX(options.getDouble(OPTION_TRANSLATE_X));
		transformer.setTranslateY(options.getDouble(OPTION_TRANSLATE_Y));
		transformer.setActOnSelectionOnly(options.getBool(OPTION_ACT_ON_SELECTION_ONLY));
		
		// Best fit needs the checkbox set, ROTATE selected and a view whose size can be measured.
		if (options.getBool(OPTION_APPLY_BEST_FIT_ROTATION) &&
				options.getString(OPTION_OPERATION).equals(OPERATION_ROTATE) &&
				getView() != null)
		{
			bestFitApplied = true;
			
			Dimension d = getView().getSize();
			// This angle replaces the one copied from the options above.
			transformer.setRotationAngle(GraphTransformSettings.findBestFitRotationAngle(getGraph(), d.width,
					d.height));
			
			// The marker is reset again while the restricted flag is set
			if (AppConfig.restricted)
			{
				bestFitApplied = false;
			}
		}
		else
		{
			// Any other case turns the checkbox default off again.
			bestFitApplied = false;
		}
		
		runLayout(transformer);
	}

}
