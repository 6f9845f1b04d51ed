/*
 * Tests JOGLRenderer2DClassic on a real GLCanvas. renderFrame runs one display of a generator and
 * returns the particle count the renderer reports. The renderer and context are static, so they
 * are shared by every frame and by both tests. The frame number keeps rising across them. The
 * first test loads the sparks configuration under the prefix "t_" and checks the counts at a
 * normal rate and at a rate that overflows one batch. The second test checks the texture cache.
 */
package com.evrozo.partykewl.components.renderers;

import static org.junit.Assert.*;

import com.evrozo.partykewl.components.AbstractEmitter;
import com.evrozo.partykewl.components.generators.BasicGenerator;
import com.evrozo.partykewl.configurations.XMLConfigurationBuilder;
import com.evrozo.partykewl.factory.FactoryUtilities;
import com.evrozo.partykewl.factory.factories.EmitterFactory;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.factory.factories.RendererFactory;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;

import org.junit.BeforeClass;
import org.junit.Test;

/* A generator's particles reach the renderer through a GLCanvas frame, as lorrevio's particles plug-in hands them */
public class JOGLRenderer2DClassicTest {
    private static JOGLRenderer2DClassic renderer;
    /**
     * Static so that each frame's number follows the one before, even across tests.
     */
    private static final GeneratorContext context = new GeneratorContext();

    @BeforeClass
    public static void createRenderer() throws ClassNotFoundException {
        ParticleManager.initializeSingletonInstance(10000);
        renderer = (JOGLRenderer2DClassic) RendererFactory.getInstance().createComponent("renderer", JOGLRenderer2DClassic.class.getName());
    }

    /* Renders one frame of the given generator on a canvas, returning the renderer's count */
    private static int renderFrame(final BasicGenerator p_generator, final float p_dt) {
        // The listener cannot assign a local variable, so it writes the count into this
        // one-element array, which is read after display returns.
        final int[] l_count = new int[1];
        GLCanvas l_canvas = new GLCanvas();
        l_canvas.addGLEventListener(new GLEventListener() {
            public void init(GLAutoDrawable p_drawable) {
            }

            public void reshape(GLAutoDrawable p_drawable, int p_x, int p_y, int p_width, int p_height) {
            }

            public void display(GLAutoDrawable p_drawable) {
                renderer.beginFrame(p_drawable.getGL());
                // The frame number is advanced before reset, in the same order as the example
                // program.
                context.setCurrentFrame(context.getCurrentFrame() + 1);
                context.reset();
                context.setElapsedTime(p_dt);
                p_generator.render(renderer, context);
                renderer.endFrame();
                l_count[0] = renderer.getCountOfParticlesRenderedLastFrame();
            }
        });
        // This runs the listener's display, so l_count holds the count when the call returns.
        l_canvas.display();
        return l_count[0];
    }

    @Test
    public void generatorParticlesAreBatchedAndFlushed() {
        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder("example/sparks.partykewl.xml");
        assertTrue(l_builder.loadConfiguration());
        // Components left by an earlier load are cleared from the factories, so the "t_" names
        // resolve to fresh ones.
        FactoryUtilities.destroyFactoriesExceptRenderers();
        FactoryUtilities.addPropertyContainerToTheFactory("t_", l_builder.getConfigurationClone().getPropertyContainer());
        BasicGenerator l_generator = (BasicGenerator) GeneratorFactory.getInstance().get("t_MainGenerator");
        l_generator.reset();

        // 60 particles a second: a 0.5 s frame hands 30 to the renderer
        assertEquals(30, renderFrame(l_generator, 0.5f));
        // Past MAX_PARTICLES a batch is flushed and a new one started; the frame counts them all
        PropertyContainer l_configuration = new PropertyContainer("component");
        // The current settings are saved, MaxParticles is added, and the configuration is applied
        // again. onConfigurationChange frees the range, so the next render allocates one of the
        // new size.
        l_generator.saveConfiguration(l_configuration);
        l_configuration.addSimpleProperty("MaxParticles", "5000", true);
        l_generator.onConfigurationChange(l_configuration);
        l_generator.reset();
        AbstractEmitter l_emitter = (AbstractEmitter) EmitterFactory.getInstance().get("t_Sparks");
        // 100000 particles a second over 0.025 s is 2500 particles, which still fits in the 5000
        // range.
        l_emitter.setEmissionRate(100000);
        int l_count = renderFrame(l_generator, 0.025f);
        // More than twice the batch size forces at least two flushes within one frame.
        assertTrue(l_count > 2 * JOGLRenderer2DClassic.MAX_PARTICLES);
        // Equality shows that no particle was lost between batches. Every particle added after the
        // reset is still alive and rendered.
        assertEquals(l_emitter.getCountOfParticlesToAddThisFrame(), l_count);
    }

    @Test
    public void texturesAreLoadedOnceAndFailuresCached() {
        // assertSame holds only if the second call returns the cached object instead of loading
        // the file again.
        assertSame(renderer.loadTexture("example/spark.png"), renderer.loadTexture("example/spark.png"));
        assertNotNull(renderer.loadTexture("example/spark.png"));
        assertNull(renderer.loadTexture("example/missing.png"));
        // The first remove finds the cached failure and returns true. The second returns false
        // because the entry is gone.
        assertTrue("a failed load is cached", renderer.removeTexture("example/missing.png"));
        assertFalse(renderer.removeTexture("example/missing.png"));
    }
}
