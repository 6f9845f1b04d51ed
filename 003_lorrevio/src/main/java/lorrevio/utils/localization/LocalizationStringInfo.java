package lorrevio.utils.localization;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;

/**
 * A localized string with the optional font and colours given along with it in the resource
 * bundle. Every member may be null.
 */
public class LocalizationStringInfo {

	private String text = null;
	private Font font = null;
	private Color foreground = null;
	private Color background = null;

	public LocalizationStringInfo(String text, Font font, Color foreground, Color background) {
		this.text = text;
		this.font = font;
		this.foreground = foreground;
		this.background = background;
	}

	public String getString() {
		return text;
	}

	/**
	 * The string is used as a MessageFormat pattern: {0} takes params[0], as in
	 * LocalizationUtilities. A null string stays null.
	 */
	public String getString(String[] params) {
		String str = getString();

		if (str != null)
		{
			// For example, "{0} points" with {"3"} gives "3 points". A placeholder without a
			// matching param stays as written, such as "{1}". Single quotes escape, so an
			// apostrophe is written ''.
			str = MessageFormat.format(str, (Object[]) params);
		}

		return str;
	}

	public Font getFont() {
		return font;
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}
}
