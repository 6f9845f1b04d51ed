/*
 * Writes a tiny MD2 model byte by byte into a temporary folder, then loads it with MD2.loadMD2.
 * The test checks the triangles, the texture coordinates scaled by the skin size, the skin name, a
 * decoded vertex position and the vertex normals. A separate test checks that a path with no file
 * gives an IOException.
 */
package lorrevio.utils.loaders;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MD2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A square made of two triangles: 1 skin (64x32), 4 texture coordinates, 2 triangles, 1 frame
     * of 4 vertices, scale 0.5 and translate (1,2,3).
     */
    private File writeSquare() throws IOException {
        // Each frame has 40 bytes of header (three scale floats, three translate floats, a 16-byte
        // name) plus 4 bytes per vertex, so 4 vertices make 56.
        int l_frameSize = 40 + 4 * 4;
        // 228 is the end offset. The bytes left unwritten stay zero, which pads the skin name to
        // 64 bytes and the frame name to 16.
        ByteBuffer b = ByteBuffer.allocate(228).order(ByteOrder.LITTLE_ENDIAN);
        b.put("IDP2".getBytes("US-ASCII")).putInt(8);
        // The skin is 64 by 32. Texture coordinates are divided by these to give s and t.
        b.putInt(64).putInt(32).putInt(l_frameSize);
        b.putInt(1).putInt(4).putInt(4).putInt(2).putInt(0).putInt(1); // skins, xyz, st, tris, glcmds, frames
        // The offsets follow from the counts: a 68-byte header, plus 64 for one skin is 132; plus
        // 4 coordinates of 4 bytes is 148; plus 2 triangles of 12 bytes is 172; plus one 56-byte
        // frame is 228. With no GL commands, their offset equals the end.
        b.putInt(68).putInt(132).putInt(148).putInt(172).putInt(228).putInt(228); // offsets and end
        b.put("skin.pcx".getBytes("US-ASCII"));
        b.position(132);
        // Texture coordinates 0 to 3 are (0,0), (32,0), (0,16) and (64,32).
        b.putShort((short) 0).putShort((short) 0).putShort((short) 32).putShort((short) 0);
        b.putShort((short) 0).putShort((short) 16).putShort((short) 64).putShort((short) 32);
        // Each triangle gives three vertex indices, then three texture-coordinate indices.
        b.putShort((short) 0).putShort((short) 1).putShort((short) 2).putShort((short) 0).putShort((short) 1).putShort((short) 2);
        b.putShort((short) 1).putShort((short) 3).putShort((short) 2).putShort((short) 1).putShort((short) 3).putShort((short) 2);
        b.putFloat(0.5f).putFloat(0.5f).putFloat(0.5f).putFloat(1f).putFloat(2f).putFloat(3f);
        b.put("frame0".getBytes("US-ASCII"));
        b.position(172 + 40);
        b.put(new byte[] { 0, 0, 0, 0, 10, 0, 0, 0, 0, 10, 0, 0, 10, 10, 0, 0 });

        File l_file = folder.newFile("square.md2");
        FileOutputStream l_out = new FileOutputStream(l_file);
        l_out.write(b.array());
        l_out.close();
        return l_file;
    }

    @Test
    public void loadsTrianglesTextureCoordinatesAndFrame() throws IOException {
        // tri[0].v[1] uses coordinate 1, so s = 32/64 = 0.5, and tri[0].v[2] gives t = 16/32 =
        // 0.5. tri[1].v[1] uses coordinate 3, giving 64/64 and 32/32, both 1.
        MD2.Model m = MD2.loadMD2(writeSquare().getPath());

        assertEquals(2, m.tri.length);
        assertEquals(0.5f, m.tri[0].v[1].tc.s, 0f);
        assertEquals(0.5f, m.tri[0].v[2].tc.t, 0f);
        assertEquals(1f, m.tri[1].v[1].tc.s, 0f);
        assertEquals(1f, m.tri[1].v[1].tc.t, 0f);
        assertEquals("skin.pcx", m.skins[0]);

        MD2.Frame f = m.frames[0];
        // Vertex 3 holds the bytes (10,10,0). Scaled by 0.5 and moved by (1,2,3), it becomes
        // (6,7,3).
        assertArrayEquals(new float[] { 6f, 7f, 3f }, f.position[m.tri[1].v[1].index], 0f);
        // Both faces are counter-clockwise seen from +z, so every vertex normal is +z.
        for (float[] n : f.normal)
            assertArrayEquals(new float[] { 0f, 0f, 1f }, n, 1e-6f);
    }

    @Test(expected = IOException.class)
    public void missingFileThrows() throws IOException {
        MD2.loadMD2(new File(folder.getRoot(), "missing.md2").getPath());
    }
}
