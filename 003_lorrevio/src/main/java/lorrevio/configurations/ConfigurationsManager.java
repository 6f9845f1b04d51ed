package lorrevio.configurations;

import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.configurations.ConfigurationModification;
import lorrevio.utils.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public final class ConfigurationsManager
      implements MessageObserver
{
    
	/**
	 * Groups the configuration builders of one type with the localization for that type and the
	 * directory that holds their files.
	 */
	private class ConfigurationSet
	{
		private String type;
		private Localization localization;
		private ArrayList<ConfigurationBuilder> configurations;
		private String directory;
		
		public ConfigurationSet( String type, Localization localization, ArrayList<ConfigurationBuilder> configurations, String directory )
		{
			this.type = type;
			this.localization = localization;
			this.configurations = configurations;
			this.directory = directory;
		}
		
		public String getType()                                  { return type; }
		
		public void setType( String type )                       { this.type = type; }
		
		public Localization getLocalization()                    { return localization; }
		
		public void setLocalization( Localization localization ) { this.localization = localization; }
		
		public ArrayList<ConfigurationBuilder> getConfigurations()   { return configurations; }
		
		public void setConfigurations( ArrayList<ConfigurationBuilder> configurations )
		{ this.configurations = configurations; }

		public String getDirectory()                             { return directory; }

	}


	private static ConfigurationsManager       instance                       = null;
	private ArrayList<ConfigurationSet>        configurationSets              = new ArrayList<ConfigurationSet>();

	private ConfigurationSet retrieveConfigurationSet( String type )
	{
		// Type lookup ignores case.
		String lowerCaseType = type.toLowerCase();
		for ( ConfigurationSet set : configurationSets )
		{
			if ( set.getType().toLowerCase().equals( lowerCaseType ) ) return set;
		}	
		return null;
	}
	
    private ConfigurationsManager()
	{
		initialize();
	}

	/**
	 * Get the instance of the Configuration manager
	 * @return the instance of the Configuration manager
	 */
	public static ConfigurationsManager getInstance()
	{
		if ( instance == null )
		{
			instance = new ConfigurationsManager();
		}
		return instance;
	}	
	
	/**
	 * Get all the names of the configurations for a type of configuration.
	 * @param type the type of configuration
	 * @return all the names of the configurations for this type of configuration.
	 */
	public ArrayList<String> getConfigurationsNames( String type )
	{
		Collection<ConfigurationBuilder> list = getConfigurationBuildersOfType( type );
		
		int                         listSize   = ( list != null ) ? list.size() : 0;
		
		ArrayList<String>           result     = new ArrayList<String>( listSize );
		
		if ( list != null )
			for ( ConfigurationBuilder c : list )
			{
				String                 l_name   = c.getConfigurationName();
		
				// add this name to the result if it is not null.
				if ( l_name != null )
					result.add( l_name );
			}
		
        return result;
	}
	
	private void initialize()
	{
		// Registers for configuration changes before loading, so updates reach this manager from
		// its creation on.
		MessageDispatcher.getInstance().attachObserver( this, ConfigurationModification.class );

		String                      pathSystem               = FileSystem.getPluginsSystemPath();
		System.out.println( "PluginsSystemPath: " + pathSystem );
		// Loads system, common and Mahjong plugin paths in this order, so the first set added for
		// a type wins lookups.
		addNewConfigurationsFromPath( pathSystem );
	
		String                      pathCommon               = FileSystem.getPluginsCommonPath();
		System.out.println( "PluginsCommonPath: " + pathCommon );
		addNewConfigurationsFromPath( pathCommon );

        String                      pathMahjong              = FileSystem.getPluginsMahjongPath();
		System.out.println( "PluginsMahjongPath: " + pathMahjong );
		addNewConfigurationsFromPath( pathMahjong );
	}

    private void addNewConfigurationsFromPath( String path )
	{		
		// fetch all the subdirectory ( plugin type ) from the path
		File[]                      subfiles                 = FileSystem.getSubDirectories( path );

		if ( subfiles == null )
		{
			System.out.println( "No Files for path: " + path );
		}
		else
		{
			// for all subdirectory/plugin type
			for ( File config : subfiles )
			{
				// test if the directory is a Real directory or a jar file ( in release build )
				if ( config.isDirectory() || FileSystem.isApplicationJarDirectory( config.getPath() ) )
				{	
					// Only a directory named exactly "configurations" yields a set; any other
					// directory is searched recursively.
					if ( config.getName().equals( "configurations" ) )
					{
						// retrieve all the xml files in the "configurations" directory

						File[] xmls = FileSystem.getXMLFiles( config.getPath() );

						// getXMLFiles is assumed to return non-null here; a null result throws.
						ArrayList<ConfigurationBuilder> array        = new ArrayList<ConfigurationBuilder>( xmls.length );
						// for all the configuration files
						for ( File f : xmls )
						{
							System.out.println( "New configuration file:" + f.getPath() );
							array.add( new XMLConfigurationBuilder( StringUtils.convertToStandardSlashs( f.getPath() ) ) );
						}

						// the directory name is the type of Plugin for example BinaryPlugin.
						String                      configurationType        = StringUtils.extractFileNameFromPath( path );

						String                      pathToPropertyFile       = config.getAbsolutePath() + "/infos"; 

						pathToPropertyFile = StringUtils.toLorrevioPackagePath( pathToPropertyFile );

						Localization                localization             = new Localization( pathToPropertyFile );

						// the type is added with the array of configurations.
						configurationSets.add( new ConfigurationSet(    configurationType,
		                                                                localization,
		                                                                array,
		                                                                StringUtils.convertToStandardSlashs( config.getPath() + "/" ) ) );
					}
					else
					{
						addNewConfigurationsFromPath( config.getPath() );
					}
				}
			}
        }		
	}

    public void registerANewConfiguration( String type, String path )
	{
		ConfigurationSet            set                      = retrieveConfigurationSet( type );
		// Registration for an unknown type is silently ignored.
		if ( set != null )
		{
			set.getConfigurations().add( new XMLConfigurationBuilder( path ) );
		}
	}
	
	public void destroy()
	{
		MessageDispatcher.getInstance().detachObserver( this );
	}
	
	private void updateConfiguration( String type, String oldName, Configuration configuration )
	{
		// An unknown type gives null and makes the loop throw.
		ArrayList<ConfigurationBuilder> list = getConfigurationBuildersOfType( type );
		
		for ( ConfigurationBuilder c : list )
		{				
			// Builders whose configuration has a null name are never matched.
			if ( c.getConfigurationName() != null && c.getConfigurationName().equals( oldName ) )
			{
				c.setConfiguration( configuration );
				return;
			}
		}	
		
		if ( configuration.getName() == null ) return;
			
		// Here, we haven't find any configuration files so we must create a new one, in the
		// type's directory.
		String                      absPath                  = 
			retrieveConfigurationSet( type ).getDirectory() + configuration.getName() + ".xml";
		
		System.out.println( "This is a new Configuration file: " + absPath );
		
		XMLConfigurationBuilder     newConfigurationBuilder  = new XMLConfigurationBuilder( absPath, configuration );
			
		newConfigurationBuilder.saveConfiguration();
		
		list.add( newConfigurationBuilder );
	}
	
	public Configuration getConfigurationClone( String type, String name )
	{
		Collection<ConfigurationBuilder> list = getConfigurationBuildersOfType( type );
		
		for ( ConfigurationBuilder c : list )
		{
			// Throws when no configuration has the given name; builders with a null name are
			// skipped.
			if ( c.getConfigurationName() != null && c.getConfigurationName().equals( name ) ) return c.getConfigurationClone();
		}
		throw new RuntimeException();
	}
    
	public String getPathForConfiguration( String type, String name )
	{
		Collection<ConfigurationBuilder> list = getConfigurationBuildersOfType( type );
		
		for ( ConfigurationBuilder c : list )
		{
			if ( c.getConfigurationName() != null && c.getConfigurationName().equals( name ) ) return c.getPath();
		}
		throw new RuntimeException();
	}
	
	private ArrayList<ConfigurationBuilder> getConfigurationBuildersOfType( String type )
	{	
		ConfigurationSet set = retrieveConfigurationSet( type );
		if ( set != null )
		{
			return set.getConfigurations();
		}
		return null;
	}

	public Localization getLocalizationForPluginType( String type )
	{	
		// Lowercasing here is redundant with the case-insensitive lookup.
		ConfigurationSet set = retrieveConfigurationSet( type.toLowerCase() );
		if ( set != null )
		{
			return set.getLocalization();
		}
		return null;
	}
	
	public void onMessage( Message msg )
	{
		if ( msg instanceof ConfigurationModification )
		{
			ConfigurationModification cm = (ConfigurationModification) msg;
			updateConfiguration( cm.type, cm.oldName, cm.configuration );
		}
	}
	
}
