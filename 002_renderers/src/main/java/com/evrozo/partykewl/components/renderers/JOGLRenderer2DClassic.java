/*
 * Draws particles as textured, coloured quads through the fixed-function OpenGL pipeline,
 * gathering each generator's particles into client-side arrays and drawing each batch with one
 * indexed triangle-strip call. Per frame the expected call order is beginFrame, then for each
 * generator beginGenerator, installMaterial, renderParticle per particle and endGenerator, and
 * finally endFrame. beginFrame captures the GL object and queries texture units; beginGenerator
 * picks the billboard axes; installMaterial sets texture, blend pair and base UV rectangle;
 * renderParticle appends four vertices and flushes when a batch is full; endGenerator sets state,
 * binds the arrays and draws. The beginFrame push of all attributes is undone in endFrame, which
 * restores the state endGenerator changes.
 */
package com.evrozo.partykewl.components.renderers;

import com.evrozo.partykewl.components.AbstractGenerator;
import com.evrozo.partykewl.components.AbstractMaterial;
import com.evrozo.partykewl.components.AbstractRenderer;
import com.evrozo.partykewl.components.materials.BasicMaterial;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.utils.FastTrig;
import com.evrozo.partykewl.utils.FileUtilities;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.Log;
import com.evrozo.partykewl.utils.StringUtils;
import com.sun.opengl.util.BufferUtil;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureData;
import com.sun.opengl.util.texture.TextureIO;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.media.opengl.GL;
import javax.media.opengl.GLException;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

public class JOGLRenderer2DClassic extends AbstractRenderer {
	/**
	 * Batch capacity in quads. It sizes every vertex array and the shared index buffer, and
	 * renderParticle flushes when this many quads are queued.
	 */
	static final int MAX_PARTICLES = 1000;

	
	/**
	 * Quads written into the arrays since the last beginGenerator or flush. endGenerator uses it
	 * to size the draw call and then resets it to zero.
	 */
	private int m_particlesCountInCurrentGenerator = 0;
	/**
	 * Running total of quads drawn since beginFrame, increased by each endGenerator. Read during a
	 * frame, it holds only the batches flushed so far.
	 */
	private int m_particlesCountInCurrentFrame = 0;
	
	/**
	 * Null until the first beginFrame. The line helpers return early while it is null, but most
	 * other methods use it without a check.
	 */
	private GL gl = null;
	/**
	 * A 256x1 horizontal alpha ramp that texture unit 2 samples to apply particle alpha. It is
	 * built only when more than two texture units exist.
	 */
	private Texture alphaTexture = null;
	/**
	 * Four vertices of three floats per quad, written in the order upper-right, upper-left,
	 * bottom-right, bottom-left.
	 */
	private final FloatBuffer m_vertices = BufferUtil.newFloatBuffer(3 * 4 * MAX_PARTICLES);
	/**
	 * Per-vertex texture coordinates for unit 0, the material frame chosen by U1/V1.
	 */
	private final FloatBuffer m_uvs1 = BufferUtil.newFloatBuffer(2 * 4 * MAX_PARTICLES);
	/**
	 * Coordinates for unit 1, the second frame chosen by U2/V2 that unit 1 interpolates toward.
	 */
	private final FloatBuffer m_uvs2 = BufferUtil.newFloatBuffer(2 * 4 * MAX_PARTICLES);
	/**
	 * Coordinates for unit 2, holding (A, 0) so the alpha ramp is sampled at the particle's alpha.
	 */
	private final FloatBuffer m_uvs3 = BufferUtil.newFloatBuffer(2 * 4 * MAX_PARTICLES);
	/**
	 * RGBA per vertex. The alpha channel carries either the UV blend factor or the particle alpha,
	 * depending on how many texture units are available.
	 */
	private final FloatBuffer m_colors = BufferUtil.newFloatBuffer(4 * 4 * MAX_PARTICLES);
	/**
	 * When set, renderParticle swaps top and bottom texture coordinates of each quad.
	 */
	private boolean m_isSwitchVs = false;

	// triangle strip indices; consecutive quads are joined by degenerate triangles
	private static final IntBuffer m_indexes = BufferUtil.newIntBuffer(6 * MAX_PARTICLES);
	static {
		// Quad 0 uses indices 0,1,2,3. The repeated 3 begins the degenerate bridge to the next
		// quad.
		int l_vertex = 0;
		m_indexes.put(l_vertex + 0);
		m_indexes.put(l_vertex + 1);
		m_indexes.put(l_vertex + 2);
		m_indexes.put(l_vertex + 3);
		m_indexes.put(l_vertex + 3);
		// l_index tracks the last vertex emitted. Each later quad adds 4,4,5,6,7,7 (offset by 4
		// per quad), so with two quads the strip is 0,1,2,3,3,4,4,5,6,7,7. The zero-area triangles
		// joining quads draw nothing, and face culling is switched off in endGenerator.
		int l_index = 3;
		for (l_vertex = 0; l_vertex < MAX_PARTICLES - 1; l_vertex++) {
			m_indexes.put(++l_index);
			m_indexes.put(l_index);
			m_indexes.put(++l_index);
			m_indexes.put(++l_index);
			m_indexes.put(++l_index);
			m_indexes.put(l_index);
		}
		// Pads the buffer to exactly 6 * MAX_PARTICLES entries: 5 for the first quad, 6 for each
		// of the other 999, plus this one. endGenerator draws only count * 6 - 1 of them, so one
		// quad uses 5 indices and two quads use 11.
		m_indexes.put(l_index);
		m_indexes.rewind();
	}
	
	/**
	 * Kept so renderParticle can end and restart the same generator when a batch fills.
	 */
	AbstractGenerator m_abstractGenerator = null;
	
	/**
	 * Chooses between the three-unit combiner path and the single-unit modulate path in
	 * installTexture, renderParticle and endGenerator.
	 */
	private boolean isMoreThanTwoTextureUnitsAvailable = false;
	
	/**
	 * Billboard axes chosen in beginGenerator. They must be set before renderParticle is called,
	 * since it scales them by half the particle's width and height.
	 */
	private Vector3f camRight = null;
	private Vector3f camUp = null;

	/**
	 * Standard alpha blending is the default until installMaterial supplies a material's pair. The
	 * GL constants are static, so reading them through the still-null gl field does not
	 * dereference it.
	 */
	private int currentBlendModeSrc = gl.GL_SRC_ALPHA;
	private int currentBlendModeDst = gl.GL_ONE_MINUS_SRC_ALPHA;

	/**
	 * Set by reset() and acted on at the start of installTexture.
	 */
	boolean m_clearTextureMapOnNextInstallTexture = false;
	
	/**
	 * Cache keyed by texture path. A null value records a failed load, so that path is not read
	 * from disk again.
	 */
	private Map<String, Texture> m_textureMap = new HashMap<String, Texture>();

	/**
	 * Fixed axes that beginGenerator uses for orientations that are not camera-facing.
	 */
	private static final Vector3f m_vector_100 = new Vector3f(1.0f, 0.0f, 0.0f);
	private static final Vector3f m_vector_010 = new Vector3f(0.0f, 1.0f, 0.0f);
	private static final Vector3f m_vector_001 = new Vector3f(0.0f, 0.0f, 1.0f);
	
	/**
	 * Base UV rectangle of the current material: origin (m_baseU, m_baseV) and size (m_baseDU,
	 * m_baseDV). Particle UV offsets are added to the origin, and particle sizes are multiplied by
	 * the size.
	 */
	private float m_baseU = 0.0f;
	private float m_baseV = 0.0f;
	private float m_baseDU = 0.0f;
	private float m_baseDV = 0.0f;

	public JOGLRenderer2DClassic(String name) {
		super(name);
	}

	/**
	* This is a way how to reset this component. Note this does not work immediately: the textures are dropped on the next installTexture() call.
	*/	
	public void reset() {
		m_clearTextureMapOnNextInstallTexture = true;
	}
	
	/**
	* This method removes the relevant texture from the list of textures managed by this renderer and disposes the texture. It returns true if success, false otherwise.
	*/	
	public boolean removeTexture(String p_path) {
		// Disposes the texture only when the cached entry is non-null. The key is removed either
		// way, so the next request loads it again.
		if (m_textureMap.containsKey(p_path)) {
			Texture l_texture = m_textureMap.get(p_path);
			if (l_texture != null) {
				l_texture.dispose();
			}
			m_textureMap.remove(p_path);
			return true;
		}
		return false;
	}
	
	/**
	* Load a texture from resources and use it during the rendering.
	*/	
	public void installTexture(String p_path) {
		// Entries are dropped here rather than in reset(), so clearing happens while the caller is
		// binding textures. Each path is then reloaded on demand.
		if (m_clearTextureMapOnNextInstallTexture) {
			m_clearTextureMapOnNextInstallTexture = false;
			m_textureMap.clear();
		}
		// If loading failed the cached value is null, nothing below runs, and whatever texture was
		// bound before stays bound.
		loadTexture(p_path);
		Texture l_texture = m_textureMap.get(p_path);
		if (l_texture != null) {
			// Requires beginFrame to have run first, because gl must be set and this branch binds
			// alphaTexture, which beginFrame creates.
			if (isIsMoreThanTwoTextureUnitsAvailable()) {
				// Unit 0 outputs the texture as-is (REPLACE), sampled at the first UV frame.
				gl.glActiveTexture(gl.GL_TEXTURE0);
				l_texture.enable();
				l_texture.bind();
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_COMBINE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_RGB, gl.GL_REPLACE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE0_RGB, gl.GL_TEXTURE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND0_RGB, gl.GL_SRC_COLOR);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_ALPHA, gl.GL_REPLACE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE1_ALPHA, gl.GL_TEXTURE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND1_ALPHA, gl.GL_SRC_ALPHA);
				// Unit 1 samples the same texture at the second UV frame and computes previous * a
				// + texture * (1 - a), where a is the vertex colour alpha. With a blend factor of
				// 1, the first frame is shown unchanged.
				gl.glActiveTexture(gl.GL_TEXTURE1);
				l_texture.enable();
				l_texture.bind();
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_COMBINE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_RGB, gl.GL_INTERPOLATE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE0_RGB, gl.GL_PREVIOUS);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND0_RGB, gl.GL_SRC_COLOR);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE1_RGB, gl.GL_TEXTURE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND1_RGB, gl.GL_SRC_COLOR);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE2_RGB, gl.GL_PRIMARY_COLOR);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND2_RGB, gl.GL_SRC_ALPHA);	
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_ALPHA, gl.GL_INTERPOLATE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE0_ALPHA, gl.GL_PREVIOUS);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND0_ALPHA, gl.GL_SRC_ALPHA);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE1_ALPHA, gl.GL_TEXTURE);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND1_ALPHA, gl.GL_SRC_ALPHA);		
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_SOURCE2_ALPHA, gl.GL_PRIMARY_COLOR);
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_OPERAND2_ALPHA, gl.GL_SRC_ALPHA);
				// Unit 2 multiplies RGB by the vertex colour and alpha by the ramp texel. Because
				// the ramp's u coordinate is the particle alpha, the final alpha scales by about
				// A; for example, A = 0.5 samples the middle of the ramp.
				gl.glActiveTexture(gl.GL_TEXTURE2);
				alphaTexture.enable();
				alphaTexture.bind();
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_COMBINE);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_RGB, gl.GL_MODULATE);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_SOURCE0_RGB, gl.GL_PREVIOUS);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_OPERAND0_RGB, gl.GL_SRC_COLOR);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_SOURCE1_RGB, gl.GL_PRIMARY_COLOR);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_OPERAND1_RGB, gl.GL_SRC_COLOR);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_COMBINE_ALPHA, gl.GL_MODULATE);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_SOURCE0_ALPHA, gl.GL_PREVIOUS);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_OPERAND0_ALPHA, gl.GL_SRC_ALPHA);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_SOURCE1_ALPHA, gl.GL_TEXTURE);
				gl.glTexEnvi(gl.GL_TEXTURE_ENV, gl.GL_OPERAND1_ALPHA, gl.GL_SRC_ALPHA);
			} else {
				// With too few units, the texture is simply modulated by the vertex colour, whose
				// alpha is then the particle alpha itself.
				gl.glActiveTexture(gl.GL_TEXTURE0);
				l_texture.enable();
				l_texture.bind();
				gl.glTexEnvf(gl.GL_TEXTURE_ENV, gl.GL_TEXTURE_ENV_MODE, gl.GL_MODULATE);
			}
		}
	}

	/**
	* Load a texture once (first request), later on, if needed, a reference to already loaded texture is provided
	*
	* @param p_path relative path to a texture
	* @exception GLException if the OpenGL context is not current
	*/	
	public Texture loadTexture(String p_path) throws GLException{
		// A path seen before, including a failed one, returns its cached value without touching
		// the file system.
		if (!m_textureMap.containsKey(p_path)) {
			InputStream l_inputStream = FileUtilities.findFile(p_path);
			Texture l_texture = null;

			try {
				// A missing stream or an IOException both leave the result null, which produces
				// the warning below.
				l_texture = (l_inputStream != null) ? TextureIO.newTexture(l_inputStream, true, p_path) : null;
			} catch (IOException e) {
			}
			if (l_texture == null) {
				Log.getLogger().warning("Texture: " + p_path + " can't be loaded.");
			}
			// Null is cached on failure too, so a bad path is logged once rather than on every
			// frame.
			m_textureMap.put(p_path, l_texture);
		}
		return m_textureMap.get(p_path);
	}
	
	/**
	 * Only records the pair. glBlendFunc applies it in endGenerator, right before the draw.
	 */
	private void installBlendFunc(int p_src, int p_dst) {
		currentBlendModeSrc = convertBlendId(p_src);
		currentBlendModeDst = convertBlendId(p_dst);
	}
	
	/**
	 * Maps the material's numeric blend ids to GL factors. For example, src 8 and dst 7 give
	 * SRC_ALPHA and ONE_MINUS_SRC_ALPHA. Any id outside 0 to 10 falls through to GL_ZERO.
	 */
	private int convertBlendId(int p_id) {
		switch (p_id) {
		case 0:
			return gl.GL_ZERO;
		case 1:
			return gl.GL_ONE;
		case 2:
			return gl.GL_DST_COLOR;
		case 3:
			return gl.GL_SRC_COLOR;
		case 4:
			return gl.GL_ONE_MINUS_DST_COLOR;
		case 5:
			return gl.GL_ONE_MINUS_DST_ALPHA;
		case 6:
			return gl.GL_ONE_MINUS_SRC_COLOR;
		case 7:
			return gl.GL_ONE_MINUS_SRC_ALPHA;
		case 8:
			return gl.GL_SRC_ALPHA;
		case 9:
			return gl.GL_DST_ALPHA;
		case 10:
			return gl.GL_SRC_ALPHA_SATURATE;
		}
		return gl.GL_ZERO;
	}
	
	/**
	* Begin rendering. This renderer recognizes OpenGL context via javax.media.opengl.GL and uses it through the whole rendering process.
	* @param p_parentRenderer object representing the OpenGL hardware context 
	*/
	public void beginFrame(Object p_parentRenderer) {
		// check the rendering context
		if (gl == null) {
			// The GL object is captured only on the first call. Later calls ignore
			// p_parentRenderer and reuse this one.
			gl = (GL)p_parentRenderer;
			int[] textureUnits = new int[1];
			// Needs three units: one for the first frame, one for the interpolated second frame
			// and one for the alpha ramp.
			gl.glGetIntegerv(gl.GL_MAX_TEXTURE_UNITS, textureUnits, 0);
			setIsMoreThanTwoTextureUnitsAvailable(textureUnits[0] > 2);
			Log.getLogger().fine("GL_MAX_TEXTURE_UNITS=" + textureUnits[0]);
			if (isIsMoreThanTwoTextureUnitsAvailable()) {
				// One row of 256 texels, painted with a gradient from transparent black at x = 0
				// to opaque white at x = 256, so alpha rises with u.
				int width = 256;
				int height = 1;
				BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
				Graphics2D g2 = (Graphics2D) image.getGraphics();
				g2.setPaint(new GradientPaint(0, 0, new Color(0f, 0f, 0f, 0f), 256, 0, new Color(1f, 1f, 1f, 1f)));
				g2.drawLine(0, 0, 256, 0);
				// TextureData takes an NIO buffer, so the raster's bytes are copied into a direct
				// buffer of 4 bytes per texel.
				ByteBuffer imageBuffer = ByteBuffer.allocateDirect(4 * width * height);
				byte[] data = (byte[]) image.getRaster().getDataElements(0, 0,
						image.getWidth(), image.getHeight(), null);
				imageBuffer.clear();
				imageBuffer.put((byte[]) data, 0, data.length);
				imageBuffer.rewind();
				TextureData texdata = new TextureData(GL.GL_RGBA, width, height, 0,
						GL.GL_BGRA, GL.GL_UNSIGNED_BYTE, false, false, false,
						imageBuffer, null);
				alphaTexture = TextureIO.newTexture(texdata);
				// Linear filtering interpolates between neighbouring ramp texels, so alpha changes
				// smoothly with the u coordinate.
				alphaTexture.setTexParameteri(gl.GL_TEXTURE_MIN_FILTER, gl.GL_LINEAR);
				alphaTexture.setTexParameteri(gl.GL_TEXTURE_MAG_FILTER, gl.GL_LINEAR);
			}
		}
		// Saves all server-side state that endGenerator changes. endFrame must be called to pop
		// it, otherwise the attribute stack grows every frame.
		gl.glPushAttrib(gl.GL_ALL_ATTRIB_BITS);
		m_particlesCountInCurrentFrame = 0;
	}

	/**
	* Clean-up after rendering the frame
	*/
	public void endFrame() {
		// Restores the state pushed in beginFrame, which undoes the disabled lighting and depth
		// test and the blend and alpha-test settings.
		gl.glPopAttrib();
	}
	
	/**
	* Begin rendering a group of particles (generator)
	* @param p_generator generator containing the particles to be rendered
	* @param	p_context	general context - contains camera orientation vectors, etc.
	*/
	public void beginGenerator(AbstractGenerator p_generator, GeneratorContext p_context) {
		m_abstractGenerator = p_generator;
		// Rewinding restarts writing at offset 0, overwriting the previous batch.
		m_vertices.rewind();
		m_uvs1.rewind();
		m_uvs2.rewind();
		m_uvs3.rewind();
		m_colors.rewind();
		m_particlesCountInCurrentGenerator = 0;
		// Orientation 0 and any unknown value face the camera. 1 lies in the XY plane, 3 in YZ,
		// and 4 uses Z right and X up. 2 and 5 keep the camera's right vector but fix up to Z or Y
		// respectively.
		switch (p_context.getOrientation()) {
			case 0:
				camRight = p_context.getCameraRight();
				camUp = p_context.getCameraUp();
				break;
			case 1:
				camRight = m_vector_100;
				camUp = m_vector_010;
				break;
			case 2:
				camRight = p_context.getCameraRight();
				camUp = m_vector_001;
				break;
			case 3:
				camRight = m_vector_010;
				camUp = m_vector_001;
				break;
			case 4:
				camRight = m_vector_001;
				camUp = m_vector_100;
				break;
			case 5:
				camRight = p_context.getCameraRight();
				camUp = m_vector_010;
				break;
			default:
				camRight = p_context.getCameraRight();
				camUp = p_context.getCameraUp();
				break;
		}
	}

	/**
	* Close the current frame. Note: this frame is closed often during single generator's rendering (when >= MAX_PARTICLES).
	* @param p_generator generator containing the particles to be rendered
	*/
	public void endGenerator(AbstractGenerator p_generator) {
		// gl*Pointer and glDrawElements read from each buffer's current position, so all buffers
		// are rewound to the first element before binding.
		m_vertices.rewind();
		m_uvs1.rewind();
		m_uvs2.rewind();
		m_uvs3.rewind();
		m_colors.rewind();
		m_indexes.rewind();
		// Depth test is off, so batches and quads are composited in submission order.
		gl.glDisable(gl.GL_LIGHTING);
		gl.glDisable(gl.GL_DEPTH_TEST);
		gl.glEnable(gl.GL_TEXTURE_2D);
		gl.glDisable(gl.GL_CULL_FACE);
		gl.glEnable(gl.GL_BLEND);
		// Applies the blend pair stored by the most recent installMaterial.
		gl.glBlendFunc(currentBlendModeSrc, currentBlendModeDst);
		// Discards fragments whose final alpha is exactly zero.
		gl.glEnable(gl.GL_ALPHA_TEST);
		gl.glAlphaFunc(gl.GL_GREATER, 0.0f);
		// Texture coordinate arrays are per unit, so the client-active unit is selected before
		// each array is bound.
		gl.glClientActiveTexture(gl.GL_TEXTURE0);
		bindPointer(gl, m_uvs1, gl.GL_TEXTURE_COORD_ARRAY);
		// uvs2 and uvs3 are bound only on the three-unit path, which is also the only path that
		// fills them.
		if (isIsMoreThanTwoTextureUnitsAvailable()) {
			gl.glClientActiveTexture(gl.GL_TEXTURE1);
			bindPointer(gl, m_uvs2, gl.GL_TEXTURE_COORD_ARRAY);
			gl.glClientActiveTexture(gl.GL_TEXTURE2);
			bindPointer(gl, m_uvs3, gl.GL_TEXTURE_COORD_ARRAY);
		}
		bindPointer(gl, m_vertices, gl.GL_VERTEX_ARRAY);
		bindPointer(gl, m_colors, gl.GL_COLOR_ARRAY);
		unbindPointer(gl, gl.GL_NORMAL_ARRAY);
		// An empty batch skips the draw. Otherwise it draws count * 6 - 1 indices; three quads,
		// for example, use 17.
		if (m_particlesCountInCurrentGenerator > 0) {
			gl.glDrawElements(gl.GL_TRIANGLE_STRIP, (m_particlesCountInCurrentGenerator * 6) - 1, gl.GL_UNSIGNED_INT, m_indexes);
		}
		// Disables the coordinate array of the current client unit, which is unit 2 on the
		// three-unit path and unit 0 otherwise. The block below clears the rest and leaves unit 0
		// client-active.
		unbindPointer(gl, gl.GL_TEXTURE_COORD_ARRAY);
		if (isIsMoreThanTwoTextureUnitsAvailable()) {
			gl.glClientActiveTexture(gl.GL_TEXTURE1);
			unbindPointer(gl, gl.GL_TEXTURE_COORD_ARRAY);
			gl.glClientActiveTexture(gl.GL_TEXTURE0);
			unbindPointer(gl, gl.GL_TEXTURE_COORD_ARRAY);
		}
		unbindPointer(gl, gl.GL_VERTEX_ARRAY);
		unbindPointer(gl, gl.GL_COLOR_ARRAY);
		// Resetting the count makes a second endGenerator without new particles draw nothing.
		m_particlesCountInCurrentFrame += m_particlesCountInCurrentGenerator;
		m_particlesCountInCurrentGenerator = 0;
	}
	
	/**
	* Render a particle according to the context parameters 
	* @param p_context context containing a given particle
	*/
	public void renderParticle(GeneratorContext p_context) {
		// Flushes before the write so no buffer exceeds its capacity. The restart takes its axes
		// from this particle's context.
		if (m_particlesCountInCurrentGenerator >= MAX_PARTICLES) {
			endGenerator(m_abstractGenerator);
			beginGenerator(m_abstractGenerator, p_context);
		}
		m_particlesCountInCurrentGenerator++;
		ParticleDefinition l_particle = p_context.particleDefinition;
		// Half-extents, because the corners are offset both ways from the centre.
		float l_particleWidth = 0.5f * l_particle.getWidth();
		float l_particleHeight = 0.5f * l_particle.getHeight();
		// Corner offsets are pos ± halfWidth * right ± halfHeight * up. For width 2, height 4,
		// right (1,0,0), up (0,1,0) at the origin, the upper-right corner is (1,2,0) and the
		// bottom-left is (-1,-2,0).
		float m_xx = l_particleWidth * camRight.x;
		float m_xy = l_particleWidth * camRight.y;
		float m_xz = l_particleWidth * camRight.z;
		float m_yx = l_particleHeight  * camUp.x;
		float m_yy = l_particleHeight  * camUp.y;
		float m_yz = l_particleHeight  * camUp.z;
		float l_R =  l_particle.getR();
		float l_G =  l_particle.getG();
		float l_B =  l_particle.getB();
		float l_A =  l_particle.getA();
		// On the three-unit path the colour alpha holds the frame blend weight and A travels in
		// uvs3. Otherwise the colour alpha is A directly.
		float l_blendFactor = isIsMoreThanTwoTextureUnitsAvailable() ? l_particle.getUVBlendFactor() :  l_particle.getA();
		// The particle's offset is added to the material origin and its size multiplies the
		// material size. With base (0,0,0.5,0.5), U1 = 0.25 and DU1 = 1, u spans 0.25 to 0.75.
		float l_u1 = m_baseU + l_particle.getU1();
		float l_v1 = m_baseV + l_particle.getV1();
		float l_du1 = m_baseDU * l_particle.getDU1();
		float l_dv1 = m_baseDV * l_particle.getDV1();
		float l_u2 = 0.0f;
		float l_v2 = 0.0f;
		float l_du2 = 0.0f;
		float l_dv2 = 0.0f;
		// A blend factor of exactly 1 shows only the first frame, so the second frame's
		// coordinates stay zero and are not computed.
		if (l_particle.getUVBlendFactor() != 1.0f) {
			l_u2 = m_baseU + l_particle.getU2();
			l_v2 = m_baseV + l_particle.getV2();
			l_du2 = m_baseDU * l_particle.getDU2();
			l_dv2 = m_baseDV * l_particle.getDV2();
		}

		float l_ur_u2 = 0.0f;
		float l_ur_v2 = 0.0f;
		float l_ul_u2 = 0.0f;
		float l_ul_v2 = 0.0f;
		float l_br_u2 = 0.0f;
		float l_br_v2 = 0.0f;
		float l_bl_u2 = 0.0f;
		float l_bl_v2 = 0.0f;

		float l_ur_u1;
		float l_ur_v1;
		float l_ul_u1;
		float l_ul_v1;
		float l_br_u1;
		float l_br_v1;
		float l_bl_u1;
		float l_bl_v1;

		float l_rz = l_particle.getRz();
		// Rotation turns the texture coordinates, not the vertices, about the centre of the UV
		// rectangle, so the quad stays aligned to the billboard axes. With rz = 0 the formulas
		// reduce to the unrotated branch; for example, upper-right becomes (u1 + du1, v1 + dv1).
		if (l_rz != 0.0f) {
			float l_uv_width1 = 0.5f * l_du1;
			float l_uv_height1 = 0.5f * l_dv1;
			float l_cos = (float)FastTrig.fastCos(l_rz);
			float l_sin = (float)FastTrig.fastSin(l_rz);
			float l_cos_rot_w1 = l_cos * l_uv_width1;
			float l_cos_rot_h1 = l_cos * l_uv_height1;
			float l_sin_rot_w1 = l_sin * l_uv_width1;
			float l_sin_rot_h1 = l_sin * l_uv_height1;
			float l_uv_mid_u1 = l_u1 + l_uv_width1;
			float l_uv_mid_v1 = l_v1 + l_uv_height1;
			l_ur_u1 = l_uv_mid_u1 + l_cos_rot_w1 - l_sin_rot_h1;
			l_ur_v1 = l_uv_mid_v1 + l_sin_rot_w1 + l_cos_rot_h1;
			l_ul_u1 = l_uv_mid_u1 - l_cos_rot_w1 - l_sin_rot_h1;
			l_ul_v1 = l_uv_mid_v1 - l_sin_rot_w1 + l_cos_rot_h1;
			l_br_u1 = l_uv_mid_u1 + l_cos_rot_w1 + l_sin_rot_h1;
			l_br_v1 = l_uv_mid_v1 + l_sin_rot_w1 - l_cos_rot_h1;
			l_bl_u1 = l_uv_mid_u1 - l_cos_rot_w1 + l_sin_rot_h1;
			l_bl_v1 = l_uv_mid_v1 - l_sin_rot_w1 - l_cos_rot_h1;
		
			if (l_particle.getUVBlendFactor() != 1.0f) {
				float l_uv_width2 = 0.5f * l_du2;
				float l_uv_height2 = 0.5f * l_dv2;
				float l_cos_rot_w2 = l_cos * l_uv_width2;
				float l_cos_rot_h2 = l_cos * l_uv_height2;
				float l_sin_rot_w2 = l_sin * l_uv_width2;
				float l_sin_rot_h2 = l_sin * l_uv_height2;
				float l_uv_mid_u2 = l_u2 + l_uv_width2;
				float l_uv_mid_v2 = l_v2 + l_uv_height2;
				l_ur_u2 = l_uv_mid_u2 + l_cos_rot_w2 - l_sin_rot_h2;
				l_ur_v2 = l_uv_mid_v2 + l_sin_rot_w2 + l_cos_rot_h2;
				l_ul_u2 = l_uv_mid_u2 - l_cos_rot_w2 - l_sin_rot_h2;
				l_ul_v2 = l_uv_mid_v2 - l_sin_rot_w2 + l_cos_rot_h2;
				l_br_u2 = l_uv_mid_u2 + l_cos_rot_w2 + l_sin_rot_h2;
				l_br_v2 = l_uv_mid_v2 + l_sin_rot_w2 - l_cos_rot_h2;
				l_bl_u2 = l_uv_mid_u2 - l_cos_rot_w2 + l_sin_rot_h2;
				l_bl_v2 = l_uv_mid_v2 - l_sin_rot_w2 - l_cos_rot_h2;
			}
			// Swapping both u and v between top and bottom corners mirrors the rotated rectangle
			// vertically.
			if (m_isSwitchVs) {
				float l_temp = 0.0f;
				
				l_temp = l_ur_u1; l_ur_u1 = l_br_u1; l_br_u1 = l_temp;
				l_temp = l_ul_u1; l_ul_u1 = l_bl_u1; l_bl_u1 = l_temp;
				l_temp = l_ur_u2; l_ur_u2 = l_br_u2; l_br_u2 = l_temp;
				l_temp = l_ul_u2; l_ul_u2 = l_bl_u2; l_bl_u2 = l_temp;
				
				l_temp = l_ur_v1; l_ur_v1 = l_br_v1; l_br_v1 = l_temp;
				l_temp = l_ul_v1; l_ul_v1 = l_bl_v1; l_bl_v1 = l_temp;
				l_temp = l_ur_v2; l_ur_v2 = l_br_v2; l_br_v2 = l_temp;
				l_temp = l_ul_v2; l_ul_v2 = l_bl_v2; l_bl_v2 = l_temp;			
			}
		} else {
			// Corners of the axis-aligned rectangle: the upper corners use v1 + dv1 and the right
			// corners use u1 + du1.
			l_ur_u1 = l_u1 + l_du1;
			l_ur_v1 = l_v1 + l_dv1;
			l_ul_u1 = l_u1;
			l_ul_v1 = l_v1 + l_dv1;
			l_br_u1 = l_u1 + l_du1;
			l_br_v1 = l_v1;
			l_bl_u1 = l_u1;
			l_bl_v1 = l_v1;
			if (l_particle.getUVBlendFactor() != 1.0f) {
				l_ur_u2 = l_u2 + l_du2;
				l_ur_v2 = l_v2 + l_dv2;
				l_ul_u2 = l_u2;
				l_ul_v2 = l_v2 + l_dv2;
				l_br_u2 = l_u2 + l_du2;
				l_br_v2 = l_v2;
				l_bl_u2 = l_u2;
				l_bl_v2 = l_v2;
			}
			// Only v is swapped here because each top corner already has the same u as the corner
			// below it.
			if (m_isSwitchVs) {
				float l_temp = 0.0f;
				
				l_temp = l_ur_v1; l_ur_v1 = l_br_v1; l_br_v1 = l_temp;
				l_temp = l_ul_v1; l_ul_v1 = l_bl_v1; l_bl_v1 = l_temp;
				l_temp = l_ur_v2; l_ur_v2 = l_br_v2; l_br_v2 = l_temp;
				l_temp = l_ul_v2; l_ul_v2 = l_bl_v2; l_bl_v2 = l_temp;
			}
		}

		float l_posX = l_particle.getPosX();
		float l_posY = l_particle.getPosY();
		float l_posZ = l_particle.getPosZ();
		
		// Vertices go in the order upper-right, upper-left, bottom-right, bottom-left, so strip
		// indices 0,1,2 and 1,2,3 cover the quad. The stored v is 1 - v; for example, 0.25 is
		// written as 0.75.
		m_uvs1.put(l_ur_u1);
		m_uvs1.put(1.0f - l_ur_v1);
		m_colors.put(l_R);
		m_colors.put(l_G);
		m_colors.put(l_B);
		m_colors.put(l_blendFactor);
		m_vertices.put(l_posX + m_xx + m_yx);
		m_vertices.put(l_posY + m_xy + m_yy);
		m_vertices.put(l_posZ + m_xz + m_yz);
		
		m_uvs1.put(l_ul_u1);
		m_uvs1.put(1.0f - l_ul_v1);
		m_colors.put(l_R);
		m_colors.put(l_G);
		m_colors.put(l_B);
		m_colors.put(l_blendFactor);
		m_vertices.put(l_posX - m_xx + m_yx);
		m_vertices.put(l_posY - m_xy + m_yy);
		m_vertices.put(l_posZ - m_xz + m_yz);

		m_uvs1.put(l_br_u1);
		m_uvs1.put(1.0f - l_br_v1);
		m_colors.put(l_R);
		m_colors.put(l_G);
		m_colors.put(l_B);
		m_colors.put(l_blendFactor);
		m_vertices.put(l_posX + m_xx - m_yx);
		m_vertices.put(l_posY + m_xy - m_yy);
		m_vertices.put(l_posZ + m_xz - m_yz);

		m_uvs1.put(l_bl_u1);
		m_uvs1.put(1.0f - l_bl_v1);
		m_colors.put(l_R);
		m_colors.put(l_G);
		m_colors.put(l_B);
		m_colors.put(l_blendFactor);
		m_vertices.put(l_posX - m_xx - m_yx);
		m_vertices.put(l_posY - m_xy - m_yy);
		m_vertices.put(l_posZ - m_xz - m_yz);
		
		// These arrays are written only on the three-unit path, which keeps them in step with the
		// quad count only when that path is active.
		if (isIsMoreThanTwoTextureUnitsAvailable()) {
			m_uvs2.put(l_ur_u2);
			m_uvs2.put(1.0f - l_ur_v2);
			// u = A samples the alpha ramp at the particle's alpha. v is 0 because the ramp is a
			// single row.
			m_uvs3.put(l_A);
			m_uvs3.put(0.0f);
			
			m_uvs2.put(l_ul_u2);
			m_uvs2.put(1.0f - l_ul_v2);
			m_uvs3.put(l_A);
			m_uvs3.put(0.0f);
			
			m_uvs2.put(l_br_u2);
			m_uvs2.put(1.0f - l_br_v2);
			m_uvs3.put(l_A);
			m_uvs3.put(0.0f);
			
			m_uvs2.put(l_bl_u2);
			m_uvs2.put(1.0f - l_bl_v2);
			m_uvs3.put(l_A);
			m_uvs3.put(0.0f);
		}
	}

	/**
	* Install the texture, the blend function and the base UV rectangle of a BasicMaterial.
	* @param p_material material to be installed
	* @param p_context context associated with the current generator
	*/
	public void installMaterial(AbstractMaterial p_material, GeneratorContext p_context) {
		// Any other material type is ignored, leaving the previous texture, blend pair and UV
		// rectangle in effect.
		if (p_material instanceof BasicMaterial) {
			BasicMaterial l_material = (BasicMaterial)p_material;
			installTexture(l_material.getTexturePath());
			installBlendFunc(l_material.getBlendFuncSrc(), l_material.getBlendFuncDst());
			// x and y are the rectangle origin; z and w are its width and height.
			Vector4f l_uvs = l_material.getUV();
			m_baseU = l_uvs.x;
			m_baseV = l_uvs.y;
			m_baseDU = l_uvs.z;
			m_baseDV = l_uvs.w;
		}
	}

	/**
	* Render a line. Useful for the development only.
	* @param	p_p0	start point
	* @param	p_p1  end point
	* @param	p_width line width
	* @param	p_color	color
	*/
	public void renderLine(Tuple3f p_p0, Tuple3f p_p1, Color p_color, float p_width) {
		if ((p_color == null)  || (gl == null)) {
			return;
		}
		// Pushing and popping attributes keeps these debug settings from leaking into particle
		// rendering.
		gl.glPushAttrib(gl.GL_ALL_ATTRIB_BITS);
		gl.glDisable(gl.GL_LIGHTING);
		gl.glDisable(gl.GL_TEXTURE_2D);
		// Depth test is enabled so the lines are hidden by geometry in front of them.
		gl.glEnable(gl.GL_DEPTH_TEST);
		gl.glLineWidth(p_width);
		Vector4f l_color = StringUtils.vector4fFromColor(p_color);
		gl.glColor4f(l_color.x, l_color.y, l_color.z, l_color.w);
		gl.glBegin(gl.GL_LINES);
		gl.glVertex3f(p_p0.x, p_p0.y, p_p0.z);
		gl.glVertex3f(p_p1.x, p_p1.y, p_p1.z);
		gl.glEnd();
		gl.glPopAttrib();
	}	

	/**
	* Renders a number of lines, simple method to visualize some virtual points - useful for development.
	* @param	p_points an array list containing start and end points (pairs)
	* @param	p_color line color
	* @param	p_width line width
	*/
	public void renderLines(ArrayList<Tuple3f> p_points, Color p_color, float p_width) {
		if ((p_points == null) || (p_color == null) || (gl == null)) {
			return;
		}
		gl.glPushAttrib(gl.GL_ALL_ATTRIB_BITS);
		gl.glDisable(gl.GL_LIGHTING);
		gl.glDisable(gl.GL_TEXTURE_2D);
		gl.glEnable(gl.GL_DEPTH_TEST);
		gl.glLineWidth(p_width);
		Vector4f l_color = StringUtils.vector4fFromColor(p_color);
		gl.glColor4f(l_color.x, l_color.y, l_color.z, l_color.w);
		gl.glBegin(gl.GL_LINES);
		int an = p_points.size();
		// Points are consumed as start/end pairs. An odd count makes the final get(i + 1) throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < an; i += 2) {
			Tuple3f l_pt0 = p_points.get(i);
			Tuple3f l_pt1 = p_points.get(i + 1);
			gl.glVertex3f(l_pt0.x, l_pt0.y, l_pt0.z);
			gl.glVertex3f(l_pt1.x, l_pt1.y, l_pt1.z);
		}
		gl.glEnd();
		gl.glPopAttrib();
	}
	
	/**
	* Renders a number of lines with common end/start point (line strip). Useful for the development only.
	* @param	p_points an array list containing the points of the strip
	* @param	p_color line color
	* @param	p_width line width
	*/
	public void renderLineStrip(ArrayList<Tuple3f> p_points, Color p_color, float p_width) {
		if ((p_points == null) || (p_color == null) || (gl == null)) {
			return;
		}	
		gl.glPushAttrib(gl.GL_ALL_ATTRIB_BITS);
		gl.glDisable(gl.GL_LIGHTING);
		gl.glDisable(gl.GL_TEXTURE_2D);
		gl.glEnable(gl.GL_DEPTH_TEST);
		gl.glLineWidth(p_width);
		Vector4f l_color = StringUtils.vector4fFromColor(p_color);
		gl.glColor4f(l_color.x, l_color.y, l_color.z, l_color.w);
		gl.glBegin(gl.GL_LINE_STRIP);
		int an = p_points.size();
		// Consecutive points are joined, so n points give n - 1 segments, and fewer than two
		// points draw nothing.
		for (int i = 0; i < an; i++) {
			Tuple3f l_pt = p_points.get(i);
			gl.glVertex3f(l_pt.x, l_pt.y, l_pt.z);
		}
		gl.glEnd();
		gl.glPopAttrib();
	}

	/**
	* Emulate OpenGL 2.x vertex buffers.
	* @param	gl OpenGL hardware context
	* @param	data data buffer to be used
	* @param	arrayType type(s) of vertex data
	*/
	public static void bindPointer(GL gl, FloatBuffer data, int arrayType) {
		// Arrays are tightly packed (stride 0): 3 floats per vertex, 4 per colour and 2 per
		// texture coordinate. An unlisted type is enabled but given no pointer.
		gl.glEnableClientState(arrayType);
		switch (arrayType) {
			case GL.GL_VERTEX_ARRAY:
				gl.glVertexPointer(3, gl.GL_FLOAT, 0, data);
				break;
			case GL.GL_NORMAL_ARRAY:
				gl.glNormalPointer(gl.GL_FLOAT, 0, data);
				break;
			case GL.GL_COLOR_ARRAY:
				gl.glColorPointer(4, gl.GL_FLOAT, 0, data);
				break;
			case GL.GL_TEXTURE_COORD_ARRAY:
				gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, data);
				break;
		}
	}
	
	/**
	* Emulate OpenGL 2.x vertex buffers, this one disables the vertex array data usage
	* @param	gl OpenGL hardware context
	* @param	arrayType type(s) of vertex data
	*/
	public static void unbindPointer(GL gl, int arrayType) {
	    // For GL_TEXTURE_COORD_ARRAY this affects only the currently client-active texture unit.
	    gl.glDisableClientState(arrayType);
	}

	/**
	* This method method returns the number of particles used to render the last frame
	* @return number of particles used to render the last frame
	*/
	public int getCountOfParticlesRenderedLastFrame() {
		// The count is reset in beginFrame and grows in endGenerator, so it is complete only after
		// the frame's last endGenerator.
		return m_particlesCountInCurrentFrame;
	}
	
	/**
	* This method method returns the value of isMoreThanTwoTextureUnitsAvailable property
	* @return the value of isMoreThanTwoTextureUnitsAvailable property
	*/
	public boolean isIsMoreThanTwoTextureUnitsAvailable() {
		return isMoreThanTwoTextureUnitsAvailable;
	}

	/**
	* This method method sets the new value to isMoreThanTwoTextureUnitsAvailable property
	* @param	isMoreThanTwoTextureUnitsAvailable new value for this property
	*/
	public void setIsMoreThanTwoTextureUnitsAvailable(
			boolean isMoreThanTwoTextureUnitsAvailable) {
		// beginFrame sets this once, from GL_MAX_TEXTURE_UNITS, on its first call.
		this.isMoreThanTwoTextureUnitsAvailable = isMoreThanTwoTextureUnitsAvailable;
	}
	
	/**
	* This method sets whether the texture should be vertically flipped.
	* @param	p_isSwitchVs whether the texture should be vertically flipped
	*/
	public void setIsSwitchVs(boolean p_isSwitchVs) {
		// Takes effect for particles submitted after the call, including those later in the
		// current batch.
		m_isSwitchVs = p_isSwitchVs;
	}
	
}
