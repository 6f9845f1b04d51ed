/*
 * Shared camera and tile constants for the mahjong view, plus helpers that blend the camera
 * between two presets by a coefficient. A coefficient of 0 gives the fullscreen-on values and 1
 * gives the fullscreen-off values. installGLULookAt feeds the blended eye, target and up vectors
 * to gluLookAt, and getPlaneZ0Height uses the blended eye distance.
 */
package lorrevio.games.mahjong;

import javax.media.opengl.glu.GLU;
import javax.vecmath.Vector3f;

public class MahjongGlobals
{
	/**
	 * Mutable static slot, null at start and shared by every user of this class.
	 */
	public static MahjongTileDescription partiallyselected = null;
	
	public static final float fov = 60.f;
	public static final float near = 1.f;
	public static final float far = 2000.f;
	
	private static final float eyeXFullscreenOn = 100;
	private static final float eyeXFullscreenOff = 0;
	private static final float eyeYFullscreenOn = -70;
	private static final float eyeYFullscreenOff = 0;
	private static final float eyeZFullscreenOn = 1270;
	private static final float eyeZFullscreenOff = 1450;	
	public static final float upX = 0;
	public static final float upY = 1;	
	public static final float upZ = 0;		
	
	public static final float tileWidth = 110;
	public static final float tileHeight = 150;	
	public static final float tileDepth = 40;
	/**
	 * Half sizes of a tile: 55, 75 and 20.
	 */
	public static final Vector3f tileExtents = new Vector3f(MahjongGlobals.tileWidth / 2.f, MahjongGlobals.tileHeight / 2.f, MahjongGlobals.tileDepth / 2.f);
	
	public static final float gameTilesTranslationX = 640;
	public static final float gameTilesTranslationY = 850;
	
	public static final String titleNoCopyrights = "Mahjong Mac In Poculis - v4.2 - 2011";
	public static final String titleCopyrights = "Mahjong Mac In Poculis - v4.2 - 2011 - All Rights Reserved";
	
	public static float getEyeX(float p_fullscreenCoef)
	{
		return eyeXFullscreenOn + (eyeXFullscreenOff - eyeXFullscreenOn) * p_fullscreenCoef;
	}
	
	public static float getEyeY(float p_fullscreenCoef)
	{
		return eyeYFullscreenOn + (eyeYFullscreenOff - eyeYFullscreenOn) * p_fullscreenCoef;
	}
	
	public static float getEyeZ(float p_fullscreenCoef)
	{
		// Linear blend: coefficient 0 gives 1270, 1 gives 1450 and 0.5 gives 1270 + 180 * 0.5 =
		// 1360.
		return eyeZFullscreenOn + (eyeZFullscreenOff - eyeZFullscreenOn) * p_fullscreenCoef;
	}
	
	public static float getTrgX(float p_fullscreenCoef)
	{
		// Target X and Y equal the eye's and target Z is 0, so for coefficients between 0 and 1
		// the camera looks straight along -Z at the plane z = 0.
		return getEyeX(p_fullscreenCoef);
	}
	
	public static float getTrgY(float p_fullscreenCoef)
	{
		return getEyeY(p_fullscreenCoef);
	}
	
	public static float getTrgZ(float p_fullscreenCoef)
	{				
		return 0;
	}
	
	public static void installGLULookAt(GLU glu, float p_coefFullscreenOnOff)
	{
		glu.gluLookAt(getEyeX(p_coefFullscreenOnOff), 
					  getEyeY(p_coefFullscreenOnOff), 
					  getEyeZ(p_coefFullscreenOnOff), 
					  getTrgX(p_coefFullscreenOnOff), 
					  getTrgY(p_coefFullscreenOnOff), 
					  getTrgZ(p_coefFullscreenOnOff),	
					  upX, upY, upZ);
	}	
	
	public static float getPlaneZ0Height(float p_fullscreenCoef)
	{
		// eyeZ * tan(fov / 2) is half the extent that the fov-degree view cone spans on the plane
		// z = 0; coefficient 0 gives 1270 * tan(30°) ≈ 733.2.
		return getEyeZ(p_fullscreenCoef) * (float)Math.tan(Math.toRadians((double)fov) / 2.0);
	}
}
