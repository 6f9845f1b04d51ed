/*
 * Runs the game-selection stage: it shows the choose-game dialog, keeps the player name, language
 * index and game mode across sessions, and starts the chosen game by loading further plugins.
 * initialize sets up the BASS audio library, registers for quit and first-frame messages, and
 * restores saved settings before it builds the dialog; destroy undoes this and saves the settings.
 * loadGame publishes the chosen level and scenario into the model, then loads the named plugins on
 * a new thread and emits SHOW_MAIN_WINDOW. A QuitCurrentGame message unloads those plugins and
 * shows the dialog again, so the two paths alternate around the shared loadedPlugins list.
 */
package lorrevio.plugins.system.choosegame;

import lorrevio.configurations.AmbienceDefinitionManager;
import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.plugins.PluginManager;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.system.FirstFrameRendered;
import lorrevio.utils.messages.system.QuitCurrentGame;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import org.jouvieje.bass.Bass;
import org.jouvieje.bass.Init;
import org.jouvieje.bass.defines.VERSIONS;
import org.jouvieje.bass.exceptions.InitException;

/**
 * ChooseGame plugin class
 */
public class ChooseGamePlugin extends Plugin {
    /**
     * Created at the end of initialize and set to null in destroy; onMessage and onTokenHandled
     * both use it, so they rely on initialize having run first.
     */
    private ChooseGameDialogSimplifiedScenario selectGameDialog                   = null;
    /**
     * Holds the plugins started by the latest loadGame; the loading thread replaces it, and a
     * QuitCurrentGame message unloads and empties it.
     */
    private ArrayList<Plugin>                  loadedPlugins                      = new ArrayList<Plugin>();

    /**
     * Set from outside this class; when the first game frame is rendered, onMessage closes it
     * through setIsClosable.
     */
    LoadingWindow                              loadingWindow                      = null;
    private ArrayList<String>                  configurationOfLevelToLoad         = null;
    private String                             pluginsToLoadForNextParty          = null;
    private Localization                       localizationForNextParty           = null;
    /**
     * Stays 0 unless a LANGUAGE_INDEX value is stored, and is saved back as text on each save.
     */
    private int                                indexForLanguageSelection          = 0;

    private GameScenario                       currentScenario                    = null;
    /**
     * May be null, in which case loadGame publishes currentScenario under this property name
     * instead.
     */
    private GameScenario                       currentScenarioForListOfLevelsToPlay = null;

    private String                             currentPlayerName                  = null;
    /**
     * Default of 1, kept when no GAME_MODE value is stored.
     */
    private int                                gameMode                           = 1;

    /**
     * ChooseGamePlugin Constructor
     * 
     * @param p_model -
     * @param p_absolutePath -
     */
    public ChooseGamePlugin(Model p_model, String p_absolutePath) {
        super("choosegame", 0.05f, p_model, p_absolutePath);
    }

    /**
     * Initialize
     * 
     */
    public void initialize() {
        addAcceptedToken("SHOW_CHOOSE_GAME_DIALOG");

        initBass();

        MessageDispatcher.getInstance().attachObserver(this, QuitCurrentGame.class);
        MessageDispatcher.getInstance().attachObserver(this, FirstFrameRendered.class);

        String l_tmp = null;

        // A stored value that is not a whole number makes parseInt throw NumberFormatException,
        // which ends initialize before the dialog is created.
        l_tmp = getInitConfigurationString("LANGUAGE_INDEX");
        if (l_tmp != null) {
            indexForLanguageSelection = Integer.parseInt(l_tmp);
        }

        setCurrentPlayerName(getInitConfigurationString("LAST_ACTIVE_PLAYER"));
        String l_tmpGameMode = getInitConfigurationString("GAME_MODE");
        if (l_tmpGameMode != null) {
            setGameMode(Integer.parseInt(l_tmpGameMode));
        }

        // Built last, after the saved language index, player name and game mode have been
        // restored.
        selectGameDialog = new ChooseGameDialogSimplifiedScenario(this);
    }

    /**
     * Destroy
     * 
     */
    public void destroy() {
        // Detaching first stops further messages from reaching onMessage, whose quit handling uses
        // the dialog that is set to null just below.
        MessageDispatcher.getInstance().detachObserver(this);

        if (selectGameDialog != null) {
            selectGameDialog.setVisible(false);
            selectGameDialog = null;
        }

        shutdownBass();
        saveInitConfigurationData();

        super.destroy();
    }

    /**
     * Writes the three values that initialize reads back, under the same keys, then forces the
     * file to be written; loadGame also calls it, so the settings are stored as soon as a game
     * starts and not only in destroy.
     */
    private void saveInitConfigurationData() {
        setInitConfigurationString("LANGUAGE_INDEX", ""
            + indexForLanguageSelection);
        setInitConfigurationString("LAST_ACTIVE_PLAYER",
            getCurrentPlayerName());
        setInitConfigurationString("GAME_MODE", Integer
            .toString(getGameMode()));
        forceSavingOfInitConfigurationFile();
    }

    /**
     * Handles messages dispatched to this plugin
     * 
     * @param msg -
     */
    public void onMessage(Message msg) {
        if (msg instanceof QuitCurrentGame) {
            final ChooseGamePlugin l_parent = this;

            // The Thread is only used as a Runnable: invokeLater runs it on the event dispatch
            // thread, and it is never started itself.
            Thread t = new Thread(new Runnable() { // Do something within the
                        // EDT

                        public void run() {
                            // Unloads everything the last loadGame started, then shows the dialog
                            // again with refreshed statistics.
                            PluginManager.getInstance().unloadPlugins(loadedPlugins);
                            loadedPlugins.clear();

                            selectGameDialog.initializeStatistics();

                            ChooseGameDialogSimplifiedScenario.isShowFreewareText = true;
                            selectGameDialog.setVisible(true);
                        }
                    });

            SwingUtilities.invokeLater(t);
        } else if (msg instanceof FirstFrameRendered) {
            if (loadingWindow != null) {
                loadingWindow.setIsClosable();
            }
        }
    }

    /**
     * Method to call when a token is being emitted
     * 
     * @param token -
     * @param count -
     * @return true if the token is accepted and taken into account
     */
    protected boolean onTokenHandled(String token, int count) {
        // SHOW_CHOOSE_GAME_DIALOG is the only token registered in initialize; any other token
        // returns false.
        if (token.equals("SHOW_CHOOSE_GAME_DIALOG")) {
            selectGameDialog.setVisible(true);

            return true;
        }

        return false;
    }

    public void loadGame(final String pluginsToLoad, Localization localization) {
        // Load the remaining plugins
        pluginsToLoadForNextParty = pluginsToLoad;
        localizationForNextParty = localization;

        // Requires that setConfigurationsOfLevelToLoad was given a non-empty list; the first entry
        // is the level to start, so ["a", "b", "c"] starts "a" and leaves ["b", "c"] as the levels
        // still to play.
        String l_modelToLoad = (String) (getConfigurationsOfLevelToLoad().get(0));

        AmbienceDefinitionManager.getInstance().getCurrentAmbienceDefinition()
            .replaceDefaultForPlugin("models", l_modelToLoad);

        // Removing from the stored list also changes the list object the caller passed in, since
        // the setter keeps the same reference.
        getConfigurationsOfLevelToLoad().remove(0);

        getModel().addSimpleProperty("LIST_OF_MAHJONG_LEVELS_TO_PLAY",
            getConfigurationsOfLevelToLoad(), true);
        getModel().addSimpleProperty("CURRENT_SCENARIO", this.currentScenario, true);
        getModel().addSimpleProperty("CURRENT_SCENARIO_FOR_LIST_OF_LEVELS_TO_PLAY",
            currentScenarioForListOfLevelsToPlay != null ? currentScenarioForListOfLevelsToPlay
                    : currentScenario, true);
        getModel().addSimpleProperty("CURRENT_LEVEL", l_modelToLoad, true);
        // These flags are published as Integer 1 or 0, not as booleans.
        getModel().addSimpleProperty(
            "IS_REGISTERED",
            new Integer(((ChooseGameDialogSimplifiedScenario.s_isRegistered == true) ? 1 : 0)),
                true);
        getModel().addSimpleProperty("TOTAL_OF_GAMES_PLAYED",
            new Integer(ChooseGameDialogSimplifiedScenario.s_totalGamesPlayed), true);
        int l_isFirstTimePlaying = ((ChooseGameDialogSimplifiedScenario.s_isFirstTimePlaying == true) ? 1
                : 0);

        getModel().addSimpleProperty("SHOW_HELP_ON_START", new Integer(l_isFirstTimePlaying),
            true);

        saveInitConfigurationData();

        // Loading runs on a new thread so loadGame returns at once; the model properties above are
        // already set when the plugins initialize.
        Thread t = new Thread(new Runnable() {
            public void run() {
                // With a null plugin list nothing is loaded and SHOW_MAIN_WINDOW is not emitted.
                if (pluginsToLoad != null) {
                    ArrayList<String> paths = new ArrayList<String>();
                    // StringTokenizer treats each ':' as a delimiter and skips empty tokens, so
                    // "a::b" and "a:b" both give "a" and "b", each turned into a path under the
                    // plugins directory.
                    StringTokenizer st = new StringTokenizer(pluginsToLoad, "::");
                    while (st.hasMoreTokens()) {
                        String name = st.nextToken();

                        String fullpath = FileSystem.getPluginsPath() + "/" + name;

                        paths.add(fullpath);
                    }

                    // The returned list is what a later QuitCurrentGame message unloads.
                    loadedPlugins = PluginManager.getInstance().loadPluginsSortAndInitialize(paths);

                    emitToken("SHOW_MAIN_WINDOW");
                }
            }
        });
        t.start();
    }

    /**
     * Method called when the working configuration has changed
     * 
     */
    protected void onWorkingConfigurationChanged() {}

    /**
     * Returns the file types being treated for configuration. If all types are
     * accepted, this method returns 'null'
     * 
     * @return configuration files type, or 'null'
     */
    protected final String getConfigurationFilesType() {
        return null;
    }

    /**
     * gets the configurationOfLevelToLoad
     * 
     * @return the configurationOfLevelToLoad
     */
    public ArrayList<String> getConfigurationsOfLevelToLoad() {
        return configurationOfLevelToLoad;
    }

    /**
     * sets the configurationOfLevelToLoad
     * 
     * @param configurationOfLevelToLoad
     */
    public void setConfigurationsOfLevelToLoad(ArrayList<String> configurationOfLevelToLoad) {
        this.configurationOfLevelToLoad = configurationOfLevelToLoad;
    }

    /**
     * Stores the index for language selection
     * 
     * @param p_index -
     */
    public void updateIndexForLanguageSelection(int p_index) {
        indexForLanguageSelection = p_index;
    }

    /**
     * Returns the index of the language selection
     * 
     * @return the index of the language selection
     */
    public int getIndexForLanguageSelection() {
        return indexForLanguageSelection;
    }

    /**
     * Inits bass library
     * 
     */
    public void initBass() {

        // first we load libraries
        try {
            // Each failed check below prints a message and returns early, leaving BASS
            // uninitialized while the plugin keeps running.
            Init.loadLibraries(1);
        } catch (InitException e) {
            System.out.println("NativeBass error! %s\n" + e.getMessage());
            return;
        }

        // check bass version
        if (VERSIONS.NATIVEBASS_LIBRARY_VERSION != VERSIONS.NATIVEBASS_JAR_VERSION) {
            System.out.println("Error!  NativeBass library version "
                + VERSIONS.NATIVEBASS_LIBRARY_VERSION + "  is different to jar version "
                + VERSIONS.NATIVEBASS_JAR_VERSION + "\n");
            return;
        }

        // from here you can use Bass* classes
        if (((Bass.BASS_GetVersion() & 0xFFFF0000) >> 16) != VERSIONS.BASSVERSION) {
            System.out.println("An incorrect version of BASS.DLL was loaded");
            return;
        }

        // Device -1 selects the default output device, at a 44100 Hz sample rate.
        if (!Bass.BASS_Init(-1, 44100, 0, null, null)) {
            System.out.println("Can't initialize device");
        }
    }

    void setGameScenario(GameScenario p_currentScenario,
            GameScenario p_currentScenarioForListOfLevelsToPlay) {
        currentScenario = p_currentScenario;
        currentScenarioForListOfLevelsToPlay = p_currentScenarioForListOfLevelsToPlay;
    }

    void shutdownBass() {
        // Called from destroy whether or not initBass succeeded.
        Bass.BASS_Free();
    }

    /**
     * Returns the current player name
     * 
     * @return the current player name
     */
    public String getCurrentPlayerName() {
        return currentPlayerName;
    }

    /**
     * sets the current player name
     * 
     * @param aCurrentPlayerName
     */
    public void setCurrentPlayerName(String aCurrentPlayerName) {
        currentPlayerName = aCurrentPlayerName;
    }

    /**
     * Gets the game mode
     * 
     * @return the game mode
     */
    public int getGameMode() {
        return gameMode;
    }

    /**
     * Sets the game mode
     * 
     * @param p_mode -
     */
    public void setGameMode(int p_mode) {
        gameMode = p_mode;
    }
}
