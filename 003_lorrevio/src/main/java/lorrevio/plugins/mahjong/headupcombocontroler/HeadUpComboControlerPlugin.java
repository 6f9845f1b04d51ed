/*
 * Drives the head-up combo display from game messages and copies its state into the model each
 * frame. Once initialize registers for five message types, tile associations add pairs to
 * controledConfig, new or restarted games and undo clear it, and a win closes the pending combo.
 * onWorkingConfigurationChanged builds or re-initializes that object, and update advances it by
 * the global timer step before publishing its textures, rectangles, UVs and pair frames.
 */
package lorrevio.plugins.mahjong.headupcombocontroler;

import lorrevio.games.mahjong.MahjongMessageATileAssociationOccured;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameUndoOk;
import lorrevio.utils.messages.game.GameWon;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.game.StartTheSameGame;

/**
 * This controler plugin updates a HeadUp Combo.
 *
 * A pair is added to the combo on message MahjongMessageATileAssociationOccured.
 *
 */
public class HeadUpComboControlerPlugin extends ControlerPlugin {

    /**
     * This stays null until onWorkingConfigurationChanged sees a working configuration. The
     * tile-association path dereferences it without a check, so it must exist before such messages
     * arrive.
     */
    HeadUpComboConfigurationObjectControled controledConfig ;

    /**
     * Float.MAX_VALUE marks that no frame Y has been recorded yet, so the first configuration
     * change shifts no pairs.
     */
    float l_oldYPosition = Float.MAX_VALUE;

    public HeadUpComboControlerPlugin(Model model, String p_absoluteFilePath) {
        super("headupcombocontroler", 0.53f,model, p_absoluteFilePath);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        if(msg instanceof MahjongMessageATileAssociationOccured) {
            MahjongMessageATileAssociationOccured l_msg = (MahjongMessageATileAssociationOccured) msg;
            // The two tiles become one pair. The config object either extends the running combo
            // with it or closes that combo and starts a new one with this pair.
            addToCombo(l_msg.getT1() , l_msg.getT2());
        }
        
        else if(msg instanceof StartANewGame
                || msg instanceof StartTheSameGame) {
            // Restarting or undoing drops the pending and highlighted pairs without posting a
            // combo.
            if(controledConfig != null)
                controledConfig.reset();
        }
        
        else if(msg instanceof GameUndoOk) {
            if(controledConfig != null)
                controledConfig.reset();
        }
        
        else if(msg instanceof GameWon) {
            // A win posts the pending combo's score and starts its highlight, since no later
            // association will close it.
            if(controledConfig != null)
                controledConfig.validateCombo();
        }
    }

    @Override
    protected final String getConfigurationFilesType() {
        return "headupcomboconfiguration";
    }
    
    @Override
    public void initialize() {
        super.initialize();
        MessageDispatcher.getInstance().attachObserver(this, MahjongMessageATileAssociationOccured.class);
        MessageDispatcher.getInstance().attachObserver(this, StartANewGame.class);
        MessageDispatcher.getInstance().attachObserver(this, StartTheSameGame.class);
        MessageDispatcher.getInstance().attachObserver(this, GameUndoOk.class);
        MessageDispatcher.getInstance().attachObserver(this, GameWon.class);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void addToCombo(MahjongTileDescription p_t1, MahjongTileDescription p_t2) {
        controledConfig.addPair(p_t1 , p_t2);
    }

    /**
     * Updates the config object and pushes it's properties to the model.
     */
    @Override
    protected void update() {
        onUpdate(this.controledConfig, this.getModel());
    }

    /**
     * update must run first because it computes the dynamic rectangles, UVs and pair list read
     * below.
     */
    public static void onUpdate(HeadUpComboConfigurationObjectControled p_controledConfig, Model p_model) {
        // update the config controlled object
        p_controledConfig.update((float)Timer.GLOBAL.getDt());
        
        // update the model
        p_model.addSimpleProperty("HUCOMBO_TEX1", p_controledConfig.getTexture1(), true);
        p_model.addSimpleProperty("HUCOMBO_TEX2", p_controledConfig.getTexture2(), true);
        p_model.addSimpleProperty("HUCOMBO_TEX3", p_controledConfig.getTexture3(), true);
        p_model.addSimpleProperty("HUCOMBO_TEX4", p_controledConfig.getTexture4(), true);
        
        p_model.addSimpleProperty("HUCOMBO_POS1", p_controledConfig.getPos1(), true);
        p_model.addSimpleProperty("HUCOMBO_POS2", p_controledConfig.getDynamicPos2(), true);
        p_model.addSimpleProperty("HUCOMBO_POS3", p_controledConfig.getDynamicPos3(), true);
        // update always assigns this list. It holds the highlighted pairs for about 2 seconds
        // after a combo closes, and the running combo otherwise.
        p_model.addSimpleProperty("HUCOMBO_FRAMES", p_controledConfig.getDynamicComboPairs(), true);
        
        p_model.addSimpleProperty("HUCOMBO_UVS1", p_controledConfig.getUvs1(), true);
        p_model.addSimpleProperty("HUCOMBO_UVS2", p_controledConfig.getDynamicUvs2(), true);
        p_model.addSimpleProperty("HUCOMBO_UVS3", p_controledConfig.getUvs3(), true);
        p_model.addSimpleProperty("HUCOMBO_UVS4", p_controledConfig.getDynamicUvs4(), true);

        p_model.addSimpleProperty("HUCOMBO_AREA1", p_controledConfig.getArea1(), true);
        p_model.addSimpleProperty("HUCOMBO_AREA2", p_controledConfig.getArea2(), true);
    }



    @Override
    protected void onWorkingConfigurationChanged() {
        // Without a working configuration, the previous object and the recorded Y are kept.
        if(this.getWorkingConfiguration() == null)
            return;

        PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
        if (controledConfig == null) {
            // Later changes re-initialize the same object, so pairs already in the current combo
            // survive the switch.
            controledConfig = new HeadUpComboConfigurationObjectControled(pc);
        } else
            controledConfig.initialize(pc);
        
        // move the pairs of the current combo along with the new frame position
        if(l_oldYPosition != Float.MAX_VALUE) {
            // The offset is the new frame Y minus the old one; moving from 0.8 to 0.6 shifts every
            // pending pair by -0.2.
            controledConfig.updatePairsY(controledConfig.getPos4().y - l_oldYPosition);
        }
        
        l_oldYPosition = controledConfig.getPos4().y;
    }

}
