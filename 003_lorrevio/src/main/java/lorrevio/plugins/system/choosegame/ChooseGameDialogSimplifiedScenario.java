/*
 * Builds and drives the launcher window where a player picks a profile, language, difficulty and
 * theme, then clicks a layout on a scenario map to start a Mahjong game. Construction reads the
 * saved statistics, makes sure a player exists, parses the game and ambience descriptions from
 * localization files, places absolutely positioned widgets on a background panel and loads the
 * Asian scenario. Most user actions follow one cycle: change state held by the parent plugin
 * (player, game mode, ambience), rebuild statistics with initializeStatistics, relabel with
 * updateLabels, then redraw the map with loadScenario. Registration status is read from the
 * statistics file and cached in static fields until setVisible clears the cache. Starting a game
 * publishes properties to the plugin model and hands a plugin list to the parent, while closing
 * the window reports the session, shows statistics and shuts the application down.
 */
package lorrevio.plugins.system.choosegame;

import com.Ostermiller.util.Browser;

import lorrevio.configurations.AmbienceDefinition;
import lorrevio.configurations.AmbienceDefinitionManager;
import lorrevio.plugins.PluginManager;
import lorrevio.plugins.common.audio.AudioPlugin;
import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.plugins.common.statistics.core.StatisticsResult;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.image.FutureImage;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.javaclasses.Languages;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationStringInfo;
import lorrevio.utils.localization.LocalizationUtilities;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.system.LocaleChange;
import lorrevio.utils.messages.system.QuitCurrentGame;
import lorrevio.utils.messages.system.ShutdownApplication;
import lorrevio.utils.string.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import org.jfree.ui.tabbedui.VerticalLayout;
import org.jouvieje.bass.Bass;
import org.jouvieje.bass.structures.HSTREAM;

public class ChooseGameDialogSimplifiedScenario extends JFrame implements MessageObserver {

    /**
     * Matched against the 'name' entry of each game description file and used as the game key for
     * statistics queries and plugin properties, so changing it changes which saved games count.
     */
    public final String GAME_NAME = "Mahjong";
    public final String PLATFORM = "Mac";
    /**
     * Lower-cased and sent as the Game form field by both the update check and the session report.
     */
    public final String GAME_NAME_WITH_PLATFORM = "MahjongMac";

    /**
     * Length of buttonsTheme and of the preview list in updatePictures; repositionComponents also
     * hard-codes six ambience indexes, so these three must stay in agreement.
     */
    private final int COUNT_OF_THEMES = 6;
    /**
     * Sets both the size of the medal label row and the medal count every scenario must reach to
     * unlock the bonus theme; loadScenario loads image files numbered 1 to this value.
     */
    private final int COUNT_OF_MEDALS = 5;
    /**
     * Upper bounds for the frame size; the background panel is always laid out at this size, and a
     * scroll pane is used when the screen is smaller.
     */
    public static final int PREFERED_DIALOG_WIDTH = 1010;
    public static final int PREFERED_DIALOG_HEIGHT = 780;

    public final int THEME_BUTTON_WIDTH = 175;
    public final int THEME_BUTTON_HEIGHT = 175;
    public final int COMBO_HEIGHT = 22;
    public final int COMBO_WIDTH = 175;
    public final int START_LABEL_WIDTH = 130;
    public final int START_LABEL_HEIGHT = 90;
    public final int MEDAL_LITTLE_DIM = 100;
    public final int MEDAL_BIG_DIM = 100;
    /**
     * Refers to a position in the ordering built by repositionComponents, not to an ambience
     * index; that position stays locked until the other scenarios have all their medals.
     */
    public final int BONUS_THEME = 5;

    public final int DEMO_TIME_IN_SEC = 2700;

    /**
     * Background of the theme button currently chosen; COLOR_ALLOWED is painted on every other
     * theme button.
     */
    private Color COLOR_SELECTED = new Color(0, 180, 0, 255);
    private Color COLOR_FORBIDDEN = new Color(255, 128, 0, 255);
    private Color COLOR_ALLOWED = new Color(255, 255, 255, 255);

    // Current gui size according with desktop resolution.
    public static int CURRENT_DIALOG_WIDTH = 0, CURRENT_DIALOG_HEIGHT = 0;

    /**
     * Registration state shared by all instances; isRegistered fills it and marks it cached
     * through s_isRegisteredComputed, and the registration-code handler sets it directly.
     */
    public static boolean s_isRegistered = false;
    private static boolean s_isRegisteredComputed = false;
    /**
     * Set by isRegistered: true when fewer than three parties were played across all players;
     * s_totalGamesPlayed receives the count of won non-demo levels seen through the current
     * interpreter.
     */
    public static boolean s_isFirstTimePlaying = false;
    public static int s_totalGamesPlayed = 0;

    /**
     * Replaced, not updated, by initializeStatistics whenever the player or the game mode changes;
     * the interpreter is bound to the current player and mode.
     */
    private Statistics statistics = null;
    private StatisticsInterpreter statisticsInterpreter = null;
    /**
     * Layouts of the current scenario won by the current player, with spaces replaced by
     * underscores; loadScenario refills it and derives the step icons and medals from it.
     */
    private final ArrayList<String> doneLayouts = new ArrayList<String>();

    private ChooseGamePlugin m_parent = null;
    private Localization mLocalization = null;

    /**
     * Description files whose 'name' equals GAME_NAME; initializeAmbiances reads only the first
     * one.
     */
    private ArrayList<Localization> gameDescriptions = new ArrayList<Localization>();

    /**
     * Position, in repositionComponents' order, of the highlighted theme button.
     */
    private int indexForSelectedAmbiance = 0;

    /**
     * Scenario shown on the map; loadScenario(null) redraws it with fresh statistics instead of
     * switching.
     */
    private GameScenario currentScenario = null;
    private boolean isBonusThemeAllowed = false;
    /**
     * Parallel lists filled by fillLanguagesCombo: entry i of each one (language code, display
     * name, flag) describes combo item i.
     */
    private ArrayList<String> languagesLocalizationStrings = new ArrayList<String>();
    private ArrayList<String> languagesLocalizationDescriptions = new ArrayList<String>();
    private ArrayList<ImageIcon> languagesImages = new ArrayList<ImageIcon>();
    /**
     * Filled with the same filter as gameDescriptions but rebuilt on every updateLabels call;
     * startNewGame reads its first entry.
     */
    private ArrayList<Localization> filesContainingListOfPluginsToStartAMahjongGame = new ArrayList<Localization>();

    /**
     * Step-state icons of the current scenario, loaded when a new scenario is passed to
     * loadScenario; click handlers compare label icons to these objects by reference.
     */
    ImageIcon l_layoutAllowedImage;
    ImageIcon l_layoutForbiddenImage;
    ImageIcon l_layoutDoneImage;
    ImageIcon l_layoutStartImage;

    // GUI Objects / Variables
    private JPanel centerPanel = null;
    private JLabel labelListOfPlayersMedals;
    private JLabel labelFreeware1, labelFreeware2, labelFreeware3;
    private JComboBox comboLanguage = null, comboPlayer = null;
    private DefaultComboBoxModel playersModel = null;
    private JRadioButton buttonDifficultyChildren = null, buttonDifficultyNovice = null, buttonDifficultyExpert = null;
    private ButtonGroup buttonDifficultyGroup = null;
    private JPanel panelDifficulty = null, panelForceTheme = null;
    private JButton buttonProfile, buttonBuy, buttonPublishScores;

    private JButton  buttonWebSite, buttonEnterRegistration;
    private JButton[] buttonsTheme;
    private JLabel labelEditorInfos; // for layout edition mode
    private boolean isLevelEditor = false;

    /**
     * Cleared while fillPlayerNamesCombo rebuilds the model so the player listener ignores the
     * selection events that rebuilding fires.
     */
    private boolean isEnableActionsOnComboPlayer = true;
    public static boolean isShowFreewareText = false;

    private JComboBox comboForceTheme = null;

    // ************************************************************************
    // Public Methods
    // ************************************************************************

  

    /**
     * Creates the game selection frame
     */
    public ChooseGameDialogSimplifiedScenario(ChooseGamePlugin p_parent) {
        m_parent = p_parent;

        // Subscribes this frame to QuitCurrentGame messages, which the dispatcher delivers to
        // onMessage.
        MessageDispatcher.getInstance().attachObserver(this, QuitCurrentGame.class);

        mLocalization = new Localization("lorrevio.plugins.system.choosegame.chooseGamePluginLocalization");
        setIconImage(ImageLoader._loadBufferedImage(mLocalization.convertString("window.icon").getString(), ImageLoader.SIZE_AUTO));

        // Statistics must exist before isRegistered, which returns false and caches nothing while
        // statisticsInterpreter is null.
        initializeStatistics();
        // Called for its side effects: it fills the static registration, first-time and
        // games-played fields.
        isRegistered();


        // check if nobody has been registered, if yes, then it is sure that there is no
        // player yet - ask to create a new profile
        ArrayList<String> l_existingPlayers = statistics.getAListOfPlayers(true);

        // After the new player is saved, statistics are rebuilt so the interpreter is bound to
        // that player rather than to the previous null name.
        if (l_existingPlayers.size() == 0) {
            String l_defaultName = mLocalization.convertString("profiles.defaultname").getString();
            String l_newPlayer = ChooseGameUtils.enterNewPlayerName(mLocalization, l_defaultName, l_existingPlayers, false);
            ChooseGameUtils.saveNewPlayer(statistics, l_newPlayer, GAME_NAME, 1);
            m_parent.setCurrentPlayerName(l_newPlayer);
            initializeStatistics();
        }

        // Falls back to the first listed player; this list was read before any player was added
        // above, so it is only used when players already existed.
        if (m_parent.getCurrentPlayerName() == null) {
            m_parent.setCurrentPlayerName(l_existingPlayers.get(0));
            initializeStatistics();
        }

        // Game descriptions must be read before ambiances, which need the first description, and
        // both before initializeDialog, whose repositionComponents looks ambience definitions up
        // by index.
        initializeGameInfos();
        initializeAmbiances();
        initializeDialog();

        // The first map shown is the Asian scenario; this call also loads the step icons that
        // later null-argument calls reuse.
        loadScenario(GameScenario.getAsianScenario());
    }

    public void onMessage(Message msg) {
        if (msg instanceof QuitCurrentGame) {
        }
    }

    /**
     * Reloads every statistic from the file, then binds a new interpreter to the parent's current
     * player and game mode; every handler that changes either of those calls this before reading
     * statistics.
     */
    public void initializeStatistics() {
        statistics = new Statistics();
        statistics.constructFromXML(Statistics.statisticsFilePath, false);

        String l_playerName = m_parent.getCurrentPlayerName();

        statisticsInterpreter = new StatisticsInterpreter(statistics, GAME_NAME, l_playerName, m_parent.getGameMode());
    }

    /**
     * Splits 'game.propertyfiles' into file names, loads each from the choosegame plugin folder
     * and keeps those whose 'name' entry equals GAME_NAME. StringTokenizer treats every ':' as a
     * delimiter and skips empty tokens, so 'a::b' and 'a:b' both give a and b, and file names
     * cannot contain ':'.
     */
    private void initializeGameInfos() {
        // we search all available infos about the game GAME_NAME

        gameDescriptions.clear();

        LocalizationStringInfo infos = mLocalization.convertString("game.propertyfiles");

        if (infos.getString() != null) {
            StringTokenizer st = new StringTokenizer(infos.getString(), "::");

            while (st.hasMoreTokens()) {
                String name = st.nextToken();
                String path = FileSystem.getPluginsSystemPath() + "/choosegame/" + name;

                Localization localization = new Localization(StringUtils.toLorrevioPackagePath(path));

                LocalizationStringInfo gameTitle = localization.convertString("name");
                if ((gameTitle != null) && (gameTitle.getString().equals(GAME_NAME))) {
                    gameDescriptions.add(localization);
                }
            }
        } // infos
    }

    /**
     * Turns the first game description's 'ambiences' entry into AmbienceDefinitions, replacing
     * whatever the manager held. Entries are split on '%' and fields on ':', in the order name,
     * preview, loading, preview icon, then any number of plugin*config pairs; the order in which
     * definitions are added is the order repositionComponents indexes into.
     */
    private void initializeAmbiances() {
        // we have now all localization objects to configure
        // the different ambiances available in the selected game

        AmbienceDefinitionManager.getInstance().reset();

        int index = 0;

        // Requires at least one matching game description; with an empty list this get throws.
        Localization localization = gameDescriptions.get(index);
        LocalizationStringInfo ambiences = localization.convertString("ambiences");
        if ((ambiences != null) && (ambiences.getString() != null)) {
            StringTokenizer stAmbiences = new StringTokenizer(ambiences.getString(), "%%");

            while (stAmbiences.hasMoreTokens()) {
                String ambience = stAmbiences.nextToken();

                AmbienceDefinition ambienceDefinition = new AmbienceDefinition();

                StringTokenizer stDetail = new StringTokenizer(ambience, "::");
                // An ambience with fewer than four fields is skipped entirely, because continue
                // jumps past addAmbienceDefinition.
                if (stDetail.hasMoreTokens()) {
                    ambienceDefinition.setName(stDetail.nextToken());
                } else continue;
                if (stDetail.hasMoreTokens()) {
                    ambienceDefinition.setPreview(stDetail.nextToken());
                } else continue;
                if (stDetail.hasMoreTokens()) {
                    ambienceDefinition.setLoading(stDetail.nextToken());
                } else continue;
                if (stDetail.hasMoreTokens()) {
                    ambienceDefinition.setPreviewIcon(stDetail.nextToken());
                } else continue;
                while (stDetail.hasMoreTokens()) {
                    String detail = stDetail.nextToken();
                    // Each extra field splits at its first '*', so 'x*y*z' maps plugin x to config
                    // 'y*z'; a field without '*' is ignored.
                    int id = detail.indexOf("*");
                    if (id < 0) continue;
                    String pluginname = detail.substring(0, id);
                    String pluginconfig = detail.substring(id + 1);
                    ambienceDefinition.getMap().put(pluginname, pluginconfig);
                }

                AmbienceDefinitionManager.getInstance().addAmbienceDefinition(ambienceDefinition);
            }
        }
    }

  

    /**
     * Sizes and centers the frame, builds and fills the widgets in a fixed order, wires the window
     * events, then mounts the background panel either directly or inside a scroll pane.
     */
    private void initializeDialog() {
        // get the dimensions of the first display
        Dimension dim = lorrevio.utils.System.getScreenSize();

        setTitle("Mahjong Mac Sample Studio - v4.2 - 2011 - All Rights Reserved");

        // set gui size using the current desktop resolution as guide
        CURRENT_DIALOG_WIDTH = (dim.width < PREFERED_DIALOG_WIDTH) ? dim.width : PREFERED_DIALOG_WIDTH;
        CURRENT_DIALOG_HEIGHT = (dim.height < PREFERED_DIALOG_HEIGHT) ? dim.height : PREFERED_DIALOG_HEIGHT;

        // Each dimension is clamped to the screen and the frame centered: on a 1280x720 screen the
        // frame becomes 1010x720 and is placed at (135, 0), half the screen minus half the frame.
        setSize(CURRENT_DIALOG_WIDTH, CURRENT_DIALOG_HEIGHT);

        setLocation((dim.width / 2) - ((CURRENT_DIALOG_WIDTH / 2)),
                (dim.height / 2) - ((CURRENT_DIALOG_HEIGHT / 2)));

        // Resizing is disabled because every child of the background panel has fixed absolute
        // bounds.
        setResizable(false);

        // order of operation is important in the following lines of codes:
        createWidgetInstances(); // create a new instance of every gui objects
        // updateLabels reads the current player's name and the widgets from createWidgetInstances;
        // updatePictures needs the theme buttons, and repositionComponents needs both the buttons
        // and the ambience definitions.
        fillLanguagesCombo();
        fillPlayerNamesCombo();  // the combobox containing players name
        updateLabels(); // retranslate all texts
        updatePictures(); // update icons in the buttons
        repositionComponents(); // reposition all components in the frame according with the
        // screen resolution
        initializeWidgetsListeners(); // add listeners after - important to avoid undesired events...

        // These selections run after the listeners are attached, so the language and player
        // handlers can react to them.
        comboLanguage.setSelectedIndex(m_parent.getIndexForLanguageSelection());
        comboPlayer.setSelectedItem(m_parent.getCurrentPlayerName());

        // Closing is handled entirely in windowClosing below, which can cancel it by returning.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        final ChooseGameDialogSimplifiedScenario l_this = this;
        this.addWindowListener(new WindowListener() {

            public void windowActivated(WindowEvent e) {
                // nothing
            }

            public void windowClosed(WindowEvent e) {
                // nothing
            }

            public void windowClosing(WindowEvent e) {
                statisticsInterpreter.computeCountOfPartiesPlayed(null, 19770708, 99991231);

                // total time spent playing the demo
                final int l_totalTimePlayingDemo = isRegistered() ? 0 : getTotalPlayingTime();
                // The calendar normalizes the seconds argument into fields: 3700 gives HOUR 1,
                // MINUTE 1, SECOND 40, and whole days are added back as 24 hours each.
                Calendar l_calendar = new GregorianCalendar(0, 0, 0, 0, 0, l_totalTimePlayingDemo);
                int l_hours = l_calendar.get(Calendar.HOUR) + ((int) Math.floor((l_totalTimePlayingDemo / (60.0 * 60.0 * 24.0)))) * 24;
                int l_minutes = l_calendar.get(Calendar.MINUTE);
                int l_seconds = l_calendar.get(Calendar.SECOND);

                // Nothing below runs unless the player confirms; declining leaves the frame open
                // and the application running.
                if (!CustomDialog.showConfirm(mLocalization, "action.button.quit.areyousure", false)) {
                    return;
                }

                // send information regarding the session
                int l_today = IPCalendar.createIntDate(Calendar.getInstance());
                // Only today's sessions are gathered, and the longest of them is what gets
                // reported.
                final ArrayList<ArrayList<StatisticEntry>> sessionsList = statisticsInterpreter.getSessionsList(l_today, l_today);
                final StatisticsResult l_result = statisticsInterpreter.computeSessionsDuration(sessionsList);

                // The report runs on its own thread so the network call does not hold up the
                // closing sequence; sendMessageToWebSite swallows its own failures.
                new Thread(new Runnable() {
                    public void run() {
                        sendMessageToWebSite(l_result.getMax(), l_totalTimePlayingDemo, isRegistered());
                    }
                }).start();


                // The final argument true opens the statistics dialog in its closing variant; the
                // profile button passes false.
                StatisticsDialog l_dlg = new StatisticsDialog(l_this, m_parent, mLocalization,
                        statistics, GAME_NAME, m_parent.getGameMode(),
                        PLATFORM, isRegistered(),
                        true);
                l_dlg.setVisible(true);
                l_dlg.dispose();

                // Unregistered players are sent to the vendor site in the system browser before
                // exit.
                if (!isRegistered()) {
                    try {
                        Browser.init();
                        String l_siteToVisit = "http://www.game-vendor.example";
                        Browser.displayURL(l_siteToVisit);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }

                // ShutdownApplication is dispatched synchronously so every observer handles it
                // before System.exit ends the process.
                MessageDispatcher.getInstance().postMessage(new ShutdownApplication());
                MessageDispatcher.getInstance().dispatchMessages();

                System.exit(0);
            }

            public void windowDeactivated(WindowEvent e) {
                // nothing
            }

            public void windowDeiconified(WindowEvent e) {
                // nothing
            }

            public void windowIconified(WindowEvent e) {
                // nothing
            }

            public void windowOpened(WindowEvent e) {
                // The update check starts when the frame is first opened and runs on its own
                // thread.
                askForNewVersion();
            }
        });

        // on some resolution, the components might not fit the entire UI
        // in that particular case, we are forced to put the components that do not
        // fit in a scrollpane that will let the player to enjoy its session
        if ((CURRENT_DIALOG_WIDTH == PREFERED_DIALOG_WIDTH) && (CURRENT_DIALOG_HEIGHT == PREFERED_DIALOG_HEIGHT)) {
            // At full preferred size the panel is added directly; otherwise it keeps its preferred
            // size inside a scroll pane, so the absolute layout stays intact and the hidden part
            // can be scrolled to.
            add(centerPanel);
        } else {
            JScrollPane pane = new JScrollPane(centerPanel);
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(pane, BorderLayout.CENTER);
        }


        // Level-editor aids: a label reports the mouse position relative to the scenario
        // background and a copy of the allowed-step icon follows the cursor; the null check keeps
        // them from being added twice.
        if (isLevelEditor) {
            if (labelEditorInfos==null) {
            labelEditorInfos = new JLabel();
            centerPanel.add(labelEditorInfos);
            labelEditorInfos.setBounds(0, 0, 1000, 30);

            final JLabel l_dynamiclabel = new JLabel();
            l_dynamiclabel.setOpaque(false);

            centerPanel.add(l_dynamiclabel);

            centerPanel.addMouseMotionListener(new MouseMotionListener() {
                public void mouseDragged(MouseEvent e) {
                }

                public void mouseMoved(MouseEvent e) {
                    // Subtracting the background's origin gives map coordinates, the same space as
                    // each step's x and y.
                    int l_mouseX = e.getX() - scenarioBackground.getBounds().x;
                    int l_mouseY = e.getY() - scenarioBackground.getBounds().y;
                    labelEditorInfos.setText("Mouse pos: " + l_mouseX + "," + l_mouseY);

                    l_dynamiclabel.setIcon(l_layoutAllowedImage);
                    l_dynamiclabel.setBounds(e.getX(), e.getY(), GameScenario.layoutBounds.width, GameScenario.layoutBounds.height);
                }
            });
            }
        }
        repaint();
    }


    /**
     * On a background thread, posts the game name and current version as a form to the update
     * endpoint and reads the whole reply. A reply of the form 'version <number> <url>' whose
     * number is greater than the current one, compared as floats, leads to a confirmation and then
     * opens the url. Any error, including an unparsable number, is silently dropped.
     */
    private void askForNewVersion() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The current version is the four characters after '- v' in this text,
                    // trimmed, so this text must stay in step with the one passed to setTitle.
                    int l_versionIndex = "Mahjong Mac Sample Studio - v4.2 - 2011".indexOf("- v");
                    if (l_versionIndex > 0) {
                        String l_currentVersion = "Mahjong Mac Sample Studio - v4.2 - 2011".substring(l_versionIndex + 3, l_versionIndex + 7).trim();

                        String data = URLEncoder.encode("Game", "UTF-8") + "="
                                + URLEncoder.encode(GAME_NAME_WITH_PLATFORM.toLowerCase(), "UTF-8");
                        data += "&" + URLEncoder.encode("Version", "UTF-8") + "="
                                + URLEncoder.encode(l_currentVersion, "UTF-8");

                        // Send data
                        URL url = new URL("http://www.game-vendor.example/mahjongupdate.php");
                        URLConnection conn = url.openConnection();
                        conn.setDoOutput(true);
                        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                        wr.write(data);
                        wr.flush();

                        // Get the response
                        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuffer l_strBuffer = new StringBuffer();
                        String line;
                        while ((line = rd.readLine()) != null) {
                            l_strBuffer.append(line);
                        }
                        wr.close();
                        rd.close();

                        String l_dummy = null;
                        String l_newVersion = null;
                        String l_newPath = null;
                        // Tokens are split on spaces only, so the returned url cannot contain
                        // spaces.
                        StringTokenizer l_st = new StringTokenizer(l_strBuffer.toString(), " ");
                        if (l_st.hasMoreElements()) {
                            l_dummy = l_st.nextToken();
                        }

                        if ((l_dummy != null) && (l_dummy.equals("version"))) {
                            if (l_st.hasMoreElements()) {
                                l_newVersion = l_st.nextToken();
                            }
                            if (l_st.hasMoreElements()) {
                                l_newPath = l_st.nextToken();
                            }

                            if ((l_newVersion != null) && (l_newPath != null)) {
                                if (Float.parseFloat(l_newVersion) > Float.parseFloat(l_currentVersion)) {
                                    if (CustomDialog.showConfirm(mLocalization, "newversionavailable", false)) {
                                        try {
                                            Browser.init();
                                            Browser.displayURL(l_newPath);
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }).start();
    }


    /**
     * Sends the game name, session time, total demo time and a 0/1 registration flag as an encoded
     * form POST. The response stream is opened but never read, and every exception is ignored, so
     * the caller gets no sign of success or failure.
     */
    private void sendMessageToWebSite(int p_sessionTime, int p_totalTimePlayingDemo, boolean p_isRegistered) {
        try {
            String data = URLEncoder.encode("Game", "UTF-8") + "="
                    + URLEncoder.encode(GAME_NAME_WITH_PLATFORM.toLowerCase(), "UTF-8");
            data += "&" + URLEncoder.encode("SessionTime", "UTF-8") + "="
                    + URLEncoder.encode(String.valueOf(p_sessionTime), "UTF-8");
            data += "&" + URLEncoder.encode("TotalTime", "UTF-8") + "="
                    + URLEncoder.encode(String.valueOf(p_totalTimePlayingDemo), "UTF-8");
            data += "&" + URLEncoder.encode("IsRegistered", "UTF-8") + "="
                    + URLEncoder.encode(new String(p_isRegistered ? "1" : "0"), "UTF-8");

            // Send data
            URL url = new URL("http://www.game-vendor.example/mahjongstatistics.php");
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Get the response
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            wr.close();
            rd.close();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the player model from the statistics in the order getAListOfPlayers returns them;
     * choosing the selection is left to the caller.
     */
    private void fillPlayerNamesCombo() {
        // Model changes fire the combo's action events; while this flag is off the player listener
        // ignores them.
        isEnableActionsOnComboPlayer = false;

        playersModel.removeAllElements();

        ArrayList<String> l_players = statistics.getAListOfPlayers(true);

        int playerCount = l_players.size();
        for (int i = 0; i < playerCount; ++i) {
            playersModel.addElement(l_players.get(i));
        }

        isEnableActionsOnComboPlayer = true;

    }

    /**
     * Creates every widget and adds it to the null-layout background panel; bounds are set later
     * in repositionComponents and loadScenario.
     */
    private void createWidgetInstances() {

        // The center panel is used to display everything
        centerPanel = new BackgroundImagePanel(mLocalization.convertString("centerimagepath").getString(),
                new ImageSize(PREFERED_DIALOG_WIDTH, PREFERED_DIALOG_HEIGHT));
        // The panel fills the preferred frame size minus the frame insets, whatever the clamped
        // frame size is.
        Dimension dimension = new Dimension(PREFERED_DIALOG_WIDTH - getInsets().left - getInsets().right,
                PREFERED_DIALOG_HEIGHT - getInsets().top - getInsets().bottom);
        centerPanel.setSize(dimension);
        centerPanel.setPreferredSize(dimension);
        // With a null layout, children appear only where setBounds puts them.
        centerPanel.setLayout(null);

        // Added before the map background, so Swing paints it above the map once loadScenario adds
        // the background.
        m_labelStart = new JLabel();
        m_labelStart.setIcon(null);
        m_labelStart.setOpaque(false);
        centerPanel.add(m_labelStart);

        labelListOfPlayersMedals = new JLabel();
        labelListOfPlayersMedals.setFont(labelListOfPlayersMedals.getFont().deriveFont(Font.BOLD, 14));
        labelListOfPlayersMedals.setHorizontalAlignment(SwingConstants.CENTER);
        centerPanel.add(labelListOfPlayersMedals);

        comboLanguage = new JComboBox();
        centerPanel.add(comboLanguage);

        comboPlayer = new JComboBox();
        playersModel = new DefaultComboBoxModel();
        comboPlayer.setModel(playersModel);
        centerPanel.add(comboPlayer);

        buttonProfile = new JButton();
        centerPanel.add(buttonProfile);

        buttonPublishScores = new JButton();
        centerPanel.add(buttonPublishScores);

        buttonWebSite = new JButton();
        centerPanel.add(buttonWebSite);

        buttonBuy = new JButton();
        centerPanel.add(buttonBuy);

        buttonEnterRegistration = new JButton();
        centerPanel.add(buttonEnterRegistration);

        // PANEL FORCE THEME
        panelForceTheme = new JPanel();
        // Stays hidden until repositionComponents finds the player registered.
        panelForceTheme.setLayout(new VerticalLayout());
        panelForceTheme.setOpaque(false);
        panelForceTheme.setVisible(false);
        centerPanel.add(panelForceTheme);

        comboForceTheme = new JComboBox();
        DefaultComboBoxModel forceThemeModel = new DefaultComboBoxModel();
        // Item order matters: the step click handler maps indexes 1 to 5 to these scenarios, and
        // index 0 means no override.
        forceThemeModel.addElement("--");
        forceThemeModel.addElement("Asian");
        forceThemeModel.addElement("Halloween");
        forceThemeModel.addElement("Future");
        forceThemeModel.addElement("Wonderland");
        forceThemeModel.addElement("Easter");
        comboForceTheme.setModel(forceThemeModel);
        panelForceTheme.add(comboForceTheme);

        // PANEL DIFFICULTY
        panelDifficulty = new JPanel();
        panelDifficulty.setLayout(new VerticalLayout());
        panelDifficulty.setOpaque(false);
        centerPanel.add(panelDifficulty);

        buttonDifficultyChildren = new JRadioButton();
        buttonDifficultyChildren.setOpaque(false);
        panelDifficulty.add(buttonDifficultyChildren);

        buttonDifficultyNovice = new JRadioButton();
        buttonDifficultyNovice.setOpaque(false);
        panelDifficulty.add(buttonDifficultyNovice);

        buttonDifficultyExpert = new JRadioButton();
        buttonDifficultyExpert.setOpaque(false);
        panelDifficulty.add(buttonDifficultyExpert);

        // Grouping makes the three difficulties mutually exclusive; updateLabels selects one from
        // the parent's game mode.
        buttonDifficultyGroup = new ButtonGroup();
        buttonDifficultyGroup.add(buttonDifficultyChildren);
        buttonDifficultyGroup.add(buttonDifficultyNovice);
        buttonDifficultyGroup.add(buttonDifficultyExpert);

        // Theme buttons
        buttonsTheme = new JButton[COUNT_OF_THEMES];

        for (int i = 0; i < COUNT_OF_THEMES; i++) {
            buttonsTheme[i] = new JButton();
            centerPanel.add(buttonsTheme[i]);
        }

        int l_fontSize = 14;

        // Define the labels.
        labelFreeware1 = new JLabel();
        labelFreeware1.setFont(labelFreeware1.getFont().deriveFont(Font.BOLD, l_fontSize));
        centerPanel.add(labelFreeware1);
        labelFreeware2 = new JLabel();
        labelFreeware2.setFont(labelFreeware2.getFont().deriveFont(Font.BOLD, l_fontSize));
        centerPanel.add(labelFreeware2);
        labelFreeware3 = new JLabel();
        labelFreeware3.setFont(labelFreeware3.getFont().deriveFont(Font.BOLD, l_fontSize));
        centerPanel.add(labelFreeware3);
    }

    /**
     * Counts medals for any scenario by turning its step names into level names (spaces to
     * underscores), finding which of them were won, and asking the scenario which medals those
     * wins earn.
     */
    private int computeCountOfMedalsForScenerio(GameScenario p_gs) {
        ArrayList<String> l_listOfLayouts = new ArrayList<String>();
        int stepCount = p_gs.steps.size();
        for (int i = 0; i < stepCount; ++i) {
            l_listOfLayouts.add(p_gs.steps.get(i).layoutName.replace(" ", "_"));
        }
        ArrayList<String> l_doneLayouts = getDoneLayouts(l_listOfLayouts);
        return p_gs.getListOfMedals(l_doneLayouts).size();
    }

    private JLabel scenarioBackground = new JLabel();
    private JLabel[] m_medals = null;
    private JLabel m_labelStart = null;

    /**
     * Redraws the map: a non-null p_scenario replaces the current scenario and reloads its icons,
     * while null redraws the current one with the latest statistics. It then recomputes the won
     * layouts, the bonus-theme unlock, one clickable label per step and the medal row.
     */
    private void loadScenario(GameScenario p_scenario) {
        int l_totalPlayingTime = getTotalPlayingTime();
        // Freeware text shows only to unregistered players past a playing-time threshold, 180000,
        // or 7200 when isShowFreewareText is set, in the units getTotalPlayingTime returns; it is
        // updated even when there is nothing to draw.
        boolean l_lfVisible = !isRegistered() && ((l_totalPlayingTime > 3 * 60 * 1000) || (isShowFreewareText && (l_totalPlayingTime > 2 * 60 * 60)));
        labelFreeware1.setVisible(l_lfVisible);
        labelFreeware2.setVisible(l_lfVisible);
        labelFreeware3.setVisible(l_lfVisible);

        // Nothing can be drawn before any scenario was ever loaded.
        if ((p_scenario == null) && (currentScenario == null)) {
            return;
        }

        final int l_width = GameScenario.getBackgroundBounds().width;
        final int l_height = GameScenario.getBackgroundBounds().height;
        // The map origin is fixed at (190, 150) in panel coordinates; step positions are relative
        // to it.
        final Rectangle l_br = new Rectangle(190, 150, l_width, l_height);

        // Cleared first so the start arrow disappears when no step is playable.
        m_labelStart.setIcon(null);

        if (p_scenario != null) {
            currentScenario = p_scenario;
            scenarioBackground.setBounds(l_br);
            // Adding an existing child again moves it to the end of the child list, lowest in
            // Swing's paint order, so the other widgets stay visible above the map.
            centerPanel.add(scenarioBackground);

            // get(true) waits for each image, so all four icons are loaded before any step label
            // is built.
            l_layoutAllowedImage = new ImageIcon((Image) ImageLoader.loadBufferedImage(currentScenario.layoutsAllowedImagePath, ImageLoader.SIZE_AUTO, true, null).get(true));
            l_layoutForbiddenImage = new ImageIcon((Image) ImageLoader.loadBufferedImage(currentScenario.layoutsForbiddenImagePath, ImageLoader.SIZE_AUTO, true, null).get(true));
            l_layoutDoneImage = new ImageIcon((Image) ImageLoader.loadBufferedImage(currentScenario.layoutsDoneImagePath, ImageLoader.SIZE_AUTO, true, null).get(true));
            l_layoutStartImage = new ImageIcon((Image) ImageLoader.loadBufferedImage("data/choosegame/StartIndicator.png", ImageLoader.SIZE_AUTO, true, null).get(true));
        }

        String l_backgroundImage = currentScenario.backgroundImage;
        scenarioBackground.setIcon(new ImageIcon((Image) ImageLoader.loadBufferedImage(l_backgroundImage, ImageLoader.SIZE_AUTO, true, null).get(true)));

        ArrayList<String> l_listOfLayouts = new ArrayList<String>();
        int stepCount = currentScenario.steps.size();
        for (int i = 0; i < stepCount; ++i) {
            l_listOfLayouts.add(currentScenario.steps.get(i).layoutName.replace(" ", "_"));
        }

        ArrayList<String> l_doneLayouts = getDoneLayouts(l_listOfLayouts);

        // Kept in the field because the step labels compare against it and the medal lookup at the
        // end reads it.
        doneLayouts.clear();
        doneLayouts.addAll(l_doneLayouts);

        // calculate allowed states for the bonus theme
        isBonusThemeAllowed = false;
        // The bonus unlocks only when these five scenarios each reach COUNT_OF_MEDALS medals; the
        // Christmas scenario is not counted.
        int l_m0 = computeCountOfMedalsForScenerio(GameScenario.getAsianScenario());
        int l_m1 = computeCountOfMedalsForScenerio(GameScenario.getHalloweenScenario());
        int l_m2 = computeCountOfMedalsForScenerio(GameScenario.getFutureScenario());
        int l_m3 = computeCountOfMedalsForScenerio(GameScenario.getEasterScenario());
        int l_m4 = computeCountOfMedalsForScenerio(GameScenario.getWonderLandScenario());

        if ((l_m0 == COUNT_OF_MEDALS) && (l_m1 == COUNT_OF_MEDALS) && (l_m2 == COUNT_OF_MEDALS) && (l_m3 == COUNT_OF_MEDALS) && (l_m4 == COUNT_OF_MEDALS)) {
            isBonusThemeAllowed = true;
        }


        // defines layouts
        scenarioBackground.removeAll();

        int labelCount = currentScenario.steps.size();
        for (int i = 0; i < labelCount; ++i) {
            JLabel l_label = new JLabel();

            GameScenario.Step l_step = currentScenario.steps.get(i);

            ImageIcon l_image;
            // defines the image of the label
            if (doneLayouts.contains(l_step.layoutName.replace(" ", "_"))) {
                l_image = null;
            } else {
                if (currentScenario.isLayoutAllowed(i, doneLayouts)) {
                    l_image = l_layoutAllowedImage;
                } else {
                    l_image = l_layoutForbiddenImage;
                }
            }

            // Captured for the click handler, which refuses only labels that received the
            // forbidden icon; won steps stay clickable.
            final ImageIcon l_finalImageIcon = l_image;

            l_label.setIcon(l_image);
            if (!isLevelEditor) {
                // The tooltip is the part after the last underscore; a name without one is shown
                // whole, since lastIndexOf returns -1 and substring(0) keeps everything.
                l_label.setToolTipText(l_step.layoutName.substring(l_step.layoutName.lastIndexOf("_") + 1));
            }
            l_label.setBounds(l_step.x, l_step.y, GameScenario.layoutBounds.width, GameScenario.layoutBounds.height);
            scenarioBackground.add(l_label);

            // Each allowed step moves the start arrow, so with several allowed steps it ends on
            // the last one in step order.
            if (l_image == l_layoutAllowedImage) {
                m_labelStart.setIcon(l_layoutStartImage);
                // Converts to panel coordinates: a step at (100, 50) on a map at (190, 150) puts
                // the arrow at x 270 and y 200 minus the layout height, just above the step.
                int l_x = l_step.x - 20 + scenarioBackground.getBounds().x;
                int l_y = scenarioBackground.getBounds().y + l_step.y - GameScenario.layoutBounds.height;
                m_labelStart.setBounds(l_x, l_y, START_LABEL_WIDTH, START_LABEL_HEIGHT);
            }

            final GameScenario l_currentScenario = currentScenario;
            l_label.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                    // nothing
                }

                public void mousePressed(MouseEvent e) {

                    if (l_finalImageIcon == l_layoutForbiddenImage) {
                        return;
                    }

                    // Every level from the clicked step onwards is queued with the parent, so play
                    // continues through the rest of the scenario.
                    ArrayList<String> l_levels = l_currentScenario.getAllLevelsFrom(l_step.layoutName);
                    m_parent.setConfigurationsOfLevelToLoad(l_levels);

                    // Only registered players can force a theme: the forced scenario sets the look
                    // while the clicked scenario still supplies the levels.
                    if (isRegistered() && (comboForceTheme.getSelectedIndex() > 0)) {
                        GameScenario l_overrideScenario = null;

                        switch (comboForceTheme.getSelectedIndex()) {
                            case 1:
                                l_overrideScenario = GameScenario.getAsianScenario();
                                break;
                            case 2:
                                l_overrideScenario = GameScenario.getHalloweenScenario();
                                break;
                            case 3:
                                l_overrideScenario = GameScenario.getFutureScenario();
                                break;
                            case 4:
                                l_overrideScenario = GameScenario.getWonderLandScenario();
                                break;
                            case 5:
                                l_overrideScenario = GameScenario.getEasterScenario();
                                break;
                            default:
                                l_overrideScenario = l_currentScenario;
                        }

                        m_parent.setGameScenario(l_currentScenario, l_overrideScenario);
                        String l_title = l_overrideScenario.title;
                        // The Future scenario's ambience is registered under the name 'Neutral'.
                        if ("Future".equals(l_title)) {
                            l_title = "Neutral";
                        }
                        AmbienceDefinitionManager.getInstance().setCurrentAmbienceDefinition(l_title);
                    } else {
                        m_parent.setGameScenario(l_currentScenario, l_currentScenario);
                    }

                    // The game starts only for a real mouse event; with a null event the parent
                    // just records the choice.
                    if (e != null) {

                        playSoundForButtonClick();

                        // Hiding runs the overridden setVisible, which restarts the intro music,
                        // so the music is stopped after it.
                        setVisible(false);
                        shutdownIntroductionMusic();
                        // Properties are published before startNewGame so the plugins it loads can
                        // read them.
                        selectLevel(m_parent.getGameMode(), 1);

                        startNewGame();
                    }
                }

                public void mouseReleased(MouseEvent e) {
                    // nothing
                }

                public void mouseEntered(MouseEvent e) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            });
        } // for

        // Medal labels are created and placed once; later calls only swap their icons.
        if (m_medals == null) {
            m_medals = new JLabel[COUNT_OF_MEDALS];
            for (int i = 0; i < COUNT_OF_MEDALS; i++) {
                m_medals[i] = new JLabel();
                centerPanel.add(m_medals[i]);
            }

            final int l_countOfFinalMedals = COUNT_OF_MEDALS;

            int l_xIncMedals = 4;
            // Left edge 249, stepping 104 per medal: x 249, 353, 457, 561 and 665, all at y 32.
            int l_xMedals = 224 + 25;
            int l_yMedalsFinal = 32;
            for (int b = 0; b < COUNT_OF_MEDALS; b++) {
                initializeComponent(centerPanel, m_medals[b], l_xMedals, l_yMedalsFinal, MEDAL_BIG_DIM, MEDAL_BIG_DIM);
                l_xMedals += MEDAL_BIG_DIM + 4;
            }
        }

        // defines medals
        for (int i = 0; i < COUNT_OF_MEDALS; ++i) {
            m_medals[i].setIcon(null);
        }

        ImageSize l_medalLittleSize = new ImageSize(MEDAL_LITTLE_DIM, MEDAL_LITTLE_DIM);
        ImageSize l_medalBigSize = new ImageSize(MEDAL_BIG_DIM, MEDAL_BIG_DIM);
        ArrayList<FutureImage<BufferedImage>> l_bigImages = new ArrayList<FutureImage<BufferedImage>>();
        ArrayList<FutureImage<BufferedImage>> l_littleImages = new ArrayList<FutureImage<BufferedImage>>();
        int medalCount = COUNT_OF_MEDALS;
        // Files are numbered from 1, so medal index i uses image i+1; each get(true) below waits
        // for its image.
        for (int i = 1; i <= medalCount; ++i) {
            l_bigImages.add(ImageLoader.loadBufferedImage("data/common/gfx/awards/Medaille" + i + ".png", l_medalBigSize, true, null));
            l_littleImages.add(ImageLoader.loadBufferedImage("data/common/gfx/awards/Medaille" + i + "f.png", l_medalLittleSize, true, null));
        }

        // getListOfMedals returns zero-based indexes of earned medals; only those labels receive
        // an image.
        ArrayList<Integer> l_medalsIndexes = currentScenario.getListOfMedals(doneLayouts);
        int medalIndexCount = COUNT_OF_MEDALS;
        for (int i = 0; i < medalIndexCount; ++i) {
            if (l_medalsIndexes.contains(i)) {
                m_medals[i].setIcon(new ImageIcon(l_bigImages.get(i).get(true)));
            }
        }
    }


    /**
     * Returns the level names of won entries among the given layouts for the current player and
     * mode; isRegistered is called first only for its cached side effects.
     */
    private ArrayList<String> getDoneLayouts(ArrayList<String> p_layoutsNames) {
        ArrayList<String> l_result = new ArrayList<String>();

        isRegistered();

        ArrayList<StatisticEntry> l_entries = statisticsInterpreter.computeListOfWonEntriesSortedByBestScoreBefore(p_layoutsNames, 19770708, 99991231);

        int entryCount = l_entries.size();
        for (int i = 0; i < entryCount; ++i) {
            StatisticEntry l_entry = l_entries.get(i);
            l_result.add(l_entry.getLevel());
        }

        return l_result;
    }

    /**
     * Sum of the time spent on won and on lost games over the whole date range, for the
     * interpreter's current player and mode.
     */
    private int getTotalPlayingTime() {
        int l_result = 0;

        isRegistered();
        StatisticsResult l_e1 = statisticsInterpreter.computeTimeToWinStats(null, 19770708, 99991231);
        StatisticsResult l_e2 = statisticsInterpreter.computeTimeToLoseStats(null, 19770708, 99991231);

        l_result += l_e1.getSum();
        l_result += l_e2.getSum();

        return l_result;
    }

    /**
     * Re-reads every localized text, syncs the difficulty radio buttons to the parent's game mode
     * and rebuilds the game file list used by startNewGame; it runs after each locale, player,
     * mode or registration change.
     */
    private void updateLabels() {
        LocalizationUtilities.fillLabel(labelFreeware1, mLocalization, "profiles.label.freeware1", "", null);
        LocalizationUtilities.fillLabel(labelFreeware2, mLocalization, "profiles.label.freeware2", "", null);
        LocalizationUtilities.fillLabel(labelFreeware3, mLocalization, "profiles.label.freeware3", "", null);
        // Underscores in the player's name are shown as spaces.
        LocalizationUtilities.fillLabel(labelListOfPlayersMedals, mLocalization, "profiles.listofmedals", "", new String[]{m_parent.getCurrentPlayerName().replace("_", " ")});

        LocalizationUtilities.fillButtonEx(buttonProfile, mLocalization, "button.editprofile.", null);
        LocalizationUtilities.fillButtonEx(buttonPublishScores, mLocalization, "button.publishscores.", null);
        LocalizationUtilities.fillButtonEx(buttonWebSite, mLocalization, "button.website.", null);
        LocalizationUtilities.fillButtonEx(buttonBuy, mLocalization, "button.buy.", null);
        LocalizationUtilities.fillButtonEx(buttonEnterRegistration, mLocalization, "button.enterregistration.", null);

        LocalizationUtilities.addBorderToComponent(panelDifficulty, mLocalization, "panel.difficulty.border");
        LocalizationUtilities.addBorderToComponent(panelForceTheme, mLocalization, "panel.forcetheme.border");

        LocalizationUtilities.fillButtonEx(buttonDifficultyChildren, mLocalization, "button.difficulty.children.", null);
        LocalizationUtilities.fillButtonEx(buttonDifficultyNovice, mLocalization, "button.difficulty.novice.", null);
        LocalizationUtilities.fillButtonEx(buttonDifficultyExpert, mLocalization, "button.difficulty.expert.", null);

        // game modes: 8 = expert, 32 = children, otherwise novice
        if (m_parent.getGameMode() == 8) {
            if (!buttonDifficultyExpert.isSelected()) {
                buttonDifficultyExpert.doClick();
            }
        } else if (m_parent.getGameMode() == 32) {
            if (!buttonDifficultyChildren.isSelected()) {
                buttonDifficultyChildren.doClick();
            }
        } else {
            if (!buttonDifficultyNovice.isSelected()) {
                buttonDifficultyNovice.doClick();
            }
        }

        int themeCount = COUNT_OF_THEMES;
        for (int i = 0; i < themeCount; i++) {
            JButton l_button = buttonsTheme[i];
            // All six theme buttons share one text key.
            LocalizationUtilities.fillButtonEx(l_button, mLocalization, "button.playTheGameRegistered.", null);
        }

        // Here, we get all plugin xml files containing localizations string for
        // the possible games to launch
        filesContainingListOfPluginsToStartAMahjongGame.clear();
        // Same parsing and filter as initializeGameInfos, rebuilt on each relabel so startNewGame
        // reads a current list.
        LocalizationStringInfo infos = mLocalization.convertString("game.propertyfiles");

        if (infos.getString() != null) {
            StringTokenizer st = new StringTokenizer(infos.getString(), "::");

            while (st.hasMoreTokens()) {
                String name = st.nextToken();
                String path = FileSystem.getPluginsSystemPath() + "/choosegame/" + name;

                Localization localization = new Localization(StringUtils.toLorrevioPackagePath(path));

                LocalizationStringInfo gameTitle = localization.convertString("name");
                if ((gameTitle != null) && (gameTitle.getString().equals(GAME_NAME))) {
                    filesContainingListOfPluginsToStartAMahjongGame.add(localization);
                }
            }
        } // infos
    }

    /**
     * Theme preview images, loaded once; a non-null list means the theme buttons already have
     * their icons.
     */
    ArrayList<FutureImage<BufferedImage>> l_listOfThemesPictures = null;

    /**
     * Loads the six previews at button size and sets them on buttonsTheme in list order, waiting
     * for each image; every later call does nothing.
     */
    private void updatePictures() {

        if (l_listOfThemesPictures == null) {
            l_listOfThemesPictures = new ArrayList<FutureImage<BufferedImage>>();
            ImageSize l_themeSize = new ImageSize(THEME_BUTTON_WIDTH, THEME_BUTTON_HEIGHT);
            l_listOfThemesPictures.add(ImageLoader.loadBufferedImage("data/choosegame/preview/mahjongNeutralPreview.jpg", l_themeSize, true, null));
            l_listOfThemesPictures.add(ImageLoader.loadBufferedImage("data/choosegame/preview/mahjongAsianPreview.jpg", l_themeSize, true, null));
            l_listOfThemesPictures.add(ImageLoader.loadBufferedImage("data/choosegame/preview/mahjongWonderlandPreview.jpg", l_themeSize, true, null));
            l_listOfThemesPictures.add(ImageLoader.loadBufferedImage("data/choosegame/preview/mahjongPaquesPreview.jpg", l_themeSize, true, null));
            l_listOfThemesPictures.add(ImageLoader.loadBufferedImage("data/choosegame/preview/mahjongHaloweenPreview.jpg", l_themeSize, true, null));
            l_listOfThemesPictures.add(ImageLoader.loadBufferedImage("data/choosegame/preview/mahjongChristmasPreview.jpg", l_themeSize, true, null));

            // We then add these previews for themes into each corresponding labels representing those ambiances
            int pictureCount = l_listOfThemesPictures.size();
            for (int i = 0; i < pictureCount; ++i) {
                BufferedImage l_ambiancesImage = l_listOfThemesPictures.get(i).get(true);

                JButton l_ambianceLabel = buttonsTheme[i];
                l_ambianceLabel.setIcon(new ImageIcon(l_ambiancesImage));
            }
        }

    } // updatePictures

    /**
     * Sets absolute bounds on a child of the null-layout panel and makes it non-opaque; callers
     * that want a filled background set it opaque again afterwards.
     */
    private void initializeComponent(JPanel p_parent, JComponent p_component, int p_x, int p_y, int p_w, int p_h) {
        p_component.setOpaque(false);
        p_component.setBounds(p_x, p_y, p_w, p_h);
    }

    // Size and Position the Window Components
    private void repositionComponents() {

        // Places every widget at fixed panel coordinates in two columns, x 10 and x 819, shows or
        // hides the registration widgets and wires the theme buttons; it runs at start-up and
        // again after a successful registration.
        Insets insets = getInsets();
        int l_insetsW = insets.left + insets.right;
        int l_insetsH = insets.top + insets.bottom;

        int l_width = PREFERED_DIALOG_WIDTH - l_insetsW;
        int l_height = PREFERED_DIALOG_HEIGHT - l_insetsH;

        initializeComponent(centerPanel, labelListOfPlayersMedals, 200, 2, 610, 20);


        // Three stacked freeware lines at y 630, 654 and 678, each 24 high, drawn on an almost
        // opaque white strip.
        int l_FYStart = 630;
        int l_FHeight = 24;
        Color l_FColor = new Color(255, 255, 255, 245);
        initializeComponent(centerPanel, labelFreeware1, 203, l_FYStart, 595, l_FHeight);
        labelFreeware1.setOpaque(true);
        labelFreeware1.setBackground(l_FColor);
        labelFreeware1.setHorizontalAlignment(SwingConstants.CENTER);
        initializeComponent(centerPanel, labelFreeware2, 203, l_FYStart + l_FHeight, 595, l_FHeight);
        labelFreeware2.setOpaque(true);
        labelFreeware2.setBackground(l_FColor);
        labelFreeware2.setHorizontalAlignment(SwingConstants.CENTER);
        initializeComponent(centerPanel, labelFreeware3, 203, l_FYStart + 2 * l_FHeight, 595, l_FHeight);
        labelFreeware3.setOpaque(true);
        labelFreeware3.setBackground(l_FColor);
        labelFreeware3.setHorizontalAlignment(SwingConstants.CENTER);

        int l_inc = 10;

        int l_xLeftOfComponents = 10;
        int l_xRightOfComponents = 819;
        int l_yLeftOfComponents = 5;
        int l_yRightOfComponents = 5;
        int l_flagOffset = 10;
        // The left column stacks one pixel apart: language at y 5 (height 32), player at 38,
        // profile at 61, difficulty panel at 84 (height 99).
        initializeComponent(centerPanel, comboLanguage, l_xLeftOfComponents, l_yLeftOfComponents, COMBO_WIDTH, COMBO_HEIGHT * 2 - 12);
        initializeComponent(centerPanel, comboPlayer, l_xLeftOfComponents, comboLanguage.getBounds().y + comboLanguage.getBounds().height + 1, COMBO_WIDTH, COMBO_HEIGHT);
        initializeComponent(centerPanel, buttonProfile, l_xLeftOfComponents, comboPlayer.getBounds().y + comboPlayer.getBounds().height + 1, COMBO_WIDTH, COMBO_HEIGHT);
        initializeComponent(centerPanel, panelDifficulty, l_xLeftOfComponents, buttonProfile.getBounds().y + buttonProfile.getBounds().height + 1, COMBO_WIDTH, COMBO_HEIGHT * 3 + 11 * 3);

        panelForceTheme.setVisible(isRegistered());

        // The right column: scores at y 5, website at 28, registration at 51, buy at 74 (height
        // 53).
        initializeComponent(centerPanel, buttonPublishScores, l_xRightOfComponents, l_yRightOfComponents, COMBO_WIDTH, COMBO_HEIGHT);
        initializeComponent(centerPanel, buttonWebSite, l_xRightOfComponents, buttonPublishScores.getBounds().y + buttonPublishScores.getBounds().height + 1, COMBO_WIDTH, COMBO_HEIGHT);
        initializeComponent(centerPanel, buttonEnterRegistration, l_xRightOfComponents, buttonWebSite.getBounds().y + buttonWebSite.getBounds().height + 1, COMBO_WIDTH, COMBO_HEIGHT);
        initializeComponent(centerPanel, buttonBuy, l_xRightOfComponents, buttonEnterRegistration.getBounds().y + buttonEnterRegistration.getBounds().height + 1, COMBO_WIDTH, COMBO_HEIGHT * 2 + 9);
        // The force-theme panel shares the registration button's slot; it is visible only when
        // registered, which is when the registration and buy buttons are hidden.
        initializeComponent(centerPanel, panelForceTheme, l_xRightOfComponents, buttonWebSite.getBounds().y + buttonWebSite.getBounds().height + 1, COMBO_WIDTH, COMBO_HEIGHT * 2 + 11);

        if (isRegistered()) {
            buttonBuy.setVisible(false);
            buttonEnterRegistration.setVisible(false);
        }

        // Reorder themes
        ArrayList<Integer> l_ambiancesIndicies = new ArrayList<Integer>();
        // Position i shows ambience definition l_ambiancesIndicies[i] on the theme button of that
        // same index: 1, 4, 0 fill the left column top to bottom and 2, 3, 5 the right one, so the
        // manager must hold at least six definitions.
        l_ambiancesIndicies.add(1);
        l_ambiancesIndicies.add(4);
        l_ambiancesIndicies.add(0);
        l_ambiancesIndicies.add(2);
        l_ambiancesIndicies.add(3);
        l_ambiancesIndicies.add(5);

        // On defini les positions et les ecouteuresdes Jbuttons position de maniere incrementielle
        int themeCount = COUNT_OF_THEMES;
        for (int i = 0; i < themeCount; i++) {
            final int themeIndex = i;

            int l_currentAmbiance = l_ambiancesIndicies.get(i);
            final AmbienceDefinition ambDef = AmbienceDefinitionManager.getInstance().getAmbienceDefinitionAt(l_currentAmbiance);

            // The first position's ambience becomes the current one by default.
            if (i == 0) {
                AmbienceDefinitionManager.getInstance().setCurrentAmbienceDefinition(ambDef.getName());
            }
            
            final JButton l_ambianceLabel = buttonsTheme[l_currentAmbiance];

            int l_overSize = 5;
            int l_ambianceButtonsX = (i < 3) ? l_xLeftOfComponents : l_xRightOfComponents;
            // Rows are 185 apart, at y 190, 375 and 560, and each button extends 5 pixels beyond
            // its slot on every side.
            int l_ambianceButtonY = 190 + (i % 3) * (THEME_BUTTON_HEIGHT + 2 * l_overSize);

            initializeComponent(centerPanel, l_ambianceLabel, l_ambianceButtonsX - 5, l_ambianceButtonY - 5, THEME_BUTTON_WIDTH + 10, THEME_BUTTON_HEIGHT + 10);

            l_ambianceLabel.setOpaque(true);
            // indexForSelectedAmbiance and BONUS_THEME both refer to the position i, not to the
            // ambience index.
            l_ambianceLabel.setBackground((i == indexForSelectedAmbiance) ? COLOR_SELECTED : COLOR_ALLOWED);
            if ((themeIndex == BONUS_THEME) && !isBonusThemeAllowed) {
            }

            // on supprime les ecouteure peut etre hérité des ancienne plaques on je ne sais pas quoi encore
            do {
                // Removes action listeners one at a time until none remain, so repeated calls
                // leave each button with only the listener added below.
                ActionListener[] l_actionsListeners = l_ambianceLabel.getActionListeners();
                if (l_actionsListeners.length > 0) {
                    l_ambianceLabel.removeActionListener(l_actionsListeners[0]);
                }
            } while (l_ambianceLabel.getActionListeners().length > 0);

            l_ambianceLabel.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            });

            // On defini  les ecouteures des bouton
            l_ambianceLabel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The locked bonus position only shows a message; the selection, ambience and
                    // map stay unchanged.
                    if ((themeIndex == BONUS_THEME) && !isBonusThemeAllowed) {
                        if (CustomDialog.showMessage(mLocalization, "button.pleaseFinishAllTheOtherThemesToUnlock", false)) {
                        }
                    } else {
                        // reset all themes to the default color
                        for (int i = 0; i < COUNT_OF_THEMES; i++) {
                            buttonsTheme[i].setBackground(COLOR_ALLOWED);
                        }

                        // colorizes in green the current selected theme
                        l_ambianceLabel.setBackground(COLOR_SELECTED);
                        if (!isBonusThemeAllowed) {
                        }

                        if (ambDef != null) {
                            playSoundForButtonClick();
                            AmbienceDefinitionManager.getInstance().setCurrentAmbienceDefinition(ambDef.getName());

                            // Ambience names map to scenarios, with 'Neutral' loading the Future
                            // scenario; an unknown name loads nothing but still becomes the
                            // current ambience.
                            final String l_name = ambDef.getName();
                            if (l_name.equals("Asian")) {
                                loadScenario(GameScenario.getAsianScenario());
                            } else if (l_name.equals("Halloween")) {
                                loadScenario(GameScenario.getHalloweenScenario());
                            } else if (l_name.equals("Neutral")) {
                                loadScenario(GameScenario.getFutureScenario());
                            } else if (l_name.equals("Wonderland")) {
                                loadScenario(GameScenario.getWonderLandScenario());
                            } else if (l_name.equals("Easter")) {
                                loadScenario(GameScenario.getEasterScenario());
                            } else if (l_name.equals("Christmas")) {
                                loadScenario(GameScenario.getChristmasScenario());
                            }

                            // Stored so a later repositionComponents keeps this button
                            // highlighted.
                            indexForSelectedAmbiance = themeIndex;
                        }
                    }
                }
            });

        } // for

    } // repositionComponents

    /**
     * Attaches handlers to the combos and buttons; it runs after the first fill and relabel so
     * those do not trigger them.
     */
    private void initializeWidgetsListeners() {

        // Adding action listener to combo of language
        comboLanguage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int index = comboLanguage.getSelectedIndex();
                // The index must point into languagesLocalizationStrings; -1, as during
                // removeAllItems, is ignored.
                if ((index >= 0) && (languagesLocalizationStrings.size() > index)) {

                    String lang = languagesLocalizationStrings.get(index);
                    Locale l = null;

                    // Only these five codes change the locale; any other code skips relabeling,
                    // but the index is still saved.
                    if (lang.equals("en")) {
                        l = Languages.ENGLISH;
                    } else if (lang.equals("fr")) {
                        l = Languages.FRENCH;
                    } else if (lang.equals("it")) {
                        l = Languages.ITALIAN;
                    } else if (lang.equals("es")) {
                        l = Languages.SPANISH;
                    } else if (lang.equals("de")) {
                        l = Languages.GERMAN;
                    }

                    if (l != null) {
                        // Dispatching at once applies the new locale before updateLabels reads the
                        // texts.
                        MessageDispatcher.getInstance().postMessage(new LocaleChange(l));
                        MessageDispatcher.getInstance().dispatchMessages();
                        updateLabels();

                        repaint();
                    }

                    // must save the current index in the preferences in order to set up this combo next time when
                    // the game will be executed
                    m_parent.updateIndexForLanguageSelection(index);

                }



                playSoundForButtonClick();
            }
        });

        // Adding action listener to combo of player
        comboPlayer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (isEnableActionsOnComboPlayer) {
                    String l_playerSelected = (String) comboPlayer.getSelectedItem();
                    // we are saving this information for the next time we are going to launch the application
                    m_parent.setCurrentPlayerName(l_playerSelected);

                    // The interpreter is rebuilt for the new player before the labels and the map
                    // read it; loadScenario(null) keeps the current scenario.
                    initializeStatistics();
                    updateLabels();

                    loadScenario(null);


                }
            }
        });

        final ChooseGameDialogSimplifiedScenario l_this = this;
        buttonProfile.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // this will show up the profile window

                StatisticsDialog l_dlg = new StatisticsDialog(l_this, m_parent, mLocalization,
                        statistics, GAME_NAME, m_parent.getGameMode(),
                        PLATFORM, isRegistered(),
                        false);
                l_dlg.setVisible(true);
                l_dlg.dispose();

                // After the dialog closes, statistics are reloaded from the file and the combo
                // rebuilt, then the parent's current player is reselected.
                initializeStatistics();
                fillPlayerNamesCombo();
                comboPlayer.setSelectedItem(m_parent.getCurrentPlayerName());
                updateLabels();

                loadScenario(null);

            }
        });

        buttonPublishScores.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                sendScoresToTheWebsite();
            }
        });

        buttonWebSite.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    playSoundForButtonClick();
                    Browser.init();

                    String l_siteToVisit = "http://www.game-vendor.example";
                    Browser.displayURL(l_siteToVisit);

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });

        buttonBuy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                openRegistrationWindow();
            }
        });

        buttonEnterRegistration.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                playSoundForButtonClick();
                // Accepts a code of 5 to 39 characters whose character values minus '0' sum to 40;
                // for '12345' the sum is 15, so nothing happens, while a code of any other length
                // shows the wrong-code message.
                String l_code = JOptionPane.showInputDialog(getContentPane(), mLocalization.convertString("window.enterecod").getString(), "");
                if (l_code != null) {
                    int l_s = l_code.length();
                    if ((l_s > 4) && (l_s < 40)) {
                        char l_base = new String("0").charAt(0);
                        int l_accu = 0;
                        int codeLength = l_code.length();
                        for (int i = 0; i < codeLength; ++i) {
                            l_accu += l_code.charAt(i) - l_base;
                        }

                        // On success the placeholder player 'none' is removed from the file, the
                        // record isRegistered looks at on its next computation, and the widgets
                        // are refreshed for the registered layout.
                        if (l_accu == 40) {
                            statistics.removePlayer("none");
                            statistics.saveXML(Statistics.statisticsFilePath);
                            s_isRegistered = true;

                            updateLabels();
                            updatePictures();
                            repositionComponents();
                            repaint();
                        }

                    } else {
                        JOptionPane.showMessageDialog(getContentPane(), mLocalization.convertString("window.wrongcod").getString());
                    }
                }
            }
        });

        buttonDifficultyChildren.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Mode values are 32 children, 1 novice, 8 expert, matching the checks in
                // updateLabels.
                m_parent.setGameMode(32);
                initializeStatistics();
                updateLabels();
                loadScenario(null);
            }
        });
        buttonDifficultyNovice.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                m_parent.setGameMode(1);
                initializeStatistics();
                updateLabels();
                loadScenario(null);
            }
        });
        buttonDifficultyExpert.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                m_parent.setGameMode(8);
                initializeStatistics();
                updateLabels();
                loadScenario(null);
            }
        });
    }

    /**
     * Returns the cached flag once computed. Otherwise it reads a fresh copy of the statistics
     * file and counts the player as registered when player 'none' has no 'leveldemo' party, then
     * sets s_isFirstTimePlaying and s_totalGamesPlayed. Without an interpreter it returns false
     * and caches nothing.
     */
    private boolean isRegistered() {
        boolean l_result = false;

        if (s_isRegisteredComputed) {
            return s_isRegistered;
        }

        if (statisticsInterpreter != null) {
            Statistics l_stats = null;
            StatisticsInterpreter l_statsInterpreter = null;
            boolean l_isFileConstructed = false;

            // we need to create a new statistics object here because of the following reason: if we do level demo first and
            // that we finish it and register after that, the current statisticsInterpreter object would be assumed
            // that we have not registered yet, as a solution to this problem, we recreate a new statistics object
            // to check if everthing is fine
            l_stats = new Statistics();
            l_isFileConstructed = l_stats.constructFromXML(Statistics.statisticsFilePath, false);
            l_statsInterpreter = new StatisticsInterpreter(l_stats, GAME_NAME, "none", 1);

            ArrayList<String> l_tempArray = new ArrayList<String>();
            l_tempArray.add("leveldemo");
            l_result = l_statsInterpreter.computeCountOfPartiesPlayed(l_tempArray, 19770708, 99991231) == 0;

            // it is also safe to keep this information as a specific flag
            // the major reason why we are doing this, is because doing a call to computeCountOfPartiesPlayed
            // can be really long if there is a lot of players and a lot of games saved on the system
            s_isRegisteredComputed = true;
            // The cached flag also requires that the statistics file was read.
            s_isRegistered = l_result && l_isFileConstructed;

            l_statsInterpreter = new StatisticsInterpreter(l_stats, GAME_NAME, null, 1);
            // A null player counts parties of every player; fewer than three marks a first-time
            // player.
            int l_count = l_statsInterpreter.computeCountOfPartiesPlayed(null, 19770708, 99991231);
            s_isFirstTimePlaying = l_count < 3;

            ArrayList<String> l_playedLevels = l_statsInterpreter.computeStringListOfAlreadyPlayedLevels(19770708, 99991231);
            // The demo level is removed before counting the current player's won levels.
            l_playedLevels.remove("leveldemo");
            int l_countWon = statisticsInterpreter.computeCountOfWonLevels(l_playedLevels, 19770708, 99991231);
            statisticsInterpreter.computeCountOfLostLevels(l_playedLevels, 19770708, 99991231);

            s_totalGamesPlayed = l_countWon;
        }

        return l_result;
    }

    /**
     * Every show or hide restarts the intro music and clears the registration cache so the next
     * isRegistered call re-reads the file; showing also relabels and redraws the map with current
     * statistics.
     */
    @Override
    public void setVisible(boolean p_visible) {
        // we start the laucher music
        playIntroductionMusic();

        s_isRegisteredComputed = false;

        if (p_visible) {
            updateLabels();
            loadScenario(null);
        }

        super.setVisible(p_visible);
    }

    /**
     * new method that fills the localization language combo
     */
    private void fillLanguagesCombo() {
        // Parses 'language.combo.names' as name:id pairs; the combo items are Integer indexes that
        // the renderer turns into a flag and a name, and a trailing name without an id is dropped.
        languagesLocalizationStrings.clear();
        comboLanguage.removeAllItems();

        LocalizationStringInfo infos = mLocalization.convertString("language.combo.names");

        if (infos.getString() != null) {

            int l_counter = 0;
            StringTokenizer st = new StringTokenizer(infos.getString(), "::");

            while (st.hasMoreTokens()) {
                String name = st.nextToken();
                if (!st.hasMoreTokens()) {
                    break;
                }
                String id = st.nextToken();

                comboLanguage.addItem(new Integer(l_counter));
                languagesLocalizationStrings.add(id);
                languagesLocalizationDescriptions.add(name);

                l_counter++;
            }
        } // infos


        // Flags are matched by position, so the language list must follow the order en, fr, es, it
        // and hold at most four entries for the renderer to find an image.
        languagesImages.add(ImageLoader._loadImageIcon("data/common/gfx/flags/en25.png", ImageLoader.SIZE_AUTO));
        languagesImages.add(ImageLoader._loadImageIcon("data/common/gfx/flags/fr25.png", ImageLoader.SIZE_AUTO));
        languagesImages.add(ImageLoader._loadImageIcon("data/common/gfx/flags/es25.png", ImageLoader.SIZE_AUTO));
        languagesImages.add(ImageLoader._loadImageIcon("data/common/gfx/flags/it25.png", ImageLoader.SIZE_AUTO));

        ComboBoxRenderer renderer = new ComboBoxRenderer();

        renderer.setPreferredSize(new Dimension(200, 25));
        comboLanguage.setRenderer(renderer);
        comboLanguage.setMaximumRowCount(4);
    }

    /**
     * Renders a language entry from its Integer index using the parallel description and flag
     * lists of the enclosing frame.
     */
    class ComboBoxRenderer extends JLabel implements ListCellRenderer {

        private Font uhOhFont;

        public ComboBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }

        /*
         * This method finds the image and text corresponding
         * to the selected value and returns the label, set up
         * to display the text and image.
         */
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            //Get the selected index. (The index param isn't
            //always valid, so just use the value.)
            int selectedIndex = ((Integer) value).intValue();

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            //Set the icon and text.
            ImageIcon icon = languagesImages.get(selectedIndex);
            String string = languagesLocalizationDescriptions.get(selectedIndex);
            setIcon(icon);
            setText(string);
            setFont(list.getFont());
            return this;
        }

        //Set the font and text when no image was found.
        protected void setUhOhText(String uhOhText, Font normalFont) {
            // The italic font is derived on first use and then reused.
            if (uhOhFont == null) { //lazily create this font
                uhOhFont = normalFont.deriveFont(Font.ITALIC);
            }
            setFont(uhOhFont);
            setText(uhOhText);
        }
    }

    /**
     * Publishes mode, party id, player name and game name to the plugin model with notifications,
     * then reloads statistics.
     */
    private void selectLevel(int playMode, int partyID) {

        // it is mandatory to keep all these information because plugins rely on thems
        PluginManager.getInstance().getModel().addSimpleProperty("GameMode",
                Integer.toString(playMode), true /* send a notification */);
        PluginManager.getInstance().getModel().addSimpleProperty("PartyId",
                Integer.toString(partyID), true /* send a notification */);
        PluginManager.getInstance().getModel().addSimpleProperty("Player1Name", m_parent.getCurrentPlayerName(), true);
        PluginManager.getInstance().getModel().addSimpleProperty("GameName", GAME_NAME, true);
        PluginManager.getInstance().getModel().addSimpleProperty("NO_EMISSION_FOR_TILE_RENDERING", new Integer(0), true);

        initializeStatistics();
    }

    /**
     * Passes the 'plugins' entry of the first matching game file to the parent; the list must not
     * be empty.
     */
    private void startNewGame() {

        Localization localization = filesContainingListOfPluginsToStartAMahjongGame.get(0);

        LocalizationStringInfo infos = localization.convertString("plugins");

        m_parent.loadGame(infos.getString(), mLocalization);
    }

    private HSTREAM buttonClickStream = null;
    private HSTREAM introductionMusicStream = null;

    /**
     * Creates a new stream from the file on every click, falling back to a file URL if that fails,
     * and plays it from the start; the field holds only the latest stream.
     */
    private void playSoundForButtonClick() {
        String path = "data/choosegame/choosegamesimplified/menu_select_4.mp3";
        buttonClickStream = Bass.BASS_StreamCreateFile(false, path, 0L, 0L, 0);
        if (buttonClickStream == null) {
            try {
                buttonClickStream = Bass.BASS_StreamCreateURL(new File(path).toURI().toURL().toString(), 0, 0, null, null);
            } catch (MalformedURLException ex) {
                Logger.getLogger(AudioPlugin.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (buttonClickStream != null) {
            // attribute 2: volume
            Bass.BASS_ChannelSetAttribute(buttonClickStream.asInt(), 2, 0.5f);
            Bass.BASS_ChannelPlay(buttonClickStream.asInt(), true);
        }
    }

    /**
     * Both music methods do nothing while no introduction stream is set.
     */
    private void playIntroductionMusic() {
        if (introductionMusicStream != null) {
            Bass.BASS_ChannelPlay(introductionMusicStream.asInt(), true);
        }
    }

    private void shutdownIntroductionMusic() {
        if (introductionMusicStream != null) {
            Bass.BASS_ChannelStop(introductionMusicStream.asInt());
        }
    }

    /**
     * Plays the click sound and opens the vendor site in the system browser; browser errors are
     * only printed.
     */
    public void openRegistrationWindow() {
        try {
            playSoundForButtonClick();

            Browser.init();
            String l_path = "http://www.game-vendor.example";
            Browser.displayURL(l_path);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Chooses between two hosted payment buttons by whether language index 1 is selected.
     */
    public void openPaypalWindow() {
        try {
            playSoundForButtonClick();

            Browser.init();
            if (comboLanguage.getSelectedIndex() == 1) {

                Browser.displayURL("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=HOSTED_BUTTON_ID_1");
            } else {
                Browser.displayURL("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=HOSTED_BUTTON_ID_2");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private int getCountOfFinalMedalsForCurrentTheme() {
        return 0;
    }

    /**
     * Opens the score-publishing dialog with the current statistics and the registration state.
     */
    private void sendScoresToTheWebsite() {
        SendScoresOnInternetDialog l_dialog = new SendScoresOnInternetDialog(mLocalization, statistics, GAME_NAME, PLATFORM, isRegistered());

        l_dialog.setVisible(true);

    }
}
