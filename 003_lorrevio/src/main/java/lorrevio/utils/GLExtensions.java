package lorrevio.utils;

import java.util.HashMap;
import java.util.Map;

import javax.media.opengl.GL;

/**
 * Classe contenant les extensions OpenGL utilisées par l'LorreVio.
 * 
 * isExtensionAvailable prend un context OpenGL et une chaine qui contient l'extension
 * à tester en paramètre. Elle retourne true si l'extension est disponible sur le matériel courant,
 * et false sinon.
 */
public class GLExtensions {
	
	private static Map<String, Boolean> mExtensions = new HashMap<String, Boolean>();
	
	/**
	 * Results are cached per extension name for all contexts, so the first context queried decides
	 * the answer. A null context returns false without caching.
	 */
	public static boolean isExtensionAvailable(GL gl, String extension) {
		if (gl == null) return false;
		
		Boolean value = mExtensions.get(extension);
		if (value != null) {
			return value;
		}
		
		boolean result = gl.isExtensionAvailable(extension);
		
		// The HashMap is not synchronized; calls are expected from a single thread.
		mExtensions.put(extension, result);
		
		return result;
	}
}
