/*
 * Starts a ParticleManager pool and a renderer, then loads the configuration. Its components are
 * registered in the factories with the prefix "example_". The main generator is then driven one
 * frame per GLCanvas display call. The generator and context are shared by every frame, so
 * particles and the frame counter carry over from one frame to the next.
 */
package com.evrozo.partykewl.example;

import com.evrozo.partykewl.components.generators.BasicGenerator;
import com.evrozo.partykewl.components.renderers.JOGLRenderer2DClassic;
import com.evrozo.partykewl.configurations.XMLConfigurationBuilder;
import com.evrozo.partykewl.factory.FactoryUtilities;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.factory.factories.RendererFactory;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.utils.GeneratorContext;

import java.awt.Frame;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;

/**
 * The library's example: loads a particle system from a .partykewl.xml (the one shipped with it,
 * or the path given as argument), runs frames of its "MainGenerator" through JOGLRenderer2DClassic
 * on a GLCanvas, and prints how many particles each frame handed to the renderer.
 */
public class ParticlesExample {

    public static void main(String[] args) throws ClassNotFoundException {
        // Integer.parseInt throws NumberFormatException if the second argument is not a number.
        String l_path = args.length > 0 ? args[0] : "example/sparks.partykewl.xml";
        int l_frames = args.length > 1 ? Integer.parseInt(args[1]) : 30;

        // This must come before the first render: BasicGenerator.render takes its particle range
        // from this pool of 10000.
        ParticleManager.initializeSingletonInstance(10000);
        final JOGLRenderer2DClassic l_renderer = (JOGLRenderer2DClassic) RendererFactory.getInstance()
                .createComponent("renderer", JOGLRenderer2DClassic.class.getName());

        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder(l_path);
        if (!l_builder.loadConfiguration()) {
            System.err.println("Can't load " + l_path);
            System.exit(1);
        }
        // The prefix is put before every component name, so MainGenerator is found as
        // example_MainGenerator. The clone is not null here, because a failed load has already
        // exited.
        FactoryUtilities.addPropertyContainerToTheFactory("example_", l_builder.getConfigurationClone().getPropertyContainer());
        final BasicGenerator l_generator = (BasicGenerator) GeneratorFactory.getInstance().get("example_MainGenerator");
        // The generator has no range yet at this point, so this only restarts its emitters.
        l_generator.reset();

        final GeneratorContext l_context = new GeneratorContext();
        GLCanvas l_canvas = new GLCanvas();
        l_canvas.setSize(640, 480);
        l_canvas.addGLEventListener(new GLEventListener() {
            private int frame = 0;

            public void init(GLAutoDrawable p_drawable) {
            }

            public void reshape(GLAutoDrawable p_drawable, int p_x, int p_y, int p_width, int p_height) {
            }

            public void display(GLAutoDrawable p_drawable) {
                l_renderer.beginFrame(p_drawable.getGL());
                // The counter goes up before the render, so the first frame is 1.
                l_context.setCurrentFrame(++frame);
                l_context.getCameraRight().set(1, 0, 0);
                l_context.getCameraUp().set(0, 1, 0);
                l_context.getCameraDir().set(0, 0, -1);
                l_context.reset();
                // The step is a fixed 1/30 s whatever the real time between calls, so the particle
                // counts depend only on the frame number.
                l_context.setElapsedTime(1.0f / 30.0f);
                l_generator.render(l_renderer, l_context);
                l_renderer.endFrame();
                System.out.println("frame " + frame + ": " + l_renderer.getCountOfParticlesRenderedLastFrame() + " particles");
            }
        });
        Frame l_window = new Frame("ParticlesExample");
        l_window.add(l_canvas);
        l_window.pack();
        l_window.setVisible(true);
        // Each display() call runs the listener's display once, so exactly l_frames frames are
        // printed before the window is disposed.
        for (int i = 0; i < l_frames; i++) {
            l_canvas.display();
        }
        l_window.dispose();
    }
}
