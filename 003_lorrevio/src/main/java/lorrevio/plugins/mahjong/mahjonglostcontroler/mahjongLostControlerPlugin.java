/*
 * Detects lost mahjong games, records them and shows the lost dialog. After each tile association
 * it asks the model for an advice pair; when tiles remain but no pair exists it shuffles if the
 * game mode allows, otherwise it posts GameLost. Its own GameLost handling posts a statistic entry
 * built from model values and sets a flag, so the next update call opens the modal dialog outside
 * the message handler. New or restarted games unpause the game and restore the shuffle allowance.
 * The observers attached in initialize are what route these four message types to onMessage.
 */
package lorrevio.plugins.mahjong.mahjonglostcontroler;

import lorrevio.games.mahjong.MahjongMessageATileAssociationOccured;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.Pair;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameLost;
import lorrevio.utils.messages.game.GameShuffled;
import lorrevio.utils.messages.game.SaveStatisticEntry;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.game.StartTheSameGame;

import javax.swing.JFrame;

public class mahjongLostControlerPlugin extends ControlerPlugin {
    
    /**
     * Bundle handed to the lost dialog for its texts and size.
     */
    Localization localization = null;
    /**
     * Set in onMessage and cleared in update, so the dialog is opened by update and not inside
     * message delivery.
     */
    boolean showWindow = false;
    
    // Shuffles still allowed in game mode 1 before the game counts as lost
    int continues = 1;
    
    public mahjongLostControlerPlugin(Model model, String absolutePath) {
        super("MahjongLostControler", 1.0f, model, absolutePath);
        localization = new Localization("lorrevio.plugins.mahjong.mahjonglostcontroler.mahjongLostControlerPluginLocalization");
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        // GameLost is also posted by this class below, so a loss it detects reaches the statistics
        // and the dialog through this same branch.
        if (msg instanceof GameLost) {
            StatisticEntry se = new StatisticEntry();
            se.setGame(retrieveGame());
            se.setPlayer(retrievePlayer());
            se.setMode(retrieveGameMode());
            se.setLevel(retrieveLevel());
            se.setDate(IPCalendar.getCurrentIntDate());
            // The state is fixed at 1 for every entry this plugin saves.
            se.setState(1);
            se.setTime(retrieveTime());
            se.setScore(retrieveScore());
            se.setRandom(retrieveRandom());

            // The statistic is posted at once, while the dialog waits for the next update call.
            MessageDispatcher.getInstance().postMessage(new SaveStatisticEntry(se));
            
            showWindow = true;
        } else if (msg instanceof MahjongMessageATileAssociationOccured) {
            // The cast requires MAHJONG_MODEL to hold a MahjongModel.
            MahjongModel mahjongModel = (MahjongModel) (getModel().getObject("MAHJONG_MODEL"));
            
            int availableTiles = mahjongModel.getAvailableTiles();

            // When getAvailableTiles returns 0 no advice is requested and nothing is posted.
            if (availableTiles != 0) {
                Pair<MahjongTileDescription, MahjongTileDescription> pair = mahjongModel.getAnAdvice();

                // No move left: shuffle when the mode allows it, otherwise the game is lost
                if (pair == null || pair.getKey() == null || pair.getValue() == null) {
                    // The conditions short-circuit, so shuffleGame runs only in mode 1 with a
                    // continue left. In mode 1 the first dead end shuffles and drops continues to
                    // 0; the next dead end fails this test and the mode-32 test, giving GameLost.
                    // A failed shuffle also ends in GameLost.
                    if (continues > 0 && retrieveGameMode() == 1 && mahjongModel.shuffleGame(false)) {
                        continues--;
                        MessageDispatcher.getInstance().postMessage(new GameShuffled());
                    }
                    else if (retrieveGameMode() == 32 && mahjongModel.shuffleGame(true)) {
                        MessageDispatcher.getInstance().postMessage(new GameShuffled());
                    }
                    else {
                        MessageDispatcher.getInstance().postMessage(new GameLost());
                    }
                }
            }
        }
        else if (msg instanceof StartANewGame || msg instanceof StartTheSameGame) {
            // A new or repeated game always starts unpaused.
            getModel().addSimpleProperty("GamePaused", Boolean.toString(false), true);
            // Gives each new or repeated game one shuffle again.
            continues = 1;
        }
    }
    
    @Override
    public void initialize() {
        super.initialize();
        
        MessageDispatcher dsp = MessageDispatcher.getInstance();
        dsp.attachObserver(this, GameLost.class);
		dsp.attachObserver(this, MahjongMessageATileAssociationOccured.class);
		dsp.attachObserver(this, StartANewGame.class);
		dsp.attachObserver(this, StartTheSameGame.class);
    }

    @Override
    protected final String getConfigurationFilesType() {
        // Returning null means this plugin names no configuration type, and
        // onWorkingConfigurationChanged has nothing to do.
        return null;
    }

    @Override
    protected void onWorkingConfigurationChanged() {
    }
    
    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void update() {
        // Clearing the flag before opening the dialog makes each GameLost open it once.
        if (showWindow) {
            showWindow = false;
            showGameLostWindow();
        }
    }
    
    private void showGameLostWindow() {
        int time = retrieveTime();
        int score = retrieveScore();
        
        // The parent frame and background image path are read from the model under MainJFrame and
        // GAME_LOST_IMAGE_PATH.
        MahjongLostWindow w = new MahjongLostWindow((JFrame) getModel().getObject("MainJFrame"), localization, getModel().getString("GAME_LOST_IMAGE_PATH"), time, score);
    
        // The dialog is modal, so this call, and so update, blocks until OK is pressed.
        w.setVisible(true);
    }

    private final int retrieveTime() {
		Model model = getModel();
		// The time is stored as a Float and truncated, so 95.7 becomes 95; a missing value gives
		// 0.
		Float gameTime = (Float) model.getObject("HUSCORE_TIME");
		return gameTime != null ? gameTime.intValue() : 0;
    }
	
    private final int retrieveScore() {
		Model model = getModel();
		Integer gameScore = (Integer) model.getObject("HUSCORE_SCORE");
		return gameScore != null ? gameScore.intValue() : 0;
    }
	
    private final int retrieveGameMode() {
		Model model = getModel();
		String gameMode = model.getString("GameMode");
		// A missing mode gives 0, which matches no shuffle branch; a non-numeric string makes
		// parseInt throw NumberFormatException.
		return gameMode != null ? Integer.parseInt(gameMode) : 0;
    }
	
    private final int retrieveRandom() {
		Model model = getModel();
		Integer gameRandom = (Integer) model.getObject("GameRandom");
		return gameRandom != null ? gameRandom.intValue() : 0;
    }

	private final String retrievePlayer() {
		return getModel().getString("Player1Name");
	}
	
	private final String retrieveLevel() {
		return getModel().getString("GameLevelName");
	}
	
	private final String retrieveGame() {
		return getModel().getString("GameName");
	}
}
