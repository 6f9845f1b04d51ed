package lorrevio.utils.messages;

/**
 * Interfaccia per l'observer di un determinato tipo di messaggio
 */
public interface MessageObserver
{
	/**
	 * Gestisce l'evento di arrivo di un messaggio.
	 * 
	 * @param msg
	 *            messaggio da gestire.
	 */
	public void onMessage(Message msg);
};
