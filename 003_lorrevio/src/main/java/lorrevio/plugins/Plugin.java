package lorrevio.plugins;

import lorrevio.configurations.AmbienceDefinitionManager;
import lorrevio.configurations.Configuration;
import lorrevio.configurations.ConfigurationBuilder;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.configurations.XMLConfigurationBuilder;
import lorrevio.model.Model;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.configurations.ChangeDefaultConfiguration;
import lorrevio.utils.messages.configurations.ConfigurationModification;

import java.util.ArrayList;

/**
 * The base plugin.
 */
public abstract class Plugin extends ChainOfResponsibilityElement implements MessageObserver, Comparable<Plugin>
{
    /**
     * The plugin's type.
     */
    private String type = null;

    /**
     * The plugin's priority.
     */
    private float priority = 0.0f;

    /**
     * The path to the init file.
     */
    private String mAbsolutePath = null;

    /**
     * Model.
     */
    private Model mModel;

    /**
     * Configuration builder to manage default settings.
     */
    private ConfigurationBuilder mInitConfigurationBuilder = null;

    /**
     * Init configuration.
     */
    private Configuration mInitConfiguration = null;

    /**
     * Configuration currently used by the plugin.
     */
    private Configuration mWorkingConfiguration = null;

    /**
     * Generic constructor.
     *
     * @param plugintype Game plugin's type
     * @param priority plugin's priority
     * @param model model of the MVC
     * @param absolutePath the path to the init file
     */
    public Plugin (final String plugintype, final float priority, final Model model, final String absolutePath)
    {
        super ();

        // Set the type and priority.
        this.setType (plugintype);
        this.setModel (model);
        this.setPriority (priority);
        this.setAbsolutePath (absolutePath);

        // Start listening configuration modification messages.
        MessageDispatcher.getInstance ().attachObserver (this, ConfigurationModification.class);
        MessageDispatcher.getInstance ().attachObserver (this, ChangeDefaultConfiguration.class);

        // Load init configuration.
        String pathOfConf = this.getAbsolutePath ().endsWith ("/") ? 
                this.getAbsolutePath () + plugintype + "init.xml" :
                    this.getAbsolutePath () + "/" + plugintype + "init.xml";
        pathOfConf = pathOfConf.toLowerCase ();
        // The path is lowercased and cut at the package base, so the base must appear in it, or
        // substring gets -1 and throws.
        pathOfConf = pathOfConf.substring (pathOfConf.indexOf (FileSystem.getPackageBase ()));

        this.mInitConfigurationBuilder = new XMLConfigurationBuilder (pathOfConf);
        // Loaded here, so a missing init file fails while the plugin is being built.
        this.mInitConfigurationBuilder.loadConfiguration ();

        // Clone init configuration to allows "whatever" manipulations.
        this.mInitConfiguration = this.mInitConfigurationBuilder.getConfigurationClone ();
    }

    /*
     * (non-Javadoc)
     * 
     * @see lorrevio.utils.messages.MessageObserver#onMessage(lorrevio.utils.messages.Message)
     */
    @Override
    public void onMessage (final Message msg)
    {
        if (msg instanceof ConfigurationModification)
        {
            ConfigurationModification cm = (ConfigurationModification) msg;

            // Only modifications for this plugin's configuration type count.
            if (cm.type.equals (this.getConfigurationFilesType ()))
            {
                // Taken when there is no working configuration, on a rename of the current one to
                // a non-null name, or when the names match.
                if (this.getWorkingConfiguration () == null ||
                        (cm.oldName.equals (this.getWorkingConfiguration ().getName ())
                                && cm.configuration.getName () != null)
                                || this.getWorkingConfiguration ().getName ().equals (cm.configuration.getName ()))
                {
                    this.setWorkingConfiguration (cm.configuration);
                    this.onWorkingConfigurationChanged ();
                }
            }
        }
        else if (msg instanceof ChangeDefaultConfiguration)
        {
            ChangeDefaultConfiguration defaultConfig = (ChangeDefaultConfiguration) msg;
            
            String l_defaultConfigType = defaultConfig.getType ();
            String l_configurationFilesType = this.getConfigurationFilesType ();
            
            if (l_defaultConfigType.equals (l_configurationFilesType))
            {
                // Saved in the init file, then in the current ambience, and then the working
                // configuration is reloaded.
                this.setDefaultConfigurationName (defaultConfig.getSelected ());
                
                // Set the selected configuration as the default one of the current ambience.
                AmbienceDefinitionManager.getInstance ().getCurrentAmbienceDefinition ().
                replaceDefaultForPlugin (this.getConfigurationFilesType (), defaultConfig.getSelected ());
                
                this.initializeDefaultConfiguration ();
            }
        }
    }

    /**
     * Returns the type of configuration that interests this plugin. If the method returns null, the plugin does not read
     * any configuration.
     * 
     * @return the configuration type that interests this plugin
     */
    protected abstract String getConfigurationFilesType ();

    /**
     * When configuration changes, let plugin react to it. For example by loading resources again.
     */
    protected abstract void onWorkingConfigurationChanged ();

    /**
     * Initialize plugin.
     */
    public void initialize ()
    {
        this.initializeDefaultConfiguration ();
    }

    /**
     * Initialize default configurations.
     */
    public void initializeDefaultConfiguration ()
    {
        // An empty, blank, or "null" type means the plugin reads no configuration.
        if (this.getConfigurationFilesType () != null && !this.getConfigurationFilesType ().trim ().equals ("") && 
                !this.getConfigurationFilesType ().toLowerCase ().equals ("null"))
        {
            String defaultConfiguration = this.getDefaultConfigurationName ();
            
            Configuration cfg = null;
            
            try
            {
                // Attach default cfg into working cfg
                cfg = ConfigurationsManager.getInstance ().getConfigurationClone (this.getConfigurationFilesType (), 
                                        defaultConfiguration);
            }
            catch (RuntimeException e)
            {
                // If the default is not there, fall back to the configuration named "default".
                try
                {
                    // On a missing default, "default" is tried and stored as the new default name.
                    cfg = ConfigurationsManager.getInstance ().getConfigurationClone (this.getConfigurationFilesType (), "default");
                    this.setDefaultConfigurationName ("default");
                }
                catch (RuntimeException e2)
                {
                    // If both are missing, the working configuration becomes null and
                    // onWorkingConfigurationChanged still runs.
                    System.out.println ("Please reinstall the game because a default configuration is missing");
                }
            }

            // A copy is stored, so edits do not change the manager's copy.
            this.setWorkingConfiguration (cfg);
            
            this.onWorkingConfigurationChanged ();
        }
    }

    /**
     * Destroy the plugin. The default implementation method listen messages no longer.
     */
    public void destroy ()
    {
        // Saves before detaching so nothing is lost if saving depends on messages.
        this.forceSavingOfInitConfigurationFile ();

        MessageDispatcher.getInstance ().detachObserver (this);
    }

    /**
     * Saves to file the current initialization configuration.
     */
    protected void forceSavingOfInitConfigurationFile ()
    {
        this.getInitConfigurationBuilder ().setConfiguration (this.getInitConfiguration ());

        // The builder keeps the saved object; later edits go to a new copy.
        this.setInitConfiguration (this.getInitConfiguration ().clone ());
    }

    /**
     * Compares this plugin to the specified plugin.
     * 
     * @param o plugin to compare
     * @return -1, 0, 1 if this plugin is respectively lower, equal or higher to the plugin to compare
     */
    @Override
    public int compareTo (final Plugin o)
    {
        if (o == null)
        {
            return 1;
        }
        else
        {
            // Ordering is by ascending priority; equal priorities count as equal.
            final float d = this.getPriority () - o.getPriority ();

            if (d < 0)
            {
                return -1;
            }
            else if (d > 0)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
    }

    /**
     * Returns the default configuration name for the current plugin.
     * 
     * @return default configuration name
     */
    protected final String getDefaultConfigurationName ()
    {
        String defaultConfig = null;
        
        // First try to get the name from the ambience defined by the user.
        String type = this.getConfigurationFilesType ();
        
        if (this.getConfigurationFilesType () != null)
        {
            defaultConfig = AmbienceDefinitionManager.getInstance ().getCurrentAmbienceDefinition ().
                    getDefaultForPlugin (type);
        }
        
        // If this fails, try to get the default name from the plugin's init file.
        if (defaultConfig == null)
        {
            defaultConfig = this.getInitConfigurationString ("defaultconfiguration");
        }
        // Otherwise store the ambience's default in the plugin's init file.
        else
        {
            // An ambience default is written back to the init configuration on every call.
            this.setDefaultConfigurationName (defaultConfig);
        }

        // If it still fails, return "default"
        if (defaultConfig == null)
        {
            // Always returns a name, "default" as a last resort.
            defaultConfig = "default";
        }
        
        return defaultConfig;
    }
    
    /**
     * Change the default configuration name of the plugin's init file.
     * 
     * @param name name of one of the default configuration
     */
    private final void setDefaultConfigurationName (final String name)
    {
        this.setInitConfigurationString ("defaultconfiguration", name);
    }

    /**
     * Returns the type of the plugin.
     *
     * @return type
     */
    public final String getType ()
    {
        return this.type;
    }

    /**
     * Attach the String in parameter to the plugin type.
     *
     * @param val type of the plugin
     */
    private final void setType (final String val)
    {
        this.type = val;
    }

    /**
     * Returns the priority of the plugin.
     *
     * @return priority
     */
    public final float getPriority ()
    {
        return this.priority;
    }

    /**
     * Sets the priority.
     *
     * @param priority new priority
     */
    private final void setPriority (final float priority)
    {
        this.priority = priority;
    }

    /**
     * Sets the path to the init file.
     *
     * @param val the path to the init file
     */
    private final void setAbsolutePath (final String val)
    {
        this.mAbsolutePath = val;
    }

    /**
     * Returns the path to the init file.
     *
     * @return the path to the init file
     */
    protected final String getAbsolutePath ()
    {
        return this.mAbsolutePath;
    }

    /**
     * Get the Model.
     *
     * @return Model
     */
    public Model getModel ()
    {
        return this.mModel;
    }

    /**
     * Set the Model.
     *
     * @param val Model
     */
    public void setModel (final Model val)
    {
        this.mModel = val;
    }

    /**
     * Get initialization configurations builder.
     *
     * @return initialization configurations builder
     */
    private ConfigurationBuilder getInitConfigurationBuilder ()
    {
        return this.mInitConfigurationBuilder;
    }

    /**
     * Set initialization configurations builder.
     *
     * @param configurationBuilder configuration builder
     */
    private void setInitConfigurationBuilder (final ConfigurationBuilder configurationBuilder)
    {
        this.mInitConfigurationBuilder = configurationBuilder;
    }

    /**
     * Get initialization configuration.
     *
     * @return initialization configuration.
     */
    private Configuration getInitConfiguration ()
    {
        return this.mInitConfiguration;
    }

    /**
     * Mutator for initialization configuration.
     *
     * @param configuration configuration
     */
    private void setInitConfiguration (final Configuration configuration)
    {
        this.mInitConfiguration = configuration;
    }

    /**
     * Get an init config string value.
     *
     * @param key key of the property
     * @return string value
     */
    protected String getInitConfigurationString (final String key)
    {
        return this.getInitConfiguration ().getPropertyContainer ().getString (key);
    }

    /**
     * Get all property containers by a key.
     *
     * @param key key of all containers
     * @return all the property containers
     */
    protected ArrayList<PropertyContainer> getInitPropertyContainers (final String key)
    {
        return this.getInitConfiguration ().getPropertyContainer ().getPropertyContainers (key);
    }

    /**
     * Set an init config string value.
     *
     * @param key key of the property
     * @param value value to set to the property container
     */
    protected void setInitConfigurationString (final String key, final String value)
    {
        // The trailing true is passed through to addSimpleProperty.
        this.getInitConfiguration ().getPropertyContainer ().addSimpleProperty (key, value, true);
    }

    /**
     * Get working configuration.
     *
     * @return working configuration.
     */
    public Configuration getWorkingConfiguration ()
    {
        return this.mWorkingConfiguration;
    }

    /**
     * Set working configuration.
     *
     * @param configuration configuration.
     */
    public void setWorkingConfiguration (final Configuration configuration)
    {
        this.mWorkingConfiguration = configuration;
    }
}
