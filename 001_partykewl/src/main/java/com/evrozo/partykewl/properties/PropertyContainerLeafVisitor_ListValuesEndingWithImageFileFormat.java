/*
 * Collects, in visit order, each String leaf value whose lower-cased form ends in .png, .jpg, .gif
 * or .bmp, keeping the value's original case.
 */
package com.evrozo.partykewl.properties;

import java.util.ArrayList;

public class PropertyContainerLeafVisitor_ListValuesEndingWithImageFileFormat implements PropertyContainerLeafVisitor
{
	private final ArrayList<String>	list	= new ArrayList<String>();

	@Override
	public void visit(String p_key, Object p_value)
	{
		if (p_value != null && p_value instanceof String)
		{
			String l_value = ((String) p_value).toLowerCase();
			if (l_value.endsWith(".png") || l_value.endsWith(".jpg") || l_value.endsWith(".gif") || l_value.endsWith(".bmp"))
				list.add((String) p_value);
		}
	}

	/**
	 * Returns the live list, which keeps growing if the visitor is reused.
	 */
	public ArrayList<String> getList()
	{
		return list;
	}
}
