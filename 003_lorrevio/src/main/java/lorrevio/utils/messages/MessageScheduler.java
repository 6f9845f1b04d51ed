package lorrevio.utils.messages;

import lorrevio.utils.RandomGenerator;
import lorrevio.utils.Timer;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Schedula dei messaggi.
 */
public class MessageScheduler
{
	/**
	 * Costruttore.
	 */
	private MessageScheduler()
	{
		// nothing...
	}

	/**
	 * Ritorna l'istanza singleton dello schedulatore dei messaggi.
	 * 
	 * @return istanza singleton.
	 */
	public static MessageScheduler getInstance()
	{
		// The instance is created eagerly at class loading, so no null check is needed.
		return singleton;
	}

	/**
	 * Inibizione a clonare lo scheduler (singleton).
	 * 
	 * @throws CloneNotSupportedException
	 *             eccezione che inibisce la clonazione.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}

	/**
	 * Posta/crea un messaggio schedulato nell'instance dello scheduler. Se la frequenza e' 0 implica esecuzione una tantum.
	 * 
	 * @param msg
	 *            messaggio.
	 * @param priority
	 *            priorita' con cui schedulare l'evento.
	 * @param starttime
	 *            quando far partire il timer schedulato.
	 * @param deltatime
	 *            intervallo tra due eventi ripetuti a tempi regolari.
	 * @param randdeltatime
	 *            intervallo aggiuntivo random tra due eventi.
	 * @param duration
	 *            a che tempo disattivare l'evento ripetuto a tempi regolari.
	 * @param timer
	 *            timer di riferimento con cui determinare i tempi di esecuzione del messaggio.
	 * @return messaggio schedulato postato.
	 */
	public ScheduledMessage postScheduledMessage(Message msg, float priority, double starttime, double deltatime, double randdeltatime, double duration, Timer timer)
	{
		// A null message is ignored and null is returned, so callers must check before calling
		// destroyScheduledMessage.
		if (msg == null)
		{
			return null;
		}

		ScheduledMessage schmsg = new ScheduledMessage();
		schmsg.message = msg;
		schmsg.priority = priority;
		schmsg.startTime = starttime;
		schmsg.deltaTime = deltatime;

		// controllo di sanita' :)
		assert ((deltatime + randdeltatime) >= 0);

		schmsg.randDeltaTime = randdeltatime;
		schmsg.duration = duration;
		// The first run is at starttime itself, measured against the given timer's elapsed time.
		schmsg.nextExecution = starttime;

		// The message is queued on the timer passed in; to cancel it the same timer must be given
		// to destroyScheduledMessage.
		insertScheduledMessage(timer, schmsg); // inserisce il messaggio in coda

		return schmsg;
	}

	/**
	 * Cancella un messaggio schedulato nell'instance dello scheduler, del timer di riferimento.
	 * 
	 * @param timer
	 *            timer di riferimento.
	 * @param msg
	 *            messaggio schedulato gia' posato.
	 * @return bool se la rimozione e' riuscita o no.
	 */
	public synchronized boolean destroyScheduledMessage(Timer timer, ScheduledMessage msg)
	{
		// Works only for a timer that already has a queue; a timer never used here makes get
		// return null and throws NullPointerException.
		return messages.get(timer).remove(msg); // queue.remove
	}

	/**
	 * Posta al dispatcher i messaggi schedulati scaduti di ogni timer, ripianificando quelli ripetuti.
	 */
	public synchronized void scheduleMessages()
	{
		for (Map.Entry<Timer, PriorityQueue<ScheduledMessage>> e : messages.entrySet())
		{
			final Timer timer = e.getKey();
			// Each timer's queue is compared with its own elapsed time, so messages on a paused or
			// slower timer fall due independently.
			final double elapsedTime = timer.getElapsedTime();

			PriorityQueue<ScheduledMessage> queue = e.getValue();

			ScheduledMessage msg = queue.peek();

			// The queue is ordered by nextExecution, so the loop stops at the first message not
			// yet due, and a message overdue by several intervals is posted only once per pass.
			while ((msg != null) && (msg.nextExecution <= elapsedTime))
			{
				// elemento della coda da elaborare, lo rimuovo
				queue.poll();

				// With both deltas zero the message runs once; nextExecution is moved just past
				// now so the check below drops it unless start plus duration is later. Example:
				// start 2, duration 0, elapsed 2.5 gives 2.50001 > 2, so it is not reinserted.
				if ((msg.deltaTime == 0) && (msg.randDeltaTime == 0))
				{
					// una tantum
					msg.nextExecution = elapsedTime + 0.00001; // dico al msg di auto-eliminarsi
				}
				else
				{
					// settaggio del prossimo evento
					msg.nextExecution += msg.deltaTime;

					if (msg.randDeltaTime > 0) // ms!!
					{
						// randDeltaTime is in seconds; it is passed as whole milliseconds and
						// scaled back: 0.25 becomes 250, and the returned value times 0.001 is
						// added in seconds.
						msg.nextExecution += (RandomGenerator.getFloat((int) (msg.randDeltaTime * 1000)) * 0.001);
					}
				}

				// Repeats stop once the next run would fall after startTime + duration; that bound
				// is inclusive.
				if (msg.nextExecution <= (msg.startTime + msg.duration))
				{
					// reinserisco il messaggio ripetuto nella coda prioritaria del timer
					insertScheduledMessage(timer, msg);
				}

				// Posted after any reinsertion, so the message is delivered only on the
				// dispatcher's next dispatchMessages call.
				MessageDispatcher.getInstance().postMessage(msg.message); // lo posto in dispatcher

				msg = queue.peek(); // ciclo su prossimo evento schedulato
			}
		}
	}

	/**
	 * Inserisce un messaggio schedulato nella coda prioritaria del timer di riferimento, creandola se assente.
	 * 
	 * @param timer
	 *            timer di riferimento.
	 * @param msg
	 *            messaggio schedulato.
	 */
	private synchronized void insertScheduledMessage(Timer timer, ScheduledMessage msg)
	{
		// Queues are created on first use for each timer and never removed, even when empty.
		PriorityQueue<ScheduledMessage> queue = messages.get(timer);

		if (queue == null)
		{
			queue = new PriorityQueue<ScheduledMessage>();
			messages.put(timer, queue);
		}

		queue.add(msg);
	}

	/**
	 * Oggetto singleton dello scheduler dei messaggi.
	 */
	private static MessageScheduler singleton = new MessageScheduler();

	/**
	 * Elenco di messaggi in coda di schedulazione sui timer di riferimento.<br/>
	 * NB deve lucchettarsi.
	 */
	private static Map<Timer, PriorityQueue<ScheduledMessage>> messages = new HashMap<Timer, PriorityQueue<ScheduledMessage>>();

	/**
	 * Ritorna una lista parlante della coda di scheduling.
	 * 
	 * @return una lista parlante.
	 */
	@Override
	public synchronized String toString()
	{
		String str = new String();

		str += "\n[ Scheduled messages:\n";

		for (Map.Entry<Timer, PriorityQueue<ScheduledMessage>> e : messages.entrySet())
		{
			str += "Timer: " + e.getKey() + "\nScheduled Messages: ";
			final PriorityQueue<ScheduledMessage> queue = e.getValue();
			for (final ScheduledMessage msg : queue)
			{
				str += msg + "\n";
			}

			str += "\n";
		}

		str += "]";

		// The scheduler's own identity is printed before the per-timer queues.
		return super.toString() + str;
	}

};
