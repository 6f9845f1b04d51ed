/*
 * Maps language codes to a fixed set of five Locale constants and supplies a flag icon for each.
 * Each flag image is loaded once and kept in a static cache keyed by path, shared by all callers.
 */
package lorrevio.utils.javaclasses;

import lorrevio.utils.image.FutureImage;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.log.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.ImageIcon;

public class Languages
{

    public static final Locale ENGLISH = Locale.ENGLISH;

    public static final Locale FRENCH = Locale.FRENCH;

    public static final Locale GERMAN = Locale.GERMAN;

    public static final Locale ITALIAN = Locale.ITALIAN;

    /**
     * Built from the bare language code "es" with an empty country and variant, so its
     * getLanguage() is "es".
     */
    public static final Locale SPANISH = new Locale("es", "", "");

    /**
     * Compares the given code against each constant's getLanguage() in turn; for example "fr"
     * returns FRENCH. Any other code, such as "pt" or "en_US", ends in a RuntimeException, and a
     * null argument throws NullPointerException at the first equals call.
     */
    public static Locale getLocalFromLanguageString(String language)
    {

        if (language.equals(Languages.ENGLISH.getLanguage()))
        {
            return ENGLISH;
        }
        else if (language.equals(Languages.FRENCH.getLanguage()))
        {
            return FRENCH;
        }
        else if (language.equals(Languages.GERMAN.getLanguage()))
        {
            return GERMAN;
        }
        else if (language.equals(Languages.ITALIAN.getLanguage()))
        {
            return ITALIAN;
        }
        else if (language.equals(Languages.SPANISH.getLanguage()))
        {
            return SPANISH;
        }

        throw new RuntimeException();
    }

    /**
     * Matches by identity, so only the constants above select a flag. An equal Locale made
     * elsewhere, such as new Locale("fr"), falls through to the log message and returns null.
     */
    public static ImageIcon getImageIcon(Locale locale)
    {

        if (locale == Languages.ENGLISH)
        {
            return loadImageIcon(new String("data/common/gfx/flags/flag_en.jpg"));
        }

        if (locale == Languages.FRENCH)
        {
            return loadImageIcon(new String("data/common/gfx/flags/flag_fr.jpg"));
        }

        if (locale == Languages.ITALIAN)
        {
            return loadImageIcon(new String("data/common/gfx/flags/flag_it.jpg"));
        }

        if (locale == Languages.SPANISH)
        {
            return loadImageIcon(new String("data/common/gfx/flags/flag_es.jpg"));
        }

        if (locale == Languages.GERMAN)
        {
            return loadImageIcon(new String("data/common/gfx/flags/flag_de.jpg"));
        }

        Log.getGlobalLogger().log("Can't find flag for locale: " + locale);

        return null;

    }

    /**
     * Loads an image from the specified path.
     * 
     * @param path
     *            the path to the image to load
     * @return the loaded image icon
     */
    private static ImageIcon loadImageIcon(String path)
    {
        // A cache miss also happens when null was stored for the path, so a load that produced
        // null is tried again on the next call.
        ImageIcon icon = Languages.imageIconMap.get(path);

        if (icon == null)
        {
            FutureImage < ImageIcon > futureIcon = ImageLoader.loadImageIcon(path, null, ImageLoader.SIZE_AUTO, false);
            icon = futureIcon.get(true);
            Languages.imageIconMap.put(path, icon);
        }

        return icon;
    }

    private static Map < String, ImageIcon > imageIconMap = new HashMap < String, ImageIcon >();

}
