package lorrevio.plugins.common.statistics.components;

import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.Colors;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.Pair;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;
import lorrevio.utils.string.StringUtils;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Class that controls the statistics dialog.
 */
public class DialogStatistics extends JDialog
{
    private static final long serialVersionUID = 3544677295291183929L;

    /**
     * The dimensions of the dialog.
     */
    private static final int DIALOG_WIDTH  = 760;
    private static final int DIALOG_HEIGHT = 570;

    /**
     * Some extra useful spacing.
     */
    private static final int EXTRA = 8;

    /**
     * The width of dialog buttons.
     */
    private static final int BUTTONS_WIDTH  = 60;
    private static final int BUTTONS_HEIGHT = 30;

    /**
     * The position and dimensions of the game panel.
     */
    private static final int GAME_PANEL_X      = EXTRA;
    private static final int GAME_PANEL_Y      = EXTRA;
    /**
     * Each top-row panel is 30 * 8 + 1 = 241 pixels wide. With X positions of 8, 257 and 506 they
     * leave 8-pixel gaps, and the third ends at 747, inside the 760-pixel dialog.
     */
    private static final int GAME_PANEL_WIDTH  = 30 * EXTRA + 1;
    private static final int GAME_PANEL_HEIGHT = 50;

    /**
     * The position and dimensions of the player panel.
     */
    private static final int PLAYER_PANEL_X      = 32 * EXTRA + 1;
    private static final int PLAYER_PANEL_Y      = EXTRA;
    private static final int PLAYER_PANEL_WIDTH  = 30 * EXTRA + 1;
    private static final int PLAYER_PANEL_HEIGHT = 50;

    /**
     * The position and dimensions of the time-range panel.
     */
    private static final int TIME_RANGE_PANEL_X      = 63 * EXTRA + 2;
    private static final int TIME_RANGE_PANEL_Y      = EXTRA;
    private static final int TIME_RANGE_PANEL_WIDTH  = 30 * EXTRA + 1;
    private static final int TIME_RANGE_PANEL_HEIGHT = PLAYER_PANEL_HEIGHT;

    /**
     * The position and dimensions of the show-game panel.
     */
    private static final int SHOW_GAME_PANEL_X      = EXTRA;
    /**
     * The show-game panel starts at 62, four pixels below the 8 + 50 = 58 bottom of the top row.
     * The models panel at 116 follows it the same way (62 + 50 + 4).
     */
    private static final int SHOW_GAME_PANEL_Y      = 62;
    private static final int SHOW_GAME_PANEL_WIDTH  = 25 * EXTRA;
    private static final int SHOW_GAME_PANEL_HEIGHT = PLAYER_PANEL_HEIGHT;

    /**
     * The position and dimensions of the select-model panel.
     */
    private static final int MODELS_PANEL_X      = EXTRA;
    private static final int MODELS_PANEL_Y      = 116;
    private static final int MODELS_PANEL_WIDTH  = 25 * EXTRA;
    /**
     * Multiplying before dividing keeps the integer result exact: 55 * 8 / 2 = 220, so the models
     * panel ends at 116 + 220 = 336, eight pixels above the percentage panel at 344.
     */
    private static final int MODELS_PANEL_HEIGHT = 55 * EXTRA / 2;

    private static final int MODELS_BUTTON_SELECT_ALL_X      = EXTRA;
    private static final int MODELS_BUTTON_SELECT_ALL_Y      = 20;
    /**
     * The button and list are placed inside panelLevels, so their coordinates are panel-relative;
     * 200 - 16 = 184 leaves an 8-pixel margin on each side.
     */
    private static final int MODELS_BUTTON_SELECT_ALL_WIDTH  = MODELS_PANEL_WIDTH - EXTRA * 2;
    private static final int MODELS_BUTTON_SELECT_ALL_HEIGHT = 22;

    private static final int MODELS_LIST_X      = EXTRA;
    private static final int MODELS_LIST_Y      = 50;
    private static final int MODELS_LIST_WIDTH  = MODELS_PANEL_WIDTH - EXTRA * 2;
    /**
     * 75 * 8 / 4 = 150, so the list spans 50 to 200 of the 220-pixel panel.
     */
    private static final int MODELS_LIST_HEIGHT = 75 * EXTRA / 4;

    /**
     * The position and dimensions of the percentage-of-levels-played panel.
     */
    private static final int PERCENTAGE_PANEL_X      = EXTRA;
    private static final int PERCENTAGE_PANEL_Y      = 344;
    private static final int PERCENTAGE_PANEL_WIDTH  = 25 * EXTRA;
    private static final int PERCENTAGE_PANEL_HEIGHT = 45 * EXTRA / 2;

    /**
     * The pie chart and percentage labels are added to the dialog rather than to the percentage
     * panel, so these coordinates include the panel offset: X = 8 + 4 = 12, Y = 344 + 24 = 368,
     * width 200 - 8 = 192, height 180 * 7 / 10 = 126.
     */
    private static final int PERCENTAGE_PIE_CHART_LABEL_X      = PERCENTAGE_PANEL_X + EXTRA / 2;
    private static final int PERCENTAGE_PIE_CHART_LABEL_Y      = PERCENTAGE_PANEL_Y + EXTRA * 3;
    private static final int PERCENTAGE_PIE_CHART_LABEL_WIDTH  = PERCENTAGE_PANEL_WIDTH - EXTRA;
    private static final int PERCENTAGE_PIE_CHART_LABEL_HEIGHT = PERCENTAGE_PANEL_HEIGHT * 7 / 10;

    private static final int PERCENTAGE_LABEL_X      = PERCENTAGE_PANEL_X + EXTRA / 2;
    /**
     * The percentage label sits directly below the chart at 368 + 126 = 494 and is 25 pixels tall.
     * It ends at 519, inside the panel's bottom edge at 344 + 180 = 524.
     */
    private static final int PERCENTAGE_LABEL_Y      = PERCENTAGE_PIE_CHART_LABEL_Y + PERCENTAGE_PIE_CHART_LABEL_HEIGHT;
    private static final int PERCENTAGE_LABEL_WIDTH  = PERCENTAGE_PANEL_WIDTH - EXTRA;
    private static final int PERCENTAGE_LABEL_HEIGHT = 3 * EXTRA + 1;

    /**
     * The position and dimensions of tabs panel.
     */
    private static final int TABS_PANEL_X      = GAME_PANEL_X + SHOW_GAME_PANEL_WIDTH + EXTRA / 2;
    /**
     * The tabs panel starts right of the 200-pixel left column at 8 + 200 + 4 = 212 and below the
     * top row at 8 + 50 + 4 = 62. At 536 by 408 it reaches X 748 and Y 470.
     */
    private static final int TABS_PANEL_Y      = TIME_RANGE_PANEL_Y + TIME_RANGE_PANEL_HEIGHT + EXTRA / 2;
    private static final int TABS_PANEL_WIDTH  = 67 * EXTRA;
    private static final int TABS_PANEL_HEIGHT = 51 * EXTRA;

    /**
     * The position and dimensions of the ok-button panel.
     */
    private static final int OK_BUTTON_PANEL_X      = GAME_PANEL_X + SHOW_GAME_PANEL_WIDTH + EXTRA / 2;
    /**
     * The ok-button panel begins where the tabs panel ends (62 + 408 = 470) and is 27 * 8 / 4 = 54
     * tall, so its bottom at 524 lines up with the percentage panel.
     */
    private static final int OK_BUTTON_PANEL_Y      = TABS_PANEL_Y + TABS_PANEL_HEIGHT;
    private static final int OK_BUTTON_PANEL_WIDTH  = TABS_PANEL_WIDTH;
    private static final int OK_BUTTON_PANEL_HEIGHT = 27 * EXTRA / 4;

    /**
     * The statistics object to update.
     */
    private Statistics statistics = null;
    /**
     * Remembered so that the reset button can save the cleared statistics back to the same file
     * and load them again.
     */
    private String m_statisticsFilename = null;

    /**
     * Localization object.
     */
    private Localization localization = null;

    /**
     * Various panels.
     */
    private JPanel panelTabs = null;
    /**
     * Parent of the level list and the select-all button; it must exist before addLevelsList and
     * addLevelSelectAllButton add to it.
     */
    private JPanel panelLevels  = null;

    /**
     * Various combo-box.
     */
    private JComboBox gamesCombo  = null;
    private JComboBox levelsCombo = null;
    private JComboBox playersCombo = null;
    private JComboBox timeRangeCombo = null;


    /**
     * The label that will contain the models pie chart image.
     */
    private JLabel modelsPieChartLabel = null;

    /**
     * The label that will contain the total percentage of levels played.
     */
    private JLabel percentageOfPlayedLevels = null;

    /**
     * The list of models.
     */
    private JList levelsList = null;

    /**
     * The corresponding listmodels.
     */
    private DefaultListModel levelsListModel = new DefaultListModel();

    /**
     * Tmp level list.
     */
    private ArrayList <String> levelsArrayListTmp = new ArrayList <String>();
    /**
     * Holds the full level list of the selected game; fillLevelsListModel refreshes it and
     * filterModels reads it. levelsArrayListTmp instead mirrors levelsListModel entry for entry,
     * which getSelectedLevel relies on to turn list indices into names.
     */
    private ArrayList <String> levelsArrayListOriginal = null;

    /**
     * The tabs.
     */
    private static final int TAB_WON_LOST = 0;
    private static final int TAB_TIME     = 1;
    private static final int TAB_SCORE    = 2;
    private static final int TAB_SESSION  = 3;
    private static final int TAB_COMPARE  = 4;

    /**
     * Every component added through addTab is a StatisticsPanel, which updateTabs relies on when
     * it casts the selected component.
     */
    private JTabbedPane tabs = null;

    /**
     * The constructor.
     * @param frame the parent frame.
     * @param localization the Localization object.
     * @param pathToStatisticsFile the statistics file to show.
     */
    public DialogStatistics(JFrame frame, Localization localization, String pathToStatisticsFile)
    {
        super(frame);

        // Stored first because every panel builder below reads localized keys from it.
        this.localization = localization;

        // Initialize the dialog.
        initialize(pathToStatisticsFile);

		// The game panel is built first because fillLevelsListModel reads gamesCombo without a
		// null check. The player and time-range combos may fire events while being filled, before
		// the level list, chart label and tabs exist; the null guards in their listeners and in
		// the update methods absorb that.
		addGamePanel();
        addPlayerPanel();
        addTimeRangePanel();

        // Tabs and the percentage panel are created before addModelsPanel, whose initial selection
        // triggers updateModelsPieChart and updateTabs. Built in the other order, those methods
        // would find no label or tab pane and return without drawing.
        addTabsPanel();
        addShowGamePanel();
        addPercentagePanel();
        addModelsPanel();

        addOkAndResetButtonPanel();
        // Swing paints the components added earliest on top, so the background goes in last to
        // stay behind all other panels.
        addBackgroundPanel();
    }

    /**
     * Initialize the dialog.
     * @param pathToStatisticsFile
     */
    private void initialize(String pathToStatisticsFile)
    {
        // Clear the rubbish.
        setLayout(null);

        // Set the modality property.
        setModal(false);

        // Set the dialog's dimensions and position.
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        // Centers the dialog: on a 1920 by 1080 screen the corner lands at 960 - 380 = 580 and 540
        // - 285 = 255.
        Dimension dim = lorrevio.utils.System.getScreenSize();
        setLocation(dim.width / 2 - DIALOG_WIDTH / 2, dim.height / 2 - DIALOG_HEIGHT / 2);
        setResizable(false);

        // Initialize the statistics.
        statistics = new Statistics ();
        // A new Statistics is created on every call, so when the reset button calls initialize
        // again the dialog works on data reloaded from the file. That call also reapplies the size
        // and recenters the window.
        statistics.constructFromXML(pathToStatisticsFile, false);
        m_statisticsFilename = pathToStatisticsFile;
    }

    /**
     * Clean up.
     */
    public void destroy()
    {

    }

    /**
     * Add background panel.
     */
    private void addBackgroundPanel()
    {
        JPanel backgroundPanel = new BackgroundImagePanel(localization.convertString("ConfigShowStatisticsBackground").getString(), ImageLoader.SIZE_AUTO);
        backgroundPanel.setLayout(null);
        // Covers the whole dialog surface.
        backgroundPanel.setBounds(0, 0, DIALOG_WIDTH, DIALOG_HEIGHT);

        add(backgroundPanel);
    }

    /**
     * Add Ok and reset buttons panel.
     */
    private void addOkAndResetButtonPanel()
    {
        // Add the panel.
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(OK_BUTTON_PANEL_X, OK_BUTTON_PANEL_Y, OK_BUTTON_PANEL_WIDTH, OK_BUTTON_PANEL_HEIGHT);

        // Add the ok button.
        JButton buttonOK = new JButton();
        LocalizationUtilities.fillButtonEx(buttonOK, localization, "ConfigShowStatisticsButtonOk", null);
        // The panel is 536 wide, so each button gets half of it minus 16, which is 252 pixels. OK
        // starts at 268 + 8 = 276 and reset at 8, both 20 pixels from the panel top.
        buttonOK.setBounds(OK_BUTTON_PANEL_WIDTH / 2 + EXTRA, EXTRA * 5 / 2, OK_BUTTON_PANEL_WIDTH / 2 - 2 * EXTRA, 22);
        buttonOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
                // Hiding and disposing releases the window; the statistics are not written here.
                dispose();
            }
        });
        panel.add(buttonOK);

        // Add the reset button.
        JButton buttonReset = new JButton();
        LocalizationUtilities.fillButtonEx(buttonReset, localization, "ConfigShowStatisticsButtonReset", null);
        buttonReset.setBounds(EXTRA, EXTRA * 5 / 2, OK_BUTTON_PANEL_WIDTH / 2 - 2 * EXTRA, 22);
        buttonReset.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {                
                // Nothing changes unless the user confirms.
                if (CustomDialog.showConfirm(localization, "ConfigShowStatisticsDialogConfirmReset", false))
                {
                    statistics.reset();
                    // The reset data is written to disk before initialize reads the same file
                    // back, so afterwards the in-memory object and the file agree.
                    statistics.saveXML(m_statisticsFilename);
                    
                    initialize(m_statisticsFilename);
            
                    // The list is rebuilt first so the chart and tabs read the refreshed level
                    // names and selection.
                    fillLevelsListModel();
                    updateModelsPieChart();
                    updateTabs();
                }
            }
        });
        panel.add(buttonReset);

        // Add a nice border.
        String borderName = "ConfigShowStatisticsOkButtonBorder";
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);

        // Add the panel to the dialog.
        add(panel);
    }

    /**
     * Add the time-range panel.
     */
    private void addTimeRangePanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(TIME_RANGE_PANEL_X, TIME_RANGE_PANEL_Y, TIME_RANGE_PANEL_WIDTH, TIME_RANGE_PANEL_HEIGHT);

        // Add the combo box.
        timeRangeCombo = new JComboBox();
        LocalizationUtilities.fillComboBox(timeRangeCombo, localization, "ConfigShowStatisticsTimeRangeCombo");
        timeRangeCombo.setOpaque(false);
        // Same placement as the other top-row combos: X 8 + 2 = 10 and Y 20, inside the 241-pixel
        // panel.
        timeRangeCombo.setBounds(EXTRA + EXTRA / 4, EXTRA * 5 / 2, 220, 22);

        timeRangeCombo.addActionListener(new ActionListener ()
        {
            // Skips refilling while the level list does not exist yet; addModelsPanel fills the
            // model itself when it builds the list.
            public void actionPerformed(ActionEvent event)
            {
                // Update levels.
                if (levelsList != null)
                    fillLevelsListModel();

                // Update the pie chart.
                updateModelsPieChart();

                // Update tabs.
                updateTabs();
            }
        });

        panel.add(timeRangeCombo);

        // Add a nice border.
        String borderName = "ConfigShowStatisticsTimeRangeBorder";
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);

        add(panel);
    }

    /**
     * Add games panel.
     */
    private void addGamePanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(GAME_PANEL_X, GAME_PANEL_Y, GAME_PANEL_WIDTH, GAME_PANEL_HEIGHT);

        // Add the combo box.
        gamesCombo = new JComboBox();
        LocalizationUtilities.fillComboBox(gamesCombo, localization, "ConfigShowStatisticsAvailableGamesCombo");
        gamesCombo.setOpaque(false);
        gamesCombo.setBounds(EXTRA + EXTRA / 4, EXTRA * 5 / 2, 220, 22);

        // Add all available games.
        ArrayList<String> games = statistics.getAListOfGames();
        for (String game : games)
            gamesCombo.addItem(game);
        gamesCombo.addActionListener(new ActionListener()
        {
            // The chart is drawn before the list is refilled. Refilling resets the list selection,
            // which fires the list's own listener and redraws the chart and tab with the new
            // game's levels.
            public void actionPerformed(ActionEvent e)
            {
                // Update the pie chart.
                updateModelsPieChart();

                // Update levels.
                fillLevelsListModel();

                // Update tabs.
                updateTabs();
            }
        });

        panel.add(gamesCombo);

        // Add a nice border.
        String borderName = "ConfigShowStatisticsAvailableGamesBorder";
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);

        // Add the panel to the dialog.
        add(panel);
    }


    /**
     * Add players panel.
     */
    private void addPlayerPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(PLAYER_PANEL_X, PLAYER_PANEL_Y, PLAYER_PANEL_WIDTH, PLAYER_PANEL_HEIGHT);

        // Add the combo box.
        playersCombo = new JComboBox();
        LocalizationUtilities.fillComboBox(playersCombo, localization, "ConfigShowStatisticsPlayerCombo");
        playersCombo.setOpaque(false);
        playersCombo.setBounds(EXTRA + EXTRA / 4, EXTRA * 5 / 2, 220, 22);

        //		Add a listener.
        playersCombo.addActionListener(new ActionListener ()
        {
            // Attached before the players are added, so events fired while items are added arrive
            // before the list, chart label and tabs exist. The null checks here and in the update
            // methods cover that.
            public void actionPerformed(ActionEvent event)
            {
                // Update levels.
                if (levelsList != null)
                    fillLevelsListModel();

                // Update the pie chart.
                updateModelsPieChart();

                // Update tabs.
                updateTabs();
            }
        });

        // Add all available players.
        ArrayList<String> players = statistics.getAListOfPlayers(true);
        for (String player: players)
        {
            // Players named "none" in any letter case are left out of the combo.
            if (!player.toLowerCase().equals("none"))
                playersCombo.addItem(player);
        }

        panel.add(playersCombo);

        // Add a nice border.
        String borderName = "ConfigShowStatisticsPlayerBorder";
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);

        add(panel);
    }

    /**
     * Add show-game panel.
     */
    private void addShowGamePanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(SHOW_GAME_PANEL_X, SHOW_GAME_PANEL_Y, SHOW_GAME_PANEL_WIDTH, SHOW_GAME_PANEL_HEIGHT);

        // Add the combo box.
        levelsCombo = new JComboBox();
        // The entries come from localization, and their order must match the indices 0 to 7 that
        // filterModels switches on; any index beyond 7 makes it throw.
        LocalizationUtilities.fillComboBox(levelsCombo, localization, "ConfigShowStatisticsShowGameCombo");
        levelsCombo.setOpaque(false);
        levelsCombo.setBounds(EXTRA, EXTRA * 5 / 2, SHOW_GAME_PANEL_WIDTH - EXTRA * 2, 22);
        levelsCombo.addActionListener(new ActionListener()
        {
            // No null check on the list is needed here because fillLevelsListModel tolerates a
            // missing list.
            public void actionPerformed(ActionEvent e)
            {
                // Update levels.
                fillLevelsListModel();

                // Update the pie chart.
                updateModelsPieChart();

                // Update tabs.
                updateTabs();
            }
        });

        panel.add(levelsCombo);

        // Add a nice border.
        String borderName = "ConfigShowStatisticsShowGameBorder";
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);

        // Add the panel to the dialog.
        add(panel);
    }

    /**
     * Add tabs panel.
     */
    private void addTabsPanel()
    {
        // Add panel.
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(TABS_PANEL_X, TABS_PANEL_Y, TABS_PANEL_WIDTH, TABS_PANEL_HEIGHT);

        // Add the tabs.
        Rectangle bounds = new Rectangle(0, 0, TABS_PANEL_WIDTH - 20, TABS_PANEL_HEIGHT - 50);

        tabs = new JTabbedPane();
        tabs.setOpaque(false);
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // The tab pane is added to the dialog, not to the bordered panel, so its bounds use dialog
        // coordinates: X 8 + 212 = 220, Y 16 + 62 = 78, size 520 by 384.
        tabs.setBounds(EXTRA + TABS_PANEL_X, 2 * EXTRA + TABS_PANEL_Y, TABS_PANEL_WIDTH - 2 * EXTRA, TABS_PANEL_HEIGHT - 3 * EXTRA);

        // TAB_WON_LOST
        TabPanelWonLost wonLostPanel = new TabPanelWonLost(localization, bounds);
        wonLostPanel.setOpaque(false);

        // Tab indices follow the order of the addTab calls: won-lost, time, score, grid, session.
        addTab(wonLostPanel, "WonLost");

        // TAB_TIME
        TabPanelTime timePanel = new TabPanelTime(localization, bounds);
        timePanel.setOpaque(false);

        addTab(timePanel, "Time");

        // TAB_SCORE
        TabPanelScore scorePanel = new TabPanelScore(localization, bounds);
        scorePanel.setOpaque(false);

        addTab(scorePanel, "Score");

        // TAB_GRID
        TabPanelGrid gridPanel = new TabPanelGrid(localization, bounds);
        gridPanel.setOpaque(false);

        addTab(gridPanel, "Grid");

        // TAB_SESSION
        TabPanelSession sessionPanel = new TabPanelSession(localization, bounds);
        sessionPanel.setOpaque(false);

        addTab(sessionPanel, "Session");

        // Changes of tabs.
        tabs.addChangeListener(new ChangeListener()
        {
            // Data changes refresh only the visible tab, so switching tabs refreshes the newly
            // shown panel with the current selection.
            public void stateChanged(ChangeEvent e)
            {
                updateTabs();
            }
        });

        // Added before its border panel so it paints above it.
        add(tabs);

        // Add a nice border.
        String borderName = "ConfigShowStatisticsTabsBorder";
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);

        // Add the panel to the dialog.
        add(panel);
    }

    /**
     * Add a single tab.
     * @param panel
     * @param pseudoName
     */
    private void addTab(StatisticsPanel panel, String pseudoName)
    {
        // Add the tab panel.
        tabs.addTab("", panel);
        // The tab was just appended, so its index is the last one. The pseudo name then forms the
        // keys: "Time" gives ConfigShowStatisticsTabTimeTitle, ConfigShowStatisticsTabTimeTooltip
        // and the icon key ConfigShowStatisticsTabTime.
        int index = tabs.getTabCount() - 1;
        LocalizationUtilities.fillTab(tabs, index, localization, "ConfigShowStatisticsTab" + pseudoName + "Title", "ConfigShowStatisticsTab" + pseudoName + "Tooltip");
        tabs.setIconAt(index, ImageLoader._loadImageIcon(localization.convertString("ConfigShowStatisticsTab" + pseudoName).getString(), ImageLoader.SIZE_AUTO));
    }

    /**
     * Add level panel.
     */
    private void addModelsPanel()
    {
        // Add the panel.
        panelLevels = new JPanel();
        panelLevels.setLayout(null);
        panelLevels.setOpaque(false);
        // The model is filled below before the list exists, so no previous selection is restored;
        // the list then wraps the already filled model.
        panelLevels.setBounds(MODELS_PANEL_X, MODELS_PANEL_Y, MODELS_PANEL_WIDTH, MODELS_PANEL_HEIGHT);

        // Fill with all the levels.
        fillLevelsListModel();

        // Add the levels list.
        addLevelsList();

        // Add the button select all.
        addLevelSelectAllButton();

        // Select the first item in the list (if existing).
        if (!levelsListModel.isEmpty())
            levelsList.setSelectedIndex(0);

        // Add a nice border.
        String borderName = "ConfigShowStatisticsGamesBorder";
        // Selecting the first entry just above fires the list listener, which draws the initial
        // chart and tab contents.
        LocalizationUtilities.addBorderToComponent(panelLevels, localization, borderName);

        // Add the panel to the dialog.
        add(panelLevels);
    }

    /**
     * Fill level list.
     */
    private void fillLevelsListModel()
    {
        // Get the selected game.
        if (gamesCombo.getSelectedIndex() == -1)
            return;

        // Past the early return a game is selected; without one the list keeps its current
        // contents.
        String currentGame = (String) gamesCombo.getSelectedItem();

        // Fill the list with all the levels available for that game.
        levelsArrayListOriginal = statistics.getAListOfLevels(currentGame);

        // Remember previous selected item.
        int selected = 0;
        // getSelectedIndex gives the lowest selected index, so a multi-selection is reduced to one
        // index when restored.
        if (levelsList != null)
            selected = levelsList.getSelectedIndex();

        // Redo model.
        levelsListModel.clear();
        // The model and levelsArrayListTmp are emptied and refilled together so their indices stay
        // aligned.
        levelsArrayListTmp.clear();
        
        // Filter.
        ArrayList <String> filteredModels = filterModels();

        // Remove unknown models.
        filteredModels.remove("leveldemo");
        filteredModels.remove("dummy");
		
		// Walking the original list keeps its order and drops filter results that are not levels
		// of the current game.
		for (String level: levelsArrayListOriginal)
        {
            if (filteredModels.contains(level))
            {
                levelsArrayListTmp.add(level);
                levelsListModel.addElement(level);
            }
        }

        // Set the selected index.
        if ((levelsList != null) && (!levelsListModel.isEmpty()))
        {
            // The old index is kept when it still fits. A selection at index 5 survives if the new
            // list has 6 or more entries, while a list of 3 entries falls back to index 0.
            if ((selected != -1) && (levelsListModel.getSize() > selected))
                levelsList.setSelectedIndex(selected);
            else
                levelsList.setSelectedIndex(0);
        }
    }

    /**
     * Filter models.
     */
    private ArrayList <String> filterModels()
    {
        // With no show-game combo or no choice made, the method returns null at the end.
        if ((levelsCombo != null) && (levelsCombo.getSelectedIndex() >= 0))
        {
            // Interpreter...
            StatisticsInterpreter interpreter = getCurrentPlayerStatisticInterpreter();
            
            // Time...
            Pair<Integer, Integer> timeRange = getSelectedTimeRange();
            // These bounds from getSelectedTimeRange limit every interpreter query below.
            int minDate = timeRange.getKey();
            int maxDate = timeRange.getValue();
            
            switch (levelsCombo.getSelectedIndex())
            {
            	// All levels: a fresh copy, so callers may remove from it without touching
            	// levelsArrayListOriginal.
            	case 0:
            	{
            		// All.
            		ArrayList <String> result = new ArrayList <String>();
            		for (String level: levelsArrayListOriginal)
                    {
            			result.add(level);
                    }
            		return result;
            	}
                // Returned directly from the interpreter; fillLevelsListModel then restricts it to
                // the current game's levels.
                case 1:
                {
                    // Already won.
                    return interpreter.computeStringListOfAlreadyWonLevels(minDate, maxDate);
                }
                // The original list minus the won ones, so a level played but never won in the
                // range stays in.
                case 2:
                {
                    // Never won.
                	ArrayList <String> result = new ArrayList <String>();
            		for (String level: levelsArrayListOriginal)
                    {
            			result.add(level);
                    }
                    ArrayList <String> collection = interpreter.computeStringListOfAlreadyWonLevels(minDate, maxDate);
                    result.removeAll(collection);
                    return result;
                }
                // Same pattern against played levels, leaving the levels with no party in the
                // range.
                case 3:
                {
                    // Unplayed.
                    ArrayList <String> result = new ArrayList <String>();
            		for (String level: levelsArrayListOriginal)
                    {
            			result.add(level);
                    }
                    ArrayList <String> collection = interpreter.computeStringListOfAlreadyPlayedLevels(minDate, maxDate);
                    result.removeAll(collection);
                    return result;
                }
                // The threshold is the average time-to-win computed with no level list, and the
                // interpreter lists the levels over it.
                case 4:
                {
                    // Longer.
                    int average = interpreter.computeTimeToWinStats(null, minDate, maxDate).getAverage();
                    return interpreter.computeStringListOfTimeOverParameterLevels(minDate, maxDate, average);
                }
                // Complement of case 4 within the original list.
                case 5:
                {
                    // Shorter.
                    int average = interpreter.computeTimeToWinStats(null, minDate, maxDate).getAverage();
                    ArrayList <String> result = new ArrayList <String>();
                    ArrayList <String> collection = interpreter.computeStringListOfTimeOverParameterLevels(minDate, maxDate, average);
                    for (String level: levelsArrayListOriginal)
                    {
                        result.add(level);
                    }
                    result.removeAll(collection);
                    return result;
                }
                // Same as case 4, with the average score of won parties as the threshold.
                case 6:
                {
                    // Higher.
                    int average = interpreter.computeScoreWhenWonStats(null, minDate, maxDate).getAverage();
                    return interpreter.computeStringListOfScoreOverParameterLevels(minDate, maxDate, average);
                }
                // Complement of case 6 within the original list.
                case 7:
                {
                    // Lower.
                    int average = interpreter.computeScoreWhenWonStats(null, minDate, maxDate).getAverage();
                    ArrayList <String> result = new ArrayList <String>();
                    ArrayList <String> collection = interpreter.computeStringListOfScoreOverParameterLevels(minDate, maxDate, average);
                    for (String level: levelsArrayListOriginal)
                    {
                        result.add(level);
                    }
                    result.removeAll(collection);
                    return result;
                }
                // Any index past 7 is rejected with an unchecked exception.
                default:
                    throw new RuntimeException();
            }
        }

        return null;
    }

    /**
     * Add the list.
     */
    private void addLevelsList()
    {
        // Creates the list once; later calls leave it as it is.
        if (levelsList != null)
            return;

        // Add the list.
        levelsList = new JList();

        // Add a listener.
        levelsList.addListSelectionListener(new ListSelectionListener()
        {
            // Every selection change, including those fired by fillLevelsListModel and the
            // select-all button, redraws the chart and the visible tab.
            public void valueChanged(ListSelectionEvent event)
            {
                // Update the pie chart.
                updateModelsPieChart();

                // Update tabs.
                updateTabs();
            }
        });

        // Set stuff.
        levelsList.setModel(levelsListModel);
        // Multiple intervals can be selected, so the chart and tabs can aggregate several levels.
        levelsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        levelsList.setLayoutOrientation(JList.VERTICAL);
        levelsList.setSelectionBackground(Colors.LIST_SELECTION_BACKGROUND);
        levelsList.setSelectionForeground(Colors.LIST_SELECTION_FOREGROUND);
        levelsList.setBackground(Colors.LIST_BACKGROUND);
        levelsList.setForeground(Colors.LIST_FOREGROUND);
        levelsList.setOpaque(false);

        // Add the scroll-bar.
        JScrollPane scrollpane = new JScrollPane(levelsList);
        scrollpane.setOpaque(false);
        // The viewport is made non-opaque as well, so the background shows through the transparent
        // list.
        scrollpane.getViewport().setOpaque(false);
        scrollpane.setBounds(MODELS_LIST_X, MODELS_LIST_Y, MODELS_LIST_WIDTH, MODELS_LIST_HEIGHT);
        panelLevels.add(scrollpane);
    }

    /**
     * Add the "select all" button.
     */
    private void addLevelSelectAllButton()
    {
        // Add the button.
        JButton button = new JButton();
        button.setBounds(MODELS_BUTTON_SELECT_ALL_X, MODELS_BUTTON_SELECT_ALL_Y, MODELS_BUTTON_SELECT_ALL_WIDTH, MODELS_BUTTON_SELECT_ALL_HEIGHT);
        LocalizationUtilities.fillButtonEx(button, localization, "ConfigShowStatisticsModelsButtonSelectAll", null);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Selecting 0 to size - 1 fires the list listener. An empty model is left alone,
                // since that interval would start at 0 and end at -1.
                if ((levelsList != null) && (!levelsListModel.isEmpty()))
                    levelsList.setSelectionInterval(0, levelsListModel.getSize() - 1);
            }
        });
        panelLevels.add(button);
    }

    /**
     * Add percentage panel.
     */
    private void addPercentagePanel()
    {
        // Add the panel.
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(PERCENTAGE_PANEL_X, PERCENTAGE_PANEL_Y, PERCENTAGE_PANEL_WIDTH, PERCENTAGE_PANEL_HEIGHT);

        // Add the pie chart label.
        addModelPieChartLabel();

        // Add the percentage label.
        addPercentageLabel();

        // Add a nice border.
        String borderName = "ConfigShowStatisticsPercentageOfPlayedLevelsBorder";
        // The helpers above add the chart and percentage labels directly to the dialog before this
        // panel, so they paint above it and this panel only supplies the border.
        LocalizationUtilities.addBorderToComponent(panel, localization, borderName);

        // Add the panel to the dialog.
        add(panel);
    }

    /**
     * Add the pie chart label.
     */
    private void addModelPieChartLabel()
    {
        // Guarded so that a second call does not add another label.
        if (modelsPieChartLabel != null)
            return;

        modelsPieChartLabel = new JLabel();
        modelsPieChartLabel.setBounds(PERCENTAGE_PIE_CHART_LABEL_X, PERCENTAGE_PIE_CHART_LABEL_Y, PERCENTAGE_PIE_CHART_LABEL_WIDTH, PERCENTAGE_PIE_CHART_LABEL_HEIGHT);

        add(modelsPieChartLabel);
    }

    /**
     * Add the percentage label.
     */
    private void addPercentageLabel()
    {
        // Starts empty and centered; updatePercentageOfPlayedLevels fills in the text.
        percentageOfPlayedLevels = new JLabel((String) null, JLabel.CENTER);
        percentageOfPlayedLevels.setBounds(PERCENTAGE_LABEL_X, PERCENTAGE_LABEL_Y, PERCENTAGE_LABEL_WIDTH, PERCENTAGE_LABEL_HEIGHT);

        add(percentageOfPlayedLevels);
    }

    /**
     * Get the names of the selected levels, if any.
     */
    private ArrayList<String> getSelectedLevel ()
    {
        // Null until addModelsPanel creates the list; updateTabs stops on null.
        if (levelsList == null)
            return null;
        
        int[] selectedIdx = levelsList.getSelectedIndices();
        ArrayList<String> levelsNames = new ArrayList<String> ();
        
        for (int i: selectedIdx)
        {
            // The indices come from the JList, whose model is filled in step with
            // levelsArrayListTmp, so each index has a name there.
            String level = levelsArrayListTmp.get(i);
            levelsNames.add(level);
        }
        
        return levelsNames;
    }

    /**
     * Get the selected player name, if any.
     */
    private String getSelectedPlayer ()
    {
        // A null result is passed on as is to the interpreter.
        if ((playersCombo == null) || (playersCombo.getSelectedIndex() < 0))
            return null;
        
        return (String) playersCombo.getSelectedItem();
    }

    /**
     * Get the selected game name, if any.
     */
    private String getSelectedGame ()
    {
        if ((gamesCombo == null) || (gamesCombo.getSelectedIndex() < 0))
            return null;
        
        return (String) gamesCombo.getSelectedItem();
    }

    /**
     * Builds a new interpreter on every call from the statistics, the selected game and player,
     * and the constant 1087. Its results therefore follow the current combo choices.
     */
    private StatisticsInterpreter getCurrentPlayerStatisticInterpreter ()
    {
        StatisticsInterpreter interpreter = new StatisticsInterpreter(statistics, getSelectedGame(),getSelectedPlayer(), 1087);
        WeakReference<StatisticsInterpreter> reference = new WeakReference<StatisticsInterpreter>(interpreter);
        return interpreter;
    }

    private void updateTabs()
    {
        // Returns before the tab pane exists or while no tab is selected.
        if ((tabs == null) || (tabs.getSelectedComponent() == null))
            return;

        // Stats...
        StatisticsInterpreter interpreter = getCurrentPlayerStatisticInterpreter();
        if (interpreter == null)
            return;
        
        // Levels...
        Collection<String> levels = getSelectedLevel();
        // Null while the level list has not been created.
        if (levels == null)
            return;
        
        // TimeRange...
        Pair<Integer, Integer> timeRange = getSelectedTimeRange();
        if (timeRange == null)
            return;

        // Update the current tab.
        StatisticsPanel panel = (StatisticsPanel) tabs.getSelectedComponent();

        // The cast holds because addTab accepts StatisticsPanel only. The selected levels and both
        // date bounds go to the panel's updateView.
        panel.updateView(interpreter, levels, timeRange.getKey(), timeRange.getValue());
    }
    
    private void updateModelsPieChart ()
    {
        // Sanity.
        if (modelsPieChartLabel == null)
            return;
        
        // Stats interpreter.
        StatisticsInterpreter interpreter  = getCurrentPlayerStatisticInterpreter();
        // Reached only after addPercentagePanel has created the chart label.
        ArrayList<String> levelsNames      = getSelectedLevel();
        Pair<Integer, Integer> timeRange   = getSelectedTimeRange();
        
        int minTime                       = timeRange.getKey();
        int maxTime                       = timeRange.getValue();
        
        // The first count passes no level list and serves as the total; the second uses the
        // selected levels. With total 40 and selection 10, others is 30.
        int total     = interpreter.computeCountOfPartiesPlayed(null, minTime, maxTime);
        int selection = interpreter.computeCountOfPartiesPlayed(levelsNames, minTime, maxTime);
        int others    = total - selection;

        // Generate values for the chart and build it.
        DefaultPieDataset dataset = new DefaultPieDataset();
        WeakReference<DefaultPieDataset> datasetReference = new WeakReference<DefaultPieDataset> (dataset);

        // Slice labels come from localization, and their values are the two counts.
        dataset.setValue(this.localization.convertString("ConfigShowStatisticsModelsPieChartOthers").getString(), others);
        dataset.setValue(this.localization.convertString("ConfigShowStatisticsModelsPieChartSelection").getString(), selection);

        // No title, legend, tooltips or URLs, per the arguments of createPieChart after the
        // dataset.
        JFreeChart chart = ChartFactory.createPieChart(null, dataset, false, false, false);
        chart.setBorderVisible(false);
        // With a null background paint the chart leaves its background unfilled, so the dialog
        // background stays visible behind the slices.
        chart.setBackgroundPaint(null);
        WeakReference<JFreeChart> chartReference = new WeakReference<JFreeChart>(chart);

        // Display the chart.
        BufferedImage image = chart.createBufferedImage(PERCENTAGE_PIE_CHART_LABEL_WIDTH, PERCENTAGE_PIE_CHART_LABEL_HEIGHT);
        WeakReference<BufferedImage> imgRef = new WeakReference<BufferedImage> (image);

        // Clears any text so only the icon is shown.
        modelsPieChartLabel.setText(null);
        modelsPieChartLabel.setIcon(new ImageIcon(image));

        // Update the percentage label as well.
        updatePercentageOfPlayedLevels(total, selection);
    }
    
    /**
     * The int counts from updateModelsPieChart arrive widened to float.
     */
    private void updatePercentageOfPlayedLevels (float total, float selection)
    {
        float percentage = 0.0f;
        
        // Zero parties give 0 rather than a division by zero; 10 of 40 gives 1000 / 40 = 25.
        if (total > 0)
            percentage = (selection * 100) / (float) total;
        
        String p = StringUtils.getFloatString(percentage, 1);
        // The formatted number fills the single argument slot of the localized label text.
        LocalizationUtilities.fillLabel(this.percentageOfPlayedLevels, this.localization, "ConfigShowStatisticsModelsLabelPercentageOfPlayedLevels", null, new String[]{p});
    }

    private Pair<Integer, Integer> getSelectedTimeRange ()
    {
        // Starts from the current moment; most cases move this calendar before reading it again.
        Calendar cal = Calendar.getInstance();
            
        // Without a combo or a selection, the range runs from this constant lower bound to today.
        int min = 20040101;
        int max = IPCalendar.createIntDate(cal);

        if ((timeRangeCombo == null) || (timeRangeCombo.getSelectedIndex() < 0))
        	;
        else switch (timeRangeCombo.getSelectedIndex())
        {
            // All time keeps the constant lower bound and ends today.
            case 0:
            {
                /* All time */
                max = IPCalendar.createIntDate(cal);
            }
            break;
            
            // Min and max are both today.
            case 1:
            {
                /* Today */
                min = max = IPCalendar.createIntDate(cal);
            }
            break;
            
            // Max is today and min is the date 7 days earlier; the 30- and 365-day cases follow
            // the same pattern.
            case 2:
            {
                /* The last 7 days */
                max = IPCalendar.createIntDate(cal);

                cal.add(Calendar.DATE, -7);
                min = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 3:
            {
                /* The last 30 days */
                max = IPCalendar.createIntDate(cal);
                
                cal.add(Calendar.DATE, -30);
                min = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 4:
            {
                /* The last 365 days */
                max = IPCalendar.createIntDate(cal);
                
                cal.add(Calendar.DATE, -365);
                min = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 5:
            {
                /* Since Sunday */
                max = IPCalendar.createIntDate(cal);
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. On a Wednesday (4) delta is 3,
                // so min is the Sunday three days back; on a Sunday delta is 0 and min is today.
                int day = cal.get(Calendar.DAY_OF_WEEK);
                int delta = day - Calendar.SUNDAY;
                
                cal.add(Calendar.DATE, -delta);
                min = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 6:
            {
                /* Last week */
                int day = cal.get(Calendar.DAY_OF_WEEK);
                // On a Wednesday delta is 3, so stepping back 4 days gives the previous Saturday
                // as max. Another 6 days back gives the Sunday before it as min, a full
                // Sunday-to-Saturday week.
                int delta = day - Calendar.SUNDAY;
                
                cal.add(Calendar.DATE, -delta - 1);
                max = IPCalendar.createIntDate(cal);
                
                cal.add(Calendar.DATE, -6);
                min = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 7:
            {
                /* Since the beginning of this month */
                max = IPCalendar.createIntDate(cal);
                
                // Runs from the first of the current month up to today.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                min = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 8:
            {
                /* Last month */
                cal.add(Calendar.MONTH, -1);
                // Adding -1 month clamps the day if needed, so day 31 becomes the last day of a
                // 30-day month. The day is then set to that month's last day for max and to 1 for
                // min.
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                max = IPCalendar.createIntDate(cal);
                
                cal.set(Calendar.DAY_OF_MONTH, 1);
                min = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 9:
            {
                /* This year */
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                // This year runs from January 1 to December 31, so max can lie after today.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                min = IPCalendar.createIntDate(cal);
                
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
                cal.set(Calendar.DAY_OF_MONTH, 31);
                max = IPCalendar.createIntDate(cal);
            }
            break;
            
            case 10:
            {
                /* Last year */
                cal.roll(Calendar.YEAR, -1);
                
                // Rolling YEAR by -1 changes only the year field; the range is then January 1 to
                // December 31 of that year.
                cal.set(Calendar.MONTH, Calendar.JANUARY);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                min = IPCalendar.createIntDate(cal);
                
                cal.set(Calendar.MONTH, Calendar.DECEMBER);
                cal.set(Calendar.DAY_OF_MONTH, 31);
                max = IPCalendar.createIntDate(cal);
            }
            break;
            
            default:
                // Any index past 10 throws, so the combo's localized entries must be these eleven
                // in this order.
                throw new RuntimeException();
        }
        
        // Returned with min as key and max as value, which callers read through getKey and
        // getValue.
        return new Pair<Integer, Integer> (min, max);
    }
}
