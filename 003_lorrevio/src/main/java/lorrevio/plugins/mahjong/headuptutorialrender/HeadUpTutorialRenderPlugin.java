package lorrevio.plugins.mahjong.headuptutorialrender;

import com.sun.opengl.util.j2d.TextRenderer;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.Rendering;
import lorrevio.utils.image.GLImageLoader;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.media.opengl.GL;
import javax.vecmath.Vector4f;

/**
 * Draws the tutorial overlay (start icon, background, page icons and wrapped text) in 2D over the
 * canvas, reading everything from the model each frame.
 */
public class HeadUpTutorialRenderPlugin extends RenderPlugin {

	/**
	 * Every model key read here must be present; a missing one fails on unboxing or on a null
	 * Vector4f.
	 */
	public static void onRender(Model model) 
	{
		// Retreive the final model.
		GL	 gl	= (GL)		model.getObject("gl");
		int dx	= ((Integer)model.getObject("CANVAS_WIDTH"));
		int dy	= ((Integer)model.getObject("CANVAS_HEIGHT"));
		TextRenderer renderer	= (TextRenderer)model.getObject("GL_TEXT_RENDERER");
        
		// Retrieve data about tutorial system.
		int			l_tutorialState				= (Integer) model.getObject("TUTORIAL_STATE");
		String		l_tutorialTexture			= 			model.getString("TUTORIAL_TEXTURE");
		Dimension	tutorialInsets				= (Dimension)model.getObject("TUTORIAL_INSETS");
		String		l_tutorialText				= 			model.getString("TUTORIAL_TEXT");
		String		l_tutorialTextPage			= 			model.getString("TUTORIAL_TEXT_PAGE");
	    Float 		l_tutorialGlobalAlpha		= 			model.getFloat("TUTORIAL_GLOBAL_ALPHA");
		  
	    // Retrieve data about the feature.
		Vector4f	l_tutorialTextColor		= (Vector4f)model.getObject("TUTORIAL_TEXT_COLOR");
		Vector4f	l_tutorialBackgroundUV	= (Vector4f)model.getObject("TUTORIAL_BACKGROUND_UV");
		Vector4f	l_tutorialBackgroundPos	= (Vector4f)model.getObject("TUTORIAL_BACKGROUND_POS");
		Vector4f	l_tutorialPrevPageIconUV	= (Vector4f)model.getObject("TUTORIAL_ICON_PREV_PAGE_UV");
		Vector4f	l_tutorialPrevPageIconPos	= (Vector4f)model.getObject("TUTORIAL_ICON_PREV_PAGE_POS");
		Vector4f	l_tutorialNextPageIconUV	= (Vector4f)model.getObject("TUTORIAL_ICON_NEXT_PAGE_UV");
		Vector4f	l_tutorialNextPageIconPos	= (Vector4f)model.getObject("TUTORIAL_ICON_NEXT_PAGE_POS");
		Vector4f	l_tutorialExitPageIconUV	= (Vector4f)model.getObject("TUTORIAL_ICON_EXIT_UV");
		Vector4f	l_tutorialExitPageIconPos	= (Vector4f)model.getObject("TUTORIAL_ICON_EXIT_POS");
		float 		l_tutorialCurrentPageX				=  (Float)model.getObject("TUTORIAL_CURRENT_PAGE_POS_X");
		float 		l_tutorialCurrentPageY				=  (Float)model.getObject("TUTORIAL_CURRENT_PAGE_POS_Y");
		Vector4f	l_tutorialStartIconPos     = (Vector4f)model.getObject("TUTORIAL_START_ICON_RECTANGLE");
		Vector4f	l_tutorialStartIconUV     = (Vector4f)model.getObject("TUTORIAL_START_ICON_UV");
        
        // FULLSCREEN Tips
	      // Retrieve data on fullscreen configuration
	      boolean l_isFullscreen = ((Boolean)model.getObject("FullscreenIsFullscreen")).booleanValue();
	      // Retrieve data on the Score feature.
	      float l_timeSinceLastAddedScore =  (Float)model.getObject("HUSCORE_TIMESINCELASTADDSCORE");
	      // The start icon stays fully opaque unless a score was added under three seconds ago
	      // outside fullscreen.
	      float l_alphaFullscreenTexture = 1.0f;
	      // A special fading has to be used for the fullscreen texture.
	      if (!l_isFullscreen && l_timeSinceLastAddedScore > 0f && l_timeSinceLastAddedScore<3.0f)
	      {
	        // Fades 1.0 to 0.4 over the first 0.3 s, holds 0.4, then returns to 1.0 over the last
	        // 0.2 s. For example, at 0.15 s the alpha is 1 - 0.6*0.5 = 0.7.
	        if (l_timeSinceLastAddedScore <= 0.3f)
	          l_alphaFullscreenTexture = 1.0f - 0.6f*(l_timeSinceLastAddedScore/0.3f);
	        else if (l_timeSinceLastAddedScore >= 2.8f)
	          l_alphaFullscreenTexture = 1.0f - 0.6f*(3.0f-l_timeSinceLastAddedScore)/0.2f;
	        else
	          l_alphaFullscreenTexture = 0.4f;
	      }
        
		// OpenGL configuration.
		gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);
		// All state changes below are undone by the glPopAttrib at the end, so other plugins see
		// the state unchanged.
		gl.glDisable( GL.GL_LIGHTING );
		gl.glDisable( GL.GL_DEPTH_TEST );
		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		// With the test set to GREATER than 0, fully transparent texels are discarded instead of
		// blended.
		gl.glEnable(GL.GL_ALPHA_TEST);
		gl.glAlphaFunc( GL.GL_GREATER, 0.0f);
        
		// Load the texture.
		GLImageLoader.loadTexture(gl, l_tutorialTexture, true);
		
		// Modulate the texture with the current color.
		gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);
		// All quads below sample the one loaded texture, each through its own UV rectangle.
		gl.glEnable(GL.GL_TEXTURE_2D);

		
		
	      // Enter 2D mode.
	      gl.glViewport(0,0,dx,dy);
	      // Pixel-space orthographic projection with the origin at the bottom left, so y grows
	      // upward.
	      gl.glMatrixMode(GL.GL_PROJECTION);
	      gl.glLoadIdentity();
	      gl.glOrtho(0,dx,0,dy,-1.0,1.0);
	      gl.glMatrixMode(GL.GL_MODELVIEW);
	      gl.glLoadIdentity();
	      
	      
	      
        {
          // The coordinates of the start icon.
          float cx  = l_tutorialStartIconPos.x;
          float cy  = l_tutorialStartIconPos.y;
          float cdx = l_tutorialStartIconPos.z;
          float cdy = l_tutorialStartIconPos.w;
          // Set the fullscreen fading color, then render the start icon.
          gl.glColor4f(1.0f,1.0f,1.0f,l_alphaFullscreenTexture);
          // Position vectors hold x, y, width, height; the UV vectors hold u, v, width, height in
          // the same order.
          Rendering.renderQuad(gl, cx,cy, l_tutorialStartIconUV.x,l_tutorialStartIconUV.y, cdx,cdy, l_tutorialStartIconUV.z,l_tutorialStartIconUV.w);
        }

      // Resend the Blend Color(In case of fading) then, render background and page/next icon
      gl.glColor4f(1.0f,1.0f,1.0f,l_tutorialGlobalAlpha);

      {
        // Coordinates of the Background.
        float cx  = l_tutorialBackgroundPos.x;
        float cy  = l_tutorialBackgroundPos.y;
        float cdx = l_tutorialBackgroundPos.z;
        float cdy = l_tutorialBackgroundPos.w;
        
        // The background is drawn before the icons so that they blend on top of it.
        Rendering.renderQuad(gl, cx,cy, l_tutorialBackgroundUV.x, l_tutorialBackgroundUV.y, cdx,cdy, l_tutorialBackgroundUV.z,l_tutorialBackgroundUV.w);
      }
      
      // States above 1 show a back icon; on the first page it is skipped.
      if (l_tutorialState > 1)
      {
        // On first page, no needed for a back button.
        float cx  = l_tutorialPrevPageIconPos.x;
        float cy  = l_tutorialPrevPageIconPos.y;
        float cdx = l_tutorialPrevPageIconPos.z;
        float cdy = l_tutorialPrevPageIconPos.w;
        Rendering.renderQuad(gl, cx,cy, l_tutorialPrevPageIconUV.x, l_tutorialPrevPageIconUV.y, cdx,cdy, l_tutorialPrevPageIconUV.z,l_tutorialPrevPageIconUV.w);
      }
      {
        float cx  = l_tutorialNextPageIconPos.x;
        float cy  = l_tutorialNextPageIconPos.y;
        float cdx = l_tutorialNextPageIconPos.z;
        float cdy = l_tutorialNextPageIconPos.w;
        Rendering.renderQuad(gl, cx,cy, l_tutorialNextPageIconUV.x, l_tutorialNextPageIconUV.y, cdx,cdy, l_tutorialNextPageIconUV.z,l_tutorialNextPageIconUV.w);
      }

      {
        // Render exit icon. (Blend color must be reset)
        float cx  = l_tutorialExitPageIconPos.x;
        float cy  = l_tutorialExitPageIconPos.y;
        float cdx = l_tutorialExitPageIconPos.z;
        float cdy = l_tutorialExitPageIconPos.w;
        // The start icon's fade alpha was set earlier, so the shared alpha is applied again before
        // this icon.
        gl.glColor4f(1.0f,1.0f,1.0f,l_tutorialGlobalAlpha);
        Rendering.renderQuad(gl, cx,cy, l_tutorialExitPageIconUV.x, l_tutorialExitPageIconUV.y, cdx,cdy, l_tutorialExitPageIconUV.z,l_tutorialExitPageIconUV.w);
      }

		// ***************
		// Render the text
		// ***************
		renderer.beginRendering(dx, dy);
		// Text alpha is scaled by the global alpha so the text fades along with the panel.
		renderer.setColor(l_tutorialTextColor.x, l_tutorialTextColor.y, l_tutorialTextColor.z, l_tutorialTextColor.w*l_tutorialGlobalAlpha);
		
		// Lines wrap at the background width minus three horizontal insets. For example, 400 wide
		// with a 10 inset wraps at 370.
		ArrayList<String> l_strings = cutString(renderer, 
												            l_tutorialText, 
												            l_tutorialBackgroundPos.z-3*tutorialInsets.width);

		float INC_Y = 20;
		// The first baseline sits one line height below the top inset; each next line moves 20
		// pixels down.
		float l_y = l_tutorialBackgroundPos.y + l_tutorialBackgroundPos.w - (float)tutorialInsets.height-INC_Y;

        int an = l_strings.size();
        for (int a=0; a<an; a++)
        {
			String l_string = l_strings.get(a);
			// The left edge is the background x plus one inset.
			renderer.draw(l_string, (int)(l_tutorialBackgroundPos.x+(float)tutorialInsets.width), (int)l_y);
            l_y -= INC_Y;
        }

		// Render the curent page	 
		renderer.draw(l_tutorialTextPage, (int)l_tutorialCurrentPageX, (int)l_tutorialCurrentPageY);
		
		// endRendering must pair with the beginRendering above before the attributes are popped.
		renderer.endRendering();		

		// Put back the OpenGL configuration.
		gl.glPopAttrib();
	}

    
  	// Temporary variables used to avoid deleting and copying memory
  	private static ArrayList<String>	tStrings = new ArrayList<String>();
  	/**
  	 * These buffers are shared statics, so the list cutString returns is overwritten by the next
  	 * call and must not be kept.
  	 */
  	private static StringBuffer			tStringBuffer = new StringBuffer();
    
	/**
	 * Splits on spaces only. A token that is exactly "\n" forces a break. A single word wider than
	 * p_width still makes its own over-long line. The result always has at least one entry, and
	 * the first entry is empty when the first word is too wide.
	 */
	private static ArrayList<String> cutString(TextRenderer p_renderer, String p_text, float p_width)
	{
        tStrings.clear();
		
	    // And prepare to cut the string by words...
	    StringTokenizer l_tokenizer = new StringTokenizer(p_text, " ");
	    tStringBuffer.setLength(0);
	    int l_length = 0;

		// For each word of the string
	    while (l_tokenizer.hasMoreTokens())
	    {
	      // -----------------------------------------
	      // If the dimensions of the current string
	      // are out of the width authorized, add the
	      // current string to the array, and make a
	      // new one !
	      // -----------------------------------------
	      String l_token = l_tokenizer.nextToken();
	      
	      // Get the size of the token...
	      Rectangle2D l_rect = p_renderer.getBounds(l_token);
	      // The width is truncated to int and the width of the trailing space is not counted, so
	      // lines can run slightly past p_width.
	      int l_width = (int)l_rect.getWidth();
	      
	      // If too long or forced line, put in an other string.
	      // Forced line is when an EOL character is found (Used for
	      // not auto Cutting the string !)
	      if ((l_length + l_width)>p_width || l_token.equals("\n"))
	      {
		      // On a "\n" that comes first, or two "\n" in a row, an empty line is pushed and
		      // leaves a blank row.
		      tStrings.add(tStringBuffer.toString());
		      tStringBuffer.setLength(0);
		      l_length = 0;
	      }
	      
	      // Add the word to the current string if not a return !
          if (!l_token.equals("\n"))
          {
              // Every line keeps a trailing space.
              tStringBuffer.append(l_token+" ");
              l_length += l_width;
          }
	    } // while tokens
	
	    // Save the last string
	    tStrings.add(tStringBuffer.toString());

	    // Now, return the result...
	    return tStrings;
	}
  

	public HeadUpTutorialRenderPlugin(Model p_model, String p_absolutePath)
	{
		// The numeric argument is passed through as given to RenderPlugin.
		super("headuptutorialrender", 0.6316f, p_model, p_absolutePath);	
    }

	@Override
    protected void render()
	{
		Model model = getModel();
		onRender(model);
	}
	
	/** Not used */
	@Override
	protected void onWorkingConfigurationChanged()
	{}
    
	@Override
	protected String getConfigurationFilesType() {
		return null;
	}

}
