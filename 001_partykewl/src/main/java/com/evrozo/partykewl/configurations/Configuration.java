package com.evrozo.partykewl.configurations;

import com.evrozo.partykewl.properties.PropertyContainer;

/**
 * A particle system configuration read from a file: the container of properties built from its
 * XML root element.
 */
public final class Configuration implements Cloneable
{
	private PropertyContainer mPropertyContainer;

	/**
	 * The clone holds a deep copy of the property container, so renaming its leaves leaves the
	 * loaded configuration untouched.
	 */
	@Override
	public Configuration clone()
	{
		Configuration cloned = null;
		try
		{
			// This class implements Cloneable, so super.clone does not throw here.
			cloned = (Configuration) super.clone();
			cloned.mPropertyContainer = mPropertyContainer.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return cloned;
	}

	public PropertyContainer getPropertyContainer()
	{
		return mPropertyContainer;
	}

	public void setPropertyContainer(PropertyContainer val)
	{
		// The container is stored as given, without a copy.
		mPropertyContainer = val;
	}
}
