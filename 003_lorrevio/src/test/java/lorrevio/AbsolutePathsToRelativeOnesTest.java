/*
 * Checks AbsolutePathsToRelativeOnes on real files: it writes an XML file and a text file into a
 * fresh temporary folder, runs the rewrite on the folder's root, then reads both back line by line
 * and compares them with the expected text.
 */
package lorrevio;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbsolutePathsToRelativeOnesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every XML file under the folder, sub-folders included, gets its element texts' absolute data
     * paths cut to "data/..." with slashes; attribute values and other files are left alone.
     */
    @Test
    public void rewritesTheDataPathsOfTheXmlFilesUnderTheFolder() throws IOException {
        // The file is one folder down and has an upper-case extension, so a pass shows the walk
        // enters sub-folders and the XML match ignores case.
        File l_xml = new File(folder.newFolder("sub"), "sounds.XML");
        // A Windows path with backslashes and a Unix path are both given, e.g.
        // C:\myMahjong\ipengine\data\gfx\toto.jpg is expected as data/gfx/toto.jpg.
        write(l_xml, "<config>",
                "  <texture>C:\\myMahjong\\ipengine\\data\\gfx\\toto.jpg</texture>",
                "  <sound>/home/u/lorrevio/data/sfx/a.wav</sound>",
                "<image path=\"/home/u/data/a.png\"/>",
                "</config>");
        // The element text is the same as in the XML file, so only the .txt name keeps it
        // unchanged.
        File l_txt = folder.newFile("notes.txt");
        write(l_txt, "<sound>/home/u/lorrevio/data/sfx/a.wav</sound>");

        AbsolutePathsToRelativeOnes.visitAllDirsAndFiles(folder.getRoot());

        assertEquals(Arrays.asList("<config>",
                "  <texture>data/gfx/toto.jpg</texture>",
                "  <sound>data/sfx/a.wav</sound>",
                "<image path=\"/home/u/data/a.png\"/>",
                "</config>"), Files.readAllLines(l_xml.toPath(), StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("<sound>/home/u/lorrevio/data/sfx/a.wav</sound>"),
                Files.readAllLines(l_txt.toPath(), StandardCharsets.UTF_8));
    }

    /**
     * Each line is written in UTF-8 followed by a line separator, which readAllLines splits back
     * into the same list.
     */
    private static void write(File file, String... lines) throws IOException {
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }
}
