/*
 * Keeps the head-up score and level clock in step with game events and frame time, and republishes
 * them to the model on each update. After initialize subscribes to the handled message types,
 * onMessage changes the shared controledConfig object for each one. update then advances its
 * timers by the frame delta unless the model reports the game paused, and writes time, score and
 * the bonus-popup state under HUSCORE_ keys. controledConfig is only created once a non-null
 * working configuration arrives.
 */
package lorrevio.plugins.mahjong.headupscorecontroler;

import lorrevio.games.mahjong.MahjongMessageComboOccured;
import lorrevio.games.mahjong.MahjongMessageComboPenality;
import lorrevio.games.mahjong.MahjongMessageTileSelected;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameShuffled;
import lorrevio.utils.messages.game.GameUndoOk;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.game.StartTheSameGame;

/**
 * The head up score plugin controler.
 */
public class HeadUpScoreControlerPlugin extends ControlerPlugin {

	HeadUpScoreConfigurationObjectControled controledConfig = null;
	
	/** Constructor */
	public HeadUpScoreControlerPlugin(Model model,String _pluginsDirectory) {
		super("headupscorecontroler", 0.5310f, model,_pluginsDirectory);		
	}

	/*
	 * @see lorrevio.plugins.ControlerPlugin#onMessage(lorrevio.utils.messages.Message)
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		
		if(msg instanceof MahjongMessageComboOccured) {
			MahjongMessageComboOccured l_msg = (MahjongMessageComboOccured)msg;
			// Points are added with the score clamped at zero; only a gain above one point
			// restarts the timer that drives the "+x" popup.
			controledConfig.addScore(l_msg.getPoints());
		}
		else if(msg instanceof MahjongMessageComboPenality) {
			MahjongMessageComboPenality l_msg = (MahjongMessageComboPenality)msg;
			// Penalty points take the same path, so a negative value lowers the score without
			// restarting the popup timer.
			controledConfig.addScore(l_msg.getPoints());
		}
		else if(msg instanceof StartANewGame || msg instanceof StartTheSameGame) {
			// A new or repeated game clears both score and clock, while an undo below clears the
			// score but keeps the elapsed time.
			if(controledConfig!=null)
				controledConfig.reset(true);
		}
		else if(msg instanceof GameUndoOk) {
			if(controledConfig!=null)
				controledConfig.reset(false);
		}
		else if(msg instanceof GameShuffled) {
			// A shuffle advances both timers by 120 at once, so a running clock jumps forward,
			// e.g. from 45 to 165.
			controledConfig.update(120);
		}
		else if(msg instanceof MahjongMessageTileSelected) {
			// The level clock starts counting only at the first tile selection after a reset.
			controledConfig.startCumulatingTime();
		}
	}
	
    @Override
	protected final String getConfigurationFilesType() {
		return "headupscoreconfiguration";
	}
	
	/** Allow to initialize any needed resources for the plugin */
	public void initialize() {	
		super.initialize();
		MessageDispatcher.getInstance().attachObserver(this,MahjongMessageComboOccured.class);
		MessageDispatcher.getInstance().attachObserver(this,MahjongMessageComboPenality.class);
		MessageDispatcher.getInstance().attachObserver(this,StartANewGame.class);
		MessageDispatcher.getInstance().attachObserver(this,StartTheSameGame.class);
		MessageDispatcher.getInstance().attachObserver(this,GameUndoOk.class);
		MessageDispatcher.getInstance().attachObserver(this,GameShuffled.class);	
		MessageDispatcher.getInstance().attachObserver(this,MahjongMessageTileSelected.class);
	}
	
	/** Allow to destroy any allocated resources for the plugin */
	public void destroy() {		
		super.destroy();
	}


	@Override
	protected void update() {
		
		onUpdate(this.controledConfig,this.getModel());
	}
	
	/**
	 * The HUSCORE_ prefix must match the keys HeadUpScoreRenderPlugin reads, such as HUSCORE_TIME.
	 */
	public static void onUpdate(HeadUpScoreConfigurationObjectControled p_controledConfig,Model p_model) {
		// GamePaused is stored as a string, and anything other than "true" (in any case) counts as
		// running. The state is still republished while paused.
		if(!Boolean.parseBoolean(p_model.getString("GamePaused"))) 
			p_controledConfig.update((float)Timer.GLOBAL.getDt());
		p_controledConfig.toPropertyContainer(p_model,"HUSCORE_");
	}


	@Override
	protected void onWorkingConfigurationChanged() {
		if(getWorkingConfiguration()==null)
			return;
		
		PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
		
		// Later configuration changes re-read settings into the existing object instead of
		// replacing it, so score and time carry over.
		if(controledConfig==null)
			controledConfig = new HeadUpScoreConfigurationObjectControled(pc);
		else
			controledConfig.initialize(pc);
	}
}
