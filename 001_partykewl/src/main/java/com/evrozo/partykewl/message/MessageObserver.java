/*
 * Receives each message whose exact class this observer was attached for.
 */
package com.evrozo.partykewl.message;

public interface MessageObserver
{
	void onMessage(Message msg);
}
