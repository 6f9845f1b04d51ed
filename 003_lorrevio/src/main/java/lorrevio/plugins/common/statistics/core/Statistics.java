package lorrevio.plugins.common.statistics.core;

import lorrevio.properties.PropertyContainer;
import lorrevio.properties.XMLPropertyContainerBuilder;
import lorrevio.utils.log.Log;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Store of the game statistics: every played party (StatisticEntry), the country and picture of
 * each player, and a unique identifier of the installation. It is kept as one XML file:
 *
 * <pre>
 * &lt;statistics&gt;
 *   &lt;uniqueid&gt;123456&lt;/uniqueid&gt;
 *   &lt;entry&gt;&lt;game&gt;Mahjong&lt;/game&gt;&lt;player&gt;Bob&lt;/player&gt;&lt;mode&gt;1&lt;/mode&gt;&lt;level&gt;...&lt;/level&gt;
 *     &lt;date&gt;20090101&lt;/date&gt;&lt;state&gt;0&lt;/state&gt;&lt;time&gt;..&lt;/time&gt;&lt;score&gt;..&lt;/score&gt;&lt;random&gt;..&lt;/random&gt;&lt;/entry&gt;
 *   &lt;player&gt;&lt;name&gt;Bob&lt;/name&gt;&lt;country&gt;FRANCE&lt;/country&gt;&lt;picture&gt;Base64 PNG&lt;/picture&gt;&lt;/player&gt;
 * &lt;/statistics&gt;
 * </pre>
 *
 * The players are the distinct players of the entries. XMLPropertyContainerBuilder drops empty
 * elements, so an empty value is not written and a missing value reads back as "" (0 for numbers).
 */
public class Statistics {

    /**
     * Default statistics file, relative to the working directory like all data paths
     */
    public static final String statisticsFilePath = "data/statistics.xml";

    /**
     * Special player whose "leveldemo" entries mark an unregistered installation
     */
    private static final String PLAYER_NONE = "none";

    /**
     * These are the element names of the file. Renaming one makes existing files read back without
     * that value.
     */
    private static final String TAG_ROOT = "statistics";
    private static final String TAG_UNIQUE_ID = "uniqueid";
    private static final String TAG_ENTRY = "entry";
    private static final String TAG_GAME = "game";
    private static final String TAG_PLAYER = "player";
    private static final String TAG_MODE = "mode";
    private static final String TAG_LEVEL = "level";
    private static final String TAG_DATE = "date";
    private static final String TAG_STATE = "state";
    private static final String TAG_TIME = "time";
    private static final String TAG_SCORE = "score";
    private static final String TAG_RANDOM = "random";
    private static final String TAG_NAME = "name";
    private static final String TAG_COUNTRY = "country";
    private static final String TAG_PICTURE = "picture";

    /**
     * All entries, in the order they were added. Callers keep indexes into this list.
     */
    private final ArrayList<StatisticEntry> entries = new ArrayList<StatisticEntry>();

    /**
     * Country of each player
     */
    private final HashMap<String, String> countries = new HashMap<String, String>();

    /**
     * Picture of each player, a Base64 PNG string
     */
    private final HashMap<String, String> pictures = new HashMap<String, String>();

    /**
     * Unique identifier of the installation. It is made here and replaced by the one of the file
     * when the file has one, so a file without it gets one on its next save.
     */
    private int uniqueIdentifier = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;

    /**
     * Path of the file that was loaded, used by save()
     */
    private String path = null;

    /**
     * Constructor: an empty store
     */
    public Statistics() {
    }

    /**
     * Loads the store from the given XML file, replacing its content.
     *
     * @param p_path
     *          path of the statistics file
     * @param p_flag
     *          always false in the callers; not used
     *
     * @return true if the file was read, false if it is missing or cannot be read, in which case
     *         the store is left empty
     */
    public boolean constructFromXML(String p_path, boolean p_flag) {
        // The path is kept even when the load fails, so a later save() writes to it and creates
        // the file.
        path = p_path;
        // The store is cleared before reading. uniqueIdentifier is not cleared and keeps its
        // current value.
        entries.clear();
        countries.clear();
        pictures.clear();

        InputStream in = null;
        try {
            in = new FileInputStream(p_path);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities while parsing
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();

            PropertyContainer pc = new PropertyContainer(root.getTagName());
            XMLPropertyContainerBuilder.load(pc, root);

            // Everything is read before the store is filled, so a bad value leaves it empty.
            ArrayList<StatisticEntry> l_entries = new ArrayList<StatisticEntry>();
            // A null list is treated as no entries.
            ArrayList<PropertyContainer> l_pcs = pc.getPropertyContainers(TAG_ENTRY);
            if (l_pcs != null) {
                for (PropertyContainer epc : l_pcs) {
                    StatisticEntry se = new StatisticEntry();
                    se.setGame(getString(epc, TAG_GAME));
                    se.setPlayer(getString(epc, TAG_PLAYER));
                    se.setMode(getInt(epc, TAG_MODE));
                    se.setLevel(getString(epc, TAG_LEVEL));
                    se.setDate(getInt(epc, TAG_DATE));
                    se.setState(getInt(epc, TAG_STATE));
                    se.setTime(getInt(epc, TAG_TIME));
                    se.setScore(getInt(epc, TAG_SCORE));
                    se.setRandom(getInt(epc, TAG_RANDOM));
                    l_entries.add(se);
                }
            }
            HashMap<String, String> l_countries = new HashMap<String, String>();
            HashMap<String, String> l_pictures = new HashMap<String, String>();
            // When a name appears in two player elements, the later one wins. A player element
            // without a name is stored under "".
            l_pcs = pc.getPropertyContainers(TAG_PLAYER);
            if (l_pcs != null) {
                for (PropertyContainer ppc : l_pcs) {
                    String l_name = getString(ppc, TAG_NAME);
                    // A missing country is stored as "", which getCountryForPlayer treats the same
                    // as unknown.
                    l_countries.put(l_name, getString(ppc, TAG_COUNTRY));
                    l_pictures.put(l_name, getString(ppc, TAG_PICTURE));
                }
            }
            // A missing or 0 identifier keeps the random one made with the store.
            int l_uniqueIdentifier = getInt(pc, TAG_UNIQUE_ID);

            // The store is filled only here, after every step that can throw.
            entries.addAll(l_entries);
            countries.putAll(l_countries);
            pictures.putAll(l_pictures);
            if (l_uniqueIdentifier != 0) {
                uniqueIdentifier = l_uniqueIdentifier;
            }
            return true;
        }
        catch (IOException e) {
            Log.getGlobalLogger().log("Statistics.constructFromXML: IOException " + p_path);
        }
        catch (ParserConfigurationException e) {
            Log.getGlobalLogger().log("Statistics.constructFromXML: ParserConfigurationException " + p_path);
        }
        catch (SAXException e) {
            Log.getGlobalLogger().log("Statistics.constructFromXML: SAXException " + p_path);
        }
        catch (RuntimeException e) {
            // A number that does not parse, or a tag XMLPropertyContainerBuilder cannot read.
            Log.getGlobalLogger().log("Statistics.constructFromXML: " + e + " " + p_path);
        }
        finally {
            // in is still null when the file could not be opened; close skips it.
            close(in);
        }
        return false;
    }

    /**
     * Writes the store to the given XML file.
     *
     * @param p_path
     *          path of the statistics file
     *
     * @return true if the file was written
     */
    public boolean saveXML(String p_path) {
        PropertyContainer pc = new PropertyContainer(TAG_ROOT);
        pc.addSimpleProperty(TAG_UNIQUE_ID, Integer.toString(uniqueIdentifier), true);
        for (StatisticEntry se : entries) {
            PropertyContainer epc = new PropertyContainer(TAG_ENTRY);
            epc.addSimpleProperty(TAG_GAME, se.getGame(), true);
            epc.addSimpleProperty(TAG_PLAYER, se.getPlayer(), true);
            epc.addSimpleProperty(TAG_MODE, Integer.toString(se.getMode()), true);
            epc.addSimpleProperty(TAG_LEVEL, se.getLevel(), true);
            epc.addSimpleProperty(TAG_DATE, Integer.toString(se.getDate()), true);
            epc.addSimpleProperty(TAG_STATE, Integer.toString(se.getState()), true);
            epc.addSimpleProperty(TAG_TIME, Integer.toString(se.getTime()), true);
            epc.addSimpleProperty(TAG_SCORE, Integer.toString(se.getScore()), true);
            epc.addSimpleProperty(TAG_RANDOM, Integer.toString(se.getRandom()), true);
            pc.addPropertyContainer(epc);
        }
        // Players come from the entries only, so the country or picture of a name with no entries
        // is not written and is lost on the next load.
        for (String l_player : getAListOfPlayers(false)) {
            String l_country = getCountryForPlayer(l_player);
            String l_picture = getImageForPlayer(l_player);
            // A player with neither a country nor a picture gets no player element.
            if (l_country.length() > 0 || l_picture.length() > 0) {
                PropertyContainer ppc = new PropertyContainer(TAG_PLAYER);
                ppc.addSimpleProperty(TAG_NAME, l_player, true);
                // Empty values are not written: an empty element would be dropped on reading.
                if (l_country.length() > 0) {
                    ppc.addSimpleProperty(TAG_COUNTRY, l_country, true);
                }
                if (l_picture.length() > 0) {
                    ppc.addSimpleProperty(TAG_PICTURE, l_picture, true);
                }
                pc.addPropertyContainer(ppc);
            }
        }

        OutputStream out = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            doc.appendChild(XMLPropertyContainerBuilder.save(pc, doc));

            // The file is opened only once the document is built, so a failure above keeps it.
            out = new FileOutputStream(p_path);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return true;
        }
        catch (IOException e) {
            Log.getGlobalLogger().log("Statistics.saveXML: IOException " + p_path);
        }
        catch (ParserConfigurationException e) {
            Log.getGlobalLogger().log("Statistics.saveXML: ParserConfigurationException " + p_path);
        }
        catch (TransformerException e) {
            Log.getGlobalLogger().log("Statistics.saveXML: TransformerException " + p_path);
        }
        finally {
            // finally also runs after return true, so the stream is closed. A failed close is only
            // logged and true is still returned.
            close(out);
        }
        return false;
    }

    /**
     * Writes the store back to the file it was loaded from.
     *
     * @return true if the file was written
     */
    public boolean save() {
        // path is null until constructFromXML has been called, even when that load failed.
        if (path == null) {
            return false;
        }
        return saveXML(path);
    }

    /**
     * Clears all entries, countries and pictures, except the entries of the special player
     * "none", which carry the registration state. The unique identifier is kept.
     */
    public void reset() {
        // The entries of "none" stay in their original order.
        ArrayList<StatisticEntry> l_kept = new ArrayList<StatisticEntry>();
        for (StatisticEntry se : entries) {
            if (PLAYER_NONE.equals(se.getPlayer())) {
                l_kept.add(se);
            }
        }
        entries.clear();
        entries.addAll(l_kept);
        countries.clear();
        pictures.clear();
    }

    public void addEntry(StatisticEntry p_entry) {
        // Neither null nor the same entry twice is refused.
        entries.add(p_entry);
    }

    /**
     * @return the live list of entries; its order never changes, so indexes into it stay valid
     */
    public ArrayList<StatisticEntry> getEntries() {
        return entries;
    }

    public StatisticEntry getEntry(int p_index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return entries.get(p_index);
    }

    /**
     * @return the distinct games of the entries, in first-seen order
     */
    public ArrayList<String> getAListOfGames() {
        ArrayList<String> l_result = new ArrayList<String>();
        for (StatisticEntry se : entries) {
            // contains uses equals, so each game is listed once, a null game included. The cost
            // grows with entries times games.
            if (!l_result.contains(se.getGame())) {
                l_result.add(se.getGame());
            }
        }
        return l_result;
    }

    /**
     * @return the distinct levels of the entries of the given game, in first-seen order
     */
    public ArrayList<String> getAListOfLevels(String p_game) {
        ArrayList<String> l_result = new ArrayList<String>();
        for (StatisticEntry se : entries) {
            // A null game gives an empty list.
            if (p_game != null && p_game.equals(se.getGame()) && !l_result.contains(se.getLevel())) {
                l_result.add(se.getLevel());
            }
        }
        return l_result;
    }

    /**
     * @param p_withoutNone
     *          true to leave out the special player "none"
     *
     * @return the distinct players of the entries, in first-seen order; never null
     */
    public ArrayList<String> getAListOfPlayers(boolean p_withoutNone) {
        ArrayList<String> l_result = new ArrayList<String>();
        for (StatisticEntry se : entries) {
            String l_player = se.getPlayer();
            // With p_withoutNone false, "none" is listed like any other player.
            if (!(p_withoutNone && PLAYER_NONE.equals(l_player)) && !l_result.contains(l_player)) {
                l_result.add(l_player);
            }
        }
        return l_result;
    }

    /**
     * Gives all entries, the country and the picture of a player to a new name.
     */
    public void renamePlayer(String p_oldName, String p_newName) {
        for (StatisticEntry se : entries) {
            // A null p_oldName throws NullPointerException. Renaming onto a player who already
            // exists merges their entries.
            if (p_oldName.equals(se.getPlayer())) {
                se.setPlayer(p_newName);
            }
        }
        if (countries.containsKey(p_oldName)) {
            // put replaces any country the new name already had, and likewise for the picture
            // below.
            countries.put(p_newName, countries.remove(p_oldName));
        }
        if (pictures.containsKey(p_oldName)) {
            pictures.put(p_newName, pictures.remove(p_oldName));
        }
    }

    /**
     * Removes all entries, the country and the picture of a player.
     */
    public void removePlayer(String p_name) {
        // Going backwards keeps the indexes not yet visited from shifting. Later entries move
        // down, so indexes held past a removed entry change.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (p_name.equals(entries.get(i).getPlayer())) {
                entries.remove(i);
            }
        }
        countries.remove(p_name);
        pictures.remove(p_name);
    }

    /**
     * @return the country of the player, "" when unknown
     */
    public String getCountryForPlayer(String p_player) {
        String l_country = countries.get(p_player);
        return l_country != null ? l_country : "";
    }

    public void setPlayerCountry(String p_player, String p_country) {
        // A null country reads back as "" through getCountryForPlayer.
        countries.put(p_player, p_country);
    }

    /**
     * @return the picture of the player as a Base64 PNG string, "" when unknown
     */
    public String getImageForPlayer(String p_player) {
        String l_picture = pictures.get(p_player);
        return l_picture != null ? l_picture : "";
    }

    public void setImageForPlayer(String p_player, String p_base64Png) {
        pictures.put(p_player, p_base64Png);
    }

    /**
     * @return the unique identifier of this installation
     */
    public int getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    /**
     * @return the value of the key, "" when missing
     */
    private static String getString(PropertyContainer p_pc, String p_key) {
        String l_value = p_pc.getString(p_key);
        return l_value != null ? l_value : "";
    }

    /**
     * @return the value of the key, 0 when missing
     */
    private static int getInt(PropertyContainer p_pc, String p_key) {
        String l_value = getString(p_pc, p_key);
        // A non-numeric value, or spaces around a number, makes parseInt throw
        // NumberFormatException. constructFromXML catches it as a RuntimeException.
        return l_value.length() > 0 ? Integer.parseInt(l_value) : 0;
    }

    /**
     * A close error is logged and not thrown, so it cannot hide the result of a load or save.
     */
    private static void close(Closeable p_stream) {
        if (p_stream != null) {
            try {
                p_stream.close();
            }
            catch (IOException e) {
                Log.getGlobalLogger().log("Statistics: IOException on close");
            }
        }
    }
}
