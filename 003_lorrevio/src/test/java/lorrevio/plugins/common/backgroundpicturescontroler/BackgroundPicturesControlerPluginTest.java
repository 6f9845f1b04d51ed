/*
 * Drives the background picture controller, its animation step, and the foreground controller and
 * renderers with one shared Model and a current GL context. letTimePass advances the global Timer
 * by a chosen amount of game time in one short frame. Each frame calls the controller's update,
 * then the animation's onUpdate, so picture changes and displacement can be checked. The
 * foreground layers are then built from the default configuration, and both renderers draw once.
 */
package lorrevio.plugins.common.backgroundpicturescontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Queue;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLContext;

import lorrevio.configurations.ConfigurationsManager;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.model.Model;
import lorrevio.plugins.common.backgroundpicturesanimationcontroler.BackgroundPicturesAnimationControlerPlugin;
import lorrevio.plugins.common.backgroundpicturesrender.BackgroundPicturesRenderPlugin;
import lorrevio.plugins.common.foregroundpicturescontroler.ForegroundPicturesControlerPlugin;
import lorrevio.plugins.common.foregroundpicturescontroler.ForegroundPicturesLayerDescription;
import lorrevio.plugins.common.foregroundpicturesrender.ForegroundPicturesRenderPlugin;
import lorrevio.utils.Timer;

import org.junit.After;
import org.junit.Test;

/**
 * The shipped background pictures take turns after their delay while the animation drifts them;
 * the foreground layers are published and drawn over them, with the GL stand-in.
 */
public class BackgroundPicturesControlerPluginTest {

    /** Lets p_seconds of game time, or a little more, pass in one frame. */
    private static void letTimePass(double p_seconds) throws InterruptedException {
        // The first update starts a fresh interval. The time coefficient then scales real time by
        // p_seconds*1000, so a 1 ms sleep counts as at least p_seconds. For example, with
        // p_seconds 1 the coefficient is 1000 and 1 ms becomes 1 s. The finally block resets the
        // coefficient to 1 even if the sleep is interrupted.
        Timer.GLOBAL.update();
        Timer.GLOBAL.setTimeCoef(p_seconds * 1000);
        try {
            Thread.sleep(1);
            Timer.GLOBAL.update();
        } finally {
            Timer.GLOBAL.setTimeCoef(1);
        }
    }

    @Test
    public void thePicturesTakeTurnsAfterTheirDelayAndDriftUnderTheForeground() throws Exception {
        ambience();
        GLContext l_context = new GLCanvas().getContext();
        // The context is made current before its GL object is published and is released at the end
        // of the test.
        l_context.makeCurrent();
        Model l_model = new Model("test");
        l_model.addSimpleProperty("gl", l_context.getGL(), true);
        l_model.addSimpleProperty("CANVAS_WIDTH", 800, true);
        l_model.addSimpleProperty("CANVAS_HEIGHT", 600, true);
        BackgroundPicturesControlerPlugin l_pictures = observed(new BackgroundPicturesControlerPlugin(l_model, "lorrevio/plugins/common/backgroundpicturescontroler"));
        l_pictures.initialize();
        String l_first = l_model.getString("BACKGROUND_PICTURE_1");
        String l_second = l_model.getString("BACKGROUND_PICTURE_2");
        assertTrue(new File(l_first).isFile() && new File(l_second).isFile() && !l_first.equals(l_second));
        // Multiplied by 60 into the seconds that letTimePass takes, so the configured delay counts
        // as minutes. For example, 0.5 gives 30 s.
        double l_delay = 60 * Double.parseDouble(l_pictures.getWorkingConfiguration().getPropertyContainer().getString("DELAY_BETWEEN_IMAGES"));

        // One second is short of the delay, so the first picture stays. The displacement is
        // recorded to show movement later.
        letTimePass(1);
        l_pictures.update();
        BackgroundPicturesAnimationControlerPlugin.onUpdate(l_model);
        float l_drift = (Float)l_model.getObject("BACKGROUND_PICTURE_DISPLACEMENT_X");
        assertEquals(l_first, l_model.getString("BACKGROUND_PICTURE_1"));

        // Once the whole delay has passed, the pictures swap: the second becomes
        // BACKGROUND_PICTURE_1 and the old first moves to slot 2.
        letTimePass(l_delay);
        l_pictures.update();
        BackgroundPicturesAnimationControlerPlugin.onUpdate(l_model);
        assertEquals(l_second, l_model.getString("BACKGROUND_PICTURE_1"));
        assertEquals(l_first, l_model.getString("BACKGROUND_PICTURE_2"));
        assertTrue(l_drift != (Float)l_model.getObject("BACKGROUND_PICTURE_DISPLACEMENT_X"));

        // The default foreground configuration is expected to give exactly one layer whose texture
        // file exists.
        ForegroundPicturesControlerPlugin.onUpdate(l_model, ConfigurationsManager.getInstance().getConfigurationClone("foregroundpicturesconfiguration", "default"));
        Queue<?> l_layers = (Queue<?>)l_model.getObject("FOREGROUND_PICTURES_LAYERS");
        assertEquals(1, l_layers.size());
        assertTrue(new File(((ForegroundPicturesLayerDescription)l_layers.peek()).getTexturePath()).isFile());
        // Both renderers draw with no assertion, so the check is that drawing completes without
        // throwing.
        BackgroundPicturesRenderPlugin.onRender(l_model);
        ForegroundPicturesRenderPlugin.onRender(l_model);
        l_context.release();
    }

    @After
    public void leave() {
        MahjongBoards.leave();
    }
}
