/*
 * Announces that a component with the given name was removed from a factory.
 */
package com.evrozo.partykewl.message.messages;

import com.evrozo.partykewl.factory.Factory;
import com.evrozo.partykewl.message.Message;

public class MsgComponentRemoved extends Message
{
	public MsgComponentRemoved(Factory p_factory, String p_name)
	{
		m_factory = p_factory;
		m_name = p_name;
	}
	
	/**
	 * Observers read these directly; null arguments are kept and print as null.
	 */
	public Factory m_factory = null;
	public String m_name = null;
	
	public String toString()
	{
		return("MsgComponentRemoved Factory:"+m_factory+" name:"+m_name);
	}
}
