/*
 * Builds a modal dialog that shows one player's win statistics for six themed game scenarios and
 * lets the user manage players and their countries. The constructor lays out a difficulty panel, a
 * player panel, a row of six theme panels and a publish button, then clicks the first theme
 * preview so the chart appears. Data flows from Statistics into a StatisticsInterpreter, then into
 * per-level score and time maps, then into labels and a JFreeChart drawn as an image. Changing the
 * player or the difficulty goes through refreshStatistics. It rebuilds the interpreter and the
 * theme row, then re-clicks the theme that was on screen. The state behind this is gameMode,
 * statisticsInterpreter, buttonForFirstTheme and the lazily created statisticsPanel.
 */
package lorrevio.plugins.system.choosegame;

import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.DateFormater;
import lorrevio.utils.Pair;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.AbstractCategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.util.RelativeDateFormat;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.TextAnchor;

/**
 * Every panel is placed with absolute bounds on null layouts, so the constants below form one
 * coordinate system for a 1010 by 725 design and must stay consistent with each other.
 */
class StatisticsDialog extends JDialog {

    // Constants :
    // The current dialog size is taken from ChooseGameDialogSimplifiedScenario in the constructor.
    // The dialog is scrolled when its size differs from the preferred one.
    static final int PREFERED_DIALOG_WIDTH = (int) (1.00 * 1010); // 1010*725
    static final int PREFERED_DIALOG_HEIGHT = (int) (1.00 * 725);

    /**
     * These are static and overwritten by each constructor, so they hold the size of the most
     * recently opened dialog. The publish button width is derived from CURRENT_DIALOG_WIDTH.
     */
    static int CURRENT_DIALOG_WIDTH = StatisticsDialog.PREFERED_DIALOG_WIDTH;
    static int CURRENT_DIALOG_HEIGHT = StatisticsDialog.PREFERED_DIALOG_HEIGHT;
    static final int THEME_PREVIEW_ICON_SIZE = 148; // in px
    static final int PLAYER_PANEL_X = 7;
    static final int PLAYER_PANEL_Y = 0;
    static final int PLAYER_PANEL_HEIGHT = 60;
    static final int THEME_STATS_PANEL_START_X = 7;
    /**
     * The theme row starts right under the player row: 0 + 60 = 60.
     */
    static final int THEME_STATS_PANEL_START_Y = PLAYER_PANEL_Y + PLAYER_PANEL_HEIGHT;
    /**
     * Six theme panels of 165 px give 990 px. Starting at x 7, they end at 997, matching
     * PLAYER_PANEL_WIDTH and STATS_PANEL_WIDTH.
     */
    static final int THEME_STATS_PANEL_WIDTH = 165;
    static final int THEME_STATS_PANEL_HEIGHT = 260;

    static final int PLAYER_PANEL_WIDTH = 990;

    static final int STATS_PANEL_X = 7;
    /**
     * 320 is 60 + 260, the bottom of the theme row. 320 + 330 = 650 is the y where the publish
     * button is placed.
     */
    static final int STATS_PANEL_Y = 320;
    static final int STATS_PANEL_WIDTH = 990;
    static final int STATS_PANEL_HEIGHT = 330;

    static final int LABELS_HEIGHT = 20;

    /**
     * Shared by all instances and reassigned on every construction. If loading fails, it keeps its
     * previous value, which is null the first time. Labels given a null font inherit their
     * container's font.
     */
    static Font FONT_IMPACT = null;
    // Internal properties :
    private Localization localization;
    private Statistics statistics;
    /**
     * Rebuilt by initializeInterpreter whenever the player or difficulty changes. createStatPanel
     * reads it, so it must be set before the theme panels are built.
     */
    private StatisticsInterpreter statisticsInterpreter;
    // current game :
    private String gameName;
    /**
     * Holds the difficulty code. The radio listeners overwrite it before refreshing, and
     * initializeInterpreter and the new-player save read it.
     */
    private int gameMode;
    private ChooseGameDialogSimplifiedScenario chooseGameDialogParent;
    private ChooseGamePlugin chooseGamePluginParent;
    //
    private JPanel mainPanel;
    /**
     * Created on the first theme click and reused afterwards; only its chart label is replaced on
     * later clicks.
     */
    private JPanel statisticsPanel;
    private JPanel statisticsPanelForThemes; // scenario - themes statistics
    /**
     * Tracks the theme button currently shown. It is set to the first preview built while it is
     * null, then replaced by each clicked preview. refreshStatistics reads its tooltip to reselect
     * the same theme.
     */
    private JButton buttonForFirstTheme;
    /**
     * Shared by the player combo and the difficulty listeners, which read the selected player name
     * from it.
     */
    private DefaultComboBoxModel playersModel;
    // radio buttons to select the difficulty level : children, novice, expert
    private JRadioButton buttonDifficultyChildren;
    private JRadioButton buttonDifficultyNovice;
    private JRadioButton buttonDifficultyExpert;
    private ButtonGroup buttonDifficultyGroup;
    // local cache for best scores :
    private Map<String, Map<String, Integer>> lastMapOfBestScoresPerScenario = new HashMap<String, Map<String, Integer>>();
    // specific events not to fire :
    private boolean disableListeners = false;

    StatisticsDialog(ChooseGameDialogSimplifiedScenario p_cgdsd, ChooseGamePlugin p_cgp, Localization p_localization, Statistics p_statistics, String p_gameName, int p_gameMode, String p_platform, boolean p_isRegistered, boolean p_isExitingApplication) {
        // The true flag makes the dialog modal, so setVisible(true) blocks the caller until it
        // closes. The title is set further down.
        super(p_cgdsd, "", true);
        //create dialog
        localization = p_localization;
        chooseGameDialogParent = p_cgdsd;
        chooseGamePluginParent = p_cgp;
        statistics = p_statistics;
        // current game mode :
        gameName = p_gameName;
        gameMode = p_gameMode;
        // load impact
        try {
            // The font path is relative to the working directory. Any failure is only logged, and
            // the labels then use FONT_IMPACT as it stands.
            FONT_IMPACT = Font.createFont(0, new FileInputStream("data/" + "impact.ttf"));
            FONT_IMPACT = FONT_IMPACT.deriveFont(Font.BOLD, 18f);
        } catch (Exception ex) {
            Logger.getLogger(StatisticsDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        setLayout(null);
        // When the application is exiting, a fixed title is used; otherwise the localized profiles
        // title is shown.
        setTitle(p_isExitingApplication ? "Bye Bye!" : localization.convertString("profiles.window.title").getString()); // NON-NLS

        // resize dialog independently :
        CURRENT_DIALOG_WIDTH = ChooseGameDialogSimplifiedScenario.CURRENT_DIALOG_WIDTH;
        // Width is copied from the parent dialog and height is capped at the preferred 725. A
        // parent of 1010x800 gives 1010x725 and no scrolling. A parent of 1010x600 gives 1010x600,
        // which takes the scroll branch below.
        CURRENT_DIALOG_HEIGHT = ChooseGameDialogSimplifiedScenario.CURRENT_DIALOG_HEIGHT < StatisticsDialog.PREFERED_DIALOG_HEIGHT ? ChooseGameDialogSimplifiedScenario.CURRENT_DIALOG_HEIGHT : StatisticsDialog.PREFERED_DIALOG_HEIGHT;
        setSize(CURRENT_DIALOG_WIDTH, CURRENT_DIALOG_HEIGHT);
        Dimension dim = lorrevio.utils.System.getScreenSize();
        // Centres the dialog on screen. On a 1920x1080 screen with a 1010x725 dialog: x = 960 -
        // 505 = 455, y = 540 - 362 = 178.
        setLocation((dim.width / 2) - (CURRENT_DIALOG_WIDTH / 2), (dim.height / 2) - (CURRENT_DIALOG_HEIGHT / 2));
        setResizable(false);

        //add mainPanel :
        mainPanel = new BackgroundImagePanel(localization.convertString("centerimagestatspath").getString(), new ImageSize(PREFERED_DIALOG_WIDTH, PREFERED_DIALOG_HEIGHT)); // NON-NLS
        mainPanel.setLayout(null);
        // mainPanel always keeps the full design size, whatever the dialog size. When the dialog
        // is smaller, this preferred size gives the scroll pane its scrollable extent.
        mainPanel.setSize(StatisticsDialog.PREFERED_DIALOG_WIDTH, StatisticsDialog.PREFERED_DIALOG_HEIGHT);
        mainPanel.setPreferredSize(new Dimension(StatisticsDialog.PREFERED_DIALOG_WIDTH, StatisticsDialog.PREFERED_DIALOG_HEIGHT));
        // the scroll pane is useful for users who have unsupported screen resolution
        if (CURRENT_DIALOG_WIDTH == PREFERED_DIALOG_WIDTH && CURRENT_DIALOG_HEIGHT == PREFERED_DIALOG_HEIGHT) {
            // normal dialog - no layout change needed
            getContentPane().add(mainPanel);
        } else {
            // dialog size differs from the preferred one : scroll the content
            JScrollPane pane = new JScrollPane(mainPanel);
            // setLayout(null) on a JDialog applies to its content pane. This branch replaces that
            // with BorderLayout so the scroll pane fills the dialog.
            this.getContentPane().setLayout(new BorderLayout());
            this.getContentPane().add(pane, BorderLayout.CENTER);
        }


        // add various ...

        mainPanel.add(createDifficultyPanel());
        mainPanel.add(createPlayerPanel(p_cgp.getCurrentPlayerName()));
        // The method adds the theme row to mainPanel itself, so its result is not added here.
        createStatisticsPanelForThemes(p_cgp.getCurrentPlayerName());

        // add button to publish scores to internet :
        createPublishYourScoresButton(p_gameName, p_gameMode, p_platform, p_isRegistered);

        // click on the first button, automatically ...
        buttonForFirstTheme.doClick();
    }

    // Builders :
    // sub builders :
    private void createPublishYourScoresButton(final String p_gameName, final int p_gameMode, final String p_platform, final boolean p_isRegistered) {
        JButton buttonPublishScores = new JButton();
        buttonPublishScores.setText(localization.convertString("internetscores.title").getString());
        buttonPublishScores.setOpaque(true);
        // With a width of 1010, the button is 410 px wide and spans x 300 to 710. Its y of 650
        // places it directly under the statistics panel (320 + 330).
        buttonPublishScores.setBounds(300, 650, CURRENT_DIALOG_WIDTH - 600, 35);
        buttonPublishScores.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // A new dialog is created on every click. It receives the shared Statistics object
                // and the values captured from the constructor.
                SendScoresOnInternetDialog l_dialog =
                        new SendScoresOnInternetDialog(
                        localization,
                        statistics,
                        p_gameName,
                        p_platform,
                        p_isRegistered);
                l_dialog.setVisible(true);
            }
        });
        mainPanel.add(buttonPublishScores);
    }

    // "scenario" statistics for players : fill the statisticsPanel according to players
    private void initializeInterpreter(String p_playerName) {
        // Binds the interpreter to the game name, the given player and the current gameMode. It
        // must run again after either the player or gameMode changes, or the numbers stay stale.
        statisticsInterpreter = new StatisticsInterpreter(statistics, gameName, p_playerName, gameMode);
    }

    /**
     * Depth-first search that returns the first JButton whose tooltip equals p_text. It descends
     * into every non-button JComponent but not into buttons. It returns null when nothing matches,
     * which includes a null p_text, since equals(null) is false.
     */
    private JComponent getChildComponentWithToolTipText(JComponent p_parent, String p_text) {
        JComponent l_result = null;
        int an = p_parent.getComponentCount();
        for (int a = 0; a < an; a++) {
            Component l_comp = p_parent.getComponent(a);
            if (l_comp instanceof JButton) {
                JButton l_bt = (JButton) l_comp;
                String l_tooltip = l_bt.getToolTipText();
                if (l_tooltip != null && l_tooltip.equals(p_text)) {
                    l_result = l_bt;
                }
            } else if (l_comp instanceof JComponent) {
                // Overwriting l_result with the recursive result is safe, because the loop breaks
                // as soon as it is non-null.
                l_result = getChildComponentWithToolTipText((JComponent) l_comp, p_text);
            }
            if (l_result != null) {
                break;
            }
        }
        return l_result;
    }

// PLAYERS PART :
// the player can choose the difficulty level of the displayed statistics
  private JPanel createDifficultyPanel() {
        JPanel l_result = new JPanel();
        l_result.setBackground(Color.BLACK);
        l_result.setOpaque(false);
        l_result.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), localization.convertString("panel.difficulty.border").getString()));
        // x 709 is 7 plus the 702 px width of the player panel, and 709 + 287 = 996, so the two
        // panels share the top row.
        l_result.setBounds(709, 0, 287, PLAYER_PANEL_HEIGHT);

        buttonDifficultyChildren = new JRadioButton();
        buttonDifficultyChildren.setOpaque(false);
        l_result.add(buttonDifficultyChildren);

        buttonDifficultyNovice = new JRadioButton();
        buttonDifficultyNovice.setOpaque(false);
        l_result.add(buttonDifficultyNovice);

        buttonDifficultyExpert = new JRadioButton();
        buttonDifficultyExpert.setOpaque(false);
        l_result.add(buttonDifficultyExpert);

        buttonDifficultyGroup = new ButtonGroup();
        buttonDifficultyGroup.add(buttonDifficultyChildren);
        buttonDifficultyGroup.add(buttonDifficultyNovice);
        buttonDifficultyGroup.add(buttonDifficultyExpert);

        LocalizationUtilities.fillButtonEx(buttonDifficultyChildren, localization, "button.difficulty.children.", null);
        LocalizationUtilities.fillButtonEx(buttonDifficultyNovice, localization, "button.difficulty.novice.", null);
        LocalizationUtilities.fillButtonEx(buttonDifficultyExpert, localization, "button.difficulty.expert.", null);

        // game modes : 1 = novice, 32 = children, 8 = expert
        if (gameMode == 1) {
            buttonDifficultyNovice.doClick();
        } else if (gameMode == 32) {
            buttonDifficultyChildren.doClick();
        } else {
            buttonDifficultyExpert.doClick();
        }

        buttonDifficultyChildren.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Each listener stores its mode code before refreshing, because
                // initializeInterpreter reads gameMode during the refresh.
                gameMode = 32;
                refreshStatistics((String) playersModel.getSelectedItem());
            }
        });
        buttonDifficultyNovice.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                gameMode = 1;
                refreshStatistics((String) playersModel.getSelectedItem());
            }
        });
        buttonDifficultyExpert.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                gameMode = 8;
                refreshStatistics((String) playersModel.getSelectedItem());
            }
        });


        return l_result;
    }

    private JPanel createPlayerPanel(String p_playerName) {
        JPanel l_result = new JPanel();
        l_result.setBackground(Color.BLACK);
        l_result.setLayout(null);
        l_result.setOpaque(false);
        l_result.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), localization.convertString("profiles.player.title").getString()));
        // The width is 990 - 288 = 702, which leaves the right part of the row for the difficulty
        // panel at x 709.
        l_result.setBounds(PLAYER_PANEL_X, PLAYER_PANEL_Y, PLAYER_PANEL_WIDTH - 288, PLAYER_PANEL_HEIGHT);
        // add combo box :
        int l_x = 10;
        int l_y = 20;
        int l_xInc = 5;
        int l_cbDX = 250;
        int l_cbDY = 30;
        int l_btDX = 30;
        int l_btDY = 30;

        final JComboBox l_cb = new JComboBox();
        playersModel = new DefaultComboBoxModel();
        // The model is filled before it is attached and before any listener exists, so filling it
        // triggers no refresh during construction.
        fillPlayerNamesCombo();
        l_cb.setOpaque(false);
        l_cb.setModel(playersModel);
        l_cb.setBounds(l_x, l_y, l_cbDX, l_cbDY);
        // If the name is not among the listed players, a non-editable combo keeps its current
        // selection.
        l_cb.setSelectedItem(p_playerName);
        l_result.add(l_cb);
        l_x += l_cbDX + l_xInc;

        JButton l_btAdd = new JButton();
        JButton l_btRename = new JButton();
        JButton l_btDelete = new JButton();
        // fill buttons :
        LocalizationUtilities.fillButtonEx(l_btAdd, localization, "profiles.player.button.new." /*NON-NLS*/, null);
        l_btAdd.setOpaque(false);
        l_btAdd.setBounds(l_x, l_y, l_btDX, l_btDY);
        l_result.add(l_btAdd);
        l_x += l_btDX + l_xInc;

        LocalizationUtilities.fillButtonEx(l_btRename, localization, "profiles.player.button.rename." /*NON-NLS*/, null);
        l_btRename.setOpaque(false);
        l_btRename.setBounds(l_x, l_y, l_btDX, l_btDY);
        l_result.add(l_btRename);
        l_x += l_btDX + l_xInc;

        LocalizationUtilities.fillButtonEx(l_btDelete, localization, "profiles.player.button.remove." /*NON-NLS*/, null);
        l_btDelete.setOpaque(false);
        l_btDelete.setBounds(l_x, l_y, l_btDX, l_btDY);
        l_result.add(l_btDelete);
        l_x += l_btDX + l_xInc;

        final JComboBox l_c = new JComboBox();
        DefaultComboBoxModel l_cm = new DefaultComboBoxModel();
        l_c.setModel(l_cm);
        l_c.setBounds(l_x, l_y, 320, l_cbDY);
        // fill combo elements :
        l_c.addItem("AFGHANISTAN");
        l_c.addItem("\u00c5LAND ISLANDS");
        l_c.addItem("ALBANIA");
        l_c.addItem("ALGERIA");
        l_c.addItem("AMERICAN SAMOA");
        l_c.addItem("ANDORRA");
        l_c.addItem("ANGOLA");
        l_c.addItem("ANGUILLA");
        l_c.addItem("ANTARCTICA");
        l_c.addItem("ANTIGUA AND BARBUDA");
        l_c.addItem("ARGENTINA");
        l_c.addItem("ARMENIA");
        l_c.addItem("ARUBA");
        l_c.addItem("AUSTRALIA");
        l_c.addItem("AUSTRIA");
        l_c.addItem("AZERBAIJAN");
        l_c.addItem("BAHAMAS");
        l_c.addItem("BAHRAIN");
        l_c.addItem("BANGLADESH");
        l_c.addItem("BARBADOS");
        l_c.addItem("BELARUS");
        l_c.addItem("BELGIUM");
        l_c.addItem("BELIZE");
        l_c.addItem("BENIN");
        l_c.addItem("BERMUDA");
        l_c.addItem("BHUTAN");
        l_c.addItem("BOLIVIA, PLURINATIONAL STATE OF");
        l_c.addItem("BOSNIA AND HERZEGOVINA");
        l_c.addItem("BOTSWANA");
        l_c.addItem("BOUVET ISLAND");
        l_c.addItem("BRAZIL");
        l_c.addItem("BRITISH INDIAN OCEAN TERRITORY");
        l_c.addItem("BRUNEI DARUSSALAM");
        l_c.addItem("BULGARIA");
        l_c.addItem("BURKINA FASO");
        l_c.addItem("BURUNDI");
        l_c.addItem("CAMBODIA");
        l_c.addItem("CAMEROON");
        l_c.addItem("CANADA");
        l_c.addItem("CAPE VERDE");
        l_c.addItem("CAYMAN ISLANDS");
        l_c.addItem("CENTRAL AFRICAN REPUBLIC");
        l_c.addItem("CHAD");
        l_c.addItem("CHILE");
        l_c.addItem("CHINA");
        l_c.addItem("CHRISTMAS ISLAND");
        l_c.addItem("COCOS (KEELING) ISLANDS");
        l_c.addItem("COLOMBIA");
        l_c.addItem("COMOROS");
        l_c.addItem("CONGO");
        l_c.addItem("CONGO, THE DEMOCRATIC REPUBLIC OF THE");
        l_c.addItem("COOK ISLANDS");
        l_c.addItem("COSTA RICA");
        l_c.addItem("C\u00d4TE D'IVOIRE");
        l_c.addItem("CROATIA");
        l_c.addItem("CUBA");
        l_c.addItem("CYPRUS");
        l_c.addItem("CZECH REPUBLIC");
        l_c.addItem("DENMARK");
        l_c.addItem("DJIBOUTI");
        l_c.addItem("DOMINICA");
        l_c.addItem("DOMINICAN REPUBLIC");
        l_c.addItem("ECUADOR");
        l_c.addItem("EGYPT");
        l_c.addItem("EL SALVADOR");
        l_c.addItem("EQUATORIAL GUINEA");
        l_c.addItem("ERITREA");
        l_c.addItem("ESTONIA");
        l_c.addItem("ETHIOPIA");
        l_c.addItem("FALKLAND ISLANDS (MALVINAS)");
        l_c.addItem("FAROE ISLANDS");
        l_c.addItem("FIJI");
        l_c.addItem("FINLAND");
        l_c.addItem("FRANCE");
        l_c.addItem("FRENCH GUIANA");
        l_c.addItem("FRENCH POLYNESIA");
        l_c.addItem("FRENCH SOUTHERN TERRITORIES");
        l_c.addItem("GABON");
        l_c.addItem("GAMBIA");
        l_c.addItem("GEORGIA");
        l_c.addItem("GERMANY");
        l_c.addItem("GHANA");
        l_c.addItem("GIBRALTAR");
        l_c.addItem("GREECE");
        l_c.addItem("GREENLAND");
        l_c.addItem("GRENADA");
        l_c.addItem("GUADELOUPE");
        l_c.addItem("GUAM");
        l_c.addItem("GUATEMALA");
        l_c.addItem("GUERNSEY");
        l_c.addItem("GUINEA");
        l_c.addItem("GUINEA-BISSAU");
        l_c.addItem("GUYANA");
        l_c.addItem("HAITI");
        l_c.addItem("HEARD ISLAND AND MCDONALD ISLANDS");
        l_c.addItem("HOLY SEE (VATICAN CITY STATE)");
        l_c.addItem("HONDURAS");
        l_c.addItem("HONG KONG");
        l_c.addItem("HUNGARY");
        l_c.addItem("ICELAND");
        l_c.addItem("INDIA");
        l_c.addItem("INDONESIA");
        l_c.addItem("IRAN, ISLAMIC REPUBLIC OF");
        l_c.addItem("IRAQ");
        l_c.addItem("IRELAND");
        l_c.addItem("ISLE OF MAN");
        l_c.addItem("ISRAEL");
        l_c.addItem("ITALY");
        l_c.addItem("JAMAICA");
        l_c.addItem("JAPAN");
        l_c.addItem("JERSEY");
        l_c.addItem("JORDAN");
        l_c.addItem("KAZAKHSTAN");
        l_c.addItem("KENYA");
        l_c.addItem("KIRIBATI");
        l_c.addItem("KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF");
        l_c.addItem("KOREA, REPUBLIC OF");
        l_c.addItem("KUWAIT");
        l_c.addItem("KYRGYZSTAN");
        l_c.addItem("LAO PEOPLE'S DEMOCRATIC REPUBLIC");
        l_c.addItem("LATVIA");
        l_c.addItem("LEBANON");
        l_c.addItem("LESOTHO");
        l_c.addItem("LIBERIA");
        l_c.addItem("LIBYAN ARAB JAMAHIRIYA");
        l_c.addItem("LIECHTENSTEIN");
        l_c.addItem("LITHUANIA");
        l_c.addItem("LUXEMBOURG");
        l_c.addItem("MACAO");
        l_c.addItem("MACEDONIA, THE FORMER YUGOSLAV REPUBLIC OF");
        l_c.addItem("MADAGASCAR");
        l_c.addItem("MALAWI");
        l_c.addItem("MALAYSIA");
        l_c.addItem("MALDIVES");
        l_c.addItem("MALI");
        l_c.addItem("MALTA");
        l_c.addItem("MARSHALL ISLANDS");
        l_c.addItem("MARTINIQUE");
        l_c.addItem("MAURITANIA");
        l_c.addItem("MAURITIUS");
        l_c.addItem("MAYOTTE");
        l_c.addItem("MEXICO");
        l_c.addItem("MICRONESIA, FEDERATED STATES OF");
        l_c.addItem("MOLDOVA, REPUBLIC OF");
        l_c.addItem("MONACO");
        l_c.addItem("MONGOLIA");
        l_c.addItem("MONTENEGRO");
        l_c.addItem("MONTSERRAT");
        l_c.addItem("MOROCCO");
        l_c.addItem("MOZAMBIQUE");
        l_c.addItem("MYANMAR");
        l_c.addItem("NAMIBIA");
        l_c.addItem("NAURU");
        l_c.addItem("NEPAL");
        l_c.addItem("NETHERLANDS");
        l_c.addItem("NETHERLANDS ANTILLES");
        l_c.addItem("NEW CALEDONIA");
        l_c.addItem("NEW ZEALAND");
        l_c.addItem("NICARAGUA");
        l_c.addItem("NIGER");
        l_c.addItem("NIGERIA");
        l_c.addItem("NIUE");
        l_c.addItem("NORFOLK ISLAND");
        l_c.addItem("NORTHERN MARIANA ISLANDS");
        l_c.addItem("NORWAY");
        l_c.addItem("OMAN");
        l_c.addItem("PAKISTAN");
        l_c.addItem("PALAU");
        l_c.addItem("PALESTINIAN TERRITORY, OCCUPIED");
        l_c.addItem("PANAMA");
        l_c.addItem("PAPUA NEW GUINEA");
        l_c.addItem("PARAGUAY");
        l_c.addItem("PERU");
        l_c.addItem("PHILIPPINES");
        l_c.addItem("PITCAIRN");
        l_c.addItem("POLAND");
        l_c.addItem("PORTUGAL");
        l_c.addItem("PUERTO RICO");
        l_c.addItem("QATAR");
        l_c.addItem("R\u00c9UNION");
        l_c.addItem("ROMANIA");
        l_c.addItem("RUSSIAN FEDERATION");
        l_c.addItem("RWANDA");
        l_c.addItem("SAINT BARTH\u00c9LEMY");
        l_c.addItem("SAINT HELENA");
        l_c.addItem("SAINT KITTS AND NEVIS");
        l_c.addItem("SAINT LUCIA");
        l_c.addItem("SAINT MARTIN");
        l_c.addItem("SAINT PIERRE AND MIQUELON");
        l_c.addItem("SAINT VINCENT AND THE GRENADINES");
        l_c.addItem("SAMOA");
        l_c.addItem("SAN MARINO");
        l_c.addItem("SAO TOME AND PRINCIPE");
        l_c.addItem("SAUDI ARABIA");
        l_c.addItem("SENEGAL");
        l_c.addItem("SERBIA");
        l_c.addItem("SEYCHELLES");
        l_c.addItem("SIERRA LEONE");
        l_c.addItem("SINGAPORE");
        l_c.addItem("SLOVAKIA");
        l_c.addItem("SLOVENIA");
        l_c.addItem("SOLOMON ISLANDS");
        l_c.addItem("SOMALIA");
        l_c.addItem("SOUTH AFRICA");
        l_c.addItem("SOUTH GEORGIA AND THE SOUTH SANDWICH ISLANDS");
        l_c.addItem("SPAIN");
        l_c.addItem("SRI LANKA");
        l_c.addItem("SUDAN");
        l_c.addItem("SURINAME");
        l_c.addItem("SVALBARD AND JAN MAYEN");
        l_c.addItem("SWAZILAND");
        l_c.addItem("SWEDEN");
        l_c.addItem("SWITZERLAND");
        l_c.addItem("SYRIAN ARAB REPUBLIC");
        l_c.addItem("TAIWAN, PROVINCE OF CHINA");
        l_c.addItem("TAJIKISTAN");
        l_c.addItem("TANZANIA, UNITED REPUBLIC OF");
        l_c.addItem("THAILAND");
        l_c.addItem("TIMOR-LESTE");
        l_c.addItem("TOGO");
        l_c.addItem("TOKELAU");
        l_c.addItem("TONGA");
        l_c.addItem("TRINIDAD AND TOBAGO");
        l_c.addItem("TUNISIA");
        l_c.addItem("TURKEY");
        l_c.addItem("TURKMENISTAN");
        l_c.addItem("TURKS AND CAICOS ISLANDS");
        l_c.addItem("TUVALU");
        l_c.addItem("UGANDA");
        l_c.addItem("UKRAINE");
        l_c.addItem("UNITED ARAB EMIRATES");
        l_c.addItem("UNITED KINGDOM");
        l_c.addItem("UNITED STATES");
        l_c.addItem("UNITED STATES MINOR OUTLYING ISLANDS");
        l_c.addItem("URUGUAY");
        l_c.addItem("UZBEKISTAN");
        l_c.addItem("VANUATU");
        l_c.addItem("VATICAN CITY STATE");
        l_c.addItem("VENEZUELA, BOLIVARIAN REPUBLIC OF");
        l_c.addItem("VIET NAM");
        l_c.addItem("VIRGIN ISLANDS, BRITISH");
        l_c.addItem("VIRGIN ISLANDS, U.S.");
        l_c.addItem("WALLIS AND FUTUNA");
        l_c.addItem("WESTERN SAHARA");
        l_c.addItem("YEMEN");
        l_c.addItem("ZAMBIA");
        l_c.addItem("ZIMBABWE");

        String l_player = (String) l_cb.getSelectedItem();
        // The country is looked up for the combo's actual selection, which may differ from
        // p_playerName if that name was not in the list.
        String l_country = statistics.getCountryForPlayer(l_player);
        // This is set before the country listener is attached, so the initial selection is not
        // saved.
        l_c.setSelectedItem(l_country);
        l_result.add(l_c);
        l_x += l_cbDX + l_xInc;

        // Each user change to the country is stored for the selected player and saved immediately.
        l_c.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (disableListeners == false) {
                    String l_player = (String) l_cb.getSelectedItem();
                    String l_country = (String) l_c.getSelectedItem();
                    statistics.setPlayerCountry(l_player, l_country);
                    statistics.save();
                }
            }
        });
        // listeners :
        l_cb.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String l_player = (String) l_cb.getSelectedItem();
                // The flag stays raised across both the country re-selection and the refresh, so
                // neither can trigger a save of the country.
                disableListeners = true;
                l_c.setSelectedItem(statistics.getCountryForPlayer(l_player));
                // Rebuilds the theme row for the newly selected player and records that player as
                // current in the plugin.
                refreshStatistics(l_player);
                disableListeners = false;
            }
        });
        l_btAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String l_defaultName = localization.convertString("profiles.defaultname").getString(); // NON-NLS
                ArrayList<String> l_players = statistics.getAListOfPlayers(true);
                String l_newPlayerName = ChooseGameUtils.enterNewPlayerName(localization, l_defaultName, l_players, true);
                // A null name means no name was entered, and nothing is saved or changed.
                if (l_newPlayerName != null) {
                    // save
                    ChooseGameUtils.saveNewPlayer(statistics, l_newPlayerName, gameName, gameMode);
                    // refresh
                    fillPlayerNamesCombo();
                    // Selecting the new name fires the player-combo listener, which refreshes the
                    // statistics for that player.
                    l_cb.setSelectedItem(l_newPlayerName);
                    // Delete becomes available once there are at least two players.
                    l_btDelete.setEnabled(playersModel.getSize() > 1);
                }
            }
        });
        l_btRename.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The user confirms before being asked for the new name; the old name is offered
                // as the starting text.
                if (CustomDialog.showConfirm(localization, "profiles.player.button.rename.areyousure", false)) {
                    String l_oldPlayerName = (String) l_cb.getSelectedItem();
                    ArrayList<String> l_players = statistics.getAListOfPlayers(true);
                    String l_newPlayerName = ChooseGameUtils.enterNewPlayerName(localization, l_oldPlayerName, l_players, true);
                    if (l_newPlayerName != null) {
                        // save
                        ChooseGameUtils.renamePlayer(statistics, l_oldPlayerName, l_newPlayerName);
                        // refresh
                        fillPlayerNamesCombo();
                        // Selecting the renamed player fires the combo listener and refreshes the
                        // statistics under the new name.
                        l_cb.setSelectedItem(l_newPlayerName);
                    }
                }
            }
        });
        l_btDelete.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The size check is repeated inside the listener, so the last remaining player is
                // never removed.
                if (playersModel.getSize() > 1 && CustomDialog.showConfirm(localization, "profiles.player.button.remove.areyousure", false)) {
                    String l_player = (String) l_cb.getSelectedItem();
                    // remove
                    statistics.removePlayer(l_player);
                    statistics.save();
                    // refresh
                    fillPlayerNamesCombo();
                    if (l_cb.getModel().getSize() > 0) {
                        // Selecting index 0 fires the player-combo listener, which refreshes the
                        // statistics for that player.
                        l_cb.setSelectedIndex(0);
                    }
                    l_btDelete.setEnabled(playersModel.getSize() > 1);
                }
            }
        });
        // Initial state: with a single player, delete starts disabled.
        l_btDelete.setEnabled(playersModel.getSize() > 1);

        return l_result;
    }

    /**
     * Replaces the model's contents with the names from getAListOfPlayers(true), in the returned
     * order. Callers re-select a player afterwards.
     */
    private void fillPlayerNamesCombo() {
        playersModel.removeAllElements();
        ArrayList<String> l_players = statistics.getAListOfPlayers(true);
        int an = l_players.size();
        for (int a = 0; a < an; a++) {
            playersModel.addElement(l_players.get(a));
        }
    }

    /**
     * First remembers the shown theme. Then it rebuilds the interpreter and the theme row for the
     * player with the current gameMode, re-clicks the same theme by tooltip, and records the
     * player in the plugin.
     */
    private void refreshStatistics(String p_player) {
        // save the selected theme :
        String l_lastThemeChosen = buttonForFirstTheme.getToolTipText();
        initializeInterpreter(p_player);
        createStatisticsPanelForThemes(p_player);
        this.invalidate();
        this.repaint();
        // get the JButton where tooltip = l_lastThemeChosen, and set it selected
        JButton l_bt = (JButton) getChildComponentWithToolTipText(statisticsPanelForThemes, l_lastThemeChosen);
        if (l_bt != null) {
            l_bt.doClick();
        }
        // save it !
        chooseGamePluginParent.setCurrentPlayerName(p_player);
    }

    /**
     * Creates the statistics chart of a scenario for the current player.
     *
     * @param p_scenario The GameScenario object giving the chart title.
     * @param p_cumulatedScoreTime Score and time for each levels.
     * @return A JFreeChart, ready to be displayed
     */
    private JFreeChart createStatisticsPanelForPlayer(GameScenario p_scenario, final Pair<Map<String, Integer>, Map<String, Integer>> p_cumulatedScoreTime) {
        // The key map holds a score per level key and the value map holds a time per level key, in
        // seconds as the conversion below shows.
        Map<String, Integer> l_scores = p_cumulatedScoreTime.getKey();
        Map<String, Integer> l_times = p_cumulatedScoreTime.getValue();
        // prepare maximum score :
        int l_maxScore = 0;
        int l_minScore = 10000000;
        int l_maxTime = 0;
        int l_minTime = 2 * 3600;

        // Level keys from both maps are merged without duplicates. createStatPanel zero-fills both
        // maps for every scenario level, so in practice both maps have the same keys.
        ArrayList<String> l_levelsDone = new ArrayList<String>();
        // 1. get the Maximum score :
        for (Map.Entry<String, Integer> e : l_scores.entrySet()) { // scores
            // each level name is collected only once
            if (!l_levelsDone.contains(e.getKey())) {
                l_levelsDone.add(e.getKey());
                if (e.getValue() > l_maxScore) {
                    l_maxScore = e.getValue();
                }
                if (e.getValue() < l_minScore) {
                    l_minScore = e.getValue();
                }
            }
        }
        for (Map.Entry<String, Integer> e : l_times.entrySet()) { // time
            // each level name is collected only once
            if (!l_levelsDone.contains(e.getKey())) {
                l_levelsDone.add(e.getKey());
                if (e.getValue() < l_minTime) {
                    l_minTime = e.getValue();
                }
                if (e.getValue() > l_maxTime) {
                    l_maxTime = e.getValue();
                }
            }
        }
        // The sort is alphabetical on the key strings, so bars and line points share one category
        // order. With the rest of the key equal, a key ending in _10 sorts before one ending in
        // _2.
        Collections.sort(l_levelsDone);

        // 2. create chart score :
        // Build a Dataset with the score of each level
        DefaultCategoryDataset datasetScore = new DefaultCategoryDataset();
        int an = l_levelsDone.size();
        for (int a = 0; a < an; a++) {
            String l_levelName = l_levelsDone.get(a);
            // add score value
            if (l_scores.containsKey(l_levelName)) {
                // Only levels present in the score map get a bar. The category label drops the
                // first five characters and turns underscores into spaces; a key shorter than five
                // characters would make substring throw.
                int l_score = l_scores.get(l_levelName);
                datasetScore.addValue(l_score, "Score", // NON-NLS
                        l_levelName.substring(5/*skip the level prefix*/).replace("_", " "));
            }
        }

        // 3. create chart time :
        // Build a Dataset consisting the time (converted in ms !)
        DefaultCategoryDataset datasetTime = new DefaultCategoryDataset();
        int an1 = l_levelsDone.size();
        for (int a = 0; a < an1; a++) {
            String l_levelName = l_levelsDone.get(a);
            if (l_times.containsKey(l_levelName)) {
                // The DateAxis works in milliseconds, so seconds are multiplied by 1000: 95 s
                // becomes 95000. The int product overflows above about 2147483 seconds.
                int l_time_ms = l_times.get(l_levelName) * 1000; // time in s, convert to ms
                datasetTime.addValue(l_time_ms, "Time", // NON-NLS
                        l_levelName.substring(5/*skip the level prefix*/).replace("_", " "));
            }
        }

        // Build chart score
        JFreeChart chart = ChartFactory.createBarChart(
                p_scenario.title, // chart title
                null, // domain axis label
                "Score", // range axis label
                datasetScore, // data
                PlotOrientation.VERTICAL, // orientation
                false,
                false,
                false);
        chart.setBackgroundPaint(null);

        CategoryPlot plot = (CategoryPlot) chart.getPlot();

        // The renderer reads datasetScore directly from the enclosing method rather than the
        // plot's dataset. That gives the right values because myplot uses this same dataset at
        // index 0.
        class CustomBarRenderer extends BarRenderer {

            int maxScore = 0;

            public CustomBarRenderer(int p_maxScore) {
                maxScore = p_maxScore;
            }

            /**
             * Item label colour is white when the value reaches maxScore, black below it, and red
             * when the cell has no value. With a max of 1500, a 1500 bar gets white text and a 900
             * bar gets black.
             */
            public java.awt.Paint getItemLabelPaint(int row, int column) {
                Paint l_result = null;
                Number l_value = datasetScore.getValue(row, column);
                if (l_value != null) {
                    double v = l_value.doubleValue();
                    if (v >= maxScore) {
                        l_result = Color.WHITE;
                    } else {
                        l_result = Color.BLACK;
                    }
                } else {
                    l_result = Color.RED;
                }
                return l_result;
            }
        }
        plot.setRenderer(new CustomBarRenderer(l_maxScore));

        // The cast holds because the renderer set just above extends BarRenderer.
        final BarRenderer rendererScore = (BarRenderer) plot.getRenderer();
        rendererScore.setBaseSeriesVisibleInLegend(false); // no legend for this chart series...
        rendererScore.setBaseItemLabelsVisible(true);
        // custom renderer class
        class LabelGenerator extends AbstractCategoryItemLabelGenerator implements
                CategoryItemLabelGenerator {

            private double threshold;

            public LabelGenerator(double threshold) {
                super("", NumberFormat.getInstance()); // no format //$NON-NLS-1$
                this.threshold = threshold;
            }

            /**
             * Returns null, meaning no label, for null, zero or negative values. Otherwise it
             * returns the integer with a leading space, plus " points" when the value reaches the
             * threshold. With a threshold of 1500: 1500 gives " 1500 points", 900 gives " 900",
             * and 0 gives no label, even when the threshold is 0.
             */
            public String generateLabel(CategoryDataset dataset, int series, int category) {
                String result = null;
                Number value = dataset.getValue(series, category);
                double v = 0;
                if (value != null) {
                    v = value.doubleValue();
                    if (v > 0 || v >= threshold) { // for maximum score, display text
                        result = Integer.toString(value.intValue());
                    }
                }
                return result != null && !result.equals("0") ? " " + result + (v >= threshold ? " points" : "") : null;
            }
        }
        rendererScore.setBaseItemLabelGenerator(new LabelGenerator(l_maxScore));
        rendererScore.setBaseItemLabelFont(new Font("Serif", Font.PLAIN, 20));
        // Labels are anchored outside the bar and rotated by -π/2, so they read vertically along
        // the bar.
        rendererScore.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE6, TextAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, -Math.PI / 2));

        // Create new plot with a new domain axis, a score range axis and a time range axis :
        CategoryPlot myplot = new CategoryPlot();
        myplot.setOrientation(PlotOrientation.VERTICAL);
        myplot.setRangeGridlinesVisible(true); // range/score
        myplot.setDomainGridlinesVisible(true); // levels
        // same dataset.
        myplot.setDataset(datasetScore);
        myplot.setRenderer(rendererScore);
        // score :
        CategoryAxis l_categoryAxis = new CategoryAxis(null);
        myplot.setDomainAxis(l_categoryAxis);
        NumberAxis rangeAxis1 = new NumberAxis("Score");
        myplot.setRangeAxis(rangeAxis1);
        Color l_scoreColor = new Color(110, 110, 255);
        rendererScore.setSeriesPaint(0, l_scoreColor);
        rangeAxis1.setTickLabelPaint(l_scoreColor);
        rangeAxis1.setLabelPaint(l_scoreColor);
        // make a renderer for dataset 2:
        CategoryItemRenderer rendererTime = new LineAndShapeRenderer();
        // time :
        myplot.setDataset(1, datasetTime);
        myplot.setRenderer(1, rendererTime);
        // RelativeDateFormat's default base is zero, so each millisecond value prints as an
        // elapsed duration. Zero days and zero hours are hidden, and seconds use two digits.
        DateAxis rangeAxis2 = new DateAxis(); // format as Time !
        RelativeDateFormat rdf = new RelativeDateFormat();
        rdf.setShowZeroDays(false); // don't show that one
        rdf.setShowZeroHours(false); // don't show that one
        rdf.setSecondFormatter(new DecimalFormat("00"));
        rangeAxis2.setDateFormatOverride(rdf);
        myplot.setRangeAxis(1, rangeAxis2);
        myplot.mapDatasetToRangeAxis(1, 1);
        Color l_timeColor = new Color(255, 120, 0);
        rendererTime.setSeriesPaint(0, l_timeColor);
        rangeAxis2.setTickLabelPaint(l_timeColor);
        // last decorations :
        myplot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        // FORWARD renders dataset 0 first, so the time line is drawn over the score bars.
        myplot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        // final : new chart built from the plot
        JFreeChart mychart = new JFreeChart(myplot);
        mychart.getLegend().setVisible(false);
        mychart.setTitle(p_scenario.title);
        // With no background paint, nothing is filled behind the plot, so the image carries no
        // backdrop of its own.
        mychart.setBackgroundPaint(null);
        return mychart;
    }

// common part
    // theme panels positions are computed *HERE*.
    private void createStatisticsPanelForThemes(String p_playerName) {
        if (statisticsPanelForThemes != null) {
            mainPanel.remove(statisticsPanelForThemes);
        }
        String l_playerName = p_playerName;
        // create each mahjong stat panel, then add it to dialog (below)
        initializeInterpreter(l_playerName);
        JPanel l_resultPanel = new JPanel();
        l_resultPanel.setLayout(null);
        // The row spans the design width minus the dialog insets and starts at y 60.
        l_resultPanel.setBounds(0, THEME_STATS_PANEL_START_Y, StatisticsDialog.PREFERED_DIALOG_WIDTH - this.getInsets().left - this.getInsets().right, THEME_STATS_PANEL_HEIGHT);

        // load themes image preview :
        ArrayList<BufferedImage> l_listOfThemesPictures = new ArrayList<BufferedImage>();
        ImageSize l_is = new ImageSize(THEME_PREVIEW_ICON_SIZE, THEME_PREVIEW_ICON_SIZE);
        // Each preview is loaded and resized to 148x148. The index in this list must match the
        // panel index passed to createStatPanel below.
        l_listOfThemesPictures.add(ImageLoader.resizeImage((BufferedImage) ImageLoader.loadBufferedImage("data" + "/" + "choosegame" + "/" + "preview/mahjongAsianPreview.jpg", l_is, true, null).get(true), l_is)); // NON-NLS
        l_listOfThemesPictures.add(ImageLoader.resizeImage((BufferedImage) ImageLoader.loadBufferedImage("data" + "/" + "choosegame" + "/" + "preview/mahjongHaloweenPreview.jpg", l_is, true, null).get(true), l_is)); // NON-NLS
        l_listOfThemesPictures.add(ImageLoader.resizeImage((BufferedImage) ImageLoader.loadBufferedImage("data" + "/" + "choosegame" + "/" + "preview/mahjongNeutralPreview.jpg", l_is, true, null).get(true), l_is)); // NON-NLS
        l_listOfThemesPictures.add(ImageLoader.resizeImage((BufferedImage) ImageLoader.loadBufferedImage("data" + "/" + "choosegame" + "/" + "preview/mahjongWonderlandPreview.jpg", l_is, true, null).get(true), l_is)); // NON-NLS
        l_listOfThemesPictures.add(ImageLoader.resizeImage((BufferedImage) ImageLoader.loadBufferedImage("data" + "/" + "choosegame" + "/" + "preview/mahjongPaquesPreview.jpg", l_is, true, null).get(true), l_is)); // NON-NLS
        l_listOfThemesPictures.add(ImageLoader.resizeImage((BufferedImage) ImageLoader.loadBufferedImage("data" + "/" + "choosegame" + "/" + "preview/mahjongChristmasPreview.jpg", l_is, true, null).get(true), l_is)); // NON-NLS

        // layout the panels (six mahjong themes) :
        int l_x = THEME_STATS_PANEL_START_X;
        int l_y = 0;
        final int l_statPanelWidth = THEME_STATS_PANEL_WIDTH;
        final int l_statPanelHeight = THEME_STATS_PANEL_HEIGHT;

        // a "hack" ! Need to get panels in order to select theme ...
        final JPanel[] l_panels = new JPanel[6];
        for (int a = 0; a < 6; a++) {
            l_panels[a] = new JPanel();
        }

        // Panel x positions step by 165: 7, 172, 337, 502, 667 and 832, so the last one ends at
        // 997.
        l_resultPanel.add(createStatPanel(GameScenario.getAsianScenario(), new Rectangle(l_x, 0, l_statPanelWidth, l_statPanelHeight), l_listOfThemesPictures.get(0), l_panels, 0));
        l_x += l_statPanelWidth;
        l_resultPanel.add(createStatPanel(GameScenario.getHalloweenScenario(), new Rectangle(l_x, 0, l_statPanelWidth, l_statPanelHeight), l_listOfThemesPictures.get(1), l_panels, 1));
        l_x += l_statPanelWidth;
        l_resultPanel.add(createStatPanel(GameScenario.getFutureScenario(), new Rectangle(l_x, 0, l_statPanelWidth, l_statPanelHeight), l_listOfThemesPictures.get(2), l_panels, 2));
        l_x += l_statPanelWidth;
        l_resultPanel.add(createStatPanel(GameScenario.getWonderLandScenario(), new Rectangle(l_x, 0, l_statPanelWidth, l_statPanelHeight), l_listOfThemesPictures.get(3), l_panels, 3));
        l_x += l_statPanelWidth;
        l_resultPanel.add(createStatPanel(GameScenario.getEasterScenario(), new Rectangle(l_x, 0, l_statPanelWidth, l_statPanelHeight), l_listOfThemesPictures.get(4), l_panels, 4));
        l_x += l_statPanelWidth;
        l_resultPanel.add(createStatPanel(GameScenario.getChristmasScenario(), new Rectangle(l_x, 0, l_statPanelWidth, l_statPanelHeight), l_listOfThemesPictures.get(5), l_panels, 5));

        // save reference
        this.statisticsPanelForThemes = l_resultPanel;
        mainPanel.add(statisticsPanelForThemes);
    }

    /**
     * Fills the statistics panel of one scenario (preview button, cumulated points and time).
     *
     * @param p_scenario The scenario whose statistics are shown.
     * @param p_bounds The bounds of the panel.
     * @param p_icon The preview picture of the scenario.
     * @param p_panels All theme panels.
     * @param p_panelId Index of the panel to fill in p_panels.
     * @return The filled panel.
     */
    private JPanel createStatPanel(GameScenario p_scenario, Rectangle p_bounds, final BufferedImage p_icon, final JPanel[] p_panels, final int p_panelId) {
        // for Mahjong, each scenario (over 6) got the own stat.
        // each scenario has his specific picture at the top of the panel.
        JPanel l_result = p_panels[p_panelId];
        l_result.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), p_scenario.title));
        l_result.setBounds(p_bounds);
        l_result.setOpaque(false);
        l_result.setLayout(null);
        // get sum of points for each families ...
        // initialize dates and get all played levels of themes
        int l_earlierDate = 19770708;
        int l_latterDate = 99990101;
        // Scenario level names contain spaces, while the statistics keys use underscores, hence
        // the conversion below.
        ArrayList<String> l_levelsNamesWithSpaces = p_scenario.getAllLevelsFrom(null);
        // prepare levels names : replace spaces with underline
        ArrayList<String> l_levelsNamesWithoutSpaces = new ArrayList<String>(l_levelsNamesWithSpaces.size());
        int an = l_levelsNamesWithSpaces.size();
        for (int a = 0; a < an; a++) {
            l_levelsNamesWithoutSpaces.add(l_levelsNamesWithSpaces.get(a).replace(" ", "_")); // NON-NLS
        }
        Pair<Map<String, Integer>, Map<String, Integer>> l_cumulatedScoreTime = statisticsInterpreter.extractTotalScoreAndTotalTimeOfWonGames(l_levelsNamesWithoutSpaces, l_earlierDate, l_latterDate);
        // make the sum !
        int l_cumulatedScore = 0;
        for (Map.Entry<String, Integer> e : l_cumulatedScoreTime.getKey().entrySet()) {
            l_cumulatedScore += e.getValue();
        }
        int l_cumulatedTime = 0;
        for (Map.Entry<String, Integer> e : l_cumulatedScoreTime.getValue().entrySet()) {
            l_cumulatedTime += e.getValue();
        }
        // fill maps with zeros
        int an1 = l_levelsNamesWithoutSpaces.size();
        for (int a = 0; a < an1; a++) {
            String l_level = l_levelsNamesWithoutSpaces.get(a);
            if (l_cumulatedScoreTime.getKey().containsKey(l_level) == false) {
                l_cumulatedScoreTime.getKey().put(l_level, 0);
            }
            if (l_cumulatedScoreTime.getValue().containsKey(l_level) == false) {
                l_cumulatedScoreTime.getValue().put(l_level, 0);
            }
        }

        // build component - 1. mahjong image preview icon
        final JButton l_scenarioPreview = new JButton();
        // The tooltip is the theme's identity: refreshStatistics finds the button again by this
        // text, so the six scenario titles must differ.
        l_scenarioPreview.setToolTipText(p_scenario.title);
        l_scenarioPreview.setIcon(new ImageIcon(p_icon));
        // Centres the preview horizontally: (165 - 148) / 2 = 8 px on each side.
        int l_insetx = (p_bounds.width - THEME_PREVIEW_ICON_SIZE) / 2;

        l_scenarioPreview.setBounds(l_insetx, 20, THEME_PREVIEW_ICON_SIZE, THEME_PREVIEW_ICON_SIZE);
        l_result.add(l_scenarioPreview);
        // Only the first preview built is recorded here. On a rebuild the field is already
        // non-null, so it keeps the previously shown button until a click replaces it.
        if (buttonForFirstTheme == null) {
            buttonForFirstTheme = l_scenarioPreview; // save it !
        }

        // listener :
        l_scenarioPreview.addActionListener(new ActionListener() {

            // The listener captures this scenario and the maps built with this panel, so the chart
            // shows the data of the last rebuild.
            public void actionPerformed(ActionEvent e) {
                // highlight this panel (p_panelId), reset the background of the others
                Color l_background = new Color(0, 0, 0);
                for (int a = 0; a < 6; a++) {
                    p_panels[a].setBackground(a == p_panelId ? Color.green : l_background);
                }
                // after changing panel / theme, re-create mainStatPanel chart
                if (statisticsPanel == null) {
                    statisticsPanel = new JPanel();
                    statisticsPanel.setBackground(Color.BLACK);
                    statisticsPanel.setLayout(null);
                    statisticsPanel.setOpaque(false);
                    statisticsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), localization.convertString("profiles.statistics.title").getString())); // NON-NLS
                    statisticsPanel.setBounds(7, 320, STATS_PANEL_WIDTH, STATS_PANEL_HEIGHT);
                    mainPanel.add(statisticsPanel);
                }
                // update graph !
                JFreeChart l_chart = createStatisticsPanelForPlayer(p_scenario, l_cumulatedScoreTime);
                // The chart is rendered to a 970x300 image matching the label. The label sits 10
                // px in and 20 px down, below the titled border.
                BufferedImage l_bi = l_chart.createBufferedImage(STATS_PANEL_WIDTH - 20, STATS_PANEL_HEIGHT - 30);
                // create image (label) and paint statistics panel
                JLabel l_label = new JLabel();
                l_label.setIcon(new ImageIcon(l_bi));
                l_label.setBounds(10, 20, STATS_PANEL_WIDTH - 20, STATS_PANEL_HEIGHT - 30);
                l_label.setOpaque(false);

                // Removing everything first keeps exactly one chart label in the panel.
                statisticsPanel.removeAll();
                statisticsPanel.add(l_label);
                statisticsPanel.invalidate();
                statisticsPanel.repaint();

                // save theme
                buttonForFirstTheme = l_scenarioPreview;
            }
        });
        // build component - 2. four labels, with the whole platform score ...
        int l_labelsX = l_scenarioPreview.getBounds().x;
        int l_labelsY = l_scenarioPreview.getBounds().y + l_scenarioPreview.getBounds().height;
        int l_labelsWidth = l_scenarioPreview.getBounds().width;
        int l_labelsHeight = LABELS_HEIGHT;

        JLabel l_labelPoints = new JLabel();
        LocalizationUtilities.fillLabelEx(l_labelPoints, localization, "profiles.theme.points." /*NON-NLS*/, null);
        l_labelPoints.setOpaque(false);
        l_labelPoints.setHorizontalAlignment(SwingConstants.CENTER);
        l_labelPoints.setBounds(l_labelsX, l_labelsY, l_labelsWidth, l_labelsHeight);
        l_result.add(l_labelPoints);

        JLabel l_points = new JLabel();
        l_points.setText(Integer.toString(l_cumulatedScore));
        l_points.setOpaque(false);
        // If FONT_IMPACT is null, the label falls back to its container's font.
        l_points.setFont(FONT_IMPACT);
        l_points.setHorizontalAlignment(SwingConstants.CENTER);
        l_points.setBounds(l_labelsX, l_labelsY + 20, l_labelsWidth, l_labelsHeight);
        l_result.add(l_points);

        JLabel l_labelTime = new JLabel();
        LocalizationUtilities.fillLabelEx(l_labelTime, localization, "profiles.theme.time." /*NON-NLS*/, null);
        l_labelTime.setOpaque(false);
        l_labelTime.setHorizontalAlignment(SwingConstants.CENTER);
        l_labelTime.setBounds(l_labelsX, l_labelsY + 40, l_labelsWidth, l_labelsHeight);
        l_result.add(l_labelTime);

        JLabel l_time = new JLabel();
        // The cumulated seconds are shown through DateFormater as hours, minutes and seconds.
        l_time.setText(DateFormater.formatSecondsToHoursMinutesSeconds(l_cumulatedTime));
        l_time.setOpaque(false);
        l_time.setFont(FONT_IMPACT);
        l_time.setHorizontalAlignment(SwingConstants.CENTER);
        l_time.setBounds(l_labelsX, l_labelsY + 60, l_labelsWidth, l_labelsHeight);
        l_result.add(l_time);

        return l_result;
    }

    /**
     * Creates a sample chart.
     *
     * @param dataset A dataset for the chart.
     *
     * @return A chart.
     */
    private static JFreeChart createPieChart3D(final PieDataset dataset) {
        // The chart has a fixed title, and the three false flags turn off the legend, tooltips and
        // URLs in ChartFactory's order. The method is static and touches no dialog state.
        final JFreeChart chart = ChartFactory.createPieChart3D("Pie Chart", // chart title NON-NLS
                dataset, // data
                false, // include legend
                false,
                false);
        return chart;
    }
}
