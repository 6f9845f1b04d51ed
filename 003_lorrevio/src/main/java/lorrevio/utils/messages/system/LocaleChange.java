package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

import java.util.Locale;

/**
 * Message carrying the locale chosen by the user
 */
public class
LocaleChange
	extends Message
{
	// ----------------------------------------------------------------
	//	Attributes
	
	// ----------------------------------------------------------------
	private					Locale	locale = null;

	// ----------------------------------------------------------------
	/**
	 * Constructor, initialize variables
	 */
	public								LocaleChange ( Locale p_locale )
	{
		// A null locale is accepted unchanged; getLocale will then return null and toString will
		// print "null".
		this.locale = p_locale;
	}
	
	// ----------------------------------------------------------------
	/**
	 * Constructor, initialize variables
	 */
	public								LocaleChange ()
	{
		// The no-argument form defaults to English, so a receiver always gets a non-null locale
		// from this path.
		this.locale = Locale.ENGLISH;
	}

	// ----------------------------------------------------------------
	/**
	 * When getting message, we need some text representation (e.g.
	 * for debug purposes)
	 */
	public String						toString ()
	{
		// Reads through getLocale, so a subclass override of getLocale also changes the log text.
		return "LocaleChange, locale: " + getLocale();
	}
	
	// ----------------------------------------------------------------
	// 	... GET METHODS			
    // ------------------------------------------------------------------------
    public Locale getLocale () {
    	return this.locale;
    }

	// ----------------------------------------------------------------
	// 	... SET METHODS			
    // ------------------------------------------------------------------------
    public void setLocale ( Locale val ) {
    	this.locale = val;
    }
}
