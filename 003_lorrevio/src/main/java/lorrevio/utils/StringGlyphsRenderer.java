package lorrevio.utils;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.media.opengl.GL;

/**
 *  Provides methods to display a StringGlyphs object using a particles system.<br>
 *  Basically you create it with a StringGlyphs object you will render with, then you
 *  call the renderString method, which needs the current values of the time and
 *  the scroll position to calculate the positions of the particles.
 */
public class StringGlyphsRenderer
{
	// Variables

	/**
	 * The StringGlyphs handled
	 */
	private StringGlyphs mStringGlyphs = null;
	/**
	 * Controls wether we need to make precomputations for particles positions at each frame or not
	 */
	private boolean mNeedToUpdateComputations = true;
	/**
	 * The index of the first visible point in the string on the screen
	 */
	private int mStartPoint = 0;
	/**
	 * The index of the last visible point in the string on the screen
	 */
	private int mEndPoint = 0;

	/**
	 * The FloatBuffer instance where is stored the initial
	 * positions of the particles
	 */
	private FloatBuffer mPI = null;
	/**
	 * The FloatBuffer instance where is stored the final
	 * positions of the particles
	 */
	private FloatBuffer mPF = null;
	/**
	 * The FloatBuffer instance where are stored the calculated
	 * positions of the particles to be drawn at each frame
	 */
	private FloatBuffer mPC = null;

	// Constructors

	/**
	 * Contruct by default the class
	 */
	public StringGlyphsRenderer() {
	}

	/**
	 * Constructor wich takes a StringGlyphs as input
	 * @param stringGlyphs StringGlyphs to be rendered
	 */
	public StringGlyphsRenderer(StringGlyphs stringGlyphs) {
		setStringGlyphs(stringGlyphs);
	}

	// Methods

	/**
	 * Sets the StringGlyphs to use to render a string
	 * @param stringGlyphs The StringGlyphs to be rendered
	 */
	public final void setStringGlyphs(StringGlyphs stringGlyphs) {
		mStringGlyphs = stringGlyphs;
		mNeedToUpdateComputations = true;
	}

	/**
	 * Changes the string of the StringGlyphs rendered
	 * @param text The new string to render
	 */
	public final void setText(String text) {
		mStringGlyphs.setText(text);
		mNeedToUpdateComputations = true;
	}

	/**
	 * Draws the visible glyph points as GL points, each moved from its random start toward its
	 * glyph position by t, where t runs from 0 to 1. The model view matrix is restored before
	 * returning, and the cached positions are marked up to date only after a full draw.
	 */
	public final void renderString(GL gl, float t, float textPercentagePosition, int textY, Rectangle textRect) {
		// Check if everything is valid
		if (mStringGlyphs == null) return;

		// Compute particles positions
		allocateMemoryForParticles();
		initializeParticlesPositions(textRect);
		updateVisiblePart(textPercentagePosition, textY, textRect);

		// An empty glyph list or a scroll range that finds no point leaves nothing to draw. This
		// return happens before the matrix push, so no pop is needed.
		if (mStartPoint < 0 || mStartPoint >= getStringGlyphsPtCount() * 2) return;

		// Save the model view matrix
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glPushMatrix();

		// Checks if the length string is greater than the width of the rectangle
		// and translate the matrix giving this into account
		final float xTranslation = getStringLength() < textRect.width ? textRect.x + (textRect.width - getStringLength()) / 2.0F : textRect.x - this.computeTextDeltaXPos(textPercentagePosition, textRect);
		gl.glTranslatef(
			xTranslation,
			(float)textY,
			0.0f
		);
		// Flips the y axis so the glyph y values grow upwards from textY.
		gl.glScalef(1.0f, -1.0f, 1.0f);

		// Set the attributes for a particle (resolution)
		gl.glPointSize(1.0f);

		// Render the particles
		// Calculate the animation easing
		t = (float)Math.sin(Math.PI * t / 2.0);

		// Rewind the particles arrays
		mPI.rewind();
		mPF.rewind();
		mPC.clear();

		// mStartPoint and mEndPoint are float indices into the x,y interleaved buffers, not point
		// counts. Each loop pass reads one x and one y from both buffers.
		mPI.position(mStartPoint);
		mPF.position(mStartPoint);
		do {
			// Calculate the particles final position between its initial and final positions
			final float xi = mPI.get();
			final float xf = mPF.get();
			final float yi = mPI.get();
			final float yf = mPF.get();
			mPC.put(xi + (xf - xi) * t);
			mPC.put(yi + (yf - yi) * t);

		} while (mPI.position() < mEndPoint);

		// Two floats per vertex, so 10 floats written give 5 vertices.
		final int verticesEntries = mPC.position() / 2;

		// Rewind the PC buffer
		mPC.rewind();

		// Render with glDrawArrays
		gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
		// mPC is a direct buffer in native byte order, which a vertex pointer needs. It is rewound
		// first so drawing starts at its first vertex.
		gl.glVertexPointer(2, GL.GL_FLOAT, 0, mPC);
		gl.glDrawArrays(GL.GL_POINTS, 0, verticesEntries);
		gl.glDisableClientState(GL.GL_VERTEX_ARRAY);

		// Pop the model view matrix
		gl.glPopMatrix();

		// Now we have made all the precomputations
		mNeedToUpdateComputations = false;
	}

	/**
	 * Returns the number of points in the StringGlyphs.
	 * @return The number of points in the StringGlyphs.
	 */
	private final int getStringGlyphsPtCount() { return mStringGlyphs.getPtArray().size(); }

	/**
	 * Returns the xDelta for the text to allow us to scroll it.
	 */
	private final float computeTextDeltaXPos(float textPositionPercentage, Rectangle textRect) {
		// Scroll it only if the rectangle's width is smaller than the text length
		if (getStringLength() < textRect.width) return 0;
		// Example: a 900 px string in a 600 px rectangle at 50% scroll gives an offset of 150.
		return (getStringLength() - textRect.width) * textPositionPercentage;
	}

	/**
	 * Updates the reference startPoint and endPoint to make a certain range
	 * of points; the calculations of final/drawing position coordinates are
	 * made only for those points.
	 * @param textPositionPercentage The text scrolling percentage
	 * @param textY The text Y position
	 * @param textRect The rectangle to show the text within
	 */
	private final void updateVisiblePart(float textPositionPercentage, float textY, Rectangle textRect) {
		if (mPF == null || getStringGlyphsPtCount() == 0) {
			// No particles positions were created
			mStartPoint = 0;
			mEndPoint = getStringGlyphsPtCount();
		}
		else {
			final float strLen = getStringLength();
			if (textRect.width > strLen) {
				// The text is smaller than the screen, thus we just render it
				mStartPoint = 0;
				// Twice the point count is the float index just past the last y value, so every
				// point is covered.
				mEndPoint = getStringGlyphsPtCount() * 2;
			}
			else {
				final float leftX = this.computeTextDeltaXPos(textPositionPercentage, textRect);
				// leftX and rightX are the horizontal window onto the string, in its own
				// coordinates.
				final float rightX = textRect.width + this.computeTextDeltaXPos(textPositionPercentage, textRect);

				// First find the index of the first point whose x final coordinate
				// is greater than the leftX value
				mPF.rewind();
				mStartPoint = 0;
				while ((mStartPoint < getStringGlyphsPtCount() * 2) && (mPF.get(mStartPoint) < leftX)) mStartPoint += 2;

				// Then find the index of the first point whose x final coordinates
				// is greater than the rightX value
				mEndPoint = mStartPoint;
				while ((mEndPoint < getStringGlyphsPtCount() * 2) && (mPF.get(mEndPoint) < rightX)) mEndPoint += 2;
			}
		}
	}

	/**
	 * Allocates the necessary memory to hold both initial and final points.
	 * This method only allocates the memory necessary, no new allocation will
	 * be made if there is still space in the FloatBuffer instances.
	 */
	private final void allocateMemoryForParticles() {
		if (!mNeedToUpdateComputations) return;

		// Do we need to allocate more memory
		if ((mPI != null && mPF != null && mPI.capacity() < getStringGlyphsPtCount() * 2) || mPI == null || mPF == null) {
			// Okay, update the memory size
			mPI = FloatBuffer.allocate(getStringGlyphsPtCount() * 2 * 2);
			mPF = FloatBuffer.allocate(getStringGlyphsPtCount() * 2 * 2);
			// Float count times 4 bytes per float. The result is a direct buffer, since the vertex
			// array is read by GL.
			ByteBuffer bb = ByteBuffer.allocateDirect(getStringGlyphsPtCount() * 2 * 4 * 2);
			bb.order(ByteOrder.nativeOrder());
			mPC = bb.asFloatBuffer();
		}
	}

	/**
	 * Fills the buffers with the final positions of the glyph points and
	 * random initial positions inside the text rectangle.
	 */
	private final void initializeParticlesPositions(Rectangle textRect) {
		// Start positions are random, so they are regenerated only when the text or glyphs change.
		// Otherwise the particles would jump on every frame.
		if (!mNeedToUpdateComputations) return;

		// Clear the position buffers
		mPI.clear();
		mPF.clear();

		final int fontSize = mStringGlyphs.getFont().getSize();

		// Set the initial positions of the buffers
		for (int a = 0, an = getStringGlyphsPtCount(); a < an; a++) {
			// Setting the final position to the point relative to its caharcter
			mPF.put(mStringGlyphs.getXAt(a));
			mPF.put(mStringGlyphs.getYAt(a));

			// Set the initial position of the particles to a random point in
			// the screen's frame
			mPI.put(textRect.x + RandomGenerator.getInt(textRect.width));
			// The start y lies in the band of one font height just above textRect.y.
			mPI.put((textRect.y - fontSize) + RandomGenerator.getInt(fontSize));
		}
	}

	/**
	 * Returns the x-coordinate of the right-most point.
	 * @return The string length in pixels
	 */
	public final int getStringLength() {
		// Assumes the last point is the right-most one. Requires at least one point, because an
		// empty list makes the index -1.
		return (int)mStringGlyphs.getXAt(getStringGlyphsPtCount() - 1);
	}
}
