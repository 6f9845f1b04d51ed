/*
 * Animates and draws a square overlay on one tile. The overlay fades and grows in, spins,
 * cross-fades between two neighbouring texture-atlas cells, and later fades out. The caller drives
 * it every frame: update advances rotation, transition, fade and size from the elapsed time, and
 * render turns that state into a quad centred on the tile's world position and draws it. startHide
 * arms a countdown that update consumes, and once the countdown passes zero the object stays in
 * the fade-out branch until isOutDated reports true. Vertex and texture coordinates go through
 * static buffers owned by TilesRenderPlugin, so each render fills and draws them before any other
 * object reuses them.
 */
package lorrevio.plugins.mahjong.tilesrender;

import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.utils.GLExtensions;
import lorrevio.utils.image.GLImageLoader;

import javax.media.opengl.GL;
import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Because in Mahjong the targeness are heavy animated with scaling, and rotating, and transition of two texture then fading
 * the target have its own rendering methods here.
 */
public class TargetObject
{
	//====================================
	// VARS
	//====================================
	
	/**
	 * Accumulated time
	 */
	  private float m_dt = 0;

	/**
	 * This is the current value of rotation accumlation
	 */
	private float m_cRotation = 0;
	
	/**
	 * This is the current value of fade accumlation
	 */
	private float m_cFade = 0.001f;
	
	/**
	 * This is the current value of Size scaling throw time
	 */
	private float m_cSize = 0;	
	
	/**
	 * This is the current value of transition between textures
	 */
	private float m_cTransition = 0;
	
	/**
	 * SwitchToHideMode at current time;
	 */
	private boolean m_startHide = false;
	
	/**
	 * Delay before hide to supress presence of a targeness
	 */
	private float m_startHideDelay = Float.MAX_VALUE;
	
	/**
	 * The Mahjong Description of the targeness
	 */
	private MahjongTileDescription desc = null;
	
	/**
	 * The uvs of the targeness
	 */
	private Vector4f uvs = null;
	
	//==================================================================================================================================================
	//==================================================================================================================================================
	//==================================================================================================================================================
	
	//====================================
	// PUBLIC 
	//====================================
	
	/**
	 * Returns the tile description of the targeness
	 * @return
	 */
	public MahjongTileDescription getMahjongTileDescription()
	{
		return desc;
	}
	
	/**
	 * Speed of the transition between the two texture layers
	 */
	private float transitionSpeed=1.0f;
	/**
	 * The delay is in the same time units as update's p_dt. Calling again replaces a running
	 * countdown, but once the hide phase has started nothing in this class clears it.
	 */
	public void startHide(float p_delay)
	{
		 m_startHideDelay=p_delay;
	}
	
	public boolean isHideDelaySet() 
	{
		// The default Float.MAX_VALUE keeps this false, so it turns true only after startHide was
		// given a delay below 10 or the countdown has since dropped below 10.
		return m_startHideDelay<10;
	}
	
	public boolean isStartHide() 
	{
		return m_startHide;
	}
	
	
	/**
	 * Spin speed in degrees per unit of time; update converts it to radians.
	 */
	private float rot = 10;
	/**
	 * size1 and size2 are half-widths of the square: size1 at fade 0 and size2 at full fade-in.
	 * The hide branch of update uses them differently.
	 */
	private float size1 = 200.0f;
	private float size2 = 200.0f;
	
	
	
	
	/**
	 * Keeps a reference to p_uvs and flips it in place (y becomes 1 - y, w is negated), so the
	 * caller's vector changes too. p_fade is the transition speed, not a starting fade. With
	 * p_isFadeAt1 the fade-in is skipped and the first update already gives size2.
	 */
	public TargetObject(MahjongTileDescription p_desc, Vector4f p_uvs, float p_fade, float p_rot, float p_size1,float p_size2,boolean p_isFadeAt1)
	{
		desc=p_desc ;
		 uvs=p_uvs;
		uvs.y=1.0f-uvs.y;
		uvs.w =-uvs.w;  
		 
		transitionSpeed=p_fade;
		rot = p_rot;
		size1 = p_size1;
		size2 = p_size2;
		
		if(p_isFadeAt1)
		{
			m_cFade = 1;
		}
	}
	
	
	/**
	 * Applies the same in-place flip as the constructor, so passing the vector that is already
	 * stored would flip it back. Accumulated rotation, transition, fade and hide state are kept.
	 */
	public void updateValues( Vector4f p_uvs, float p_fade, float p_rot, float p_size1,float p_size2)
	{
		uvs=p_uvs;
		uvs.y=1.0f-uvs.y;
		uvs.w=-uvs.w;
		transitionSpeed=p_fade;
		rot=p_rot;
		size1 = p_size1;
		size2 = p_size2;
	}
	
	/**
	 * 
	 * @param p_dt
	 */
	public void update(float p_dt)
	{
		m_dt+=p_dt;
		// Transition and rotation clamp the step to 0.034, so a long frame advances them no
		// further than a short one. For example, with rot 10 and p_dt 0.1, the rotation grows by
		// 0.1745 * 0.034 ≈ 0.0059 rad.
		m_cTransition+=transitionSpeed*Math.min(p_dt,0.034f);
		m_cRotation+=Math.toRadians(rot)*Math.min(p_dt,0.034f);
		
		// The countdown uses the unclamped p_dt, and once it is below zero the hide flag stays
		// set.
		m_startHideDelay-=p_dt;
		if(m_startHideDelay < 0.0f)
		{
			m_startHide = true;
		}

		if(!isStartHide())
		{
			// scaling and fade in
			m_cFade+=p_dt*5.0f;
			// Fade rises 5 per unit of time and is capped at 1, so starting from 0.001 it is full
			// after about 0.2.
			m_cFade=Math.min(m_cFade, 1);
			
			// Size follows the fourth power of fade, so it stays near size1 and reaches size2
			// late. For example, fade 0.5 gives 0.0625, and with size1 200 and size2 100 the
			// half-width is 193.75.
			m_cSize=size1+(float)Math.pow(m_cFade,4)*(size2-size1);
		}
		else
		{
			// Fade drops 2 per unit of time and is floored at 0, so from 1 it takes 0.5 before
			// isOutDated turns true.
			m_cFade-= p_dt*2.0f;
			m_cFade= Math.max(m_cFade,0);
			m_cSize=size2-(1.0f-m_cFade)*(size2-size1);
			// The max keeps the size at least size2. With size1 200, size2 100 and fade 0.5 the
			// size is 150, shrinking back toward 100 as fade falls; when size1 is below size2 the
			// size stays at size2.
			m_cSize=Math.max(m_cSize,size2);
		} 
	}
	
	
	
	/**
	 * 
	 * @param gl
	 * @param mahjongModel
	 * @param p_texture
	 */
	public void render(GL gl, MahjongModel mahjongModel, String p_texture)
	{

		// Corners of a square of half-width m_cSize in the XY plane, going counter-clockwise from
		// (-d,-d).
		float l_dim=m_cSize;
		Vector3f l_v0 = new Vector3f(-l_dim,-l_dim, 0);
		Vector3f l_v1 = new Vector3f( +l_dim,-l_dim, 0);
		Vector3f l_v2 = new Vector3f( +l_dim, +l_dim, 0);
		Vector3f l_v3 = new Vector3f(-l_dim, +l_dim, 0);
		/**
		 * Compute the current vertexes positions
		 */
		Matrix4f l_matrix = new Matrix4f();
		// The spin is applied first, in the square's own plane. Applying it after the game
		// rotations would turn the square about the world Z axis instead.
		l_matrix.rotZ(m_cRotation);
		
		l_matrix.transform(l_v0);
		l_matrix.transform(l_v1);
		l_matrix.transform(l_v2);
		l_matrix.transform(l_v3);
		
		/*
		 * Apply the game rotations after the local rotation.
		 */
		l_matrix = new Matrix4f( mahjongModel.getGameRotations());
		// Matrix4f.transform on a Vector3f uses only the 3x3 part, so any translation in the game
		// matrix is ignored here.
		l_matrix.transform(l_v0);
		l_matrix.transform(l_v1);
		l_matrix.transform(l_v2);
		l_matrix.transform(l_v3);
		
		/**
		 * Local Tranforms
		 */
		 Matrix4f p = desc.getWorldMatrix();
		 // Only the translation column of the tile's world matrix is used, so the quad is centred
		 // on the tile but does not take the tile's orientation.
		 Vector3f l_t=new Vector3f( p.m03, p.m13, p.m23);
		l_v0.add(l_t);
		l_v1.add(l_t);
		l_v2.add(l_t);
		l_v3.add(l_t);
		
		/**
		 * Start Rendering
		 */
		if(p_texture !=null )
		{
			/**
			 * Setup the environment state
			 */
			gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);
			{
				gl.glDisable(GL.GL_LIGHTING);
				// Lighting and depth testing are turned off, so the overlay is drawn unlit and on
				// top of the tiles; alpha blending lets the fade show.
				gl.glDisable(GL.GL_DEPTH_TEST);
				gl.glEnable(GL.GL_BLEND);
				gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
				// Vertex alpha equals m_cFade, since the exponent 1 leaves it unchanged. The
				// texture stages multiply this alpha in.
				gl.glColor4f(1.0f,1.0f,1.0f,(float)Math.pow(m_cFade, 1));

				// The buffers are static and shared by every target. They are rewound so writing
				// starts at index 0, and rewound again after writing so GL reads from the start.
				TilesRenderPlugin.m_quadTexture0FloatBuffer.rewind();
				TilesRenderPlugin.m_quadTexture1FloatBuffer.rewind();
				TilesRenderPlugin.m_quadVertexFloatBuffer.rewind();
				
				TilesRenderPlugin.m_quadTexture0FloatBuffer.put(uvs.x); 
				TilesRenderPlugin.m_quadTexture0FloatBuffer.put((uvs.y));
				// Unit 1 gets unit 0's coordinates shifted by one cell width along u, from x+z to
				// x+2z; that neighbouring cell is the layer the transition fades to.
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put(uvs.x+uvs.z); 
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put((uvs.y));
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v0.x);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v0.y);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v0.z);

				TilesRenderPlugin.m_quadTexture0FloatBuffer.put(uvs.x+uvs.z); 
				TilesRenderPlugin.m_quadTexture0FloatBuffer.put(uvs.y );
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put(uvs.x+uvs.z+uvs.z); 
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put((uvs.y ));
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v1.x);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v1.y);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v1.z);

				TilesRenderPlugin.m_quadTexture0FloatBuffer.put(uvs.x); 
				TilesRenderPlugin.m_quadTexture0FloatBuffer.put((uvs.y+uvs.w));
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put(uvs.x+uvs.z); 
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put((uvs.y+uvs.w));
				// Vertices are written in the order v0, v1, v3, v2, which is the zig-zag order
				// that makes a four-vertex triangle strip cover the square.
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v3.x);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v3.y);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v3.z);
				
				TilesRenderPlugin.m_quadTexture0FloatBuffer.put(uvs.x+uvs.z ); 
				TilesRenderPlugin.m_quadTexture0FloatBuffer.put((uvs.y+uvs.w));
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put(uvs.x+uvs.z+uvs.z); 
				TilesRenderPlugin.m_quadTexture1FloatBuffer.put((uvs.y+uvs.w));
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v2.x);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v2.y);
				TilesRenderPlugin.m_quadVertexFloatBuffer.put(l_v2.z);

				TilesRenderPlugin.m_quadTexture0FloatBuffer.rewind();
				TilesRenderPlugin.m_quadTexture1FloatBuffer.rewind();
				TilesRenderPlugin.m_quadVertexFloatBuffer.rewind();

				TilesRenderPlugin.bindPointer(gl, TilesRenderPlugin.m_quadVertexFloatBuffer,GL.GL_VERTEX_ARRAY);
				boolean isMultitextureSupported =  GLExtensions.isExtensionAvailable(gl,"GL_ARB_texture_env_combine"); 
				// Without GL_ARB_texture_env_combine only unit 0 is set up, with plain modulation,
				// so the first layer is shown scaled by the fade and no transition happens.
				if ( !isMultitextureSupported )
				{
					gl.glActiveTexture(GL.GL_TEXTURE0);
					
					// TODO: improve GLImageLoader interface
					GLImageLoader.loadTexture(gl,p_texture, true);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV,GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);

					
					TilesRenderPlugin.bindPointer(gl,TilesRenderPlugin.m_quadTexture0FloatBuffer,GL.GL_TEXTURE_COORD_ARRAY);
					
				}
				else
				{

					gl.glActiveTexture(GL.GL_TEXTURE0);
					// glClientActiveTexture picks the unit the coordinate pointer binds to, while
					// glActiveTexture picks the unit for texture and environment state, so both
					// must name the same unit.
					gl.glClientActiveTexture(GL.GL_TEXTURE0);

					TilesRenderPlugin.bindPointer(gl,TilesRenderPlugin.m_quadTexture0FloatBuffer,GL.GL_TEXTURE_COORD_ARRAY);

					// TODO: improve GLImageLoader interface
					GLImageLoader.loadTexture(gl, p_texture, true);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);

					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);
					// Unit 0 multiplies its texel by the primary colour for both RGB and alpha,
					// giving the first layer scaled by m_cFade.
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE_ARB);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB_ARB, GL.GL_MODULATE);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB_ARB, GL.GL_PRIMARY_COLOR_ARB);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB_ARB, GL.GL_SRC_COLOR);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB_ARB, GL.GL_TEXTURE);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB_ARB, GL.GL_SRC_COLOR);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA_ARB, GL.GL_MODULATE);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA_ARB, GL.GL_PRIMARY_COLOR_ARB);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA_ARB, GL.GL_SRC_ALPHA);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_ALPHA_ARB, GL.GL_TEXTURE);
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_ALPHA_ARB, GL.GL_SRC_ALPHA);

					//second texture

					gl.glActiveTexture(GL.GL_TEXTURE1);
					// Unit 1 samples the same texture through the shifted coordinates.
					gl.glClientActiveTexture(GL.GL_TEXTURE1);

					TilesRenderPlugin.bindPointer(gl, TilesRenderPlugin.m_quadTexture1FloatBuffer,GL.GL_TEXTURE_COORD_ARRAY);

					// TODO: improve GLImageLoader interface
					GLImageLoader.loadTexture(gl, p_texture, true);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);

					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL.GL_CLAMP_TO_EDGE);
					gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL.GL_CLAMP_TO_EDGE);

					//state of the environnement
					//GL_INTERPOLATE: blend this texture with the previous stage, weighted by the constant alpha
					gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);

					float[] constColor = new float[4];

					constColor[0] = 1;
					constColor[1] = 1;
					constColor[2] = 1;
					// The constant alpha is a triangle wave of period 2: 0.4 stays 0.4, 1.3
					// becomes 2 - 1.3 = 0.7, and 2.4 wraps to 0.4. The layers therefore swap once
					// every 1/transitionSpeed time units.
					constColor[3] = m_cTransition%2;
					if( constColor[3]>1)constColor[3]=(2.0f- constColor[3]);

					// Scaling by the fade pulls the blend toward the first layer while fading; at
					// fade 0.5 and wave 0.7 the weight is 0.35.
					constColor[3] *=m_cFade;

					gl.glTexEnvfv(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_COLOR, constColor, 0);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_COMBINE);
					// INTERPOLATE gives Arg0*Arg2 + Arg1*(1-Arg2): this unit's texel weighted by
					// the constant alpha, plus unit 0's result weighted by the rest. A weight of 0
					// shows only the first layer and 1 only the second, for RGB and alpha alike.
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_RGB, GL.GL_INTERPOLATE);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_RGB, GL.GL_TEXTURE);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_RGB, GL.GL_SRC_COLOR);

					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_RGB, GL.GL_PREVIOUS);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_RGB, GL.GL_SRC_COLOR);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_SOURCE2_RGB, GL.GL_CONSTANT);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_OPERAND2_RGB, GL.GL_SRC_ALPHA);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_COMBINE_ALPHA, GL.GL_INTERPOLATE);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_SOURCE0_ALPHA, GL.GL_TEXTURE);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_OPERAND0_ALPHA, GL.GL_SRC_ALPHA);

					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_SOURCE1_ALPHA, GL.GL_PREVIOUS);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_OPERAND1_ALPHA, GL.GL_SRC_ALPHA);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_SOURCE2_ALPHA, GL.GL_CONSTANT);
					gl.glTexEnvf(GL.GL_TEXTURE_ENV, GL.GL_OPERAND2_ALPHA, GL.GL_SRC_ALPHA);

					// Unit 0 is made active again before drawing, while the client unit stays at 1
					// until the clean-up below.
					gl.glActiveTexture(GL.GL_TEXTURE0);
				}

				// Draws the square as a four-index strip from the shared index buffer while all
				// arrays are bound.
				gl.glDrawElements(GL.GL_TRIANGLE_STRIP,4, GL.GL_UNSIGNED_INT, TilesRenderPlugin.m_quadsFromStripsIndicesBuffer);

				// glPushAttrib does not save client array state, so the arrays are unbound here
				// unit by unit, and the client unit is left at 0.
				TilesRenderPlugin.unbindPointer(gl,GL.GL_VERTEX_ARRAY);

				if ( isMultitextureSupported )
				{
					gl.glActiveTexture(GL.GL_TEXTURE1);
					gl.glClientActiveTexture(GL.GL_TEXTURE1);	
					TilesRenderPlugin.unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY);
					gl.glDisable(GL.GL_TEXTURE_2D);

					gl.glActiveTexture(GL.GL_TEXTURE0);
					gl.glClientActiveTexture(GL.GL_TEXTURE0);
					TilesRenderPlugin.unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY);
					gl.glDisable(GL.GL_TEXTURE_2D);
				}
				else
				{
					TilesRenderPlugin.unbindPointer(gl,GL.GL_TEXTURE_COORD_ARRAY);
				}
			}


			// Restores the lighting, depth, blend, colour, enable and texture state pushed above.
			gl.glPopAttrib();
		}
	}
	
	public boolean isOutDated() 
	{ 
		// Before the hide phase the fade only rises from 0.001 or 1, so this becomes true only
		// after fade-out has driven it to 0.
		return m_cFade <= 0;
	}
	
}
