/*
 * Produces a slowly moving background picture offset. Each update advances one static AutoCurve by
 * the global timer's frame delta, then writes the curve's x and y components to the model as
 * BACKGROUND_PICTURE_DISPLACEMENT_X and _Y. The z and w components are computed but not published.
 */
package lorrevio.plugins.common.backgroundpicturesanimationcontroler;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.AutoCurve;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;

import javax.vecmath.Vector4f;

public class BackgroundPicturesAnimationControlerPlugin extends ControlerPlugin
{
  /**
   * Static, so every plugin instance and every direct caller of onUpdate advance the same curve;
   * calling onUpdate twice in one frame advances it twice.
   */
  private static AutoCurve mAutoCurve = new AutoCurve( new Vector4f(-15.0f,-20.0f,-20.0f,-20.0f) ,  
                                                       new Vector4f(30.0f,40.0f,40.0f,40.0f) ,
                                                       0.1f,
                                                       5.0f,
                                                       0.0f);

  public BackgroundPicturesAnimationControlerPlugin(Model model, String absolutePath) 
  {
    super("backgroundpicturesanimationcontroler", 0.511f, model, absolutePath);
  }
  
  @Override
  protected String getConfigurationFilesType() 
  {
    return "";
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
    onUpdate(getModel());
  }
  
  public static void onUpdate(Model model)
  {

    float dt = (float)Timer.GLOBAL.getDt();

    mAutoCurve.update(dt);
    
    Vector4f v = mAutoCurve.getCurrentVector();
    
    model.addSimpleProperty("BACKGROUND_PICTURE_DISPLACEMENT_X",new Float(v.x),true); 
    model.addSimpleProperty("BACKGROUND_PICTURE_DISPLACEMENT_Y",new Float(v.y),true); 
  
  }

}
