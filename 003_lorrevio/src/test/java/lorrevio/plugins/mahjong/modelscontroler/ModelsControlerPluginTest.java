/*
 * Drives ModelsControlerPlugin by hand over a bare Model, one frame being a dispatch of queued
 * messages followed by update(). A ConfigurationModification gives it a 144-position level, and
 * StartANewGame deals it into a MahjongModel held as MAHJONG_MODEL. The deal is checked for
 * validity, for four tiles of each kind and for a free pair. The board is then played down to six
 * tiles and shuffled, and StartTheSameGame must still give a new model with the first deal's tiles
 * at the same indices.
 */
package lorrevio.plugins.mahjong.modelscontroler;

import static lorrevio.games.mahjong.MahjongBoards.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.vecmath.Vector3f;

import lorrevio.configurations.Configuration;
import lorrevio.games.mahjong.MahjongBoards;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongModelInterpreter;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.system.choosegame.GameScenario;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.Pair;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.ConfigurationModification;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.game.StartTheSameGame;

import org.junit.After;
import org.junit.Test;

/**
 * A level's 144 positions become a legal deal, and StartTheSameGame deals the same game again.
 */
public class ModelsControlerPluginTest {

    /**
     * Messages posted since the last frame reach the plugin before update() acts on them; the
     * model is read afterwards because a deal can put a new object under MAHJONG_MODEL.
     */
    private static MahjongModel frame(ModelsControlerPlugin p_plugin, Model p_model) {
        MessageDispatcher.getInstance().dispatchMessages();
        p_plugin.update();
        return (MahjongModel)p_model.getObject("MAHJONG_MODEL");
    }

    @Test
    public void aLevelIsDealtLegallyAndStartTheSameGameDealsItAgain() {
        // Empties the queue so that messages left by earlier tests are not handled by this plugin.
        MessageDispatcher.getInstance().dispatchMessages();
        Model l_model = new Model("test");
        l_model.addSimpleProperty("GameMode", "1", true);
        l_model.addSimpleProperty("CURRENT_SCENARIO", GameScenario.getAsianScenario(), true);
        l_model.addSimpleProperty("CURRENT_LEVEL", "tower", true);
        ModelsControlerPlugin l_plugin = observed(new ModelsControlerPlugin(l_model, "lorrevio/plugins/mahjong/modelscontroler"));
        // As initialize() does, without the ambience it would take the default level from
        MessageDispatcher.getInstance().attachObserver(l_plugin, StartANewGame.class);
        MessageDispatcher.getInstance().attachObserver(l_plugin, StartTheSameGame.class);

        // The centred tower, as a "models" configuration holds it
        PropertyContainer l_positions = new PropertyContainer("model");
        // z 0..3, y 2, 4, ..., 12 (six values) and x 6, 8, ..., 16 (six values) give 4 * 6 * 6 =
        // 144 positions, the tile count asserted below.
        for (int z = 0; z < 4; z++)
            for (int y = 2; y <= 12; y += 2)
                for (int x = 6; x <= 16; x += 2)
                    l_positions.addCollectionProperty("T", " " + x + " " + y + " " + z);
        Configuration l_level = new Configuration();
        l_level.setName("tower");
        l_level.setPropertyContainer(l_positions);
        // The level arrives as a modification of the "models" set; the frame that follows lets the
        // plugin take it in before any game is started.
        MessageDispatcher.getInstance().postMessage(new ConfigurationModification("models", null, l_level));
        frame(l_plugin, l_model);

        MessageDispatcher.getInstance().postMessage(new StartANewGame(1013));
        MahjongModel l_board = frame(l_plugin, l_model);
        assertTrue(MahjongModelInterpreter.isValid(l_board));
        MahjongTileDescription[] l_tiles = l_board.getLevelDescription();
        assertEquals(144, l_tiles.length);
        // Four of a kind, seasons and flowers counting as one kind each
        for (MahjongTileDescription t : l_tiles) {
            // Each tile must have exactly three associable others, four of each kind; a kind dealt
            // twice too often or missing would give another count.
            int l_mates = 0;
            for (MahjongTileDescription o : l_tiles)
                if (o != t && o.isAssociable(t))
                    l_mates++;
            assertEquals(3, l_mates);
        }
        Pair<MahjongTileDescription, MahjongTileDescription> l_advice = l_board.getAnAdvice();
        // Both tiles of the advised pair must be on the border, so the fresh deal offers a move.
        assertTrue(l_advice.getKey().isOnBorder() && l_advice.getValue().isOnBorder());

        // Play down to three stacks of two and shuffle them, as the lost controller does: this
        // shuffle retries, which moves the model's own seed on
        for (MahjongTileDescription t : l_tiles) {
            Vector3f p = t.getMatrixPosition();
            // Only tiles with z 2 or 3 at (6, 2), (16, 2) and (6, 12) stay, three stacks of two;
            // every other tile is marked associated, as if matched.
            if (p.z < 2 || !Arrays.asList("6 2", "16 2", "6 12").contains((int)p.x + " " + (int)p.y))
                t.setAssociated(true);
        }
        l_board.shuffleGame(false);

        // StartTheSameGame must rebuild the first deal rather than the board as it now stands,
        // even though the shuffle has moved the model's seed on.
        MessageDispatcher.getInstance().postMessage(new StartTheSameGame());
        MahjongModel l_again = frame(l_plugin, l_model);
        assertNotSame(l_board, l_again);
        // For each of the 144 indices, the new model's tile has the same type and number as the
        // tile at that index in the first deal's array.
        for (int a = 0; a < 144; a++) {
            assertTrue(l_again.getLevelDescription()[a].isOfSameType(l_tiles[a]));
            assertEquals(l_tiles[a].getNumber(), l_again.getLevelDescription()[a].getNumber());
        }
        observed(l_again);
    }

    @After
    public void leave() {
        // Runs after each test, whether it passed or failed.
        MahjongBoards.leave();
    }
}
