/*
 * Test double that records what a generator hands it. Each frame starts empty at beginFrame; each
 * particle adds its position and alpha to a list, and each generator adds to a counter. Tests read
 * these fields after rendering.
 */
package com.evrozo.partykewl;

import com.evrozo.partykewl.components.AbstractGenerator;
import com.evrozo.partykewl.components.AbstractMaterial;
import com.evrozo.partykewl.components.AbstractRenderer;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.utils.GeneratorContext;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Tuple3f;

/* Test renderer: keeps a copy of what each particle handed to it looked like in the last frame */
public class RecordingRenderer extends AbstractRenderer {
    /**
     * One entry per rendered particle, in render order: {posX, posY, posZ, a}.
     */
    public final ArrayList<float[]> particles = new ArrayList<float[]>();
    public AbstractMaterial material = null;
    public int generators = 0;

    public RecordingRenderer() {
        super("recording");
    }

    /**
     * Clearing here means the list and counter cover only the frame now being drawn.
     */
    public void beginFrame(Object p_frame) {
        particles.clear();
        generators = 0;
    }

    public void endFrame() {
    }

    public void beginGenerator(AbstractGenerator p_generator, GeneratorContext p_context) {
        // One per render of a generator, so each child generator rendered by its parent adds one
        // too.
        generators++;
    }

    public void endGenerator(AbstractGenerator p_generator) {
    }

    public void installMaterial(AbstractMaterial p_material, GeneratorContext p_context) {
        // Not cleared by beginFrame, so it keeps the last material installed, even from an earlier
        // frame.
        material = p_material;
    }

    public void renderParticle(GeneratorContext p_context) {
        ParticleDefinition l_pd = p_context.particleDefinition;
        // The values are copied into a new array because BasicGenerator resets the same
        // particleDefinition for each particle.
        particles.add(new float[] { l_pd.getPosX(), l_pd.getPosY(), l_pd.getPosZ(), l_pd.getA() });
    }

    public int getCountOfParticlesRenderedLastFrame() {
        return particles.size();
    }

    public void reset() {
    }

    public void renderLine(Tuple3f p_ptStart, Tuple3f p_ptEnd, Color p_color, float p_width) {
    }

    public void renderLines(ArrayList<Tuple3f> p_points, Color p_color, float fWidth) {
    }

    public void renderLineStrip(ArrayList<Tuple3f> p_points, Color p_color, float p_width) {
    }
}
