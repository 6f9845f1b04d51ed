/*
 * Each update advances one shared AutoCurve by the global timer's frame delta, then writes the
 * curve's four vector components into the model as the overlay text displacement properties. The
 * curve is static, so every instance of the plugin and every direct caller of onUpdate advance the
 * same curve. Calling onUpdate twice in one frame moves the curve twice as far.
 */
package lorrevio.pluginsoff.overlaytextanimationcontroler;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.AutoCurve;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;

import javax.vecmath.Vector4f;

/**
 * Animation controler
 */
public class OverlayTextAnimationControlerPlugin extends ControlerPlugin
{
	/**
	 * Autocurve used for the animated text displacement
	 */
	private static AutoCurve mAutoCurve = new AutoCurve(new Vector4f(-0.3f, -0.05f, 0.0f, 0.0f), new Vector4f(0.8f, 0.1f, 0.0f, 0.0f), 0.5f, 0.2f, 0.0f);
	
	/**
	 * Constructor
	 * @param model
	 * @param userDataBasePath
	 */
	public OverlayTextAnimationControlerPlugin(Model model, String userDataBasePath) 
	{
		super("overlaytextanimationcontroler", 0.5051f, model, userDataBasePath);
	}

	@Override
	protected String getConfigurationFilesType() 
	{
		return "overlaytextanimationcontroler";
	}

	@Override
	protected void onWorkingConfigurationChanged() 
	{
	}

	@Override
	public void onMessage(Message msg) 
	{
		super.onMessage(msg);
	}

	@Override
	public void initialize() 
	{
		super.initialize();
	}

	@Override
	protected void update() 
	{
		// The plugin's own model is the one that receives the displacement; onUpdate is static so
		// other code can drive it with any model.
		onUpdate(getModel());
	}
	
	/**
	 *  On update job
	 */
    public static void onUpdate(Model model)
    {
    	// get dt
 	   	float dt = (float)Timer.GLOBAL.getDt();
 	   	// update autocurve
    	mAutoCurve.update(dt);
    	
    	// get and store updated AutoCurve value
    	Vector4f v = mAutoCurve.getCurrentVector();
    	// Each component is boxed as a Float and stored under its own key, so readers get X, Y, Z
    	// and W separately rather than as one vector.
    	model.addSimpleProperty("OVERLAYTEXT_DISPLACEMENT_X", new Float(v.x), true);
    	model.addSimpleProperty("OVERLAYTEXT_DISPLACEMENT_Y", new Float(v.y), true);
    	model.addSimpleProperty("OVERLAYTEXT_DISPLACEMENT_Z", new Float(v.z), true);
    	model.addSimpleProperty("OVERLAYTEXT_DISPLACEMENT_W", new Float(v.w), true);
    }
}
