/*
 * Drives the particle renderer over a dealt board in a shared Model with a current GL context, a
 * scenario and a 20x time coefficient. matchDownTo marks tiles as matched and posts the
 * association message for the last pair. frame advances time, dispatches messages, renders, and
 * reports from the projection matrix whether the plug-in drew. The test steps the board down to 6,
 * 4 and 2 tiles, checks that particles were rendered, then posts StopParticles and checks that
 * drawing stops.
 */
package lorrevio.plugins.common.particlesrender;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLContext;
import javax.media.opengl.glu.GLU;

import com.evrozo.partykewl.components.renderers.JOGLRenderer2DClassic;
import com.evrozo.partykewl.factory.factories.RendererFactory;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongMessageATileAssociationOccured;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.system.choosegame.GameScenario;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.StopParticles;

import org.junit.After;
import org.junit.Test;

/**
 * The victory particles: when the last pairs go, the scenario's particle file loads through
 * partykewl and its generator emits; StopParticles hides the show. With the GL stand-in.
 */
public class ParticlesRenderPluginTest {

    /**
     * Canvas size published to the plug-in as CANVAS_WIDTH and CANVAS_HEIGHT.
     */
    private static final int DX = 800, DY = 600;

    /** A frame of about 0.1 s of game time; true if the plug-in drew (it sets its own projection). */
    private static boolean frame(ParticlesRenderPlugin p_plugin, GL p_gl) throws InterruptedException {
        Thread.sleep(5);
        Timer.GLOBAL.update();
        MessageDispatcher.getInstance().dispatchMessages();
        p_gl.glMatrixMode(GL.GL_PROJECTION);
        p_gl.glLoadIdentity();
        p_plugin.render();
        float[] l_projection = new float[16];
        p_gl.glGetFloatv(GL.GL_PROJECTION_MATRIX, l_projection, 0);
        return l_projection[0] != 1.0f;
    }

    /** Tiles go until p_left remain, and the last two go as a matched pair does. */
    private static void matchDownTo(MahjongModel p_board, int p_left) {
        // Marks unmatched tiles in level order while getAvailableTiles stays above p_left, so this
        // relies on the count falling as tiles are marked. For example, going from 6 to 4 marks
        // two tiles. At least two must be marked per call, or the get below throws.
        ArrayList<MahjongTileDescription> l_gone = new ArrayList<MahjongTileDescription>();
        for (MahjongTileDescription t : p_board.getLevelDescription()) {
            if (!t.isAssociated() && p_board.getAvailableTiles() > p_left) {
                t.setAssociated(true);
                l_gone.add(t);
            }
        }
        MessageDispatcher.getInstance().postMessage(new MahjongMessageATileAssociationOccured(l_gone.get(l_gone.size() - 2), l_gone.get(l_gone.size() - 1), false));
    }

    @Test
    public void theLastPairsShowTheScenarioParticlesUntilStopParticles() throws Exception {
        MahjongModel l_board = dealTower(99, false);
        GLContext l_context = new GLCanvas().getContext();
        l_context.makeCurrent();
        GL l_gl = l_context.getGL();
        Model l_model = new Model("test");
        l_model.addSimpleProperty("gl", l_gl, true);
        l_model.addSimpleProperty("glu", new GLU(), true);
        l_model.addSimpleProperty("CANVAS_WIDTH", DX, true);
        l_model.addSimpleProperty("CANVAS_HEIGHT", DY, true);
        l_model.addSimpleProperty("MAHJONG_MODEL", l_board, true);
        l_model.addSimpleProperty("CURRENT_SCENARIO", GameScenario.getHalloweenScenario(), true);
        ParticlesRenderPlugin l_particles = observed(new ParticlesRenderPlugin(l_model, "lorrevio/plugins/common/particlesrender"));
        l_particles.initialize();
        // At 20x, each 5 ms frame advances about 0.1 s of game time. The finally block resets the
        // coefficient and releases the context even when an assertion fails.
        Timer.GLOBAL.setTimeCoef(20);
        try {
            matchDownTo(l_board, 6);
            // With six tiles left the plug-in must not draw yet.
            assertFalse(frame(l_particles, l_gl));
            // Four tiles left darken the screen, two start the show
            matchDownTo(l_board, 4);
            assertTrue(frame(l_particles, l_gl));
            matchDownTo(l_board, 2);
            // About one second of game time lets the generator emit before the particle count is
            // read.
            for (int i = 0; i < 10; i++)
                frame(l_particles, l_gl);
            // The renderer is taken from partykewl's factory by the name "2D renderer", so the
            // count read is the one the plug-in's drawing used.
            JOGLRenderer2DClassic l_renderer = (JOGLRenderer2DClassic)RendererFactory.getInstance().get("2D renderer");
            assertTrue(l_renderer.getCountOfParticlesRenderedLastFrame() > 0);

            MessageDispatcher.getInstance().postMessage(new StopParticles());
            boolean l_drawn = true;
            // Only the last of 30 frames is kept, so the show has up to about 3 s of game time to
            // end.
            for (int i = 0; i < 30; i++)
                l_drawn = frame(l_particles, l_gl);
            assertFalse(l_drawn);
        } finally {
            Timer.GLOBAL.setTimeCoef(1);
            l_context.release();
        }
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
