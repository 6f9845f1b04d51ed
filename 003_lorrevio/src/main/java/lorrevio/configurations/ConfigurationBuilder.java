/*
 * Base for subclasses that load and save a Configuration at a file path. The configuration is
 * loaded on first access when none was given, and setConfiguration removes, renames and saves the
 * file as needed.
 */
package lorrevio.configurations;

import lorrevio.utils.filesystem.FileSystem;

public abstract class ConfigurationBuilder
{
	private String                      mPath;
	private Configuration               mConfiguration;
	
	public ConfigurationBuilder( String path )
	{
		mPath = path;
	}
	
	public ConfigurationBuilder( String path, Configuration configuration )
	{
		mPath = path;
		mConfiguration = configuration;
	}

	public abstract boolean loadConfiguration();
	
	public abstract boolean saveConfiguration();
	
	public abstract String renameFile( String name );
    
    @Override
    public String toString()
    {
        return "Path: " + mPath + "\nConfiguration: " + mConfiguration;
    }
	
	protected final String getPath()
	{
		return mPath;
	}
	
	private final void setPath( String val )
	{
		mPath = val;
	}
	
	public final void devToolsSetPath( String val )
	{
		mPath = val;
	}
	
	/**
	 * Loads on first access; if loading leaves the field null, null is returned.
	 */
	protected final Configuration getConfiguration()
	{
		if ( mConfiguration == null )
		{
			loadConfiguration();
		}
		return mConfiguration;
	}
	
	/**
	 * The first value is stored without saving. After a rename, equals also compares names, so it
	 * is false and the new file is always saved.
	 */
	public void setConfiguration( Configuration val )
	{
		if ( mConfiguration == null )
		{
			mConfiguration = val;
		}
		else
		{
			if ( ! mConfiguration.getName().equals( val.getName() ) )
			{
				FileSystem.removeFile( getPath() );
				// The old file is already removed at this point, and the stored configuration
				// stays unchanged.
				if ( val.getName() == null ) return;
				setPath( renameFile( val.getName() ) );
			}
			
			if ( mConfiguration.equals( val ) )
			{
				mConfiguration = val;
			}
			else
			{
				mConfiguration = val;
				saveConfiguration();
			}
		}	
	}

	public String getConfigurationName()
	{
		if ( getConfiguration() == null ) return null;
		return getConfiguration().getName();
	}
	
	public Configuration getConfigurationClone()
	{
		return getConfiguration().clone();
	}
}
