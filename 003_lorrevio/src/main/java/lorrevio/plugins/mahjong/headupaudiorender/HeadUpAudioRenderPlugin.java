package lorrevio.plugins.mahjong.headupaudiorender;

import lorrevio.model.Model;
import lorrevio.plugins.RenderPlugin;
import lorrevio.utils.Rendering;
import lorrevio.utils.image.GLImageLoader;

import javax.media.opengl.GL;
import javax.vecmath.Vector4f;

/**
 * The implementation of audio head up render plugin. The purpose of this plugin is to render audio head up of the application.
 * The audio head up consists of a translucent full screen overlay and the head up images: background, music, volume,
 * mute indicator and quit label.
 *
 */
public class HeadUpAudioRenderPlugin extends RenderPlugin {

    /**
     * Public constructor
     *
     * @param p_model A model for this render plugin
     * @param p_pluginDirectory A full path to plugin directory
     */
    public HeadUpAudioRenderPlugin(Model p_model, String p_pluginDirectory) {
        // The float passed to the superclass is kept as given; its meaning is set by RenderPlugin.
        super("headupaudiorender", 0.62955f, p_model, p_pluginDirectory);
    }

    /**
     * Renders audio head up. This method expects valid OpenGL context as current one.
     * @param p_model A model to read values of this plugin
     */
    public static void onRender(Model p_model) {

        // Unboxed on the next line, so a missing "AudioExGlobalAlpha" entry throws instead of
        // skipping the frame.
        final Float l_globalAlpha = p_model.getFloat("AudioExGlobalAlpha");
        // A zero or negative alpha skips all GL work, so a hidden head up costs no state changes.
        if ( l_globalAlpha <= 0.0f ) {
            return;
        }

        final GL gl = (GL)p_model.getObject("gl");
        final int dx = (Integer)p_model.getObject("CANVAS_WIDTH");
        final int dy = (Integer)p_model.getObject("CANVAS_HEIGHT");

        final String l_texturePath = p_model.getString("AudioExTexturePath");
        final Vector4f l_backgroundUV = (Vector4f)p_model.getObject("AudioExBackgroundUV");
        final Vector4f l_musicUV = (Vector4f)p_model.getObject("AudioExMusicUV");
        final Vector4f l_volumeUV = (Vector4f)p_model.getObject("AudioExVolumeUV");
        final Vector4f l_disabledUV = (Vector4f)p_model.getObject("AudioExDisabledUV");
        final Vector4f l_quitUV = (Vector4f)p_model.getObject("AudioExQuitUV");
        final Vector4f l_backgroundPos = (Vector4f)p_model.getObject("AudioExBackgroundPos");
        final Vector4f l_musicPos = (Vector4f)p_model.getObject("AudioExMusicPos");
        final Vector4f l_volumePos = (Vector4f)p_model.getObject("AudioExVolumePos");
        final Vector4f l_disabledPos = (Vector4f)p_model.getObject("AudioExDisabledPos");
        final Vector4f l_quitPos = (Vector4f)p_model.getObject("AudioExQuitPos");
        // Read as a nullable Boolean; a missing value is treated as not paused below.
        final Boolean l_isAudioPaused = (Boolean)p_model.getObject("AUDIO_IS_PAUSED");

        // Push all attributes and change state
        gl.glPushAttrib(GL.GL_ALL_ATTRIB_BITS);

        // Lighting and depth testing are off so the overlay draws flat and over the scene
        // regardless of depth; glPopAttrib restores both.
        gl.glDisable(GL.GL_LIGHTING);
        gl.glDisable(GL.GL_DEPTH_TEST);

        gl.glEnable(GL.GL_BLEND);
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

        // Pixels with alpha exactly 0 are discarded, so transparent texels write nothing.
        gl.glEnable(GL.GL_ALPHA_TEST);
        gl.glAlphaFunc(GL.GL_GREATER, 0.0f);

        // Setup matrices
        gl.glViewport(0, 0, dx, dy);

        // Orthographic projection in pixels with the origin at bottom left: a point (dx, dy) is
        // the top right corner of the canvas.
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrtho(0, dx, 0, dy, -1.0d, 1.0d);

        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glLoadIdentity();

        // Render translucent full screen overlay
        final float shadowValue = 0.5f;
        // The overlay is half as opaque as the images: at global alpha 0.8 it is drawn with alpha
        // 0.4.
        gl.glColor4f(1.0f, 1.0f, 1.0f, shadowValue * l_globalAlpha);

        // Drawn before texturing is enabled, so the quad is a plain tinted color and not sampled
        // from the texture.
        gl.glBegin(GL.GL_QUADS);
            gl.glVertex2f(0, dy);
            gl.glVertex2f(0, 0);
            gl.glVertex2f(dx, 0);
            gl.glVertex2f(dx, dy);
        gl.glEnd();

        // The texture must be bound before the head up quads are drawn; GL_MODULATE then
        // multiplies texels by the current color so global alpha fades the images.
        GLImageLoader.loadTexture(gl, l_texturePath, true);
        gl.glTexEnvi(GL.GL_TEXTURE_ENV, GL.GL_TEXTURE_ENV_MODE, GL.GL_MODULATE);

        gl.glEnable(GL.GL_TEXTURE_2D);

        gl.glColor4f(1.0f, 1.0f, 1.0f, l_globalAlpha);

        // Render background
        Rendering.renderQuad(gl, l_backgroundPos, l_backgroundUV);

        // Render music
        Rendering.renderQuad(gl, l_musicPos, l_musicUV);

        // Render volume
        Rendering.renderQuad(gl, l_volumePos, l_volumeUV);

        // Render muting indicator
        if ( l_isAudioPaused != null && l_isAudioPaused ) {
            // The mute indicator is drawn after volume so it lands on top of it.
            Rendering.renderQuad(gl, l_disabledPos, l_disabledUV);
        }

        // Render quit label
        Rendering.renderQuad(gl, l_quitPos, l_quitUV);

        // Restore gl attributes
        gl.glPopAttrib();
    }

    /**
     * @see lorrevio.plugins.RenderPlugin#render()
     */
    @Override
    protected void render() {
        // Render audio head up
        final Model l_model = getModel();
        // Delegates to the static method so the same drawing can also run with a model other than
        // this plugin's.
        onRender(l_model);
    }

    /**
     * @see lorrevio.plugins.RenderPlugin#getConfigurationFilesType()
     */
    @Override
    protected String getConfigurationFilesType() {
        // This plugin doesn't use configuration files
        return null;
    }

    /**
     * @see lorrevio.plugins.RenderPlugin#onWorkingConfigurationChanged()
     */
    @Override
    protected void onWorkingConfigurationChanged() {
        // Nothing to do here
    }

}
