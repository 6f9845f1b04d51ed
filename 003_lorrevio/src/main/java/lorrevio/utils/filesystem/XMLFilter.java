package lorrevio.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Visible only inside lorrevio.utils.filesystem. The file itself is never opened or read.
 */
final class XMLFilter implements FilenameFilter {

    /**
     * Case-insensitive suffix match on the name alone (dir may be null), so only ".xml" files
     * pass.
     */
    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".xml");
    }
}
