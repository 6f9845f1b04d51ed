package lorrevio.utils.filesystem;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Visible only inside lorrevio.utils.filesystem. The check uses the name alone; the file is never
 * opened.
 */
final class ImageFilter implements FilenameFilter {

    /**
     * Case-insensitive suffix match on the name alone (dir may be null), on the image extensions
     * of FileChooser.IMAGES.
     */
    public boolean accept(File dir, String name) {
        String l_name = name.toLowerCase();
        return l_name.endsWith(".jpg") || l_name.endsWith(".jpeg") || l_name.endsWith(".gif")
                || l_name.endsWith(".bmp") || l_name.endsWith(".png");
    }
}
