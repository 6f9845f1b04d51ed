package lorrevio.utils;

import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.localization.Localization;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers to write files: zip archives, stream copies, and the check of a name given by
 * the user for a file.
 */
public class FileCreation {

    /**
     * Characters that can't be used in a file name on the common systems.
     */
    private static final String INVALID_FILE_NAME_CHARACTERS = "\\/:*?\"<>|";

    /**
     * Create the zip archive path, replacing any file of that name.
     *
     * @param path
     * @return the stream to write the entries to, or null if the file can't be created
     */
    public static ZipOutputStream createZipFile(String path) {
        // Stays null when the file can't be opened, so callers must check the result before adding
        // entries.
        ZipOutputStream result = null;
        try {
            // FileOutputStream truncates an existing file of that name.
            result = new ZipOutputStream(new FileOutputStream(path));
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Write all of in as the entry entryName of the archive. The caller closes in.
     *
     * @param zip
     * @param entryName
     * @param in
     * @throws IOException
     */
    public static void addEntryToZip(ZipOutputStream zip, String entryName, InputStream in) throws IOException {
        zip.putNextEntry(new ZipEntry(entryName));
        writeInToOut(in, zip);
        // Ends this entry so the next addEntryToZip can start a new one. in is left open.
        zip.closeEntry();
    }

    /**
     * Finish and close the archive.
     *
     * @param zip
     */
    public static void closeZipFile(ZipOutputStream zip) {
        try {
            // Closing writes the end of the archive. A stream that is never closed leaves an
            // archive that can't be read.
            zip.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copy the bytes of in into out until the end of in. Neither stream is closed.
     *
     * @param in
     * @param out
     * @throws IOException
     */
    public static void writeInToOut(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024]; // buffered
        int len;

        // The last read may fill only part of the buffer, so only len bytes are written each time.
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    /**
     * Tell whether name can be used as a file name: it must not be empty nor hold any of
     * \ / : * ? " < > |. Otherwise the error errorKey is shown to the user first.
     *
     * @param localization the localization of errorKey
     * @param name
     * @param errorKey
     * @return true if name is a valid file name
     */
    public static boolean isValidFileName(Localization localization, String name, String errorKey) {
        // A null name throws NullPointerException here. An empty name is refused without scanning.
        boolean valid = name.length() > 0;
        // The scan stops at the first forbidden character. "a:b.txt" is refused and "a b.txt" is
        // accepted.
        for (int i = 0; valid && i < name.length(); i++) {
            if (INVALID_FILE_NAME_CHARACTERS.indexOf(name.charAt(i)) >= 0) {
                valid = false;
            }
        }
        if (!valid) {
            // The dialog is shown before false is returned, so callers need not report the error
            // themselves.
            CustomDialog.showErrorMessage(localization, errorKey, false);
        }
        return valid;
    }
}
