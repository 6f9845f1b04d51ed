package lorrevio.pluginsoff.overlaytextcontroler;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.RandomGenerator;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Vector4f;

/**
 * The PluginDefinition for the lorrevio engine
 * 
 */
public class OverlayTextControlerPlugin extends ControlerPlugin
{
  /**
   * time of the last switch of citation
   */
  private double mLastCitationSwitchTime;
  /**
   * length in seconds of a citation display
   */
  private final double mTimeBeforeASwitch;
  /**
   * currently display citation
   */
  private String mCurrentCitation;
  /**
   * start time in seconds to show background
   */
  private final double mStartTimeToShowBackground;
  /**
   * end time in seconds where a hide background start
   */
  private final double mEndTimeToShowBackground;
  /**
   * fade time in seconds for the background
   */
  private final double mFadeTimeToShowBackground;
  /**
   * start in time seconds to show the citation
   */
  private final double mStartTimeToShowCitation;
  /**
   * end time in seconds where the a hide citation start
   */
  private final double mEndTimeToShowCitation;
  /**
   * fade time in seconds for the citation
   */
  private final double mFadeTimeToShowCitation;
  /**
   * color text r component
   */
  private float mTextR;
  /**
   * color text g component
   */
  private float mTextG;
  /**
   * color text b component
   */
  private float mTextB;
  /**
   * Defaults to true and is only overwritten when a USEBUMP entry exists.
   */
  private boolean mBumpMapping;
  /**
   * Null until a configuration provides TEXTUREPATH, and it is published to the model as is.
   */
  private String mBackgroundTexture;

  /**
   * Creates the plugin
   * 
   * @param aModel
   * @param aPluginRootPath
   */
  public OverlayTextControlerPlugin(Model aModel,String aPluginRootPath)
  {
    // The same time constants are used for both the background and the text. Each citation cycle
    // lasts 20 s, fades in over 1..3 s, stays fully visible over 3..16 s, and fades out over
    // 16..18 s.
    super("overlaytextcontroler", 0.5052f, aModel, aPluginRootPath);
    mLastCitationSwitchTime = 0;
    mTimeBeforeASwitch = 20;
    mCurrentCitation = null;
    mStartTimeToShowBackground = 1.0;
    mEndTimeToShowBackground = mTimeBeforeASwitch - 2;
    mFadeTimeToShowBackground = 2.0;
    mStartTimeToShowCitation = 1.0;
    mEndTimeToShowCitation = mTimeBeforeASwitch - 2;
    mFadeTimeToShowCitation = 2.0;

    mTextR = 1.f;
    mTextG = 1.f;
    mTextB = 1.f;
    mBumpMapping = true;
    mBackgroundTexture = null;
  }

  public void onMessage(Message aMsg)
  {
    super.onMessage(aMsg);
  }

  public void initialize()
  {
    super.initialize();
  }

  public void destroy()
  {
    super.destroy();
  }

  protected void update()
  {
    // At start mLastCitationSwitchTime is 0, so the first citation is picked once global time
    // passes 20 s.
    double elapsed = Timer.GLOBAL.getElapsedTime()-mLastCitationSwitchTime;
    if (elapsed > mTimeBeforeASwitch)
    {
      // Restarts the cycle, although elapsed keeps the stale value for the rest of this call.
      mLastCitationSwitchTime = Timer.GLOBAL.getElapsedTime();

      PropertyContainer tContainer=getWorkingConfiguration().getPropertyContainer(); // get the properties container
      ArrayList<Object> strings = tContainer.getCollection("STRING");
      // A missing STRING collection keeps the previous citation. An empty collection reaches
      // getInt(0).
      if (strings != null)
      {
        int index = RandomGenerator.getInt(strings.size());
        mCurrentCitation = (String) strings.get(index);
      }
    }

    double alphaBackground = 0;
    // The citation is invisible at the exact boundaries because the comparisons are strict. For
    // example, elapsed=2 gives t1=1 and an alpha of 0.5.
    if (mCurrentCitation != null && elapsed > mStartTimeToShowBackground && elapsed < mEndTimeToShowBackground)
    {
      double t1 = elapsed - mStartTimeToShowBackground;
      double t2 = mEndTimeToShowBackground - elapsed;
      if (t1 > 0 && t1 < mFadeTimeToShowBackground)
      {
        alphaBackground = t1 / mFadeTimeToShowBackground;
      }
      else if (t2 > 0 && t2 < mFadeTimeToShowBackground)
      {
        alphaBackground = t2 / mFadeTimeToShowBackground;
      }
      else
      {
        alphaBackground = 1;
      }
    }
    getModel().addSimpleProperty("OVERLAYTEXT_BACKGROUND_ALPHA", new Float((float) alphaBackground),true);

    double alpha = 0;
    double alphaPos = 0;
    if (mCurrentCitation != null && elapsed > mStartTimeToShowCitation && elapsed < mEndTimeToShowCitation)
    {
      double t1 = elapsed - mStartTimeToShowCitation;
      double t2 = mEndTimeToShowCitation - elapsed;
      if (t1 > 0 && t1 < mFadeTimeToShowCitation)
      {
        alpha = t1 / mFadeTimeToShowCitation;
      }
      else if (t2 > 0 && t2 < mFadeTimeToShowCitation)
      {
        alpha = t2 / mFadeTimeToShowCitation;
      }
      else
      {
        alpha = 1;
        // This is only evaluated on the plateau, where t1 is between 2 and 15. With a period of 18
        // s, the sine is positive for t1 from 4 to 13 and peaks at 8.5. Squaring keeps the value
        // within 0..1; for example, t1=8.5 gives 1.
        alphaPos = Math.sin((t1 - 4) * Math.PI / 9.);
        alphaPos = Math.max(alphaPos, 0);
        alphaPos *= alphaPos;
      }
    }
    getModel().addSimpleProperty("OVERLAYTEXT_TEXT_POSITION_PERCENTAGE", new Float((float) alphaPos),true);

    getModel().addSimpleProperty("OVERLAYTEXT_TEXT_COLOR", new Vector4f(mTextR, mTextG, mTextB, (float) alpha),true);

    // A null sentence tells the model there is no text to draw whenever alpha is 0.
    getModel().addSimpleProperty("OVERLAYTEXT_SENTENCE", alpha == 0 ? null : mCurrentCitation,true);
    getModel().addSimpleProperty("OVERLAYTEXT_BACKGROUND_IMAGE", mBackgroundTexture,true);
    getModel().addSimpleProperty("OVERLAYTEXT_USE_BUMP", new Boolean(mBumpMapping),true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see lorrevio.plugins.ControlerPlugin#getConfigurationFilesType()
   */
  @Override
  final protected String getConfigurationFilesType()
  {
    // the OverlayTextControlerPlugin class uses the same configuration file than the OverlayTextConfigurationPlugin
    return "overlaytextconfiguration";
  }

  /*
   * (non-Javadoc)
   * 
   * @see lorrevio.plugins.ControlerPlugin#onWorkingConfigurationChanged()
   */
  @Override
  protected void onWorkingConfigurationChanged()
  {
    if (getWorkingConfiguration() == null)
    {
      // no working configuration, return
      return;
    }
	PropertyContainer pc=getWorkingConfiguration().getPropertyContainer(); // pc get the properties container
    // TEXTCOLOR must hold at least three whitespace-separated floats. If any is missing, nextToken
    // throws NoSuchElementException; a non-number throws NumberFormatException.
    String textColor = pc.getString("TEXTCOLOR");
    StringTokenizer st = new StringTokenizer(textColor);
    mTextR = Float.parseFloat(st.nextToken());
    mTextG = Float.parseFloat(st.nextToken());
    mTextB = Float.parseFloat(st.nextToken());
    mBackgroundTexture = pc.getString("TEXTUREPATH");
    String bump = pc.getString("USEBUMP");
    if (bump != null)
    {
      // Any value other than "true", in any case, turns bump mapping off.
      mBumpMapping = bump.toLowerCase().equals("true");
    }
  }
}
