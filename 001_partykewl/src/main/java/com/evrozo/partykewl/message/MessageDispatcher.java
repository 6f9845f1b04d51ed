package com.evrozo.partykewl.message;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Process-wide dispatcher; all state lives in static fields, so every reference shares one queue
 * and registry.
 */
public class MessageDispatcher
{
	private MessageDispatcher()
	{
	}
	
	/**
	 * The static initializer already creates the instance, so the null check only matters if that
	 * field is cleared.
	 */
	public static final MessageDispatcher getInstance()
	{
		if (singleton == null)
			singleton = new MessageDispatcher();
		return(singleton);
	}
	
	/**
	 * Attach observer to list of objects waiting for messages of given type.
	 * @param obs Observer to attach
	 * @param type Class type
	 */
	public void attachObserver(MessageObserver obs, Class type)
	{
		// Keys are exact classes: an observer attached for a base class receives no subclass
		// messages.
		MessageObserverList tmp = observers.get(type);
		
		if (tmp != null)
		{
			// Duplicates are skipped, so attaching twice still yields one delivery per message.
			if (!tmp.contains(obs))
				tmp.addObserver(obs);
		}
		else
		{
			MessageObserverList lst = new MessageObserverList();
			lst.addObserver(obs);
			observers.put(type, lst);
		}
	}
	
	/**
	 * Unregister observer from list of interested objects.
	 * @param obs Observer to unregister
	 */
	public void detachObserver(MessageObserver obs)
	{
		// Removes the observer from every type at once; empty lists stay in the map.
		for (MessageObserverList lst : observers.values())
		{
			lst.removeObserver(obs);
		}
	}
	
	/**
	 * Post message. Queue it for dispatching.
	 * @param msg Message to post
	 */
	public void postMessage(Message msg)
	{
		// Nothing is delivered until dispatchMessages runs.
		messages.add(msg);
	}
	
	/**
	 * Send message now.
	 * It will dispatch messages in queue.
	 * @param msg Message to send
	 */
	public void sendMessage(Message msg)
	{
		messages.add(msg);
		// Also delivers everything queued earlier, in posting order, before returning.
		dispatchMessages();
	}

	/**
	 * Dispatch messages.
	 * Function will dispatch all messages sitting in queue to interested observers.
	 */
	public final void dispatchMessages()
	{
		// Messages posted by observers during dispatch join the queue and are delivered in this
		// same loop.
		Message msg;
		while ((msg = messages.poll()) != null)
		{
			notifyObservers(msg);
		}
	}

	private void notifyObservers(Message msg)
	{
		// No registered list means the message is silently dropped.
		MessageObserverList lst = observers.get(msg.getClass());
		
		if (lst == null)
			return;
		
		Iterator<MessageObserver> it = lst.getObserversIterator();
		
		// The queue iterator is weakly consistent, so observers may attach or detach during
		// delivery without an exception.
		while(it.hasNext())
		{
			MessageObserver obs = it.next();
			
			obs.onMessage(msg);
		}
	}

	private class MessageObserverList
	{
		public MessageObserverList()
		{
		}
		
		public synchronized void addObserver(MessageObserver obs)
		{
			observers.add(obs);
		}
		
		public synchronized boolean contains(MessageObserver obs)
		{
			return(observers.contains(obs));
		}
		
		public synchronized void removeObserver(MessageObserver obs)
		{
			observers.remove(obs);
		}
		
		public synchronized Iterator<MessageObserver> getObserversIterator()
		{
			return(observers.iterator());
		}
		
		
		/**
		 * Insertion order here is delivery order.
		 */
		private ConcurrentLinkedQueue<MessageObserver> observers = new ConcurrentLinkedQueue<MessageObserver>();
	}
	
	
	private static MessageDispatcher singleton = new MessageDispatcher();
	private static ConcurrentLinkedQueue<Message> messages = new ConcurrentLinkedQueue<Message>();
	private static Map <Class, MessageObserverList> observers = new ConcurrentHashMap <Class, MessageObserverList>(100);
	
	public final String toString()
	{
		// Lists pending messages, then each type with its observers separated by commas.
		String str = new String();
		
		str += "\n[ Messages to dispatch:\n";
		
		for (Message msg : messages)
		{
			str += msg + "\n";
		}
		
		str += "]\n[ Registered observers:\n";
		for (Map.Entry<Class, MessageObserverList> e : observers.entrySet())
		{
			str += "Key: " + e.getKey() + " Values: ";
			Iterator<MessageObserver> it = e.getValue().getObserversIterator();
			while (it.hasNext())
			{
				MessageObserver mo = it.next();
				str += mo + ",";
			}
			str += "\n";
		}
		str += "]";
		return(str);
	}
}
