/*
 * Copies the "FILE" and "SOUND" string collections of a PropertyContainer into two lists, music
 * and sounds, and serves them by count and index. The constructor runs initialize, which can be
 * called again to reload both lists from another container.
 */
package lorrevio.plugins.common.playlistcontroler;

import lorrevio.properties.PropertyContainer;

import java.util.ArrayList;

public class PlayListConfigurationObject
{
    // Arrays of filenames
    ArrayList<String>   musics      = new ArrayList<String>();

    ArrayList<String>   sounds      = new ArrayList<String>();

    public PlayListConfigurationObject(PropertyContainer pc)
    {
        initialize(pc);
    }

    public void initialize(PropertyContainer pc)
    {
        // Clearing first makes a second initialize call replace the previous music list instead of
        // appending to it.
        musics.clear();
        ArrayList<Object> files = pc.getCollection("FILE");

        // A missing collection leaves the list empty, so the count is 0.
        if (files != null)
        {
            for (Object s : files)
            {
                // Each element is cast to String; a non-String element throws ClassCastException.
                musics.add((String) s);
            }
        }

        sounds.clear();
        ArrayList<Object> soundFiles = pc.getCollection("SOUND");

        if (soundFiles != null)
        {
            for (Object s : soundFiles)
            {
                sounds.add((String) s);
            }
        }
    }

    public int getMusicsCount()
    {
        return musics.size();
    }

    public String getMusicAt(int index)
    {
        // An index at or past the end yields "" instead of throwing; with 3 musics, index 3
        // returns "".
        if (index >= getMusicsCount())
        {
            return "";
        }

        return musics.get(index);
    }

    public int getSoundsCount()
    {
        return sounds.size();
    }

    public String getSoundAt(int index)
    {
        if (index >= getSoundsCount())
        {
            return "";
        }

        return sounds.get(index);
    }
}
