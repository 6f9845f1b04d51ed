/*
 * Callback that receives each leaf key and value while visitLeafs walks a container tree.
 */
package com.evrozo.partykewl.properties;

public interface PropertyContainerLeafVisitor
{
	public void visit(String p_key, Object p_value);
}
