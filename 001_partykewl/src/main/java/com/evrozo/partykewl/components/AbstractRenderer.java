package com.evrozo.partykewl.components;

import com.evrozo.partykewl.utils.GeneratorContext;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Tuple3f;

/* Base extensible class for particle rendering system */
public abstract class AbstractRenderer extends Component {
    /**
     * The type is fixed to RENDERER, which Component checks when loading a configuration.
     */
    public AbstractRenderer(String name) {
        super(name, Component.Type.RENDERER);
    }

    /* Begin / End a rendering pass */
    public abstract void beginFrame(Object p_frame);
    public abstract void endFrame();

    /* Begin / End a generator rendering */
    public abstract void beginGenerator(AbstractGenerator p_generator, GeneratorContext context);
    public abstract void endGenerator(AbstractGenerator p_generator);

    /* Install given material in the renderer with all specifications specified materials could need.
   This method must be called only between beginGenerator() / endGenerator() calls. */
    public abstract void installMaterial(AbstractMaterial p_material, GeneratorContext p_context);

    /* Render a particle. This will should be called only after calling beginGenerator() and only after installing some material.
   Given context must hold renderer current properties, material used by current generator and current used particle. */
    public abstract void renderParticle(GeneratorContext p_context);

    /* Return the number of rendered particles since the last beginFrame() call */
    public abstract int getCountOfParticlesRenderedLastFrame();

    /* Reset renderer internal state */
    @Override
    public abstract void reset();

    /* Render a line from p_ptStart to p_ptEnd with given pColor and fWidth. */
    public abstract void renderLine(Tuple3f p_ptStart, Tuple3f p_ptEnd, Color p_color, float p_width);

    /* Render multiple lines, taking every times 2 consecutive points defining a line and render each of them as a line from i to i+1 with given pColor and fWidth.
   It's up to renderer implementation to make special optimisations. */
    public abstract void renderLines(ArrayList<Tuple3f> p_points, Color p_color, float fWidth);

    /* Render the given point following a line strip representation with given pColor and fWidth. */
    public abstract void renderLineStrip(ArrayList<Tuple3f> p_points, Color p_color, float p_width);
}
