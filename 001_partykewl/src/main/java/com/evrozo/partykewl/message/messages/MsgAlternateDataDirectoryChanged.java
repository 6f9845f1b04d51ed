/*
 * Signal message with no data; observers act on its class alone.
 */
package com.evrozo.partykewl.message.messages;

import com.evrozo.partykewl.message.Message;

public class MsgAlternateDataDirectoryChanged extends Message
{
	public String toString()
	{
		return("MsgAlternateDataDirectoryChanged");
	}
}
