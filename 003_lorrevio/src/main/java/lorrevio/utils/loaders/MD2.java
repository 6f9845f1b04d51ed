package lorrevio.utils.loaders;

import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.media.opengl.GL;

/**
 * Loader and immediate-mode renderer of Quake II .md2 models.
 * <p>
 * The file is little-endian: a header ("IDP2", version 8, sizes and offsets), then the skin names,
 * the texture coordinates, the triangles and the key frames. A frame stores every vertex as three
 * bytes to be scaled and translated, plus a normal index that is not used here: the normals are
 * computed from the faces of the frame instead.
 */
public class MD2
{
	/** "IDP2" read as a little-endian int */
	private static final int MD2_IDENT = ('2' << 24) | ('P' << 16) | ('D' << 8) | 'I';
	private static final int MD2_VERSION = 8;
	private static final int SKIN_NAME_LENGTH = 64;
	private static final int FRAME_NAME_LENGTH = 16;

	/**
	 * Texture coordinate, already divided by the skin size.
	 */
	public static class TexCoord
	{
		public float s, t;
	}

	/**
	 * Corner of a triangle: its texture coordinate and the index of its position (and normal)
	 * in the frames.
	 */
	public static class Vertex
	{
		public TexCoord tc;
		public int index;
	}

	/**
	 * Triangle: three vertices.
	 */
	public static class Triangle
	{
		public Vertex[] v;
	}

	/**
	 * Key frame: the position and normal of every vertex.
	 */
	public static class Frame
	{
		public String name;
		public float[][] position;
		public float[][] normal;
	}

	/**
	 * A loaded model.
	 */
	public static class Model
	{
		public String filePath;
		public int skinWidth;
		public int skinHeight;
		public String[] skins;
		public Triangle[] tri;
		public Frame[] frames;
	}

	/**
	 * Loads an .md2 file. A data path ("data/...") is looked up like the other data files.
	 *
	 * @param path path of the file
	 * @return the model, never null
	 * @throws IOException if the file cannot be read or is not an MD2 file
	 */
	public static Model loadMD2(String path) throws IOException
	{
		InputStream in = null;
		byte[] data;
		try
		{
			// Under Java Web Start the file is read through the class loader, which returns null
			// for a missing resource. The null is turned into the same FileNotFoundException a
			// missing local file gives.
			if (FileSystem.isJWS())
			{
				in = Thread.currentThread().getContextClassLoader().getResourceAsStream(StringUtils.convertToStandardSlashs(path));
				if (in == null)
				{
					throw new FileNotFoundException(path);
				}
			}
			else
			{
				in = new FileInputStream(FileSystem.transformDataPathToAbsolutePath(path));
			}
			// The whole file is read into memory, so parse can jump to the offsets in the header.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
			data = out.toByteArray();
		}
		finally
		{
			// Closed on success and on failure alike.
			if (in != null)
			{
				in.close();
			}
		}

		try
		{
			// ByteBuffer defaults to big-endian, and MD2 is little-endian.
			return parse(path, ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
		}
		catch (RuntimeException e)
		{
			// Offsets, counts or indexes pointing outside the file or the arrays.
			throw new IOException("Invalid MD2 file: " + path, e);
		}
	}

	private static Model parse(String path, ByteBuffer b) throws IOException
	{
		// The header fields are read in file order, so reads can't be reordered or dropped.
		int ident = b.getInt();
		int version = b.getInt();
		if (ident != MD2_IDENT || version != MD2_VERSION)
		{
			throw new IOException("Not an MD2 file (IDP2 version 8): " + path);
		}
		int skinWidth = b.getInt();
		int skinHeight = b.getInt();
		int frameSize = b.getInt();
		int numSkins = b.getInt();
		int numXyz = b.getInt();
		int numSt = b.getInt();
		int numTris = b.getInt();
		// Read and discarded so that the next read lands on num_frames.
		b.getInt(); // num_glcmds
		int numFrames = b.getInt();
		int ofsSkins = b.getInt();
		int ofsSt = b.getInt();
		int ofsTris = b.getInt();
		int ofsFrames = b.getInt();

		Model m = new Model();
		m.filePath = path;
		m.skinWidth = skinWidth;
		m.skinHeight = skinHeight;

		// skins
		m.skins = new String[numSkins];
		for (int i = 0; i < numSkins; i++)
		{
			// Each name has a fixed 64-byte slot; for example, skin 2 starts at ofsSkins + 128.
			m.skins[i] = readName(b, ofsSkins + i * SKIN_NAME_LENGTH, SKIN_NAME_LENGTH);
		}

		// texture coordinates
		TexCoord[] st = new TexCoord[numSt];
		// Each block is read from its header offset, not from where the previous block ended.
		b.position(ofsSt);
		for (int i = 0; i < numSt; i++)
		{
			st[i] = new TexCoord();
			// Signed shorts scaled to 0..1; for example, s = 128 on a 256-wide skin gives 0.5. A
			// skin size of 0 gives infinite or NaN coordinates rather than an exception.
			st[i].s = (float) b.getShort() / skinWidth;
			st[i].t = (float) b.getShort() / skinHeight;
		}

		// triangles
		m.tri = new Triangle[numTris];
		b.position(ofsTris);
		for (int i = 0; i < numTris; i++)
		{
			int[] xyz = new int[3];
			int[] tc = new int[3];
			for (int j = 0; j < 3; j++)
			{
				// Masked to read the indexes as unsigned, 0..65535, never negative.
				xyz[j] = b.getShort() & 0xFFFF;
			}
			for (int j = 0; j < 3; j++)
			{
				tc[j] = b.getShort() & 0xFFFF;
			}
			Triangle t = new Triangle();
			t.v = new Vertex[3];
			for (int j = 0; j < 3; j++)
			{
				t.v[j] = new Vertex();
				t.v[j].index = xyz[j];
				// The TexCoord is shared, not copied, so every corner using index tc[j] holds the
				// same object.
				t.v[j].tc = st[tc[j]];
			}
			m.tri[i] = t;
		}

		// frames
		m.frames = new Frame[numFrames];
		for (int i = 0; i < numFrames; i++)
		{
			// Frames are frameSize bytes apart. Each has 12 bytes of scale, 12 of translate and a
			// 16-byte name at ofs + 24, so vertices start at ofs + 40, 4 bytes each.
			int ofs = ofsFrames + i * frameSize;
			b.position(ofs);
			float[] scale = { b.getFloat(), b.getFloat(), b.getFloat() };
			float[] translate = { b.getFloat(), b.getFloat(), b.getFloat() };
			Frame f = new Frame();
			f.name = readName(b, ofs + 24, FRAME_NAME_LENGTH);
			b.position(ofs + 24 + FRAME_NAME_LENGTH);
			f.position = new float[numXyz][3];
			for (int k = 0; k < numXyz; k++)
			{
				for (int j = 0; j < 3; j++)
				{
					// Unsigned byte times scale plus translate; for example, byte 200, scale 0.1
					// and translate -10 give 10.0.
					f.position[k][j] = (b.get() & 0xFF) * scale[j] + translate[j];
				}
				// Skipped to keep the 4-byte stride per vertex.
				b.get(); // normal index, not used
			}
			// Normals are computed per frame, since every frame moves the vertices.
			f.normal = computeNormals(m.tri, f.position);
			m.frames[i] = f;
		}

		return m;
	}

	/**
	 * Reads a zero-terminated name stored in a fixed-size field.
	 */
	private static String readName(ByteBuffer b, int offset, int length)
	{
		byte[] bytes = new byte[length];
		b.position(offset);
		b.get(bytes);
		int end = 0;
		// "abc" followed by zeros gives "abc". A field with no zero gives all length bytes,
		// decoded with the platform charset.
		while (end < length && bytes[end] != 0)
		{
			end++;
		}
		return new String(bytes, 0, end);
	}

	/**
	 * Normal of each vertex: the average of the normals of the faces around it. A face normal
	 * follows the order in which the triangle is drawn (counter-clockwise is the front).
	 */
	private static float[][] computeNormals(Triangle[] tri, float[][] position)
	{
		float[][] normal = new float[position.length][3];
		for (Triangle t : tri)
		{
			float[] p0 = position[t.v[0].index];
			float[] p1 = position[t.v[1].index];
			float[] p2 = position[t.v[2].index];
			float ax = p1[0] - p0[0], ay = p1[1] - p0[1], az = p1[2] - p0[2];
			float bx = p2[0] - p0[0], by = p2[1] - p0[1], bz = p2[2] - p0[2];
			// Cross product (p1 - p0) x (p2 - p0). Swapping two corners flips the normal.
			float[] n = { ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx };
			// Normalised before summing, so each face counts the same whatever its area.
			normalize(n);
			for (Vertex v : t.v)
			{
				for (int j = 0; j < 3; j++)
				{
					normal[v.index][j] += n[j];
				}
			}
		}
		// A vertex used by no triangle keeps the normal (0, 0, 0), since normalize leaves a zero
		// vector as it is.
		for (float[] n : normal)
		{
			normalize(n);
		}
		return normal;
	}

	private static void normalize(float[] n)
	{
		float length = (float) Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
		// The check skips degenerate faces and unused vertices, whose length is 0.
		if (length > 0)
		{
			n[0] /= length;
			n[1] /= length;
			n[2] /= length;
		}
	}

	/**
	 * Draws a frame: texture coordinate, normal and position of each vertex. A null model is
	 * ignored.
	 */
	public static void renderStandard(GL gl, Model m, int frame)
	{
		render(gl, m, frame, false);
	}

	/**
	 * Draws a frame like renderStandard, and gives texture unit 1 the object-space position of each
	 * vertex as a 3-component texture coordinate, for the caller to project through its texture
	 * matrix. A null model is ignored.
	 */
	public static void renderTexEnv(GL gl, Model m, int frame)
	{
		render(gl, m, frame, true);
	}

	private static void render(GL gl, Model m, int frame, boolean texEnv)
	{
		if (m == null)
		{
			return;
		}
		// frame must be 0..frames.length - 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		Frame f = m.frames[frame];
		gl.glBegin(GL.GL_TRIANGLES);
		for (Triangle t : m.tri)
		{
			for (Vertex v : t.v)
			{
				float[] p = f.position[v.index];
				float[] n = f.normal[v.index];
				// The texture coordinate and normal are set before glVertex3f, which takes the
				// current ones.
				gl.glTexCoord2f(v.tc.s, v.tc.t);
				if (texEnv)
				{
					gl.glMultiTexCoord3f(GL.GL_TEXTURE1, p[0], p[1], p[2]);
				}
				gl.glNormal3f(n[0], n[1], n[2]);
				gl.glVertex3f(p[0], p[1], p[2]);
			}
		}
		gl.glEnd();
	}
}
