package lorrevio.utils.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log centralizzato per il trattamento di messaggi di errore/debug.
 */
public class Log
{
	/**
	 * Costruttore. Nessun logger viene creato: i messaggi vengono stampati su console.
	 * 
	 * @param baseName
	 *            nome file di log (non utilizzato).
	 * @param propertyFile
	 *            file di properties per la configurazione del logger (non utilizzato).
	 */
	public Log(final String baseName, final String propertyFile)
	{
	}

	/**
	 * Settaggio livello di logging.
	 * 
	 * @param level
	 *            livello di logging.
	 * @see Level
	 */
	public void setLevel(final Level level)
	{
		// While the logger field is null, level changes have no effect.
		if (this.logger != null)
		{
			this.logger.setLevel(level);
		}
	}

	/**
	 * Stampa nel log un messaggio.
	 * 
	 * @param str
	 *            messaggio da stampare.
	 */
	public void log(final String str)
	{
		// Without a logger the message goes to standard output; with one it is always logged at
		// WARNING level.
		if (this.logger != null)
		{
			this.logger.log(Level.WARNING, str);
		}
		else
		{
			System.out.println(str);
		}
	}

	/**
	 * Stampa nel log un messaggio con parametri precaricati (tipicamente, nomi di classi, metodi, ecc.).
	 * 
	 * @param str
	 *            messaggio da stampare.
	 * @param arg
	 *            elenco di oggetti da utilizzare come oggetti "precaricati" da inserire nel messaggio.
	 */
	public void log(final String str, final Object[] arg)
	{
		if (this.logger != null)
		{
			this.logger.log(Level.WARNING, str, arg);
		}
		else
		{
			// The array is concatenated as an object reference, so the console output shows its
			// type and hash, not its elements.
			System.out.println(str + " " + arg);
		}
	}

	/**
	 * Stampa di pre-ingresso in una determinata operazione.
	 * 
	 * @param srcClass
	 *            nome della classe su cui chiamo il metodo.
	 * @param srcMethod
	 *            nome del metodo su cui chiamo il metodo.
	 * @param args
	 *            elenco di argomenti in ingresso al metodo chiamato.
	 */
	public void logEntering(final String srcClass, final String srcMethod, final Object[] args)
	{
		// Entry and exit tracing only happens through a logger; nothing is printed to the console.
		if (this.logger != null)
		{
			this.logger.entering(srcClass, srcMethod, args);
		}
	}

	/**
	 * Stampa di post-uscita da una determinata operazione.
	 * 
	 * @param srcClass
	 *            nome della classe su cui chiamo il metodo.
	 * @param srcMethod
	 *            nome del metodo su cui chiamo il metodo.
	 * @param result
	 *            risultato ritornato (non stampato).
	 */
	public void logExiting(final String srcClass, final String srcMethod, final Object result)
	{
		if (this.logger != null)
		{
			// The result parameter is not passed to the logger, so it never appears in the trace.
			this.logger.exiting(srcClass, srcMethod);
		}
	}

	/**
	 * Ritorna il logger globale.
	 * 
	 * @return the globalLogger
	 */
	public static Log getGlobalLogger()
	{
		// The global instance is created once at class loading with no properties file.
		return globalLogger;
	}

	/**
	 * Log da utilizzare.
	 */
	private Logger logger = null;

	/**
	 * Logger globale di utilita'.
	 */
	private static Log globalLogger = new Log("gamelog", null);
};
