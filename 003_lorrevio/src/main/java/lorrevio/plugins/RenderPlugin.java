/*
 * Base for drawing plugins: initialize adds the UPDATE_RENDERERS token to the accepted ones, and
 * each time that token reaches onTokenHandled the subclass's render() runs.
 */
package lorrevio.plugins;

import lorrevio.model.Model;
import lorrevio.utils.messages.Message;

public abstract class RenderPlugin extends Plugin
{
	// TOKENS : 
	private static final String mAcceptedToken = "UPDATE_RENDERERS";
	

	public RenderPlugin(String type, float priority, Model model, String absolutePath)
	{
		super(type, priority, model, absolutePath);
	}

	
	public void onMessage(Message msg)
	{
		super.onMessage(msg);
	}


	/* (non-Javadoc)
	 * @see lorrevio.plugins.Plugin#initialize()
	 */
	@Override
	public void initialize()
	{
		super.initialize();
		
		addAcceptedToken(mAcceptedToken);
	}

	protected abstract void render();
	
	
	/**
	 * Other tokens are ignored here, and every token gets false, so handling never stops the token
	 * from travelling on.
	 */
	protected boolean onTokenHandled(String token, int callCount)
	{
		if(token.equals(mAcceptedToken))
			render();
		
		return false; // Don't stop processing this token
	}



	/* (non-Javadoc)
	 * @see lorrevio.plugins.Plugin#destroy()
	 */
	@Override
	public void destroy()
	{
		super.destroy();
	}


	
}
