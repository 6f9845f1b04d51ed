/*
 * Turns a string into a list of 2D points tracing its glyph outlines, which callers read through
 * getPtArray, getXAt and getYAt. setText lays out the text with the current font, then
 * createPointArray flattens each glyph outline into line segments and samples them so points along
 * a segment are at most maxDist apart. The list is cleared and refilled on each setText, so a font
 * must be set first.
 */
package lorrevio.utils;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.PathIterator;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.vecmath.Vector2f;

public class StringGlyphs
{

    private Font mFont = null;

    private float mFlatness = 0.1f;

    private float mMaxDist = 2.0f;

    /**
     * Compared against squared segment lengths to avoid square roots; the constructor recomputes
     * it because this initializer only sees the default distance.
     */
    private float mMaxDistSquared = mMaxDist * mMaxDist;

    private GlyphVector mVector = null;

    private ArrayList<Vector2f> mPtArray = new ArrayList<Vector2f>();

    public StringGlyphs(Font font, float flatness, float maxDist)
    {
        super();

        setFont(font);

        setFlatness(flatness);
        mMaxDist = maxDist;
        mMaxDistSquared = maxDist * maxDist;
    }

    public final void setText(String text)
    {
        // With no font the call returns early and the previous points stay.
        if (getFont() == null)
            return;

        // Identity transform with no antialiasing or fractional metrics, so outlines come out at
        // the font size with y growing downward from a baseline at 0.
        FontRenderContext context = new FontRenderContext(null, false, false);

        new WeakReference<FontRenderContext>(context);

        setVector(getFont().createGlyphVector(context, text));
        
        new WeakReference<GlyphVector>(mVector);

        createPointArray();
    }

    private final void createPointArray()
    {
        if (getVector() == null)
            return;

        getPtArray().clear();

        float[] args = new float[6];
        float lx = 0.0f, ly = 0.0f, wx = 0.0f, wy = 0.0f;
        float ix = 0.0f, iy = 0.0f;
        int mode;
        float dx, dy;
        float length2;
        Vector2f tmp = new Vector2f();

        for (int i = 0; i < getVector().getNumGlyphs(); i++)
        {
            // sample points along the flattened outline of each glyph
            Shape characterShape = getVector().getGlyphOutline(i);

            // A flattened iterator yields only move, line and close segments, so the switch
            // handles move and line; close adds no point.
            PathIterator shapePathIterator = characterShape.getPathIterator(null, getFlatness());
            characterShape.getBounds();

            lx = ly = 0.0f;
            while (!shapePathIterator.isDone())
            {
                mode = shapePathIterator.currentSegment(args);

                switch (mode)
                {
                case PathIterator.SEG_MOVETO:
                    lx = args[0];
                    ly = args[1];
                    break;

                case PathIterator.SEG_LINETO:
                    ix = args[0];
                    iy = args[1];

                    wx = lx;
                    wy = ly;
                    dx = ix - wx;
                    dy = iy - wy;

                    tmp.set(dx, dy);
                    length2 = tmp.lengthSquared();

                    // Steps maxDist along the segment while the rest is longer: from (0,0) to
                    // (5,0) with maxDist 2 it adds (2,0) and (4,0), then the endpoint (5,0) below.
                    // The loop ends only if maxDist is above zero.
                    while (length2 > mMaxDistSquared)
                    {
                        tmp.normalize();
                        tmp.scale(mMaxDist);

                        wx += tmp.x;
                        wy += tmp.y;

                        lx = wx;
                        ly = wy;
                        getPtArray().add(new Vector2f(lx, ly));

                        dx = ix - lx;
                        dy = iy - ly;
                        tmp.set(dx, dy);
                        length2 = tmp.lengthSquared();
                    }

                    lx = ix;
                    ly = iy;

                    getPtArray().add(new Vector2f(lx, ly));
                    break;
                }

                shapePathIterator.next();
            }
        }
    }

    public final Font getFont()
    {
        return mFont;
    }

    public final void setFont(Font mFont)
    {
        this.mFont = mFont;
    }

    public final float getFlatness()
    {
        return mFlatness;
    }

    public final void setFlatness(float mFlatness)
    {
        this.mFlatness = mFlatness;
    }

    private final GlyphVector getVector()
    {
        return mVector;
    }

    private final void setVector(GlyphVector mVector)
    {
        this.mVector = mVector;
    }

    /**
     * Returns the live list, which the next setText clears.
     */
    public final ArrayList<Vector2f> getPtArray()
    {
        return mPtArray;
    }

    public final float getXAt(int p)
    {
        return mPtArray.get(p).x;
    }

    public final float getYAt(int p)
    {
        return mPtArray.get(p).y;
    }

};
