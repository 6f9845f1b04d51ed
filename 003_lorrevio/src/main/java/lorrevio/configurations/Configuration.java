package lorrevio.configurations;

import lorrevio.properties.PropertyContainer;

/**
 * Those class represents a configuration of a game that can be saved or loaded
 * easily.
 */
public final class Configuration
        implements Cloneable
{
	// this is the PropertyContainer for setting up the plugin		
	private PropertyContainer           mPropertyContainer;		
	private String                      name                     = null;
	
	/**
	 * Creates a clone of the Configuration
	 */
    @Override
	public Configuration clone()
	{
		Configuration               cloned                   = null;
        try
        {
            cloned = (Configuration)super.clone();
            // Deep-copies the property container so edits to the clone do not reach the original;
            // a null container makes this throw.
            cloned.mPropertyContainer = mPropertyContainer.clone();
        }
        catch ( CloneNotSupportedException e )
        {
        }
		return                      cloned;
	}

    /**
     *
     * @return the Name and the PropertyContainer of the Configuration
     */
    @Override
    public String toString()
    {
        return "Name: "
        		+ name
        		+ "\nPropertyContainer: "
        		+ mPropertyContainer;    
    }
	
	/**
	 * Two configuration are equals if the container of properties are equals
	 * and the name as well.
	 */
    @Override
	public boolean equals( Object o )
	{
        if ( this == o ) return true;
        if ( o == null ) return false;
        if ( getClass() != o.getClass() ) return false;
        Configuration               c                        = (Configuration)o;
        
        // Throws NullPointerException when this configuration has a null name or container.
        return name.equals( c.name ) && mPropertyContainer.equals( c.mPropertyContainer );		
	}
	
	/**
	 * Get the PropertyContainer of the Configuration
	 * @return PropertyContainer of the Configuration
	 */
	public PropertyContainer getPropertyContainer()
	{
		return mPropertyContainer;
	}

	/**
	 * Set the PropertyContainer of the Configuration
	 * @param val PropertyContainer of the Configuration
	 */
	public void setPropertyContainer( PropertyContainer val )
	{
		mPropertyContainer = val;
	}
	
	/**
	 * Get the Name of the Configuration
	 * @return the Name of the Configuration
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Set the Name of the Configuration
	 * @param val the Name of the Configuration
	 */
	public void setName( String val )
	{
		name = val;
	}
	
}
