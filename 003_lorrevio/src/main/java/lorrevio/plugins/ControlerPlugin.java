package lorrevio.plugins;

import lorrevio.model.Model;
import lorrevio.utils.messages.Message;

/**
 * The plugin part of a control plugin. Its controlers are updated when the "UPDATE_CONTROLERS" token is handled.
 */
public abstract class ControlerPlugin extends  Plugin
{
    /**
     * Accepted token by the controler plugin.Allows to update controlers in the plugin.
     */
    private static final String mAcceptedToken = "UPDATE_CONTROLERS";

    /**
     * Constructor.
     *
     * @param Plugintype plugin's main type
     * @param priority  plugin's priority
     * @param model Model
     * @param absolutePath the path to the init file
     */
    public ControlerPlugin(final String Plugintype, final float priority, final Model model, final String absolutePath)
    {
        // The token is registered in initialize, not here.
        super(Plugintype, priority, model, absolutePath);
    }

    /*
     * (non-Javadoc)
     *
     * @see lorrevio.plugins.Plugin#onMessage(lorrevio.utils.messages.Message)
     */
    @Override
    public void onMessage(final Message msg)
    {
        super.onMessage(msg);
    }

    /**
     * Initialize the plugin and register the accepted token.
     */
    @Override
    public void initialize()
    {
        // The token is registered after the default configuration has loaded.
        super.initialize();

        // Add the elements of the chain of responsability.
        this.addAcceptedToken(ControlerPlugin.mAcceptedToken);
    }

    /**
     * Method called when a token is taken.
     *
     * @param token Token taken
     * @param count Total number of token taken
     * @return true if the token was taken for real
     */
    @Override
    protected boolean onTokenHandled(final String token, final int count)
    {
        if (token.equals(ControlerPlugin.mAcceptedToken))
        {
            // Update runs every time this token arrives.
            this.update();
        }

        // Always false, so the count stays 0 and the token moves on to later controllers too.
        return false;
    }

    /**
     * Destroy the plugin.
     */
    @Override
    public void destroy()
    {
        super.destroy();
    }

    /**
     * Update the controlers registered by the plugin. Called when a token is handled.
     */
    protected abstract void update();
}
