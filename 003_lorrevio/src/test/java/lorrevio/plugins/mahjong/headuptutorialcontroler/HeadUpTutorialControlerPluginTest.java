/*
 * Walks the tutorial through its pages with a real GL context and text renderer in the Model, so
 * each frame also draws. The Model gets canvas size, the start-help flag and the values other
 * controllers would publish, then the plug-in is built and initialized. click() posts a release at
 * an icon's centre and runs twelve frames; frames() dispatches, updates and renders in that order.
 * A Recorder counts the GameAdvice hints page 2 posts.
 */
package lorrevio.plugins.mahjong.headuptutorialcontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.awt.Font;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLContext;

import com.sun.opengl.util.j2d.TextRenderer;

import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.plugins.mahjong.headuptutorialrender.HeadUpTutorialRenderPlugin;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameAdvice;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;

import org.junit.After;
import org.junit.Test;

/**
 * The tutorial opens on its first page at the start of a game; its icons turn the pages, page 2
 * shows hints, and the exit icon closes it. Each page is drawn with the GL stand-in's text
 * renderer.
 */
public class HeadUpTutorialControlerPluginTest {

    private static final int DY = 600;

    private final Model m_model = new Model("test");
    private HeadUpTutorialControlerPlugin m_tutorial;

    /** Frames of a tenth of a second or more of game time each, each one drawn. */
    private void frames(int p_count) throws InterruptedException {
        // Rendering each frame draws every page the test visits, not only the final one.
        MahjongBoards.frames(p_count, 100, new Runnable() {
            public void run() {
                MessageDispatcher.getInstance().dispatchMessages();
                m_tutorial.update();
                HeadUpTutorialRenderPlugin.onRender(m_model);
            }
        });
    }

    /**
     * Twelve frames after the release give at least 1.2 s of game time before the next assertion.
     */
    private void click(String p_icon) throws InterruptedException {
        int[] l_icon = middle(m_model, p_icon, DY);
        MessageDispatcher.getInstance().postMessage(new InputMouseButtonUp(InputMouseBase.Button.LEFT, l_icon[0], l_icon[1]));
        frames(12);
    }

    @Test
    public void theIconsTurnThePagesPageTwoHintsAndExitCloses() throws Exception {
        // The context must be current before its GL object is published and before any frame
        // draws; it is released at the end.
        GLContext l_context = new GLCanvas().getContext();
        l_context.makeCurrent();
        m_model.addSimpleProperty("gl", l_context.getGL(), true);
        m_model.addSimpleProperty("GL_TEXT_RENDERER", new TextRenderer(new Font("Arial", Font.BOLD, 16)), true);
        m_model.addSimpleProperty("CANVAS_WIDTH", 800, true);
        m_model.addSimpleProperty("CANVAS_HEIGHT", DY, true);
        // With 1 here the tutorial opens by itself at the start, which the first frames check.
        m_model.addSimpleProperty("SHOW_HELP_ON_START", 1, true);
        // As the zoom and score controllers publish them
        m_model.addSimpleProperty("FullscreenIsFullscreen", true, true);
        m_model.addSimpleProperty("HUSCORE_TIMESINCELASTADDSCORE", Float.MAX_VALUE, true);
        m_tutorial = observed(new HeadUpTutorialControlerPlugin(m_model, "lorrevio/plugins/mahjong/headuptutorialcontroler"));
        m_tutorial.initialize();
        Recorder l_hints = new Recorder(GameAdvice.class);
        // The tutorial opens on its own within these frames, state 1, and its first page text is
        // kept to compare later.
        frames(12);
        assertEquals(1, m_model.getObject("TUTORIAL_STATE"));
        String l_firstPage = m_model.getString("TUTORIAL_TEXT");

        click("TUTORIAL_ICON_NEXT_PAGE_POS");
        // Page indicator after one Next: page 2 of 5.
        assertEquals("2/5", m_model.getString("TUTORIAL_TEXT_PAGE"));
        assertFalse(l_firstPage.equals(m_model.getString("TUTORIAL_TEXT")));
        // At least 2.4 s more on page 2 for it to post one or more hints.
        frames(24);
        assertTrue(l_hints.count(GameAdvice.class) > 0);

        click("TUTORIAL_ICON_PREV_PAGE_POS");
        // Previous returns exactly the first page's text.
        assertEquals(l_firstPage, m_model.getString("TUTORIAL_TEXT"));
        click("TUTORIAL_ICON_EXIT_POS");
        assertEquals(0, m_model.getObject("TUTORIAL_STATE"));
        l_context.release();
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
