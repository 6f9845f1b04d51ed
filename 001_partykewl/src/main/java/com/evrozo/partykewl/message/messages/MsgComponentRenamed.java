/*
 * Announces a component rename in a factory, with old and new names.
 */
package com.evrozo.partykewl.message.messages;

import com.evrozo.partykewl.factory.Factory;
import com.evrozo.partykewl.message.Message;

public class MsgComponentRenamed extends Message
{
	public MsgComponentRenamed(Factory p_factory, String p_oldName, String p_newName)
	{
		m_factory = p_factory;
		// Names pass through the public setters, which observers can also call later.
		setOldName(p_oldName);
		setNewName(p_newName);
	}
	
	public Factory m_factory = null;
	
	public String toString()
	{
		// The text is labelled MsgLeafRenamed rather than the class name, so log searches must use
		// that label.
		return("MsgLeafRenamed Factory:"+m_factory+" old name:"+getOldName()+" new name:"+getNewName());
	}

	public String getOldName() {
		return m_oldName;
	}

	public void setOldName(String m_oldName) {
		this.m_oldName = m_oldName;
	}

	public String getNewName() {
		return m_newName;
	}

	public void setNewName(String m_newName) {
		this.m_newName = m_newName;
	}
	
	private String m_oldName = null;
	private String m_newName = null;
}
