/*
 * Checks two helpers of FileCreation. The first test writes a zip with createZipFile,
 * addEntryToZip and closeZipFile, then reads it back with ZipFile and writeInToOut to check entry
 * order and exact bytes. It also checks that createZipFile gives null when the target's folder
 * does not exist. The second test forces headless mode, so the error dialog that a refused name
 * opens fails with HeadlessException; that exception is how the test detects a refusal.
 */
package lorrevio.utils;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCreationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The export of WidgetConfigurationsList writes MAP, then the data files as 0, 1, ..., then the
     * configuration xml; its import needs them back in that order and byte for byte.
     */
    @Test
    public void writesTheExportLayoutTheImportReads() throws Exception {
        String l_path = new File(folder.getRoot(), "mine.tiles.zip").getPath();
        // MAP holds one pair of lines: the data path and its name.
        byte[] l_map = "data/tiles.png\ntiles.png\n".getBytes("UTF-8");
        byte[] l_data = new byte[5000];
        // The cast wraps at 256, so the 5000 bytes repeat 0 to 255. A dropped, doubled or shifted
        // byte would change the content and fail the byte comparison.
        for (int i = 0; i < l_data.length; i++) l_data[i] = (byte) i;
        byte[] l_xml = "<configuration name=\"mine\"/>".getBytes("UTF-8");

        ZipOutputStream l_out = FileCreation.createZipFile(l_path);
        FileCreation.addEntryToZip(l_out, "MAP", new ByteArrayInputStream(l_map));
        FileCreation.addEntryToZip(l_out, "0", new ByteArrayInputStream(l_data));
        FileCreation.addEntryToZip(l_out, "mine.xml", new ByteArrayInputStream(l_xml));
        FileCreation.closeZipFile(l_out);

        ZipFile l_zip = new ZipFile(l_path);
        ArrayList<String> l_names = new ArrayList<String>();
        for (ZipEntry l_entry : Collections.list(l_zip.entries())) l_names.add(l_entry.getName());
        // ZipFile lists the entries in the order they were added, so this checks the MAP, data,
        // xml layout.
        assertEquals(java.util.Arrays.asList("MAP", "0", "mine.xml"), l_names);
        assertArrayEquals(l_map, read(l_zip, "MAP"));
        assertArrayEquals(l_data, read(l_zip, "0"));
        assertArrayEquals(l_xml, read(l_zip, "mine.xml"));
        l_zip.close();

        // The folder "missing" is never made, so the file cannot be created and createZipFile
        // gives null.
        assertNull(FileCreation.createZipFile(new File(folder.getRoot(), "missing/dir.zip").getPath()));
    }

    private static byte[] read(ZipFile zip, String name) throws Exception {
        ByteArrayOutputStream l_out = new ByteArrayOutputStream();
        FileCreation.writeInToOut(zip.getInputStream(zip.getEntry(name)), l_out);
        return l_out.toByteArray();
    }

    /**
     * A refused name opens the error dialog, which can't be built headless: the HeadlessException
     * tells that the name was refused.
     */
    @Test
    public void refusesEmptyNamesAndCharactersIllegalInFileNames() {
        // The property is set before GraphicsEnvironment is asked. The answer is fixed once
        // computed, so if it was already false the assumption skips the test.
        java.lang.System.setProperty("java.awt.headless", "true");
        Assume.assumeTrue(GraphicsEnvironment.isHeadless());

        // Spaces, dots and parentheses are accepted, and an accepted name returns true without
        // opening a dialog.
        assertTrue(FileCreation.isValidFileName(null, "My tiles v2.0 (red)", "button.new.invalidname"));
        String[] l_refused = { "", "a\\b", "a/b", "a:b", "a*b", "a?b", "a\"b", "a<b", "a>b", "a|b" };
        for (String l_name : l_refused) {
            // Only HeadlessException counts as a refusal: a call that returns, even with false,
            // reaches fail(), whose AssertionError the catch does not take.
            try {
                FileCreation.isValidFileName(null, l_name, "button.new.invalidname");
                fail("accepted: " + l_name);
            } catch (HeadlessException e) {
            }
        }
    }
}
