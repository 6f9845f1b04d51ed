package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * Starts the main screen fade-in; the path is an optional texture to fade to.
 */
public class			StartMainScreenFadeIn
	extends				Message
{
	// -----------------------------------------------------------------------
	//	Attributes
	
	// -----------------------------------------------------------------------
	// null value means that actual background image is visible and will
	// be only loosing it's transparency
	public String			m_texturePath = null;

	// -----------------------------------------------------------------------
	//	Methods

	// -----------------------------------------------------------------------
	public						StartMainScreenFadeIn ( final String p_texturePath )
	{
		// The path is stored as given; null keeps the current background visible.
		m_texturePath = p_texturePath;
	}
	
	// -----------------------------------------------------------------------
	public String				toString () 
	{
		// The log text leaves out the texture path.
		return "StartMainScreenFadeIn";
	}

}
