/*
 * Accepts names ending in plugin.class in any letter case; getPluginFiles uses it for plugin
 * listings.
 */
package lorrevio.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

final class PluginFilter implements FilenameFilter {

    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith("plugin.class");
    }
}
