/*
 * Looks up localized text and optional display styling from a ResourceBundle, and formats numbers,
 * percentages, dates and times for that bundle's locale. The locale is static and shared by every
 * instance. Each instance registers with the MessageDispatcher for LocaleChange messages and, on
 * each one, updates the shared locale and reloads its own bundle. An instance stays registered
 * until destroy() is called.
 */
package lorrevio.utils.localization;

import lorrevio.utils.log.Log;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.system.LocaleChange;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Manage localized strings
 * 
 */
public class Localization implements MessageObserver {

	/**
	 * Base name of the resource bundle holding the localized strings
	 */
	private String stringsPath = null;
	private ResourceBundle bundle = null;

	/**
	 * The first constructor call sets this to English; later constructions keep whatever locale a
	 * LocaleChange has set.
	 */
	private static Locale locale = null;

	public Localization(String strPath) {
		this.stringsPath = strPath;

		if (locale == null) {
			locale = Locale.ENGLISH;
		}

		// Load failures are only printed, so bundle can still be null after construction.
		updateLocale();
		
        MessageDispatcher.getInstance().attachObserver(this, LocaleChange.class);

	}

	/**
	 * Convert a string to its localization equivalent
	 * 
	 * @param key
	 *            the key in the resource bundle
	 * @return the localized representation of the key
	 */
	public LocalizationStringInfo convertString(String key) {

		assert bundle != null;

		// A null key, or a bundle that failed to load, yields an info with all four fields null.
		if (key == null || bundle == null) {
			if (bundle == null) {
				System.out.println("No bundle for localization: " + this + " and string: " + key);
			}
			return new LocalizationStringInfo(null, null, null, null);
		}

		String result = null;
		Font f = null;
		Color foreground = null;
		Color background = null;
		
		try {
			// Values are semicolon-separated: the first token is the text and the rest are keyword
			// groups. For example "Hello;foreground;255;0;0;255;font;Arial;bold;18" gives the text
			// "Hello", an opaque red foreground and an 18-point bold Arial font. StringTokenizer
			// skips empty tokens, so an empty value leaves the text null.
			String converted = bundle.getString(key);

			StringTokenizer st = new StringTokenizer(converted, ";");
		
			if(st.hasMoreTokens())
			  result = st.nextToken();
			
			while (st != null && st.hasMoreTokens()) {
				String tmp = st.nextToken().toLowerCase();

				if (tmp.equals("foreground")) {

					int r = 0;
					int g = 0;
					int b = 0;
					// Missing color components default to 0, so "foreground;255;0;0" yields red
					// with alpha 0, which is fully transparent. A non-numeric component throws
					// NumberFormatException out of this method, because only
					// MissingResourceException is caught.
					int a = 0;
					
					if (st.hasMoreTokens()) {
						r = Integer.parseInt(st.nextToken());
					}
					
					if (st.hasMoreTokens()) {
						g = Integer.parseInt(st.nextToken());
					}
					
					if (st.hasMoreTokens()) {
						b = Integer.parseInt(st.nextToken());
					}
					
					if (st.hasMoreTokens()) {
						a = Integer.parseInt(st.nextToken());
					}
					
					foreground = new Color(r, g, b, a);
				}

				else if (tmp.equals("background")) {

					int r = 0;
					int g = 0;
					int b = 0;
					int a = 0;
					
					if (st.hasMoreTokens()) {
						r = Integer.parseInt(st.nextToken());
					}
					
					if (st.hasMoreTokens()) {
						g = Integer.parseInt(st.nextToken());
					}
					
					if (st.hasMoreTokens()) {
						b = Integer.parseInt(st.nextToken());
					}
					
					if (st.hasMoreTokens()) {
						a = Integer.parseInt(st.nextToken());
					}
					
					background = new Color(r, g, b, a);
				}
				
				else if(tmp.equals("font")) {
					
					String fontName = null;
					int fontStyle = 0;
					// When tokens are missing, the defaults are plain style and size 14. Any style
					// word other than bold or italic gives plain.
					int fontSize = 14;
					
					if(st.hasMoreTokens()) {
						fontName = st.nextToken();
					}
					
					if(st.hasMoreTokens()) {
						String style = st.nextToken().toLowerCase();
						
						if (style.equals("bold")) {
							fontStyle = Font.BOLD;
						}
						else if (style.equals("italic")) {
							fontStyle = Font.ITALIC;
						}
						else if (style.equals("plain")) {
							fontStyle = Font.PLAIN;
						}
						else {
							fontStyle = Font.PLAIN;
						}
					}
					
					if(st.hasMoreTokens()) {
						fontSize = Integer.parseInt(st.nextToken());
					}
					
					f = new Font(fontName, fontStyle, fontSize);
				}
				else {
					// The loop goes on with the next token, so any parameters after an unknown
					// keyword are read as keywords too.
					Log.getGlobalLogger().log("There is a bug in your localized: " + converted);
				}
			}
		}
		catch (MissingResourceException m) {
			// A missing key returns the key itself as the text, and it is logged unless the key is
			// blank.
			if (key != null && !key.trim().equals("")) {
				Log.getGlobalLogger().log("Can't convert localized string: " + key);
			}

			// Just get the string
			result = key;
		}

		// Bad auto-convert
		if (result != null) {
			// A text of "null" in any letter case is returned as null text, while styling parsed
			// from the same value is kept.
			if (result.toLowerCase().equals("null")) {
				result = null;
			}
		}

		return new LocalizationStringInfo(result, f, foreground, background);

	}

	/**
	 * Convert a number to its localization equivalent
	 * 
	 * @param d
	 *            the number to convert
	 * @return the localized representation of the number
	 */
	public String convertNumber(double d) {

		// Requires a loaded bundle. Uses the locale of the bundle actually loaded, which can be a
		// fallback rather than the requested locale.
		NumberFormat currFmt = NumberFormat.getNumberInstance(this.bundle.getLocale());
		return currFmt.format(d);

	}

	/**
	 * Convert a number to its localization equivalent (percent)
	 * 
	 * @param d
	 *            the number to convert
	 * @return the localized representation of the number
	 */
	public String convertPercent(double d) {

		NumberFormat currFmt = NumberFormat.getPercentInstance(this.bundle.getLocale());
		return currFmt.format(d);

	}

	public String getTime(boolean isLong) {

		Date now = new Date();

		// Uses FULL when isLong is true and MEDIUM otherwise; getDateTime makes the same choice
		// for each of its two parts.
		DateFormat currFmt = DateFormat.getTimeInstance(isLong ? DateFormat.FULL : DateFormat.MEDIUM, this.bundle
				.getLocale());

		return currFmt.format(now);
	}

	public String getDate(boolean isLong) {

		Date now = new Date();

		DateFormat currFmt = DateFormat.getDateInstance(isLong ? DateFormat.FULL : DateFormat.MEDIUM, this.bundle
				.getLocale());

		return currFmt.format(now);
	}

	public String getDateTime(boolean isDateLong, boolean isTimeLong) {

		Date now = new Date();

		DateFormat currFmt = DateFormat.getDateTimeInstance(isDateLong ? DateFormat.FULL : DateFormat.MEDIUM,
				isTimeLong ? DateFormat.FULL : DateFormat.MEDIUM, this.bundle.getLocale());

		return currFmt.format(now);
	}

	/**
	 * Load the resource bundle for the current locale
	 */
	private void updateLocale() {
		try {
			// A null base name or an absent bundle is only printed. The previous bundle stays in
			// place, or bundle stays null on the first load.
			bundle = ResourceBundle.getBundle(stringsPath, locale);
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		catch (MissingResourceException e) {
			e.printStackTrace();
		}
	}

	public String getStringsPath() {
		return stringsPath;
	}

	/**
	 * The new base name is used only at the next reload, which happens on the next LocaleChange.
	 */
	public void setStringsPath(String val) {
		this.stringsPath = val;
	}

	public ResourceBundle getBundle() {
		return bundle;
	}
	
	public void setBundle(ResourceBundle val) {
		this.bundle = val;
	}

	public void onMessage(Message msg) {
		if (msg != null && (msg instanceof LocaleChange)) {
			// Changes the locale for every instance, though only this instance's bundle is
			// reloaded here.
			locale = ((LocaleChange)msg).getLocale();
			updateLocale();
		}
	}
	
	public void destroy () {
		// Stops LocaleChange delivery to this instance; until this is called, it reloads its
		// bundle on each such message.
		MessageDispatcher.getInstance().detachObserver(this);
	}

}
