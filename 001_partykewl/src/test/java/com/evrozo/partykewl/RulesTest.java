/*
 * Checks rules beyond the fountain's frames: that the fast sine and cosine match Math's to within
 * 1e-5 for angles far outside one turn, that a child generator is drawn with its parent's
 * affectors, and that a heightfield emitter starts its particles on its picture's pixel scaled by
 * its extents. load puts a file's components in the factories under a prefix, and render runs
 * three frames of a generator on a fresh renderer and context, so each test sets itself up without
 * shared state.
 */
package com.evrozo.partykewl;

import static org.junit.Assert.*;

import com.evrozo.partykewl.components.AbstractGenerator;
import com.evrozo.partykewl.configurations.XMLConfigurationBuilder;
import com.evrozo.partykewl.factory.FactoryUtilities;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.utils.FastTrig;
import com.evrozo.partykewl.utils.GeneratorContext;

import org.junit.Test;

public class RulesTest {

    @Test
    public void fastTrigTakesAnyAngle() {
        // Negative angles, a multiple of π, small values and angles of many turns, so the check
        // reaches well outside zero to 2π.
        double[] l_angles = { -1000.3, -3 * Math.PI / 2, 0.1, 7.5, 123456.789 };
        for (double l_angle : l_angles) {
            assertEquals(Math.sin(l_angle), FastTrig.fastSin(l_angle), 1e-5);
            assertEquals(Math.cos(l_angle), FastTrig.fastCos(l_angle), 1e-5);
        }
    }

    /** The file's components in the factories, their names prefixed. */
    private static void load(String p_file, String p_prefix) {
        // Same guard as in ParticleSystemTest: the manager is created once for the JVM, whichever
        // class runs first.
        if (ParticleManager.getInstance() == null)
            ParticleManager.initializeSingletonInstance(5000);
        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder(p_file);
        assertTrue(l_builder.loadConfiguration());
        // Cleared first, so only the given file's components are in the factories under the new
        // prefix.
        FactoryUtilities.destroyFactoriesExceptRenderers();
        FactoryUtilities.addPropertyContainerToTheFactory(p_prefix, l_builder.getConfigurationClone().getPropertyContainer());
    }

    /** Three frames of 0.1 s of the generator; the renderer holds the last one. */
    private static RecordingRenderer render(AbstractGenerator p_generator) {
        RecordingRenderer l_renderer = new RecordingRenderer();
        GeneratorContext l_context = new GeneratorContext();
        for (int i = 1; i <= 3; i++) {
            l_renderer.beginFrame(null);
            // Frames are numbered 1 to 3 on a new context each call, so every generator rendered
            // here starts from frame 1.
            l_context.setCurrentFrame(i);
            l_context.reset();
            l_context.setElapsedTime(0.1f);
            p_generator.render(l_renderer, l_context);
        }
        return l_renderer;
    }

    @Test
    public void childGeneratorsRenderAfterTheirParentWithItsAffectors() {
        load("children.partykewl.xml", "c_");
        AbstractGenerator l_parent = (AbstractGenerator) GeneratorFactory.getInstance().get("c_Parent");
        // Both the parent and the child are reset, the child through its own factory entry.
        l_parent.reset();
        ((AbstractGenerator) GeneratorFactory.getInstance().get("c_Child")).reset();

        RecordingRenderer l_renderer = render(l_parent);
        // Two generators are counted in the frames drawn: the parent and its child.
        assertEquals(2, l_renderer.generators);
        boolean l_left = false, l_right = false;
        for (float[] l_particle : l_renderer.particles) {
            // Exact float comparisons: at least one particle must sit at exactly x = -100 and
            // another at exactly x = 100.
            l_left |= l_particle[0] == -100f;
            l_right |= l_particle[0] == 100f;
            assertTrue("faded by the parent's affector", l_particle[3] < 0.1f);
        }
        assertTrue(l_left && l_right);
    }

    @Test
    public void heightfieldEmitterStartsParticlesOnItsPictureWithinItsExtents() {
        load("heightfield.partykewl.xml", "h_");
        // The picture's one emitting pixel is its top left one, opaque: at (-1, 1, 1) of the extents
        float[][] l_expected = { { -10f, 10f, 10f }, { 0f, 0f, 0f } };
        String[] l_generators = { "h_Picture", "h_Unreadable" };
        for (int g = 0; g < 2; g++) {
            AbstractGenerator l_generator = (AbstractGenerator) GeneratorFactory.getInstance().get(l_generators[g]);
            l_generator.reset();
            RecordingRenderer l_renderer = render(l_generator);
            // A texture that isn't a picture emits from the emitter's origin
            assertFalse(l_renderer.particles.isEmpty());
            // Every particle of the last frame, not only the first, must lie on that point within
            // 1e-4.
            for (float[] l_particle : l_renderer.particles)
                for (int i = 0; i < 3; i++)
                    assertEquals(l_generators[g], l_expected[g][i], l_particle[i], 1e-4f);
        }
    }
}
