/*
 * Loads OpenGL textures with JOGL's TextureIO and caches each successful load by file name,
 * together with a last-access time from the global timer. loadTexture serves a cached texture or
 * loads it, then can enable and bind it with linear filtering and edge clamping. A failed load
 * yields a shared error texture, which is itself loaded and cached lazily. Every public method
 * synchronizes on the class.
 */
package lorrevio.utils.image;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import lorrevio.utils.Pair;
import lorrevio.utils.Timer;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import javax.media.opengl.GL;

/**
 * Charge une texture (classe Texture de GLUT du framework jogl) de maniï¿½re rapide.
 * 
 */
public class GLImageLoader {

	private static Texture errorLoadingTexture = null;
	/**
	 * _getErrorTexture loads through _loadTexture, which calls _getErrorTexture again if the error
	 * image fails too; this flag stops that recursion, so the inner call returns null.
	 */
	private static boolean loadingErrorTexture = false;
	
	// Float: elapsed time since start.
	private static final ConcurrentHashMap<String, Pair<Texture, Float>> texturesMap = new ConcurrentHashMap<String, Pair<Texture, Float>>();
	
	/**
	 * Disposes each cached texture, then empties the map and drops the error texture so that it is
	 * reloaded next time.
	 */
	public static final synchronized void clear() {
		Iterator<String> it = texturesMap.keySet().iterator();
		while (it.hasNext()) {
			String s = it.next();
			if (texturesMap.get(s) != null && texturesMap.get(s).getKey() != null) {
				texturesMap.get(s).getKey().dispose();
			}
		}
		texturesMap.clear();
		errorLoadingTexture = null;
	}
	
	public static synchronized Texture loadTexture(GL gl, String texture, boolean enableAndBind) {
	
		// Failed loads are not stored under the requested name, so a missing file is retried, and
		// reported, on every call while the error texture is returned.
		Texture t = getTexture(texture);
		if (t == null) {
			t = _loadTexture(texture);
		}
		
		if (t != null && enableAndBind)
		{
			t.enable();
			t.bind();
			
			// GL_REPLACE takes the texel color as is; the filter and wrap settings apply to
			// whatever 2D texture is currently bound.
			gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_REPLACE);
		
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
			
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);		
		}
		
		return t;
	}

	private static Texture getTexture(String keyPath) {
		Pair<Texture, Float> texturePair = texturesMap.get(keyPath);
		if (texturePair == null) return null;
		Texture tex = texturePair.getKey();
		texturePair.setValue((float) Timer.GLOBAL.getElapsedTime());
		return tex;
	}
	
	public static final synchronized Texture _loadTexture(String fileName) {
		Texture texture = null;
		try	{
			InputStream in = null;
			// When FileSystem.isJWS() holds, the name is slash-normalized and opened as a context
			// class-loader resource; otherwise it is mapped to an absolute path that must exist on
			// disk.
			if (FileSystem.isJWS())
			{
								
				String converted = StringUtils.convertToStandardSlashs(fileName);
				in = Thread.currentThread().getContextClassLoader().getResourceAsStream(converted);
				if (in == null)
				{
					System.out.println("SHIT, GL TEXTURE URL sucks: " + converted );
					texture = _getErrorTexture();
					return texture;
				}
			}
			else
			{
				String path = FileSystem.transformDataPathToAbsolutePath(fileName);
				if (!(new File(path)).exists())
				{
					System.out.println("SHIT, GL TEXTURE URL sucks: " + path );
					texture = _getErrorTexture();
					return texture;
				}
				in = new FileInputStream(path);
			}
			
			String fileType = "";
			// The type comes from the lower-cased extension, so "Sky.JPEG" gives "jpg"; any other
			// extension leaves it empty.
			String flname = fileName.toLowerCase();
			if (flname.endsWith(".gif"))
				fileType = "gif";
			else if (flname.endsWith(".jpg") || flname.endsWith(".jpeg"))
				fileType = "jpg";
			else if (flname.endsWith(".png"))
				fileType = "png";
			else if (flname.endsWith(".dds"))
				fileType = "dds";
			
			
			// The false argument requests no mipmaps.
			texture = TextureIO.newTexture(in, false, fileType);
			
			in.close();
			
			texturesMap.put(fileName, new Pair<Texture, Float>(texture, (float)Timer.GLOBAL.getElapsedTime()));
			
		}
		catch(FileNotFoundException e)
		{
			System.out.println("File not found: " + fileName);
			
			texture = _getErrorTexture();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			texture = _getErrorTexture();
		}
		return texture;
	}
	
	public static final synchronized Texture _getErrorTexture() {
		if (errorLoadingTexture == null && !loadingErrorTexture) {
			loadingErrorTexture = true;
			try {
				errorLoadingTexture = _loadTexture("data/common/gfx/divers/errorLoadingImage.jpg");
			} finally {
				// The flag is reset in finally so that an error escaping the load cannot leave it
				// set and every later call returning null.
				loadingErrorTexture = false;
			}
		}
		return errorLoadingTexture;
	}
}
