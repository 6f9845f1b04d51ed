package lorrevio.plugins;

import lorrevio.utils.messages.Message;

/**
 * A message asking for the configuration window of the given type to be shown or hidden.
 */
public class ShowConfigurationModifierPluginWindow extends Message
{
	private String	mType = null;
	/**
	 * Defaults to showing the window when not set.
	 */
	private boolean mShow = true;
	
	/**
	 * @param type the type of the configuration window
	 * @param show whether the window is shown
	 */
	public ShowConfigurationModifierPluginWindow(String type, boolean show)
	{
		mType = type;
		mShow = show;
	}

	/**
	 * @return the mType
	 */
	public String getType()
	{
		return mType;
	}

	/**
	 * @param val the mType to set
	 */
	public void setType(String val)
	{
		mType = val;
	}

	/**
	 * @return the mShow
	 */
	public boolean getShow()
	{
		return mShow;
	}

	/**
	 * @param val the mShow to set
	 */
	public void setShow(boolean val)
	{
		mShow = val;
	}
	
	
	
}
