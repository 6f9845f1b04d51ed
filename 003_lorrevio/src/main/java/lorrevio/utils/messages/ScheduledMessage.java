package lorrevio.utils.messages;

/**
 * Tipo messaggio regolato da schedule.
 */
public class ScheduledMessage implements Comparable<ScheduledMessage>
{
	/**
	 * Tempo di attesa prima che venga (ri)effettuato l'evento.
	 */
	public double deltaTime;

	/**
	 * Tempo aggiuntivo relativo random tra gli eventi.
	 */
	public double randDeltaTime;

	/**
	 * Tempo in cui far partire l'evento.
	 */
	public double startTime;

	/**
	 * Durata della schedulazione.
	 */
	public double duration;

	/**
	 * Prossima schedulazione.
	 */
	public double nextExecution;

	/**
	 * Priorita' di schedulazione.
	 */
	public float priority;

	/**
	 * Messaggio schedulato.
	 * 
	 * @see Message
	 */
	public Message message;

	/**
	 * Comparatore schedulato tra messaggi (serve per l'ordinamento).
	 * 
	 * @param o
	 *            messaggio schedulato con cui effettuare il confronto.
	 */
	public int compareTo(ScheduledMessage o)
	{
		// Earlier nextExecution sorts first, so the scheduler's PriorityQueue always yields the
		// next due message at its head.
		double value = nextExecution - o.nextExecution;

		if (value < 0.0)
		{
			return -1;
		}

		if (value > 0.0)
		{
			return 1;
		}

		// a parita' di tempo di esecuzione viene prima il valore di priorita' minore

		value = priority - o.priority;

		if (value < 0.0)
		{
			return -1;
		}

		if (value > 0.0)
		{
			return 1;
		}

		// Zero only when time and priority are both equal; such messages leave the queue in no
		// fixed order.
		return 0; // parita' assoluta di priorita'
	}

	@Override
	public String toString()
	{
		return super.toString() + " Message: " + message + " Priority: " + priority + " Start Time: " + startTime + " Delta Time: " + deltaTime + " Rand Delta Time: " + randDeltaTime
				+ " Duration: " + duration + " Next Execution: " + nextExecution;
	}

	/**
	 * @return the message
	 */
	public Message getMessage()
	{
		return message;
	}

	/**
	 * @param val
	 *            the message to set
	 */
	public void setMessage(final Message val)
	{
		this.message = val;
	}

	/**
	 * @return the priority
	 */
	public float getPriority()
	{
		return priority;
	}

	/**
	 * @param val
	 *            the priority to set
	 */
	public void setPriority(final float val)
	{
		this.priority = val;
	}

	/**
	 * @return the startTime
	 */
	public double getStartTime()
	{
		return startTime;
	}

	/**
	 * @param val
	 *            the startTime to set
	 */
	public void setStartTime(final double val)
	{
		this.startTime = val;
	}

	/**
	 * @return the deltaTime
	 */
	public double getDeltaTime()
	{
		return deltaTime;
	}

	/**
	 * @param val
	 *            the deltaTime to set
	 */
	public void setDeltaTime(final double val)
	{
		this.deltaTime = val;
	}

	/**
	 * @return the randDeltaTime
	 */
	public double getRandDeltaTime()
	{
		return randDeltaTime;
	}

	/**
	 * @param val
	 *            the randDeltaTime to set
	 */
	public void setRandDeltaTime(final double val)
	{
		this.randDeltaTime = val;
	}

	/**
	 * @return the duration
	 */
	public double getDuration()
	{
		return duration;
	}

	/**
	 * @param val
	 *            the duration to set
	 */
	public void setDuration(final double val)
	{
		this.duration = val;
	}

	/**
	 * @return the nextExecution
	 */
	public double getNextExecution()
	{
		return nextExecution;
	}

	/**
	 * @param val
	 *            the nextExecution to set
	 */
	public void setNextExecution(final double val)
	{
		this.nextExecution = val;
	}
};
