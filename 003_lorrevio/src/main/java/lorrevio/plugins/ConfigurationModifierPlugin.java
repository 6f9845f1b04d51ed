package lorrevio.plugins;

import lorrevio.model.Model;
import lorrevio.utils.messages.Message;

/**
 * The plugin part of a ConfigurationModifierPlugin plugin. This plugin must handle a window or not.
 */
public abstract class ConfigurationModifierPlugin extends Plugin
{
    /**
     * Constructor.
     *
     * @param plugintype plugin's main type
     * @param priority  plugin's priority
     * @param model  model
     * @param absolutePath the path to the init file
     */
    public ConfigurationModifierPlugin (final String plugintype, final float priority, final Model model, final String absolutePath)
    {
        // The type also names the init file, read as "<type>init.xml" under absolutePath.
        super (plugintype, priority, model, absolutePath);
    }

    /*
     * (non-Javadoc)
     *
     * @see lorrevio.plugins.Plugin#onMessage(lorrevio.utils.messages.Message)
     */
    @Override
    public void onMessage (final Message msg)
    {
        // Kept so subclasses can extend message handling while still reaching the base
        // configuration handling.
        super.onMessage (msg);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see lorrevio.plugins.Plugin#onWorkingConfigurationChanged()
     */
    @Override
    protected final void onWorkingConfigurationChanged ()
    {
        // Nothing to do.
    }

    /*
     * (non-Javadoc)
     * 
     * @see lorrevio.plugins.Plugin#initialize()
     */
    @Override
    public void initialize ()
    {
        // Loads the default configuration through Plugin.initialize.
        super.initialize ();
    }

    /*
     * (non-Javadoc)
     * 
     * @see lorrevio.plugins.Plugin#destroy()
     */
    @Override
    public void destroy ()
    {
        // Saves the init configuration and detaches from the dispatcher.
        super.destroy ();
    }
}
