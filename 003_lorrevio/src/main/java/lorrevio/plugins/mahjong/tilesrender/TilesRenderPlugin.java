/*
 * Draws the mahjong board each frame from static state: onRender sets a 2D or perspective camera
 * from the model's canvas values, configures up to four lights and the tile material, then draws
 * background meshes and foreground face quads, a count billboard, shadow quads, the associated
 * tiles again, and the selection billboards. Messages received through onMessage reset or toggle
 * the shared static fields that the render helpers read, and destroy puts most of them back. The
 * face quads, shadows and billboards share one set of preallocated direct buffers and a single
 * triangle-strip index list, so each helper rewinds the buffers before filling them and draws
 * before the next helper reuses them.
 */
package lorrevio.plugins.mahjong.tilesrender;

import com.sun.opengl.util.BufferUtil;

import lorrevio.games.mahjong.MahjongGlobals;
import lorrevio.games.mahjong.MahjongMessageTilesArrivalFinished;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.AutoCurve;
import lorrevio.utils.GLExtensions;
import lorrevio.utils.MatrixHelpers;
import lorrevio.utils.Timer;
import lorrevio.utils.image.GLImageLoader;
import lorrevio.utils.loaders.MD2;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameShuffled;
import lorrevio.utils.messages.game.GameUndo;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.game.StartTheSameGame;
import lorrevio.utils.messages.system.SwitchLightCount;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Renders the mahjong tiles, their shadows and the selection targets.
 */
public class TilesRenderPlugin extends RenderPlugin {
	
	/**
	 * Toggled by each SwitchLightCount message; while true only GL_LIGHT0 can be enabled, and
	 * lights 1 to 3 are switched off every frame.
	 */
	static boolean onlyOneLight = false;
	/**
	 * True from the start of a game until the tiles-arrival message. While true, every drawn tile
	 * goes to the special one-by-one path, shadows are skipped with their alpha held at 0, and the
	 * associated-only filter of the later passes is bypassed.
	 */
	static boolean everyThingSpecial = true;
	
	/**
	 * Shadow fade-in from 0 to 1: grows by dt each frame once arrival is over, is clamped at 1 and
	 * scaled by gamePausedAlphaCoef; it also scales the alpha of the bump pass colours.
	 */
	static float m_shadowsAlpha = 0.0f;
	/**
	 * Seconds since the count billboard last picked a new tile; renderRestOfTiles shows the
	 * billboard only while this lies strictly between 2 and 4.
	 */
	static float l_restOfTilesBlendCoef = 0.0f;
	/**
	 * Recomputed in each renderTiles call: 0.035 while the model's GamePaused string parses as
	 * true, otherwise 1. It multiplies tile and shadow alpha, so a paused board almost vanishes.
	 */
	static float gamePausedAlphaCoef = 1.0f;
	
	/**
	 * When false, updateGLColor writes an all-zero emission instead of its highlight colours.
	 */
	static boolean emissionForTileRendering = true;
		
	/**
	 * Shuffle animation timer: set to 1 by GameShuffled and lowered towards 0 in renderTiles. The
	 * face quads are scaled by |cos(t*pi/2)|, so they grow from nothing back to full size.
	 */
	static float shuffleEffectTime = 0.0f;
	
	/***************************************************************************************
			destructor
	 */
	public void destroy (){
		// The render state lives in static fields that outlive this instance, so the flags and
		// timers below are put back to their starting values; otherwise a new plugin would begin
		// with the old game's light count, fades and shuffle timer.
		super.destroy();
		
		onlyOneLight = false;
		everyThingSpecial = true;

		m_shadowsAlpha = 0.0f;
		l_restOfTilesBlendCoef = 0.0f;
		gamePausedAlphaCoef = 1.0f;
		
		emissionForTileRendering = true;
		shuffleEffectTime  = 0.0f;
	}
	
	/***************************************************************************************
			contructor
			@param p_model model
	 */
	public TilesRenderPlugin (Model p_model,String basePath){
		super("tilesrender",0.622f,p_model,basePath);
	}
	
	/***************************************************************************************
			listen to messages
			@param p_message message received
	 */
	public void onMessage (Message p_message){
		// Handled messages only change static fields; nothing is drawn here. The three branches
		// are exclusive, and a message matching none of them is left to the superclass alone.
		super.onMessage(p_message);
		
		if (p_message instanceof SwitchLightCount){
			onlyOneLight = !onlyOneLight;
		}
		else
		if (p_message instanceof GameUndo ||					// if game event which require to clear the stuff used on rendering
			p_message instanceof StartANewGame || 
			p_message instanceof StartTheSameGame || 
			p_message instanceof MahjongMessageTilesArrivalFinished)
		{
			// Undo, new game, replay and end of arrival all invalidate the selection billboards
			// and the remembered partly selected tile, so both are dropped and the count billboard
			// timer restarts.
			l_targets.clear();
			
			l_lastPartialySelectedTile = null;
			l_restOfTilesBlendCoef = 0.0f;		

			// A starting game sends every tile back into the special one-by-one path; the end of
			// the arrival animation returns tiles to batching and lets shadows fade in. Undo
			// leaves the flag as it is.
			if (p_message instanceof StartANewGame || p_message instanceof StartTheSameGame){
				everyThingSpecial = true;
			}
			else 
			if (p_message instanceof MahjongMessageTilesArrivalFinished){
				everyThingSpecial = false;
			}
		}
		else 
		if (p_message instanceof GameShuffled){
			shuffleEffectTime = 1.0f;
		}
	}
		
	/***************************************************************************************
			initialize the plugin
	 */
	public void initialize (){
		super.initialize();

		// Subscribes to exactly the message classes that onMessage tests for; a message type added
		// there also needs an attachObserver call here before it is received.
		MessageDispatcher.getInstance().attachObserver(this,SwitchLightCount.class);
		
		MessageDispatcher.getInstance().attachObserver(this,StartANewGame.class);
		MessageDispatcher.getInstance().attachObserver(this,StartTheSameGame.class);
		MessageDispatcher.getInstance().attachObserver(this,MahjongMessageTilesArrivalFinished.class);
		
		MessageDispatcher.getInstance().attachObserver(this,GameUndo.class);
		MessageDispatcher.getInstance().attachObserver(this,GameShuffled.class);
	}

	/***************************************************************************************
			Tells which xml configuration the plugin depends on (e.g. : GameDuration ...)
			@return the configuration filename suffix depending on which it should reload its plugin
	 */
	protected final String getConfigurationFilesType(){ 
		return "tilesconfiguration"; 
	}
	
	/***************************************************************************************
			called after that a new configuration has been read
	 */
	protected void onWorkingConfigurationChanged(){
		// Targets hold billboard UVs, fade, rotation and sizes copied from the model when they
		// were created; clearing them lets renderTargets build fresh ones from current values on
		// the next frame.
		l_targets.clear();
	}
	
	/***************************************************************************************
			render the tiles of the current model
	 */
	protected void render (){
		final Model model = getModel();
		// Delegates to the static onRender, so all drawing reads and writes class-wide state
		// rather than per-instance fields.
		onRender (model);
	}
	
	
	/**
	 * Turns the model's spot cut-off into a value OpenGL accepts: negatives become 0 and anything
	 * above 90 becomes 180, which OpenGL treats as a non-spot light. Example: -5 gives 0, 45 stays
	 * 45, 120 gives 180. The Float must not be null, since it is unboxed.
	 */
	private static float cutOffInRange (Float p_value){
		float l_value = p_value.floatValue();
		if (l_value<0.0f) l_value= 0.0f;
		else 
		if (l_value>90.0f) l_value= 180.0f;
		
		return l_value;		
	}
	
	/***************************************************************************************
			OnRenders all the tiles

			@param model model
	 */
	public static void onRender (Model model){
		
		// Returns before touching any GL state when no mahjong model is stored, so nothing is
		// pushed and no pop is needed. The canvas size and tutorial state below are unboxed
		// directly and must be present.
		final MahjongModel mahjongModel = (MahjongModel)model.getObject("MAHJONG_MODEL");
		if (mahjongModel == null) return;
		
		final GL gl  = (GL)model.getObject("gl");
		final GLU glu  = (GLU)model.getObject("glu");

		final int dx = ((Integer)model.getObject("CANVAS_WIDTH")).intValue();
		final int dy = ((Integer)model.getObject("CANVAS_HEIGHT")).intValue();

		final Boolean isMode2D = (Boolean)model.getObject("MODE2D");
		final int tutorialState = ((Integer)model.getObject("TUTORIAL_STATE")).intValue();
		
		// Advanced once per frame here; renderTiles uses it to alternate the exception tutorial
		// display every five seconds.
		tutorialAccumulatedTime +=  (float)Timer.GLOBAL.getDt();
		// Tutorial state 3 tints tiles green or red by border position; state 4 shows only seasons
		// or only flowers and hides the shadows.
		final boolean isTutorialGoodAndBadMoves = tutorialState==3;
		final boolean isTutorialExceptions = tutorialState==4;
		
		final float l_coefFullscreenOnOff = model.getFloat("FullscreenCoeffFullscreenOnOff");
		
		// Saves every server-side attribute group so the lights, material, blending and enables
		// set below are restored by the glPopAttrib at the end.
		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);		
		gl.glViewport (0,0,dx,dy);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity ();		
				
		if (isMode2D != null && isMode2D.booleanValue()) {
			// The 2D view is an orthographic-style box whose half height blends from 662 to 782
			// with the fullscreen coefficient and whose half width follows the canvas aspect.
			// Example: coefficient 0 on a 1024x768 canvas gives top 662 and right 882.7, so m00 =
			// 2/1765.3, about 0.00113.
			float	l_t = 662					+ l_coefFullscreenOnOff*(782-662);
			float	l_b = -l_t ;
			float	l_r = l_t * dx/dy;
			float	l_l = -l_r;
			float	l_n = 1.0f;
			float	l_f = 10000.0f;
			Matrix4f l_proj0 = new Matrix4f();
			l_proj0.setIdentity();			
			l_proj0.m00=2.0f/(l_r-l_l);
			l_proj0.m11=2.0f/(l_t-l_b);
			l_proj0.m22=-2.0f/(l_f-l_n);
			// The small m02 and m12 terms shift x and y in proportion to depth, for example by
			// -0.025 and +0.025 at z = 100, and m03 and m13 move the whole picture by 0.3 in clip
			// units.
			l_proj0.m02=-0.00025f;
			l_proj0.m12=0.00025f;
			l_proj0.m03=-0.5f*0.6f;
			l_proj0.m13=0.5f*0.6f;
			
			float[] l_result = MatrixHelpers.toGLFloatBuffer(l_proj0);
			gl.glLoadMatrixf(l_result,0);
		}
		else{
			// 3D mode uses a 60 degree vertical field of view with near plane 1 and far plane
			// 2000, so geometry farther than 2000 units from the eye is clipped.
			glu.gluPerspective 	(60.0f, (float)dx/(float)dy,	1.0f,2000.0f);
		}

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity ();
		// The camera is the only modelview transform at this point; the lights are positioned
		// below while it alone is loaded, and the game rotation is multiplied on afterwards.
		MahjongGlobals.installGLULookAt(glu,l_coefFullscreenOnOff);
		
		float[] l_projv = new float[16];
		float[] l_mvv = new float[16];
		Matrix4f l_mProj = new Matrix4f();
		Matrix4f l_mView = new Matrix4f();
		//store the last proj/modelview
		gl.glGetFloatv(GL.GL_PROJECTION_MATRIX , l_projv,0);
		gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX , l_mvv,0);
		MatrixHelpers.toMatrix4f(l_projv,l_mProj);
		MatrixHelpers.toMatrix4f(l_mvv,l_mView);
		
		model.addSimpleProperty("LastTilesRendererProjectionMatrix",l_mProj,true);
		model.addSimpleProperty("LastTilesRendererModelViewMatrix",l_mView,true);
		
		//
		// render the light
		//
		final Vector4f ambient0 = (Vector4f)model.getObject("TILES_LIGHT_AMBIENT0");
		final Vector4f diffuse0 = (Vector4f)model.getObject("TILES_LIGHT_DIFFUSE0");
		final Vector4f specular0 = (Vector4f)model.getObject("TILES_LIGHT_SPECULAR0");
		final Vector4f position0 = (Vector4f)model.getObject("TILES_LIGHT_POSITION0");
		final Float 	spotCutOff0 = (Float)model.getObject("TILES_LIGHT_SPOT_CUT_OFF0");
		final Float 	spotExponent0 = (Float)model.getObject("TILES_LIGHT_SPOT_EXPONENT0");
		final Vector3f spotDirection0 = (Vector3f)model.getObject("TILES_LIGHT_SPOT_DIRECTION0");
		final Vector3f attenuation0 = (Vector3f)model.getObject("TILES_LIGHT_ATTENUATION0");
		
		final Vector4f ambient1 = (Vector4f)model.getObject("TILES_LIGHT_AMBIENT1");
		final Vector4f diffuse1 = (Vector4f)model.getObject("TILES_LIGHT_DIFFUSE1");
		final Vector4f specular1 = (Vector4f)model.getObject("TILES_LIGHT_SPECULAR1");
		final Vector4f position1 = (Vector4f)model.getObject("TILES_LIGHT_POSITION1");
		final Float 	spotCutOff1 = (Float)model.getObject("TILES_LIGHT_SPOT_CUT_OFF1");
		final Float 	spotExponent1 = (Float)model.getObject("TILES_LIGHT_SPOT_EXPONENT1");
		final Vector3f spotDirection1 = (Vector3f)model.getObject("TILES_LIGHT_SPOT_DIRECTION1");
		final Vector3f attenuation1 = (Vector3f)model.getObject("TILES_LIGHT_ATTENUATION1");
		
		final Vector4f ambient2 = (Vector4f)model.getObject("TILES_LIGHT_AMBIENT2");
		final Vector4f diffuse2 = (Vector4f)model.getObject("TILES_LIGHT_DIFFUSE2");
		final Vector4f specular2 = (Vector4f)model.getObject("TILES_LIGHT_SPECULAR2");
		final Vector4f position2 = (Vector4f)model.getObject("TILES_LIGHT_POSITION2");
		final Float 	spotCutOff2 = (Float)model.getObject("TILES_LIGHT_SPOT_CUT_OFF2");
		final Float 	spotExponent2 = (Float)model.getObject("TILES_LIGHT_SPOT_EXPONENT2");
		final Vector3f spotDirection2 = (Vector3f)model.getObject("TILES_LIGHT_SPOT_DIRECTION2");
		final Vector3f attenuation2 = (Vector3f)model.getObject("TILES_LIGHT_ATTENUATION2");
		
		final Vector4f ambient3 = (Vector4f)model.getObject("TILES_LIGHT_AMBIENT3");
		final Vector4f diffuse3 = (Vector4f)model.getObject("TILES_LIGHT_DIFFUSE3");
		final Vector4f specular3 = (Vector4f)model.getObject("TILES_LIGHT_SPECULAR3");
		final Vector4f position3 = (Vector4f)model.getObject("TILES_LIGHT_POSITION3");
		final Float 	spotCutOff3 = (Float)model.getObject("TILES_LIGHT_SPOT_CUT_OFF3");
		final Float 	spotExponent3 = (Float)model.getObject("TILES_LIGHT_SPOT_EXPONENT3");
		final Vector3f spotDirection3 = (Vector3f)model.getObject("TILES_LIGHT_SPOT_DIRECTION3");
		final Vector3f attenuation3 = (Vector3f)model.getObject("TILES_LIGHT_ATTENUATION3");
		
		// Light 0 needs only its ambient entry to be present; when it is, the other seven light 0
		// entries are dereferenced without checks and must also exist. The array packs ambient,
		// diffuse, specular and position at offsets 0, 4, 8 and 12 and the spot direction at 16,
		// matching the glLightfv offsets below.
		if (ambient0 != null)
		{
			float[] light_params = new float[]
        	 	{
					ambient0.x,ambient0.y,ambient0.z,ambient0.w,
					diffuse0.x,diffuse0.y,diffuse0.z,diffuse0.w,
					specular0.x,specular0.y,specular0.z,specular0.w,
					position0.x,position0.y,position0.z,position0.w,
					
					spotDirection0.x,spotDirection0.y,spotDirection0.z,
        	 	};     
	
			gl.glLightfv(GL.GL_LIGHT0,GL.GL_AMBIENT,light_params,0);  
			gl.glLightfv(GL.GL_LIGHT0,GL.GL_DIFFUSE,light_params,4);    	     
			gl.glLightfv(GL.GL_LIGHT0,GL.GL_SPECULAR,light_params,8);    
			// Position and spot direction are transformed by the modelview current at this call,
			// which holds only the camera, so the lights stay fixed in the scene while the board
			// rotates.
			gl.glLightfv(GL.GL_LIGHT0,GL.GL_POSITION,light_params,12);     
	        gl.glLightfv(GL.GL_LIGHT0,GL.GL_SPOT_DIRECTION,light_params,16);     
			gl.glLightf(GL.GL_LIGHT0,GL.GL_CONSTANT_ATTENUATION , attenuation0.x);
			gl.glLightf(GL.GL_LIGHT0,GL.GL_LINEAR_ATTENUATION ,	 attenuation0.y);
			gl.glLightf(GL.GL_LIGHT0,GL.GL_QUADRATIC_ATTENUATION ,	 attenuation0.z);
			gl.glLightf(GL.GL_LIGHT0,GL.GL_SPOT_CUTOFF, cutOffInRange(spotCutOff0));
			gl.glLightf(GL.GL_LIGHT0,GL.GL_SPOT_EXPONENT,spotExponent0.floatValue());
			
			gl.glEnable (GL.GL_LIGHT0);
		}
		else{
			gl.glDisable (GL.GL_LIGHT0 );	
		}
		// Lights 1 to 3 also need onlyOneLight to be false, and each is enabled only if at least
		// one of its ambient, diffuse or specular components (the first 12 floats) exceeds 0.01;
		// an all-dark light is disabled instead of configured. Example: all ambient and diffuse 0
		// with specular red 0.02 still enables it.
		if (ambient1 != null && !onlyOneLight)
		{
			float[] light_params = new float[]
        	 	{
					ambient1.x,ambient1.y,ambient1.z,ambient1.w,
					diffuse1.x,diffuse1.y,diffuse1.z,diffuse1.w,
					specular1.x,specular1.y,specular1.z,specular1.w,
					
					position1.x,position1.y,position1.z,position1.w,
					spotDirection1.x,spotDirection1.y,spotDirection1.z,
        	 	};     

        	boolean l_lightActivated = false;
        	for (int a=0;a<12;a++){
        		if (light_params[a]>0.01f){
        			l_lightActivated = true;
        			break;
        		}
        	}
        	if (!l_lightActivated){ gl.glDisable (GL.GL_LIGHT1 );}
        	else{
				gl.glLightfv(GL.GL_LIGHT1,GL.GL_AMBIENT,light_params,0);  
				gl.glLightfv(GL.GL_LIGHT1,GL.GL_DIFFUSE,light_params,4);    	     
				gl.glLightfv(GL.GL_LIGHT1,GL.GL_SPECULAR,light_params,8);    
				gl.glLightfv(GL.GL_LIGHT1,GL.GL_POSITION,light_params,12);  
		        gl.glLightfv(GL.GL_LIGHT1,GL.GL_SPOT_DIRECTION,light_params,16);     
				gl.glLightf(GL.GL_LIGHT1,GL.GL_CONSTANT_ATTENUATION , attenuation1.x);
				gl.glLightf(GL.GL_LIGHT1,GL.GL_LINEAR_ATTENUATION ,	 attenuation1.y);
				gl.glLightf(GL.GL_LIGHT1,GL.GL_QUADRATIC_ATTENUATION ,	 attenuation1.z);
	            gl.glLightf(GL.GL_LIGHT1,GL.GL_SPOT_CUTOFF, cutOffInRange(spotCutOff1));
				gl.glLightf(GL.GL_LIGHT1,GL.GL_SPOT_EXPONENT,spotExponent1.floatValue());			
	        	gl.glEnable (GL.GL_LIGHT1 );			
        	}
		}
		else {
			gl.glDisable (GL.GL_LIGHT1 );			
		}
		
		// Same rules as light 1, applied to GL_LIGHT2 and the index-2 model entries.
		if (ambient2 != null && !onlyOneLight)
		{
			float[] light_params = new float[]
        	 {
					ambient2.x,ambient2.y,ambient2.z,ambient2.w,
					diffuse2.x,diffuse2.y,diffuse2.z,diffuse2.w,
					specular2.x,specular2.y,specular2.z,specular2.w,
					
					position2.x,position2.y,position2.z,position2.w,
					spotDirection2.x,spotDirection2.y,spotDirection2.z,
        	 };     
  	         	boolean l_lightActivated = false;
        	for (int a=0;a<12;a++){
        		if (light_params[a]>0.01f){
        			l_lightActivated = true;
        			break;
        		}
        	}
        	if (!l_lightActivated){ gl.glDisable (GL.GL_LIGHT2 );}
        	else{
				gl.glLightfv(GL.GL_LIGHT2,GL.GL_AMBIENT,light_params,0);  
				gl.glLightfv(GL.GL_LIGHT2,GL.GL_DIFFUSE,light_params,4);    	     
				gl.glLightfv(GL.GL_LIGHT2,GL.GL_SPECULAR,light_params,8);    
				gl.glLightfv(GL.GL_LIGHT2,GL.GL_POSITION,light_params,12);  
		        gl.glLightfv(GL.GL_LIGHT2,GL.GL_SPOT_DIRECTION,light_params,16);     
				gl.glLightf(GL.GL_LIGHT2,GL.GL_CONSTANT_ATTENUATION , attenuation2.x);
				gl.glLightf(GL.GL_LIGHT2,GL.GL_LINEAR_ATTENUATION ,	 attenuation2.y);
				gl.glLightf(GL.GL_LIGHT2,GL.GL_QUADRATIC_ATTENUATION ,	 attenuation2.z);
	            gl.glLightf(GL.GL_LIGHT2,GL.GL_SPOT_CUTOFF, cutOffInRange(spotCutOff2));
				gl.glLightf(GL.GL_LIGHT2,GL.GL_SPOT_EXPONENT,spotExponent2.floatValue());			
	        	gl.glEnable (GL.GL_LIGHT2 );			
        	}
		}
		else {
			gl.glDisable (GL.GL_LIGHT2 );			
		}
		
		// Same rules as light 1, applied to GL_LIGHT3 and the index-3 model entries.
		if (ambient3 != null && !onlyOneLight)
		{
			float[] light_params = new float[]
        	 {
					ambient3.x,ambient3.y,ambient3.z,ambient3.w,
					diffuse3.x,diffuse3.y,diffuse3.z,diffuse3.w,
					specular3.x,specular3.y,specular3.z,specular3.w,
					
					position3.x,position3.y,position3.z,position3.w,
					spotDirection3.x,spotDirection3.y,spotDirection3.z,
        	 };     
  	         	boolean l_lightActivated = false;
        	for (int a=0;a<12;a++){
        		if (light_params[a]>0.01f){
        			l_lightActivated = true;
        			break;
        		}
        	}
        	if (!l_lightActivated){ gl.glDisable (GL.GL_LIGHT3 );}
        	else{
				gl.glLightfv(GL.GL_LIGHT3,GL.GL_AMBIENT,light_params,0);  
				gl.glLightfv(GL.GL_LIGHT3,GL.GL_DIFFUSE,light_params,4);    	     
				gl.glLightfv(GL.GL_LIGHT3,GL.GL_SPECULAR,light_params,8);    
				gl.glLightfv(GL.GL_LIGHT3,GL.GL_POSITION,light_params,12);  
		        gl.glLightfv(GL.GL_LIGHT3,GL.GL_SPOT_DIRECTION,light_params,16);     
				gl.glLightf(GL.GL_LIGHT3,GL.GL_CONSTANT_ATTENUATION , attenuation3.x);
				gl.glLightf(GL.GL_LIGHT3,GL.GL_LINEAR_ATTENUATION ,	 attenuation3.y);
				gl.glLightf(GL.GL_LIGHT3,GL.GL_QUADRATIC_ATTENUATION ,	 attenuation3.z);
	            gl.glLightf(GL.GL_LIGHT3,GL.GL_SPOT_CUTOFF, cutOffInRange(spotCutOff3));
				gl.glLightf(GL.GL_LIGHT3,GL.GL_SPOT_EXPONENT,spotExponent3.floatValue());			
	        	gl.glEnable (GL.GL_LIGHT3 );			
        	}
		}
		else {
			gl.glDisable (GL.GL_LIGHT3 );			
		}
		
		//
		// Render material
		//
		Vector4f mA = (Vector4f)model.getObject("TILES_MATERIAL_AMBIENT");
		// Each missing material entry falls back to a default: ambient 0.2 grey, diffuse 0.8 grey,
		// black specular and emission, shininess 1.
		if (mA == null) mA = new Vector4f(0.2f,0.2f,0.2f,1.0f);
			Vector4f mD = (Vector4f)model.getObject("TILES_MATERIAL_DIFFUSE");
		if (mD == null) mD = new Vector4f(0.8f,0.8f,0.8f,1.0f);
			Vector4f mS = (Vector4f)model.getObject("TILES_MATERIAL_SPECULAR");
		if (mS == null) mS = new Vector4f(0.0f,0.0f,0.0f,1.0f);
			Vector4f mE = (Vector4f)model.getObject("TILES_MATERIAL_EMISSION");
		if (mE == null) mE = new Vector4f(0.0f,0.0f,0.0f,1.0f);
			Float 	matShininess = (Float)model.getObject("TILES_MATERIAL_SHININESS");
		if (matShininess == null) matShininess = new Float(1.0f);
		
		// These arrays go on to renderTiles, which overwrites the alpha of matA and matD and, in
		// the good/bad tutorial, the contents of matE; those changes carry over into the later
		// renderTiles calls of the same frame.
		float[] matA = new float[]{ mA.x,mA.y,mA.z,mA.w }; 
		float[] matD = new float[]{ mD.x,mD.y,mD.z,mD.w }; 
		float[] matS = new float[]{ mS.x,mS.y,mS.z,mS.w }; 
		float[] matE = new float[]{ mE.x,mE.y,mE.z,mE.w }; 
		
		gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_AMBIENT,matA,0);
		gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_DIFFUSE,matD,0);
		gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_SPECULAR,matS,0);
		gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_EMISSION,matE,0);
		gl.glMaterialf (GL.GL_FRONT_AND_BACK, GL.GL_SHININESS, matShininess.floatValue());
			
		// ROTATE THE GAME
		Matrix4f mR = mahjongModel.getGameRotations();
		float[] mRV = new float[]{
			mR.m00,mR.m01,mR.m02,mR.m03,
			mR.m10,mR.m11,mR.m12,mR.m13,
			mR.m20,mR.m21,mR.m22,mR.m23,
			mR.m30,mR.m31,mR.m32,mR.m33,
		};
		// Multiplies the game rotation onto the camera, so every tile, shadow and billboard drawn
		// afterwards turns with the board.
		gl.glMultMatrixf(mRV,0);
		
		// general states
		gl.glEnable (GL.GL_BLEND);
		gl.glBlendFunc (GL.GL_SRC_ALPHA,GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable (GL.GL_ALPHA_TEST);
		gl.glAlphaFunc (GL.GL_GREATER, 0.0f);
		gl.glEnable (GL.GL_LIGHTING);
		gl.glEnable (GL.GL_DEPTH_TEST);
		gl.glEnable (GL.GL_CULL_FACE);
		gl.glColor4f (1.0f,1.0f,1.0f,1.0f);
		
		//
		// render the tiles
		//
		renderTiles (true,false,gl,model,mahjongModel,matA,matD,matS,matE,isTutorialGoodAndBadMoves,isTutorialExceptions);									//render background
		renderTiles (false,false,gl,model,mahjongModel,matA,matD,matS,matE,isTutorialGoodAndBadMoves,isTutorialExceptions);									//render foreground
		
		// render the rest of the tiles text (x12 for exemple)
		renderRestOfTiles (gl,model,mahjongModel);
		
		// render the shadows
		if (!everyThingSpecial){ // once the tiles arrival is finished, the shadows are rendered
			final float dt = (float)Timer.GLOBAL.getDt();
			m_shadowsAlpha+=dt;
			m_shadowsAlpha=Math.min(m_shadowsAlpha,1.0f);
			m_shadowsAlpha*=gamePausedAlphaCoef;
			// The seasons/flowers tutorial draws no shadows, though their alpha keeps advancing.
			if (!isTutorialExceptions){
				renderShadows (gl,model,mahjongModel);
			}
		}
		else { m_shadowsAlpha = 0.0f; }
		
		
		//
		// render the associated tiles over the shadows
		//
		renderTiles (true,true,gl,model,mahjongModel,matA,matD,matS,matE,isTutorialGoodAndBadMoves,isTutorialExceptions);									//render background
		renderTiles (false,true,gl,model,mahjongModel,matA,matD,matS,matE,isTutorialGoodAndBadMoves,isTutorialExceptions);									//render foreground
		
		// render targets
		renderTargets (gl,model,mahjongModel);
		
		gl.glPopAttrib();
	}
		

	/**
	 * Scratch arrays shared by every quad drawn in this class. Each has room for 576 vertices (3
	 * floats for positions, normals and three-component unit 1 coordinates, 2 for unit 0
	 * coordinates, 4 for colours), so one fill holds at most 144 quads.
	 */
	static public FloatBuffer m_quadColorFloatBuffer = BufferUtil.newFloatBuffer(2304);
	static public FloatBuffer m_quadNormalZFloatBuffer = BufferUtil.newFloatBuffer(1728);
	static public FloatBuffer m_quadTexture0FloatBuffer = BufferUtil.newFloatBuffer(1152);
	static public FloatBuffer m_quadTexture1FloatBuffer = BufferUtil.newFloatBuffer(1728);
	static public FloatBuffer m_quadVertexFloatBuffer = BufferUtil.newFloatBuffer(1728);	
	
	static{
		//we extend the float array to the maximum possible size for all the normals 
		// (We have to send the same amount of normals because we use some indirections to reference the
		// normals : each tile has unique normals (they're related to the geometry), we have to
		// set them explicitely and send duplicate infos)
		for (int a=0;a<576;a++){
			m_quadNormalZFloatBuffer.put(0.0f);
			m_quadNormalZFloatBuffer.put(0.0f);
			m_quadNormalZFloatBuffer.put(1.0f);
		}
		m_quadNormalZFloatBuffer.rewind();	
	}
	
	static int MAX_TILES_WITH_SHADOWS = 100;
	static public IntBuffer m_quadsFromStripsIndicesBuffer = BufferUtil.newIntBuffer(MAX_TILES_WITH_SHADOWS*4*6);
	
	static {
		//encode the quads as one triangle strip, the quads being joined by degenerated triangles
		m_quadsFromStripsIndicesBuffer.put(0);
		m_quadsFromStripsIndicesBuffer.put(1);
		m_quadsFromStripsIndicesBuffer.put(2);
		m_quadsFromStripsIndicesBuffer.put(3);
		m_quadsFromStripsIndicesBuffer.put(3);
		int a,b;
		// 399 iterations of six indices, plus the five leading and one trailing index, fill all
		// 2400 slots, with indices up to 1599; callers draw only as many indices as quads they
		// have filled.
		for (a=0,b=3;a<MAX_TILES_WITH_SHADOWS*4-1;a++)
		{
			m_quadsFromStripsIndicesBuffer.put(++b);
			m_quadsFromStripsIndicesBuffer.put(b);
			m_quadsFromStripsIndicesBuffer.put(++b);
			m_quadsFromStripsIndicesBuffer.put(++b);		
			m_quadsFromStripsIndicesBuffer.put(++b);		
			m_quadsFromStripsIndicesBuffer.put(b);		
		}
		m_quadsFromStripsIndicesBuffer.put(b);
		m_quadsFromStripsIndicesBuffer.rewind();	
	}
	
	/**
	 * 1600 vertices; the interleaved buffer reserves 28800 floats, of which renderRestOfTiles
	 * writes 20 (four vertices of two texture and three position floats).
	 */
	static int MAX_TILES_VERTEX = MAX_TILES_WITH_SHADOWS*4*4;
	static public FloatBuffer m_interleavedFloatBuffer = BufferUtil.newFloatBuffer(MAX_TILES_VERTEX*2*3*3);

	/**
	 * Enables the client array and points it at p_data with tightly packed floats: 3 per vertex, 4
	 * per colour, 3 per normal and 2 per texture coordinate. Any other array type is only enabled.
	 */
	public static void bindPointer (GL gl,FloatBuffer p_data,int p_arrayType){
		gl.glEnableClientState(p_arrayType);
		switch (p_arrayType){
		case GL.GL_VERTEX_ARRAY:gl.glVertexPointer (3, GL.GL_FLOAT, 0, p_data);break;
		case GL.GL_COLOR_ARRAY:gl.glColorPointer (4, GL.GL_FLOAT, 0, p_data);break;
		case GL.GL_NORMAL_ARRAY:gl.glNormalPointer (GL.GL_FLOAT, 0, p_data);break;
		case GL.GL_TEXTURE_COORD_ARRAY:gl.glTexCoordPointer (2, GL.GL_FLOAT, 0, p_data);break;
		}
	}
	/**
	 * Client arrays are not saved by glPushAttrib, so the render helpers disable them explicitly
	 * through this.
	 */
	public static void unbindPointer (GL gl,int p_arrayType){
		gl.glDisableClientState(p_arrayType);
	}

	
	/**********************************************************************
			renderShadows(GL gl,Model model,MahjongModel mahjongModel)
			
		render the shadows
	 */
	private static void renderShadows(GL gl,Model model,MahjongModel mahjongModel)
	{
		//render shadows
		boolean isMultitextureSupported = GLExtensions.isExtensionAvailable(gl, "GL_ARB_texture_env_combine");

		// Needs a level description plus the SHADOW_UV and SHADOW_INC model entries; the last two
		// are dereferenced without checks.
		if (mahjongModel.getLevelDescription() == null) return;
		final Vector4f UVS = (Vector4f)model.getObject("SHADOW_UV");
		final Float INC = (Float)model.getObject("SHADOW_INC");		
		
		ArrayList<Vector4f> l_uvs = new ArrayList<Vector4f>();				
		// Seven shadow cells side by side in the texture, each UVS.z wide and INC apart, with v
		// flipped to 1 - y and a negative height. Example: UVS.x 0.1, width 0.05 and INC 0.01 put
		// the cell at a = 2 at u = 0.22.
		for (int a=0;a<7;a++){
			l_uvs.add(new Vector4f(UVS.x + a*(UVS.z+INC.floatValue()),1.0f-UVS.y,UVS.z,-UVS.w));
		}

		// Rewound so the shadow quads are written from the start of the shared buffers, whatever
		// earlier drawing left there.
		m_quadTexture0FloatBuffer.rewind(); 
		m_quadVertexFloatBuffer.rewind();
		
		// Each shadow quad covers one quarter of a tile: the tile is 110 by 150 units and these
		// are its halves.
		final float l_tileWidthOn2 = 55;final float l_tileHeightOn2 = 75;
		final float ZOFFSET = 1.0f;
		float tx,ty,tz;
		int l_count=0;
		for (int a=0,levelCount = mahjongModel.getLevelDescription().length;a<levelCount;a++){
			
			final MahjongTileDescription l_desc = mahjongModel.getLevelDescription()[a];
			
			final Vector4f l_mask = l_desc.getShadowMask();  
			// The mask holds four quarter codes, x top-left, y top-right, z bottom-left, w
			// bottom-right; 0 means no shadow and 1 to 7 pick a cell from l_uvs. Example: mask
			// (0,3,0,0) adds one quad spanning tx..tx+55 and ty..ty+75 textured with the cell at
			// index 2.
			if (l_mask.lengthSquared()>0.0f){
				
				Matrix4f l_pos = l_desc.getWorldMatrix();
				// The shadow plane sits 1 unit above the tile's translation so it does not share
				// the depth of the tile face.
				tx = l_pos.m03;ty=l_pos.m13;tz = ZOFFSET + l_pos.m23;
				
				if (l_mask.x>0){
					l_count++;
					addNewShadowTile(tx-l_tileWidthOn2,ty+l_tileHeightOn2,tz,l_tileWidthOn2,l_tileHeightOn2,l_uvs.get((int)l_mask.x-1));
				}		
				if (l_mask.y>0){
					l_count++;
					addNewShadowTile(tx,ty+l_tileHeightOn2,tz,l_tileWidthOn2,l_tileHeightOn2,l_uvs.get((int)l_mask.y-1));				
				}
				if (l_mask.z>0){
					l_count++;		
					addNewShadowTile(tx-l_tileWidthOn2,ty,tz,l_tileWidthOn2,l_tileHeightOn2,l_uvs.get((int)l_mask.z-1));
				}
				if (l_mask.w>0){
					l_count++;				
					addNewShadowTile(tx,ty,tz,l_tileWidthOn2,l_tileHeightOn2,l_uvs.get((int)l_mask.w-1));
				}
			}			
		}
		// Rewinding the three buffers makes the arrays and the draw start at the first quad just
		// written; l_count decides how many are drawn.
		m_quadTexture0FloatBuffer.rewind();  
		m_quadVertexFloatBuffer.rewind();
		m_quadsFromStripsIndicesBuffer.rewind(); 
		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);
		
		gl.glDisable(GL.GL_LIGHTING);		
		gl.glEnable(GL.GL_DEPTH_TEST);
		gl.glEnable (GL.GL_BLEND);
		gl.glBlendFunc (GL.GL_SRC_ALPHA,GL.GL_ONE_MINUS_SRC_ALPHA);
		// Lighting and culling are off so the quads keep the plain modulated texture colour
		// whichever way they face; the matching glPopAttrib restores both.
		gl.glDisable(GL.GL_CULL_FACE);
		
		// Cubing the fade makes shadows appear slowly: alpha 0.5 gives 0.125.
		gl.glColor4f(1,1,1, (float)Math.pow(m_shadowsAlpha,3));
		
	    // Texture unit 1 may still carry state from tile drawing; it is turned off so only the
	    // unit 0 shadow texture is sampled.
	    if (isMultitextureSupported){
	    	gl.glActiveTexture(GL.GL_TEXTURE1);
	    	gl.glClientActiveTexture(GL.GL_TEXTURE1);
	 	    unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY);
	    	gl.glDisable(GL.GL_TEXTURE_2D);
	    	gl.glActiveTexture(GL.GL_TEXTURE0);
	    	gl.glClientActiveTexture(GL.GL_TEXTURE0);
	    }
	    
		// select the good texture
		{
		    // Shadows are cut from the foreground texture atlas; without that key, whatever
		    // texture is bound on unit 0 is used.
		    final String l_texture = model.getString("TILES_FOREGROUNDTEXTURE");
		    if (l_texture != null)
		    { 
			    //  load if don't have it. then activate 
		    	GLImageLoader.loadTexture(gl,l_texture,true);
		    }
		}		
	    gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		
	    bindPointer(gl,m_quadTexture0FloatBuffer,GL.GL_TEXTURE_COORD_ARRAY);
	    bindPointer(gl,m_quadVertexFloatBuffer,GL.GL_VERTEX_ARRAY);
		unbindPointer(gl,GL.GL_NORMAL_ARRAY); 
		unbindPointer(gl,GL.GL_COLOR_ARRAY); 
	    
		// Six indices per quad from the shared strip list; an l_count of 0 draws nothing.
		gl.glDrawElements (GL.GL_TRIANGLE_STRIP,l_count*6,GL.GL_UNSIGNED_INT, m_quadsFromStripsIndicesBuffer);
		
	    unbindPointer(gl,GL.GL_VERTEX_ARRAY); 
	    unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY); 
		gl.glPopAttrib();
	}
	/**
	 * Appends one quad whose top-left corner is (p_x, p_y), extending p_dx right and p_dy down, in
	 * strip order bottom-left, bottom-right, top-left, top-right; u spans x..x+z and v spans
	 * y..y+w of p_uvs. Writes 8 texture and 12 vertex floats at the buffers' current positions.
	 */
	private static final void addNewShadowTile (float p_x,float p_y,float p_z,float p_dx,float p_dy,Vector4f p_uvs){
		m_quadTexture0FloatBuffer.put(p_uvs.x);     				m_quadTexture0FloatBuffer.put(p_uvs.y);
		m_quadVertexFloatBuffer.put(p_x);     				m_quadVertexFloatBuffer.put(p_y-p_dy);    	  				m_quadVertexFloatBuffer.put(p_z);
		m_quadTexture0FloatBuffer.put(p_uvs.x + p_uvs.z);    m_quadTexture0FloatBuffer.put(p_uvs.y);
		m_quadVertexFloatBuffer.put(p_x+p_dx);     			m_quadVertexFloatBuffer.put(p_y-p_dy);    	  			m_quadVertexFloatBuffer.put(p_z);
		m_quadTexture0FloatBuffer.put(p_uvs.x );     m_quadTexture0FloatBuffer.put(p_uvs.y + p_uvs.w);
		m_quadVertexFloatBuffer.put(p_x);     				m_quadVertexFloatBuffer.put(p_y);    	  	  				m_quadVertexFloatBuffer.put(p_z);
		m_quadTexture0FloatBuffer.put(p_uvs.x + p_uvs.z);    m_quadTexture0FloatBuffer.put(p_uvs.y + p_uvs.w);
		m_quadVertexFloatBuffer.put(p_x+p_dx);     			m_quadVertexFloatBuffer.put(p_y);    	 	 			m_quadVertexFloatBuffer.put(p_z);		
	}
	
	/**********************************************************************
		renderRestOfTiles (GL gl,Model model,MahjongModel mahjongModel)
		
		help the player by specifying how much tiles (of the same type, face...) he has to select on the scene (ex : a rest of ...x12 ...)
	 */	
	static MahjongTileDescription l_lastPartialySelectedTile = null;
	/**
	 * Shows, over the tile the player has partly selected, a billboard cut from the foreground
	 * atlas whose column gives how many matching tiles remain. The chosen tile is kept in
	 * l_lastPartialySelectedTile, so the level is scanned only when that tile is no longer partly
	 * selected, and finding a new one restarts the 2 to 4 second display window.
	 */
	private static void renderRestOfTiles(GL gl,Model model,MahjongModel mahjongModel){
		
		final float l_dt = (float)Timer.GLOBAL.getDt();
		final float currentTime = (float)Timer.GLOBAL.getElapsedTime();
		final String l_texture = model.getString("TILES_FOREGROUNDTEXTURE"); //foreground texture is good to render other symbols
		
		final Vector4f l_uvs = (Vector4f)model.getObject("BILLBOARD_COUNT_UV");
		final Vector4f l_rect = (Vector4f)model.getObject("BILLBOARD_COUNT_POS");
		if (l_uvs == null || l_rect == null) return;

		// Grows every frame even with no tile chosen; only finding a new partly selected tile
		// resets it.
		l_restOfTilesBlendCoef+=l_dt;
		
		// render the text
		MahjongTileDescription l_tileDescription = null;
		if (l_lastPartialySelectedTile != null && l_lastPartialySelectedTile.isPartialySelected()) l_tileDescription = l_lastPartialySelectedTile;
		else
		if (mahjongModel.getLevelDescription()!= null)
		{
			for (int a = 0,levelCount = mahjongModel.getLevelDescription().length;a<levelCount;a++)
			{
				final MahjongTileDescription l_desc = mahjongModel.getLevelDescription()[a];
				if (l_desc.isPartialySelected()){
					l_tileDescription = l_desc;
					l_lastPartialySelectedTile = l_desc;
					l_restOfTilesBlendCoef = 0.0f;
					break;
				}
			}		
		}
		
		int l_count = 0;
		// Counts tiles that are associable with the chosen one and not yet associated; with
		// nothing partly selected the remembered tile is forgotten instead.
		if (l_tileDescription != null){
		    for (int a = 0,levelCount = mahjongModel.getLevelDescription().length;a<levelCount;a++){				    	
		    		final MahjongTileDescription l_desc = mahjongModel.getLevelDescription()[a];		    		
			    	if (l_desc.isAssociable(l_tileDescription) && !l_desc.isAssociated()){
			    		l_count++; 
			    	}
		    }
		}
		else {
			l_lastPartialySelectedTile = null;
		}
		
		if (l_tileDescription != null && !l_tileDescription.isAssociated()){
				float l_dimX = l_rect.z,l_dimY=l_rect.w;
			    // Corners are built around the origin with half sizes from BILLBOARD_COUNT_POS z
			    // and w, turned by the game rotation, then moved to the tile's translation plus
			    // the x/y offset from the same entry.
			    Vector3f l_v0=new Vector3f(-l_dimX,-l_dimY,0);final Vector3f l_v1=new Vector3f(l_dimX,-l_dimY,0);
			    Vector3f l_v2=new Vector3f(-l_dimX,l_dimY,0);final Vector3f l_v3=new Vector3f(l_dimX,l_dimY,0);

			    final Matrix4f l_matrix = new Matrix4f(mahjongModel.getGameRotations());
			    l_matrix.transform(l_v0);
			    l_matrix.transform(l_v1);
			    l_matrix.transform(l_v2);
			    l_matrix.transform(l_v3);
			    
			    final Matrix4f p = l_tileDescription.getWorldMatrix();
			    final Vector3f l_t = new Vector3f(p.m03+l_rect.x,p.m13+l_rect.y,p.m23);
			    
			    l_v0.add(l_t);l_v1.add(l_t);l_v2.add(l_t);l_v3.add(l_t);
				
				final float l_dtBeforeRendering = 2.0f;
				// Drawn only while the timer is strictly between 2 and 4 seconds after the tile
				// was chosen, so the count appears after a delay and then goes away.
				if (l_texture != null && l_restOfTilesBlendCoef>l_dtBeforeRendering && l_restOfTilesBlendCoef<l_dtBeforeRendering*2.0f){					
					gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);
					gl.glDisable(GL.GL_LIGHTING);
					// With depth testing off, the billboard is never hidden by the tiles around
					// it.
					gl.glDisable(GL.GL_DEPTH_TEST);
					gl.glEnable (GL.GL_BLEND);
					gl.glBlendFunc (GL.GL_SRC_ALPHA,GL.GL_ONE_MINUS_SRC_ALPHA);
					// Fade over the window: c = timer - 2, coef = |c mod 2 - 1|, alpha = 1 -
					// coef^3. Example: timer 2.5 gives coef 0.5 and alpha 0.875; timer 3 gives
					// alpha 1; near 2 or 4 alpha falls to 0.
					float l_tCoef = Math.abs((l_restOfTilesBlendCoef-l_dtBeforeRendering)%(l_dtBeforeRendering) - l_dtBeforeRendering*0.5f)/(l_dtBeforeRendering*0.5f);
					l_tCoef = Math.min(1.0f,l_tCoef);l_tCoef = Math.max(0.0f,l_tCoef);
					
					gl.glColor4f(1,1,1,1-(float)Math.pow(l_tCoef,3));
					GLImageLoader.loadTexture(gl,l_texture,true);
				    gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
					
				    m_interleavedFloatBuffer.rewind();
				    // The atlas row holds the counts side by side, one cell width apart, starting
				    // at a count of 1: a count of 3 uses the cell two widths right of
				    // BILLBOARD_COUNT_UV.x.
				    final float l_x = l_uvs.x + (l_count-1)*l_uvs.z;
				    m_interleavedFloatBuffer.put(l_x);				m_interleavedFloatBuffer.put(1.0f-l_uvs.y);  	m_interleavedFloatBuffer.put(l_v0.x);m_interleavedFloatBuffer.put(l_v0.y);m_interleavedFloatBuffer.put(l_v0.z);
					m_interleavedFloatBuffer.put(l_x+l_uvs.z);	m_interleavedFloatBuffer.put(1.0f-l_uvs.y);  	m_interleavedFloatBuffer.put(l_v1.x);m_interleavedFloatBuffer.put(l_v1.y);m_interleavedFloatBuffer.put(l_v1.z);
					m_interleavedFloatBuffer.put(l_x);  			m_interleavedFloatBuffer.put(1.0f-l_uvs.y-l_uvs.w); 	m_interleavedFloatBuffer.put(l_v2.x);m_interleavedFloatBuffer.put(l_v2.y);m_interleavedFloatBuffer.put(l_v2.z);
					m_interleavedFloatBuffer.put(l_x+l_uvs.z);	m_interleavedFloatBuffer.put(1.0f-l_uvs.y-l_uvs.w); 	m_interleavedFloatBuffer.put(l_v3.x);m_interleavedFloatBuffer.put(l_v3.y);m_interleavedFloatBuffer.put(l_v3.z);
					m_interleavedFloatBuffer.rewind(); 
					
					// T2F_V3F matches the five floats per vertex written above, and the first four
					// strip indices 0,1,2,3 draw exactly this quad.
					gl.glInterleavedArrays(GL.GL_T2F_V3F, 0, m_interleavedFloatBuffer);
	    			gl.glDrawElements (GL.GL_TRIANGLE_STRIP,4,GL.GL_UNSIGNED_INT, m_quadsFromStripsIndicesBuffer);										

					gl.glPopAttrib();
				}
		}
	}
	
	/**********************************************************************
		renderTargets (GL gl,Model model,MahjongModel mahjongModel)
			
		render the selection of the tiles / the associations
	 */
	static ArrayList<TargetObject> l_targets = new ArrayList<TargetObject>();
	
	/**
	 * Compares by identity, so a tile gets at most one target at a time; returns true for an empty
	 * list.
	 */
	static boolean canAddTarget (MahjongTileDescription p_desc)
	{
		boolean l_allowTargetAddition = true;
		for (TargetObject o: l_targets)
		{
			if (o.getMahjongTileDescription() == p_desc) l_allowTargetAddition = false;
		}
		return l_allowTargetAddition;
	}
	
	/**
	 * Keeps one billboard target per selected or recently associated tile in the static l_targets
	 * list and draws them. Targets are created from model billboard values, advanced by dt, told
	 * to hide once their tile is neither selected nor associated, removed when outdated and then
	 * rendered with the foreground texture key.
	 */
	private static void renderTargets (GL gl,Model model,MahjongModel mahjongModel){
		
		final float associationFadeTime = model.getFloat("TILES_ASSOCIATION_FADE_TIME");
		final float l_dt = (float)Timer.GLOBAL.getDt();
		final float currentTime = (float)Timer.GLOBAL.getElapsedTime();
		final String l_texture = model.getString("TILES_FOREGROUNDTEXTURE"); //foreground texture is good to render other symbols
		
		if (mahjongModel.getLevelDescription()!= null)
		{				
		    for (int a = 0,levelCount = mahjongModel.getLevelDescription().length;a<levelCount;a++)
		    {				    	
				MahjongTileDescription l_desc = mahjongModel.getLevelDescription()[a];
				
				Vector4f 	l_uvs 		= null;
				Float   	l_fade 		= null;
				Float   	l_rot 		= null;				
				Float   	l_size1 	= null;		
				Float   	l_size2 	= null;
				
				// An associated tile gets an association billboard only within the association
				// fade time after it was matched; after that it is skipped here.
				if (l_desc.isAssociated()){
					final float l_dtAssociation = currentTime - l_desc.getAssociationTime();
					if ( l_dtAssociation < associationFadeTime){
						final Vector4f uvs = (Vector4f)model.getObject("BILLBOARD_TEXTURE_UV");
						if (uvs != null){
							// The association billboard uses the cell two widths right of the
							// selection cell in BILLBOARD_TEXTURE_UV.
							l_uvs 		= new Vector4f(uvs.x + 2*uvs.z,uvs.y,uvs.z,uvs.w);
							l_fade 		= (Float)model.getObject("BILLBOARD_ASS_FADE");
							l_rot 		= (Float)model.getObject("BILLBOARD_ASS_ROT");
							l_size1 		= (Float)model.getObject("BILLBOARD_ASS_SIZE1");
							l_size2 		= (Float)model.getObject("BILLBOARD_ASS_SIZE2");

							// A tile matched while it still has a selection target reuses that
							// target: its values switch to the association ones, and a hide with
							// 0.8 starts if none is set yet.
							if (canAddTarget(l_desc))
							{
								TargetObject o = new TargetObject(l_desc,l_uvs,l_fade,l_rot,l_size1,l_size2,false);
								o.startHide(0.8f);
								l_targets.add(o);
							}else{
								for (TargetObject o: l_targets)
								{
									if (o.getMahjongTileDescription() == l_desc)
									{
										o.updateValues(l_uvs, l_fade, l_rot, l_size1, l_size2);
										if (!o.isHideDelaySet()){
											o.startHide(0.8f);
										}
									}
								}
							}
						}
					}
				}
				else
				if (l_desc.isSelected()){
					// A selected tile gets a target only once; while it stays selected the
					// existing target is left as it is.
					final Vector4f uvs = (Vector4f)model.getObject("BILLBOARD_TEXTURE_UV");
					if (uvs != null && canAddTarget(l_desc)){
						l_uvs 		= new Vector4f(uvs);
						l_fade 		= (Float)model.getObject("BILLBOARD_SEL_FADE");
						l_rot 		= (Float)model.getObject("BILLBOARD_SEL_ROT");
						l_size1 	= (Float)model.getObject("BILLBOARD_SEL_SIZE1");
						l_size2		= (Float)model.getObject("BILLBOARD_SEL_SIZE2");
						model.getString("TILES_FOREGROUNDTEXTURE");																						
						l_targets.add(new TargetObject(l_desc,l_uvs,l_fade.floatValue(),l_rot.floatValue(),l_size1.floatValue(),l_size2.floatValue(),false));
					}
				}
		    }
		}
		// Every target, including ones created just above, advances by this frame's dt.
		final int targetCount = l_targets.size();
		for (int a=0;a<targetCount;a++)
		{
			l_targets.get(a).update(l_dt);
		}
		
		for (int a=0,targetCount1 = l_targets.size();a<targetCount1;a++)
		{
			MahjongTileDescription l_desc = l_targets.get(a).getMahjongTileDescription();
			// Targets whose tile lost its selection without a match begin hiding with 0.0f, unlike
			// the 0.8f used for matches.
			if (!l_targets.get(a).isStartHide() && !l_desc.isAssociated() && !l_desc.isSelected()) l_targets.get(a).startHide(0.0f);
		}
		
		// Removes targets that report themselves outdated; since indices shift after a removal,
		// the scan restarts near the front.
		for (int a=0;a<l_targets.size();a++)
		{
			if (l_targets.get(a).isOutDated()){
				l_targets.remove(a);
				a=0;
			}
		}
		
		// The remaining targets are drawn in list order.
		for (int a=0;a<l_targets.size();a++)
		{
			l_targets.get(a).render(gl,mahjongModel,l_texture);
		}
			
		
	}
	
	
	/*********************************************************************************************************************
		float updateGLColor (MahjongTileDescription desc,GL gl,float[] matE,float cTime,float assTime)
	 */
	static float[] sE = new float[4];
	/**
	 * Scratch array for the green advice emission in renderTiles; sE above is the scratch emission
	 * array that updateGLColor fills.
	 */
	private static float[] staticFloat4 = new float[4];
	
	/**
	 * Sets the GL emission for one tile and returns its fade alpha. Matched tiles past assTime
	 * return -1 without touching GL; matched tiles within it fade linearly, e.g. assTime 0.5 and
	 * 0.2 s since the match give 0.6, and with assTime 0 stay at 1. Emission priority: disabled
	 * (all zero), fading (matE), partly selected (red +0.2), selected (red +0.4), then a tint by
	 * level.
	 */
	static public float updateGLColor (MahjongTileDescription desc,GL gl,float[] matE,float cTime,float assTime)
	{
		//depends on depth, hover,selected and associations
		boolean enableFade = false; 
		final float levelAlpha = 0.7f;
		float fadeAlpha = 1.0f;
		if (desc.isAssociated())
		{						
			if (cTime - desc.getAssociationTime()>assTime)
			{
				return -1;
			}
			else
			{
				enableFade = true;
				if (assTime>0)
				{
					fadeAlpha = 1.0f - (cTime - desc.getAssociationTime())/assTime; 
				}
			}
		}

		if (!emissionForTileRendering)
		{
			sE[0]=sE[1]=sE[2]=sE[3]=0;
		}
		else
		if (enableFade)																			{ // highlight the tile alpha (transparency) as a function of time (between selection and removal of the tiles)
																									sE[0]=matE[0] ; sE[1] = matE[1] ; sE[2] = matE[2] ; sE[3]=matE[3]; }
		// priority to partial selection, selection, else depends on depth 
		else
		if (desc.isPartialySelected())															{ float l_intensity = 0.2f;
																									sE[0]=(l_intensity+matE[0]) ; sE[1]=matE[1]; sE[2]=matE[2] ; sE[3]=matE[3]; }

		else
		if (desc.isSelected())																	{ float l_intensity = 0.4f;
																									sE[0]=(l_intensity+matE[0]) ; sE[1]=matE[1]; sE[2]=matE[2] ; sE[3]=matE[3]; }
		else
																								{ float l_constant = 0.15f;
																								  // Level tints add 0.15 to matE channels: level 0
																								  // green and blue, 1 blue, 2 green, 3 half of it
																								  // (0.075) to red, 4 green and blue; any other level
																								  // keeps matE.
																								  switch (desc.getLevel())
																								  {
																								  case 0: sE[0]=matE[0] ; sE[1]=matE[1] + l_constant ; sE[2]=matE[2] + l_constant;sE[3]=matE[3];  break;
																								  case 1: sE[0]=matE[0] ; sE[1]=matE[1]               ; sE[2]=matE[2] + l_constant;sE[3]=matE[3];  break;
																								  case 2: sE[0]=matE[0] ; sE[1]=matE[1] + l_constant  ; sE[2]=matE[2]             ;sE[3]=matE[3];  break;			
																								  case 3: sE[0]=matE[0] + l_constant/2 ; sE[1]=matE[1]              ; sE[2]=matE[2] ;sE[3]=matE[3];  break;
																								  case 4: sE[0]=matE[0] ; sE[1]=matE[1] + l_constant ; sE[2]=matE[2] + l_constant ;sE[3]=matE[3];  break;											  
																								  default:sE[0]=matE[0] ; sE[1]=matE[1] ; sE[2]=matE[2] ;sE[3]=matE[3];  break;
																								  }		  
																								}
		gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_EMISSION,sE,0);
		
		return fadeAlpha;		
		
	} 	
	
	
	private static double lightXY = 0.0;
	/**
	 * mAutoCurve supplies the moving light position (its x, y, z) for the per-vertex light
	 * directions of the bump pass; mAutoCurveEnv supplies the x/y drift of the environment texture
	 * projection. Both advance in renderTiles.
	 */
	private static AutoCurve mAutoCurve = new AutoCurve(new Vector4f(-600,-600,800,0),new Vector4f(1200,1200,0,0),0.5f,200,0);
	private static AutoCurve mAutoCurveEnv = new AutoCurve(new Vector4f(0,0,0,0),new Vector4f(100,100,100,100),0.1f,0.2f,0);
	
	/**
	 * Seconds summed by onRender across frames; destroy does not reset it.
	 */
	static float tutorialAccumulatedTime = 0.0f;
	
	// to avoid to simply duplicate the process to render the tiles, we handle the rendering between foreground and background (and the pass) inside the function
	private static void renderTiles (boolean 		p_renderBackground,
									 boolean 		p_renderOnlyAssociated,
									 GL 	   		gl,
									 Model 		    model,
									 MahjongModel   mahjongModel,
									 float[] 	matA,
									 float[] 	matD,
									 float[] 	matS,
									 float[] 	matE, boolean p_isTutorialGoodAndBadMoves, boolean p_isTutorialExceptions
									 ){
		// Draws one layer, background meshes or foreground face quads, for every depth level,
		// optionally only for associated tiles. Per level, tiles split into standard ones batched
		// into a single draw and special ones drawn one at a time with their own emission and
		// alpha. With a bump texture and multitexturing it runs two passes, the second adding DOT3
		// lighting; otherwise one.
		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);
		
		gl.glDisable(GL.GL_COLOR_MATERIAL);

		float dt = (float)Timer.GLOBAL.getDt();
		// Boolean.parseBoolean gives false for a missing or non-"true" value, so the board is
		// dimmed only when GamePaused reads true.
		boolean isGamePaused = Boolean.parseBoolean(model.getString("GamePaused"));
		gamePausedAlphaCoef = isGamePaused ? 0.035f : 1.0f;
		
		// Shuffle effect
		shuffleEffectTime-= dt;
		if (shuffleEffectTime<0.0f) {
			shuffleEffectTime = 0.0f;
		}
		
		lightXY+=(double)dt;		
		mAutoCurve.update(dt);mAutoCurveEnv.update(dt);
		Vector4f v = mAutoCurve.getCurrentVector();
		final Vector3f lightPos = new Vector3f(v.x,v.y,v.z);
		final Vector3f vertexPos = new Vector3f();
		final Vector3f lightDir = new Vector3f();
		
		//FIXME : could be resource consuming if some tiles don't have bump ?
		boolean useBump = false;
		int bumpPassId = 0;

		final float associationFadeTime = model.getFloat("TILES_ASSOCIATION_FADE_TIME");
		final float currentTime = (float)Timer.GLOBAL.getElapsedTime();
		
		// select the good texture
		final String texture;
		if (p_renderBackground) texture = model.getString("TILES_BACKGROUNDTEXTURE");
		else 					texture = model.getString("TILES_FOREGROUNDTEXTURE");
		
		// select bump texture
		final String textureBump = model.getString(p_renderBackground ? null : "TILES_FOREGROUNDBUMPTEXTURE");

		// select env texture
		final String textureEnv;
		textureEnv = model.getString("TILES_FOREGROUNDENVTEXTURE");
		
		boolean isMultitextureSupported = GLExtensions.isExtensionAvailable(gl, "GL_ARB_texture_env_combine");
		// Bump mapping and the environment texture both need the combine extension; without it the
		// plain modulate path below is used.
		useBump = isMultitextureSupported && textureBump != null;
		boolean useTexEnv = textureEnv != null && textureEnv.length()>0 && isMultitextureSupported;

		// Unit 0 always reads the texture0 coordinates; when a second unit is in use its
		// coordinates come from m_quadTexture1FloatBuffer.
		bindPointer(gl,m_quadVertexFloatBuffer,GL.GL_VERTEX_ARRAY);
		bindPointer(gl,m_quadNormalZFloatBuffer,GL.GL_NORMAL_ARRAY);
		 bindPointer(gl,m_quadTexture0FloatBuffer,GL.GL_TEXTURE_COORD_ARRAY);
		// texture coords for the second texture unit
		if (useBump || useTexEnv){
			gl.glActiveTexture(GL.GL_TEXTURE0);
			gl.glClientActiveTexture(GL.GL_TEXTURE0);
			bindPointer(gl,m_quadTexture0FloatBuffer,GL.GL_TEXTURE_COORD_ARRAY);
			
			gl.glActiveTexture(GL.GL_TEXTURE1);
			gl.glClientActiveTexture(GL.GL_TEXTURE1);
			bindPointer(gl,m_quadTexture1FloatBuffer,GL.GL_TEXTURE_COORD_ARRAY);

			gl.glActiveTexture(GL.GL_TEXTURE0);

			// The colour array is bound only in bump mode, where pass 1 fills it with light
			// directions.
			if (useBump)  bindPointer(gl,m_quadColorFloatBuffer,GL.GL_COLOR_ARRAY);
		}
		
	    // Pass 0 draws the tiles normally; pass 1 runs only when useBump is set and adds the bump
	    // lighting over them.
	    while(bumpPassId<2)
	    {
			if (useBump && bumpPassId == 1)
			{
				//				
				// the light direction of each vertex is sent as color info
				//
			    gl.glActiveTexture(GL.GL_TEXTURE1);
			    gl.glClientActiveTexture(GL.GL_TEXTURE1);
				gl.glTexCoordPointer(2,GL.GL_FLOAT,0,m_quadTexture1FloatBuffer);
				
				gl.glActiveTexture(GL.GL_TEXTURE0);
				
	        	gl.glDisable(GL.GL_LIGHTING);
	        	
	        	
	        	// additive blending for the bump pass
	        	gl.glBlendFunc(GL.GL_SRC_ALPHA,1);
	        	gl.glDepthFunc(GL.GL_LEQUAL);
	        	
	        	
	        	// set the textures properly (avoid doing it for each face)
				{
					// Unit 0 takes a DOT3 product of the vertex colour (the light direction) and
					// the bump texture, keeping the vertex alpha; unit 1 then multiplies that
					// result by the tile texture.
					gl.glActiveTexture(GL.GL_TEXTURE0);
					GLImageLoader.loadTexture(gl,textureBump,true);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_DOT3_RGB);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PRIMARY_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_REPLACE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_PRIMARY_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA, GL.GL_SRC_ALPHA);
				}
				
				{
					gl.glActiveTexture(GL.GL_TEXTURE1);
	        		GLImageLoader.loadTexture(gl,texture,true);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_MODULATE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PREVIOUS);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_MODULATE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_PREVIOUS);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA, GL.GL_SRC_ALPHA);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_ALPHA, GL.GL_TEXTURE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_ALPHA, GL.GL_SRC_ALPHA);
				}
			    gl.glActiveTexture(GL.GL_TEXTURE0);
			}
			else if (useTexEnv)
			{
			    // The environment path uses three-component coordinates on unit 1, which receive
			    // the corner positions written below.
			    gl.glActiveTexture(GL.GL_TEXTURE1);
			    gl.glClientActiveTexture(GL.GL_TEXTURE1);
				gl.glTexCoordPointer(3,GL.GL_FLOAT,0,m_quadTexture1FloatBuffer);
				gl.glActiveTexture(GL.GL_TEXTURE0);

			    //  load if don't have it. then activate 
	    			GLImageLoader.loadTexture(gl,texture,true);

				// set the textures properly (avoid doing it for each face)
				{
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_MODULATE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PRIMARY_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_MODULATE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_PRIMARY_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA, GL.GL_SRC_ALPHA);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_ALPHA, GL.GL_TEXTURE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_ALPHA, GL.GL_SRC_ALPHA);
			    	
					gl.glActiveTexture(GL.GL_TEXTURE1);
					
					// project the environment texture with the current projection and modelview
		            gl.glMatrixMode (GL.GL_MODELVIEW);
		            // Builds the unit 1 texture matrix as translate(0.5 + drift) * scale(0.5) *
		            // projection * modelview, so a position passes through the current camera into
		            // roughly the 0..1 texture range; the drift is 0.1 times the mAutoCurveEnv x
		            // and y.
		            float[] l_projvv = new float[16];
		            float[] l_mvvv = new float[16];
		            gl.glGetFloatv(GL.GL_PROJECTION_MATRIX, l_projvv,0);
		            gl.glGetFloatv(GL.GL_MODELVIEW_MATRIX, l_mvvv,0);
					gl.glMatrixMode(GL.GL_TEXTURE);
					gl.glLoadIdentity();    
					
					gl.glTranslatef(0.5f + mAutoCurveEnv.getCurrentVector().x*0.1f,
							0.5f + mAutoCurveEnv.getCurrentVector().y*0.1f,0);
					gl.glScalef(0.5f,0.5f,1.0f);
					
					gl.glMultMatrixf (l_projvv,0);
					gl.glMultMatrixf (l_mvvv,0); 
					gl.glMatrixMode(GL.GL_MODELVIEW);
					    

					GLImageLoader.loadTexture(gl,textureEnv,true);
					  
					// Repeat wrapping keeps the environment image tiled when the drift or
					// projection leaves the 0..1 range.
					gl.glTexParameteri(GL.GL_TEXTURE_2D,GL.GL_TEXTURE_WRAP_S,GL.GL_REPEAT);
					gl.glTexParameteri(GL.GL_TEXTURE_2D,GL.GL_TEXTURE_WRAP_T,GL.GL_REPEAT);
					
			        // Unit 1 multiplies the result from unit 0, the lit tile texture, by the
			        // environment texture, for colour and alpha.
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_MODULATE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_PREVIOUS);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_TEXTURE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_MODULATE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_PREVIOUS);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA, GL.GL_SRC_ALPHA);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_ALPHA, GL.GL_TEXTURE);
			        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_ALPHA, GL.GL_SRC_ALPHA);
				}
			    gl.glActiveTexture(GL.GL_TEXTURE0);
			}
			else{
			    //  load if don't have it. then activate 
			    if (texture != null){
		    		GLImageLoader.loadTexture(gl,texture,true);
			    }

			    // Without the extra unit only unit 0 is used, modulating the tile texture by the
			    // lit colour.
			    gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
			}
			
			MD2.Model md2 = null;
			MD2.Model submd2 = null;
			// Only the background layer uses meshes; the foreground draws textured quads instead.
			if (p_renderBackground){
				//get the mesh
				md2 	= (MD2.Model)model.getObject("TILES_MESH");
				submd2 	= (MD2.Model)model.getObject("TILES_SUBMESH");
			}
			
			// parse session description
			if (mahjongModel.getLevelDescription()!= null)
			{
			    // Depth levels go from 0 up to the highest, so upper layers are drawn after the
			    // ones beneath them.
			    for (int a = 0,maxDepth = mahjongModel.getMaxTileDepth();a<=maxDepth;a++)
			    {
			    	int l_height = a;
			    	
			    	ArrayList<MahjongTileDescription> l_wArray = mahjongModel.getTilesDescriptionsForDepth(l_height);
			    	
			    	// distribute the tiles in special/standard tiles
			    	ArrayList<MahjongTileDescription> l_specialTiles = new ArrayList<MahjongTileDescription>();
			    	ArrayList<MahjongTileDescription> l_standardTiles = new ArrayList<MahjongTileDescription>();
			    	
				    for (int b = 0,depthTileCount = l_wArray.size();b<depthTileCount;b++){			    	
				    	final MahjongTileDescription desc = l_wArray.get(b);
					    
				    	if (p_isTutorialExceptions)
				    	{
				    		// The exceptions tutorial alternates every five seconds: 12 seconds
				    		// gives 2, under 5, so only seasons are drawn; 17 gives 7, so only
				    		// flowers.
				    		if (tutorialAccumulatedTime%10.0f < 5.0f)
				    		{
				    			//show only seasons...
				    			if (desc.getType() != MahjongTileDescription.Type.SEASONS) continue;
				    		}
				    		else
				    		{
				    			//show only flowers...
				    			if (desc.getType() != MahjongTileDescription.Type.FLOWERS) continue;
				    		}
				    	}
				    	
				    	if (desc.isPartialySelected())
				    	{ 
				    		MahjongTileDescription descd = desc;
				    	}
				    	
				    	if (everyThingSpecial)
				    	{ 
				    		l_specialTiles.add(desc);
				    	}
				    	else
				    	{
					    	//bring animated ones in special, other in standard
				    		if (p_renderOnlyAssociated && desc.getAssociationTime() <= 0.0f) continue;
					    	if (desc.isAssociated()){				    		
				    			if (!(currentTime - desc.getAssociationTime()>associationFadeTime))
				    			{ 
				    				l_specialTiles.add(desc);
				    			}				    		
					    	}
					    	else
				    		if (desc.isPartialySelected() || desc.isSelected()){ 
				    			l_specialTiles.add(desc);
				    		}
			    			else
			    			if (desc.getForceFade()<1.0f && desc.getForceFade()>0.0f)
			    			{ 
			    				l_specialTiles.add(desc);
			    			}
				    		else							  	
				    		if (desc.isAdvice())
				    		{
				    			//will be done later
				    			l_specialTiles.add(desc);
				    		}
					    	else
					    	{
					    		// Standard tiles share the emission and alpha set for the first of
					    		// them and go out in one draw call.
					    		l_standardTiles.add(desc);
					    	}
				    	}					    
					}
				    
			    	// The loop body runs twice, over the standard list first and then over the
			    	// special list, after which it breaks.
			    	boolean l_isSpecialPass = false;
			    	do{
				    	// Shuffle scaling of the 55 by 75 half sizes: t = 1 gives cos(pi/2) = 0
				    	// and no size, t = 0.5 gives 0.707, so half sizes 38.9 and 53.0, and t = 0
				    	// gives full size.
				    	final float l_dxScaled = (float)((double)55*Math.abs(Math.cos(shuffleEffectTime*Math.PI/2.0)));
				    	final float l_dyScaled = (float)((double)75*Math.abs(Math.cos(shuffleEffectTime*Math.PI/2.0))); 
				    	
				    	float fadeAlpha=1.0f;
					    ArrayList<MahjongTileDescription> l_array = (l_isSpecialPass ? l_specialTiles : l_standardTiles);
				    	for (int ax = 0,arrayCount = l_array.size();ax<arrayCount;ax++){
						    final MahjongTileDescription desc = l_array.get(ax);
		
		
						    // Special tiles restart the buffers for each tile; the standard batch
						    // restarts them only at its first tile and then keeps appending.
						    if (l_isSpecialPass || ax==0){
						    	m_quadColorFloatBuffer.rewind();
						    	m_quadNormalZFloatBuffer.rewind();
						    	m_quadTexture0FloatBuffer.rewind(); 
								m_quadTexture1FloatBuffer.rewind(); 
						    	m_quadVertexFloatBuffer.rewind();
						    }
		
					    	Matrix4f p;					    	
						    
						    // handle diffuse/emission compo
						    float l_offsetHeight = 0.0f;
						    if (l_isSpecialPass || ax==0){
						    	//update bump color
								fadeAlpha = updateGLColor (desc,gl,matE,currentTime,associationFadeTime); 
								fadeAlpha*=desc.getForceFade()*gamePausedAlphaCoef;
								// Below full alpha the tile stops writing depth so tiles behind it
								// still show, and the alpha is eased by sin(a*pi/2): 0.5 becomes
								// 0.707.
								if (fadeAlpha<1.0f)
								{
									gl.glDepthMask(false);
									fadeAlpha = (float)Math.sin(fadeAlpha*Math.PI*0.5f);
									matA[3] = fadeAlpha;
									matD[3] = fadeAlpha;
									gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_AMBIENT,matA,0);
									gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_DIFFUSE,matD,0);
								}
						    }
							
							final boolean l_isAdviceActivated = l_isSpecialPass && desc.isAdvice();
		
							if (l_isAdviceActivated){
								// Advice time advances only in pass 0, so the bump pass does not
								// count the frame twice.
								if (bumpPassId==0) desc.setAdviceTime(desc.getAdviceTime() + dt);
								// (1 - cos(t*pi))/2 swings between 0 and 1 every two seconds and
								// lifts the tile by up to 80 units: t = 1 gives 80, t = 2 gives 0.
								// From 4 seconds on, the advice is switched off and the tile stays
								// down.
								float adviceT = (float) Math.abs((1.0-Math.cos(desc.getAdviceTime()*Math.PI))*0.5);
	
								if (desc.getAdviceTime()>=4.0f){
			    	    				adviceT = 0.0f;
			    	    				desc.setIsAdvice(false);
			    	    			}
		
								else
			    	    			{
			    						l_offsetHeight = Math.abs(adviceT*80.0f);
			    	    					
			    	    				// While lifted, the tile glows with pure green emission,
			    	    				// replaced by matE after it is drawn.
			    	    				float staticFloat4[] = TilesRenderPlugin.staticFloat4;
			        	        		staticFloat4[0]=0; staticFloat4[1]=1; staticFloat4[2]=0; staticFloat4[3]=1.0f;		
			        	        		gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_EMISSION,staticFloat4,0);
			    	    			}
					    	}//end if advice
	
							if (p_isTutorialGoodAndBadMoves)
							{
								// The good/bad tutorial writes into the caller's matE and uses it
								// for ambient, diffuse and emission: border tiles get green 0.3,
								// others red 0.3. Because matE is shared, later emission restores
								// in this frame use these values too.
								if (desc.isOnBorder())
								{ //GOOD
									matE[0]=matE[2]=0.0f;
			        	    			matE[1]=0.3f;
			        	    			matE[3]=1;				        	    							        	    				
								}							
								else {//BAD
									matE[0]=0.3f;matE[1]=matE[2]=0.0f;
									matE[3]=1;
								}	
								gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_AMBIENT,matE,0);
								gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_DIFFUSE,matE,0);
								gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_EMISSION,matE,0);
							}						
						    					    	
						    // tz includes the advice lift for drawing, while tzNoAdjust keeps the
						    // resting height for the bump light directions.
						    p = desc.getWorldMatrix();
						    final float tx=p.m03;final float ty=p.m13;
						    final float tz=p.m23+l_offsetHeight;
						    final float tzNoAdjust = p.m23;					    	

						    // Background tiles are meshes placed by the tile's world matrix plus
						    // the lift.
						    if (p_renderBackground){
								gl.glPushMatrix();
								gl.glMultMatrixf(MatrixHelpers.toGLFloatBuffer(p),0);
								gl.glTranslatef(0,0,l_offsetHeight);
					        	
					        	// With the environment texture, unit 1's texture matrix is also
					        	// multiplied by the tile matrix, since mesh vertices are given in
					        	// tile space; advice tiles are drawn the standard way instead.
					        	if (useTexEnv && !l_isAdviceActivated){
					        		gl.glActiveTexture(GL.GL_TEXTURE1);
					        		gl.glMatrixMode (GL.GL_TEXTURE);
					        		gl.glPushMatrix();
					        		gl.glMultMatrixf(MatrixHelpers.toGLFloatBuffer(p),0);
									MD2.renderTexEnv (gl,md2,0);				    					
									MD2.renderTexEnv (gl,submd2,0);
							        gl.glPopMatrix();
									gl.glMatrixMode (GL.GL_MODELVIEW);
					        	}
					        	else
					        	{
									MD2.renderStandard (gl,md2,0);				    					
									MD2.renderStandard (gl,submd2,0);
					        	}					        	
			    				gl.glPopMatrix();
						    } 
						    else
						    if (!p_isTutorialGoodAndBadMoves)
						    {
							    // prepare foreground data (vertex,uv,normal,color)
			        	    	Vector4f uvs = desc.getTextureUV();
			        	    	
			        	    	// Face quads are centred on the tile and laid out bottom-left,
			        	    	// bottom-right, top-left, top-right to fit the strip indices; none
			        	    	// are built in the good/bad tutorial, which shows only the
			        	    	// background meshes.
			        	    	m_quadTexture0FloatBuffer.put(uvs.x);     				m_quadTexture0FloatBuffer.put(uvs.y);
			        	    	m_quadVertexFloatBuffer.put(tx-l_dxScaled);     				m_quadVertexFloatBuffer.put(ty-l_dyScaled);    	  				m_quadVertexFloatBuffer.put(tz);
			        	    	m_quadTexture0FloatBuffer.put(uvs.x + uvs.z);    m_quadTexture0FloatBuffer.put(uvs.y);
			        	    	m_quadVertexFloatBuffer.put(tx+l_dxScaled);     				m_quadVertexFloatBuffer.put(ty-l_dyScaled);    	  	  			m_quadVertexFloatBuffer.put(tz);
			        	    	m_quadTexture0FloatBuffer.put(uvs.x );     m_quadTexture0FloatBuffer.put(uvs.y + uvs.w);
			        	    	m_quadVertexFloatBuffer.put(tx-l_dxScaled);     				m_quadVertexFloatBuffer.put(ty+l_dyScaled);    	  	  				m_quadVertexFloatBuffer.put(tz);
			        	    	m_quadTexture0FloatBuffer.put(uvs.x + uvs.z);    m_quadTexture0FloatBuffer.put(uvs.y + uvs.w);
			        	    	m_quadVertexFloatBuffer.put(tx+l_dxScaled);     				m_quadVertexFloatBuffer.put(ty+l_dyScaled);    	 	 			m_quadVertexFloatBuffer.put(tz);
			        	    	            
			        	    	// In the bump pass each corner also gets unit 1 coordinates and,
			        	    	// as its colour, the normalised direction from the corner to the
			        	    	// animated light, with alpha fadeAlpha times m_shadowsAlpha so the
			        	    	// bump effect fades in with the shadows.
			        	    	if (useBump && bumpPassId == 1){
					            	m_quadTexture1FloatBuffer.put(uvs.x     );m_quadTexture1FloatBuffer.put(uvs.y     );
					            	m_quadTexture1FloatBuffer.put(uvs.x+uvs.z  );m_quadTexture1FloatBuffer.put(uvs.y          );
					            	m_quadTexture1FloatBuffer.put(uvs.x     );m_quadTexture1FloatBuffer.put(uvs.y+uvs.w);
					            	m_quadTexture1FloatBuffer.put(uvs.x+uvs.z  );m_quadTexture1FloatBuffer.put(uvs.y+uvs.w);
					            	vertexPos.set(tx-l_dxScaled,ty-l_dyScaled,tzNoAdjust);lightDir.set(lightPos);	lightDir.sub(vertexPos);lightDir.normalize();
					            	m_quadColorFloatBuffer.put(lightDir.x*1);m_quadColorFloatBuffer.put(lightDir.y*1);m_quadColorFloatBuffer.put(lightDir.z*1);				 m_quadColorFloatBuffer.put(fadeAlpha*m_shadowsAlpha);
					            	vertexPos.set(tx+l_dxScaled,ty-l_dyScaled,tzNoAdjust);lightDir.set(lightPos);	lightDir.sub(vertexPos);lightDir.normalize();
					            	m_quadColorFloatBuffer.put(lightDir.x*1);m_quadColorFloatBuffer.put(lightDir.y*1);m_quadColorFloatBuffer.put(lightDir.z*1);				 m_quadColorFloatBuffer.put(fadeAlpha*m_shadowsAlpha);
					            	vertexPos.set(tx-l_dxScaled,ty+l_dyScaled,tzNoAdjust);lightDir.set(lightPos);	lightDir.sub(vertexPos);lightDir.normalize();
					            	m_quadColorFloatBuffer.put(lightDir.x*1);m_quadColorFloatBuffer.put(lightDir.y*1);m_quadColorFloatBuffer.put(lightDir.z*1);				 m_quadColorFloatBuffer.put(fadeAlpha*m_shadowsAlpha);
					            	vertexPos.set(tx+l_dxScaled,ty+l_dyScaled,tzNoAdjust);lightDir.set(lightPos);	lightDir.sub(vertexPos);lightDir.normalize();
					            	m_quadColorFloatBuffer.put(lightDir.x*1);m_quadColorFloatBuffer.put(lightDir.y*1);m_quadColorFloatBuffer.put(lightDir.z*1);				 m_quadColorFloatBuffer.put(fadeAlpha*m_shadowsAlpha);
			        	    	}
			        	    	else if (useTexEnv){
				        	    	// For the environment texture the corner positions themselves
				        	    	// are the unit 1 coordinates, projected by the texture matrix
				        	    	// built earlier.
				        	    	m_quadTexture1FloatBuffer.put(tx-l_dxScaled);   				m_quadTexture1FloatBuffer.put(ty-l_dyScaled);    	  				m_quadTexture1FloatBuffer.put(tz);
				        	    	m_quadTexture1FloatBuffer.put(tx+l_dxScaled);     				m_quadTexture1FloatBuffer.put(ty-l_dyScaled);    	  	  				m_quadTexture1FloatBuffer.put(tz);
			        	    		m_quadTexture1FloatBuffer.put(tx-l_dxScaled);     				m_quadTexture1FloatBuffer.put(ty+l_dyScaled);    	  	  				m_quadTexture1FloatBuffer.put(tz);
			        	    		m_quadTexture1FloatBuffer.put(tx+l_dxScaled);     				m_quadTexture1FloatBuffer.put(ty+l_dyScaled);    	 	 					m_quadTexture1FloatBuffer.put(tz);
			        	    	}
		
							    // A special tile is drawn at once with four indices; the standard
							    // batch is drawn after its last tile with six indices per quad.
							    if (l_isSpecialPass || ax==arrayCount-1){
							    	m_quadColorFloatBuffer.rewind();
							    	m_quadNormalZFloatBuffer.rewind();
							    	m_quadTexture0FloatBuffer.rewind(); 
									m_quadTexture1FloatBuffer.rewind(); 
							    	m_quadVertexFloatBuffer.rewind();
							    	gl.glDrawElements (GL.GL_TRIANGLE_STRIP,l_isSpecialPass ? 4 : 6*arrayCount,GL.GL_UNSIGNED_INT, m_quadsFromStripsIndicesBuffer);
							    }
						    }
							// After each special tile, or once after the batch, advice emission is
							// replaced by matE and a lowered alpha or disabled depth writes are
							// restored, so the next tile starts at full opacity.
							if (l_isSpecialPass || ax==arrayCount-1){
								if (desc.isAdvice()){
									//put original color back in...
									gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_EMISSION,matE,0);
								}
								
								if (desc.isAdvice() || fadeAlpha<1.0f)
								{
									gl.glDepthMask(true);
									matA[3]=1.0f;
									matD[3]=1.0f;
									gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_AMBIENT,matA,0);
									gl.glMaterialfv (GL.GL_FRONT_AND_BACK,GL.GL_DIFFUSE,matD,0);
								}
							}
						}
				    	if (l_isSpecialPass ) break;
				    	l_isSpecialPass = true;
			    	}while(true);
			    }
			}
			// Resets unit 1's texture matrix to identity and turns off texturing and texture
			// generation on both units before the next pass or layer.
			if (useBump || isMultitextureSupported && textureEnv != null){					
				//reset the second texture unit
				gl.glActiveTexture(GL.GL_TEXTURE1);
				gl.glMatrixMode (GL.GL_TEXTURE);
				gl.glLoadIdentity();    
				gl.glMatrixMode(GL.GL_MODELVIEW);
				
				gl.glDisable(GL.GL_TEXTURE_2D);
	        	gl.glDisable(GL.GL_TEXTURE_GEN_S);
	        	gl.glDisable(GL.GL_TEXTURE_GEN_T);
				gl.glActiveTexture(GL.GL_TEXTURE0);
				gl.glDisable(GL.GL_TEXTURE_2D);
			}
			
	    	bumpPassId++;
	    	// Without bump mapping one pass is enough.
	    	if (!useBump) break;
	    }
	    // Client arrays are not saved by glPushAttrib, so they are disabled explicitly before the
	    // pop; with multitexturing the coordinate arrays of both units are switched off.
	    unbindPointer(gl,GL.GL_VERTEX_ARRAY);
	    unbindPointer(gl,GL.GL_NORMAL_ARRAY);
	    unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY);
	    unbindPointer(gl,GL.GL_COLOR_ARRAY);
	    
	    if (useBump || useTexEnv || isMultitextureSupported){
			gl.glActiveTexture(GL.GL_TEXTURE1);
			gl.glClientActiveTexture(GL.GL_TEXTURE1);
			unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL.GL_TEXTURE_2D);
			gl.glActiveTexture(GL.GL_TEXTURE0);
			gl.glClientActiveTexture(GL.GL_TEXTURE0);
			unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL.GL_TEXTURE_2D);
	    }
	    
		// Restores the attributes pushed at the start, including the blend function, depth mask
		// and depth function changed by the passes.
		gl.glPopAttrib();
	}

}
