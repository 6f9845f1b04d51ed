/*
 * Controller that turns the working "models" configuration into a MahjongModel and publishes it in
 * the application model. On a StartANewGame message it chooses a seed, stores it as "GameRandom",
 * builds a pending model from the configuration's "T" tile positions and records which medal id
 * the current level maps to. StartTheSameGame rebuilds the model from the stored seed, and
 * StartNextLevel takes the next level name from a shared list, loads its configuration and posts
 * StartANewGame. The message handler and update() share mNextModel: the handler fills it, and
 * update() swaps it in as the current model, destroys the old one, keeps a static clone and
 * publishes "MAHJONG_MODEL".
 */
package lorrevio.plugins.mahjong.modelscontroler;

import lorrevio.configurations.Configuration;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTilePosition;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.plugins.system.choosegame.GameScenario;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.RandomGenerator;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.game.StartNextLevel;
import lorrevio.utils.messages.game.StartTheSameGame;

import java.util.ArrayList;

/**
 * Controler building the mahjong model from the working "models" configuration
 * and publishing it into the application model.
 */
public class ModelsControlerPlugin extends ControlerPlugin
{
    /**
     * the controled model
     */
    private MahjongModel mMahjongModel = null;
    /**
     * Model built by startANewGame but not yet published; update() moves it into mMahjongModel and
     * resets this field to null.
     */
    private MahjongModel mNextModel    = null;

    /**
     * Clone of the last model swapped in by update(), kept static so onUpdate can publish it
     * without a controller instance.
     */
    static MahjongModel mStaticMahjongModel = null;
    
    /** Default constructor */
    public ModelsControlerPlugin(Model pModel,
                                 String pAbsolutePath)
    {
        super("modelscontroler", 0.5f, pModel, pAbsolutePath);
    }
    
    @Override
    public void onMessage(Message pMessage)
    {
        super.onMessage(pMessage);

        if (pMessage instanceof StartANewGame)
        {
            StartANewGame l_msg = (StartANewGame)pMessage;
            
            Model model = this.getModel();
            
            // A seed of 0 in the message means "none given"; any other value is used as is, so a
            // game can be replayed exactly from a known seed.
            Integer seed = l_msg.getSeed() != 0? 
                        l_msg.getSeed() : new Integer(RandomGenerator.getSeed() + 789654007).intValue();
 
            // Stored in the model so that StartTheSameGame can deal the same board again from this
            // seed.
            model.addSimpleProperty("GameRandom", seed, true);

            startANewGame(seed);
            
            GameScenario l_currentScenario = (GameScenario)getModel().getObject("CURRENT_SCENARIO");
            String l_currentLevel = getModel().getString("CURRENT_LEVEL");
            
            int l_idOfMedalToShow;
            
            // The first match wins, checked in medal order; a level equal to layoutDoneForMedal2
            // gives id 2, and a level matching none of the first four medal layouts gives 0.
            if        ( l_currentScenario.layoutDoneForMedal1.equals(l_currentLevel) ) {
                l_idOfMedalToShow = 1;
            } else if ( l_currentScenario.layoutDoneForMedal2.equals(l_currentLevel) ) {
                l_idOfMedalToShow = 2;
            } else if ( l_currentScenario.layoutDoneForMedal3.equals(l_currentLevel) ) {
                l_idOfMedalToShow = 3;
            } else if ( l_currentScenario.layoutDoneForMedal4.equals(l_currentLevel) ) {
                l_idOfMedalToShow = 4;
            } else if ( l_currentScenario.layoutDoneForMedal5.equals(l_currentLevel) ) {
                l_idOfMedalToShow = 0;
            } else  {
                l_idOfMedalToShow = 0;
            }
            
            getModel().addSimpleProperty("ID_OF_MEDAL_TO_SHOW_ON_WON", l_idOfMedalToShow, true);
            
        }
        else if (pMessage instanceof StartTheSameGame){
            // Restart with the seed the game was dealt from; the model's own seed moves on when a shuffle retries
            if (mMahjongModel != null) {
                startANewGame((Integer)getModel().getObject("GameRandom"));
            }
        } else if ( pMessage instanceof StartNextLevel ) {
            Model model = this.getModel();
            
            // The list is changed in place: remove(0) consumes its head, so each StartNextLevel
            // advances one level, and an empty list makes the message do nothing.
            ArrayList<String> l_list = (ArrayList<String>)model.getObject("LIST_OF_MAHJONG_LEVELS_TO_PLAY");
            
            if ( l_list.size() > 0 ) {
                
                String l_level = l_list.remove(0);

                Configuration l_configuration = 
                    ConfigurationsManager.getInstance().getConfigurationClone(getConfigurationFilesType(), l_level);

                // CURRENT_LEVEL is set before the StartANewGame posted below is handled, so the
                // medal lookup in that handler compares against the new level.
                getModel().addSimpleProperty("CURRENT_LEVEL", l_level, true);
                
                setWorkingConfiguration( l_configuration );
                
                onWorkingConfigurationChanged();

                MessageDispatcher.getInstance().postMessage(new StartANewGame());
            }
            
        }
    }
    
    @Override
    protected final String getConfigurationFilesType() {
        return "models";
    }

    /**
     * Initialize
     */
    @Override
    public void initialize()
    {
        super.initialize();
        // Without these subscriptions onMessage never receives any of the three game messages it
        // handles.
        MessageDispatcher.getInstance().attachObserver(this, StartANewGame.class);
        MessageDispatcher.getInstance().attachObserver(this, StartTheSameGame.class);
        MessageDispatcher.getInstance().attachObserver(this,StartNextLevel.class);
    }
    
    /**
     * Destroy
     */
    @Override
    public void destroy()
    {
        super.destroy();
        // The board in play stops observing with its game, or the next game's undo reaches it too.
        if (mMahjongModel != null) mMahjongModel.destroy();
    }
    
    /**
     * Values published as MAHJONG_MODEL_INITIALISED: "true" only on the update that swaps in a
     * newly built model, "false" on every other update.
     */
    private String mModelJustInitialized  = new String("true");
    private String mModelAlreadyInitialized = new String("false");
    
    /**
     * @see lorrevio.plugins.ControlerPlugin#update()
     */
    @Override
    protected void update()
    {
        // A pending model exists only after startANewGame; swapping it here destroys the old board
        // first so it stops observing the game.
        if(mNextModel != null)
        {
            if(mMahjongModel != null)
            {
                mMahjongModel.destroy();
            }
            mMahjongModel = mNextModel;
            mStaticMahjongModel = mMahjongModel.clone();
                
            mNextModel = null;
            
            getModel().addSimpleProperty("MAHJONG_MODEL_INITIALISED",mModelJustInitialized,true);
        }
        else
        {
            getModel().addSimpleProperty("MAHJONG_MODEL_INITIALISED",mModelAlreadyInitialized,true);
        }
        // Published on every update, even when nothing changed; before the first game is built the
        // published value is null.
        getModel().addSimpleProperty("MAHJONG_MODEL",
                                     mMahjongModel,
                                     true);
    }
    
    /**
     * Publishes the static copy of the last built model into the given model
     */
    public static void onUpdate(Model model)
    {
        model.addSimpleProperty("MAHJONG_MODEL",
                                mStaticMahjongModel,
                                true);
    }
    
    /**
     * @see lorrevio.plugins.ControlerPlugin#onWorkingConfigurationChanged()
     */
    @Override
    protected void onWorkingConfigurationChanged()
    {
        // Without a working configuration there are no tile positions to read, so no game is
        // requested.
        if (getWorkingConfiguration() == null)
            return;
        
        // A new game is only requested when no built model is already waiting for update().
        if (mNextModel == null)
        {
            MessageDispatcher.getInstance().postMessage(new StartANewGame());
        }
    }

    /**
     * Start a new game
     */
    private final synchronized void startANewGame(int seed)
    {
        // A model still waiting for its first update is replaced: it stops observing the game.
        if (mNextModel != null) mNextModel.destroy();
        mNextModel = new MahjongModel();
        // Get the set of positions from the configuration
        synchronized (mNextModel)
        {
            // Spaces become underscores before publishing, so a level named "Big Tower" is stored
            // as "Big_Tower".
            String levelName = this.getWorkingConfiguration().getName();
            getModel().addSimpleProperty("GameLevelName", levelName.replace(" ", "_"), true);
            

            PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();

            // Each entry of collection "T" is cast to a String and parsed into one tile position;
            // a missing collection leaves the model with no positions, and an entry that fails to
            // parse is printed and skipped, so the rest still load.
            ArrayList<Object> container =  pc.getCollection("T");

            if(  container != null)
            {
                int a, an;

                an = container.size();

                for (a = 0; a < an; a++)
                {
                    Object o;
                    o = container.get(a);
                    
                    if(mNextModel == null)
                    {
                        MessageDispatcher.getInstance().postMessage(new StartANewGame());
                        return;
                    }
                    
                    try
                    {
                        mNextModel.addNewPos(new MahjongTilePosition((String)o));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Deals the board from the seed; the second argument is true only when the "GameMode"
        // string parses to 32, and a non-numeric GameMode makes parseInt throw
        // NumberFormatException.
        mNextModel.reset(seed,  Integer.parseInt( getModel().getString("GameMode") ) == 32);
    }
}
