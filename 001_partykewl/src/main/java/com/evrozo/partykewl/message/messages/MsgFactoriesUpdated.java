/*
 * Carries no data; only observers attached for exactly this class receive it.
 */
package com.evrozo.partykewl.message.messages;

import com.evrozo.partykewl.message.Message;

public class MsgFactoriesUpdated extends Message
{
	public String toString()
	{
		return("MsgFactoriesUpdated");
	}
}
