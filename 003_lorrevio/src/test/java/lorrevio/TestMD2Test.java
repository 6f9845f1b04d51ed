/*
 * Runs the MD2 reader's main against a one-triangle file written at the fixed path it reads, and
 * again with no file there, then checks what it printed on the standard output and error. setUp
 * moves any existing file out of the way in memory and tearDown puts it back, or deletes the file
 * and its folders. writeTriangle builds the whole file in a zero-filled little-endian buffer.
 * runMain swaps System.out and System.err for in-memory streams around the call and always
 * restores them.
 */
package lorrevio;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * TestMD2 reads the fixed relative path N:/md2/tris.md2, so the file is written under the working
 * directory (target/classes under surefire); a file already there is put back at the end.
 */
public class TestMD2Test {

    private static final File MD2_FILE = new File("N:/md2/tris.md2");

    private byte[] m_saved = null;

    @Before
    public void setUp() throws IOException {
        // A file already at the path is kept in memory and removed, so each test decides for
        // itself whether the file exists; the delete is asserted so the missing-file test cannot
        // silently read an old file.
        if (MD2_FILE.exists()) {
            m_saved = Files.readAllBytes(MD2_FILE.toPath());
            assertTrue(MD2_FILE.delete());
        }
    }

    @After
    public void tearDown() throws IOException {
        if (m_saved != null) {
            Files.write(MD2_FILE.toPath(), m_saved);
        } else {
            // File.delete refuses a non-empty folder, so these two calls only remove the folders
            // when nothing else was put in them.
            MD2_FILE.delete();
            MD2_FILE.getParentFile().delete();
            MD2_FILE.getParentFile().getParentFile().delete();
        }
    }

    /**
     * One triangle: no skin, skin size 2x2, texture coordinates (0,0) (2,0) (0,2), one frame.
     */
    private static void writeTriangle() throws IOException {
        // Sized from the layout below: the header ends at 68, three pairs of shorts (12 bytes) end
        // at 80, six shorts (12 bytes) end at 92, and one frame of 40 + 3 * 4 = 52 bytes ends at
        // 144.
        ByteBuffer b = ByteBuffer.allocate(144).order(ByteOrder.LITTLE_ENDIAN);
        b.put("IDP2".getBytes("US-ASCII")).putInt(8);
        b.putInt(2).putInt(2).putInt(40 + 3 * 4);
        b.putInt(0).putInt(3).putInt(3).putInt(1).putInt(0).putInt(1); // skins, xyz, st, tris, glcmds, frames
        b.putInt(68).putInt(68).putInt(80).putInt(92).putInt(144).putInt(144); // offsets and end
        b.putShort((short) 0).putShort((short) 0).putShort((short) 2).putShort((short) 0).putShort((short) 0).putShort((short) 2);
        b.putShort((short) 0).putShort((short) 1).putShort((short) 2).putShort((short) 0).putShort((short) 1).putShort((short) 2);
        b.putFloat(1f).putFloat(1f).putFloat(1f).putFloat(0f).putFloat(0f).putFloat(0f);
        // Six floats fill 92 to 116; jumping to 132 leaves the next 16 bytes at zero, and the 12
        // bytes written after the jump end exactly at 144.
        b.position(92 + 40);
        b.put(new byte[] { 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0 });

        MD2_FILE.getParentFile().mkdirs();
        FileOutputStream l_out = new FileOutputStream(MD2_FILE);
        l_out.write(b.array());
        l_out.close();
    }

    /** Runs TestMD2.main and returns what it printed on the standard output and error. */
    private static String[] runMain() {
        PrintStream l_out = System.out;
        PrintStream l_err = System.err;
        ByteArrayOutputStream l_outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream l_errBytes = new ByteArrayOutputStream();
        // Autoflush is on so every println reaches the byte stream before it is read.
        System.setOut(new PrintStream(l_outBytes, true));
        System.setErr(new PrintStream(l_errBytes, true));
        try {
            TestMD2.main(new String[0]);
        } finally {
            System.setOut(l_out);
            System.setErr(l_err);
        }
        return new String[] { l_outBytes.toString(), l_errBytes.toString() };
    }

    @Test
    public void printsTheTextureCoordinatesOfEachVertexThenSuccess() throws IOException {
        writeTriangle();

        String[] l_printed = runMain();

        String n = System.lineSeparator();
        // Each expected line is a written coordinate divided by the 2x2 skin size; for example
        // (2,0) becomes " 1.0 0.0". The line separator is the platform's, matching what println
        // emits.
        assertTrue(l_printed[0], l_printed[0].endsWith(" 0.0 0.0" + n + " 1.0 0.0" + n + " 0.0 1.0" + n));
        assertTrue(l_printed[1], l_printed[1].contains("Successfully parsed"));
    }

    @Test
    public void printsTheErrorWhenTheFileIsMissing() {
        // No writeTriangle here, so after setUp the file is absent.
        String[] l_printed = runMain();

        assertFalse(l_printed[1], l_printed[1].contains("Successfully parsed"));
        assertTrue(l_printed[1], l_printed[1].contains("Error parsing"));
        assertTrue(l_printed[1], l_printed[1].contains("N:/md2/tris.md2"));
    }
}
