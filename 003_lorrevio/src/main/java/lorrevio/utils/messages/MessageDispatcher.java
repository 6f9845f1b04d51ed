package lorrevio.utils.messages;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Ditribuzione centralizzata (singleton) dei messaggi. Si occupa di coordinare gli observers, ricevendo da questi messaggi, ed indirizzandoli verso altri observers.
 */
public class MessageDispatcher
{
	/**
	 * Costruttore.
	 */
	private MessageDispatcher()
	{
		// nothing...
	}

	/**
	 * Ritorna l'istanza singleton del dispatcher centralizzato dei messaggi.
	 * 
	 * @return istanza singleton.
	 */
	public final static MessageDispatcher getInstance()
	{
		// The field is initialised at class loading, so this normally returns that one instance.
		if (singleton == null)
		{
			singleton = new MessageDispatcher();
		}

		return singleton;
	}

	/**
	 * Inibizione a clonare il dispatcher (singleton): ritorna sempre null.
	 * 
	 * @return null.
	 * @throws CloneNotSupportedException
	 *             mai lanciata.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Returns null instead of a copy, so clone never yields a second dispatcher.
		return null;
	}

	/**
	 * Aggiunta di un observer. Se l'observer e' gia' presente, non lo aggiunge di nuovo.
	 * 
	 * @param obs
	 *            observer da aggiungere.
	 * @param type
	 *            tipo di messaggio a cui l'observer e' interessato.
	 */
	public void attachObserver(final MessageObserver obs, final Class type)
	{
		// Observers are keyed by the exact message class; registering for a superclass receives
		// nothing for its subclasses, because notifyObservers looks up msg.getClass().
		MessageObserverList tmp = observers.get(type);

		// The get and the put below are separate steps, so two threads attaching for a new type at
		// once may each create a list and one list replaces the other.
		if (tmp != null)
		{
			// ho la lista in memoria, la aggiorno
			if (tmp.contains(obs) == false)
			{
				tmp.addObserver(obs);
			}
		}
		else
		{
			// creo una lista di observers che mi interessano per questo tipo di messaggio
			MessageObserverList list = new MessageObserverList();
			list.addObserver(obs);
			observers.put(type, list);
		}
	}

	/**
	 * Rimozione di un observer.
	 * 
	 * @param obs
	 *            observer da rimuovere.
	 */
	public void detachObserver(final MessageObserver obs)
	{
		// Removes the observer from every type's list; types left with an empty list keep their
		// entry in the map.
		for (final MessageObserverList list : observers.values())
		{
			list.removeObserver(obs);
		}
	}

	/**
	 * Posta un messaggio nella lista di quelli da inviare agli observers.
	 * 
	 * @param msg
	 *            messaggio da postare.
	 */
	public void postMessage(final Message msg)
	{
		// Posting only queues the message; no observer sees it until dispatchMessages runs.
		messages.add(msg);
	}

	/**
	 * Distribuisce/dispaccia tutti i messaggi alle classi observers.
	 */
	public final void dispatchMessages()
	{
		// Loops until the queue is empty, so messages posted by observers during dispatch are
		// delivered in the same call.
		while (messages.isEmpty() == false)
		{
			final Message msg = messages.poll();
			notifyObservers(msg);
		}
	}

	/**
	 * Lista degli observers.
	 */
	private class MessageObserverList
	{
		/**
		 * Aggiunge un observer alla lista.
		 * 
		 * @param obs
		 *            observer da aggiungere.
		 */
		public synchronized void addObserver(final MessageObserver obs)
		{
			this.observers.add(obs);
		}

		/**
		 * Verifica presenza di un observer in lista.
		 * 
		 * @param obs
		 *            observer da verificare.
		 * @return se si' o no.
		 */
		public synchronized boolean contains(final MessageObserver obs)
		{
			return this.observers.contains(obs);
		}

		/**
		 * Rimuove un observer.
		 * 
		 * @param obs
		 *            observer da rimuovere.
		 */
		public synchronized void removeObserver(final MessageObserver obs)
		{
			this.observers.remove(obs);
		}

		/**
		 * Ritorna un iteratore sull'elenco degli observers registrati.
		 * 
		 * @return un iteratore.
		 */
		public synchronized Iterator<MessageObserver> getObserversIterator()
		{
			return this.observers.iterator();
		}

		/**
		 * Inviluppo della lista degli observers.
		 */
		private ConcurrentLinkedQueue<MessageObserver> observers = new ConcurrentLinkedQueue<MessageObserver>();
	};

	/**
	 * Notifica ufficiale a tutti gli observers dell'arrivo di un messaggio.
	 * 
	 * @param msg
	 *            messaggio arrivato.
	 */
	private void notifyObservers(final Message msg)
	{
		final MessageObserverList tmp = observers.get(msg.getClass());

		if (tmp == null)
		{
			return;
		}

		// The queue iterator is weakly consistent: observers added or removed while notifying may
		// or may not be seen, and no exception is thrown.
		final Iterator<MessageObserver> it = tmp.getObserversIterator();

		while (it.hasNext())
		{
			final MessageObserver obs = it.next();
			// Observers of one type are notified in the order they were attached.
			obs.onMessage(msg);
		}
	}

	/**
	 * Oggetto singleton del dispatcher centralizzato dei messaggi.
	 */
	private static MessageDispatcher singleton = new MessageDispatcher();

	/**
	 * Coda concorrente di messaggi da distribuire.
	 */
	private static ConcurrentLinkedQueue<Message> messages = new ConcurrentLinkedQueue<Message>();

	/**
	 * Tabella di observers. E' una hash map che mantiene associato ad ogni tipo di messaggio un elenco di observers potenziali. Non e' compito automatico dell'hash-map evitare i
	 * doppi: a questo pensa il metodo attachObserver.
	 */
	private static Map<Class, MessageObserverList> observers = new ConcurrentHashMap<Class, MessageObserverList>(100);

	/**
	 * Ritorna una lista parlante degli observers.
	 * 
	 * @return una lista parlante degli observers.
	 */
	@Override
	public final String toString()
	{
		// Lists pending messages and each type's observers, one type per line.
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
			final Iterator<MessageObserver> it = e.getValue().getObserversIterator();
			while (it.hasNext())
			{
				final MessageObserver mo = it.next();
				str += mo + ",";
			}
			str += "\n";
		}

		str += "]";

		return str;
	}
};
