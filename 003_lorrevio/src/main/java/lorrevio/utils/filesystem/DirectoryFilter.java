/*
 * Keeps only directories; getSubDirectories passes it to listFiles to list subdirectories.
 */
package lorrevio.utils.filesystem;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {

    public boolean accept(File file) {
        return file.isDirectory();
    }
}
