/*
 * Lays out the win/lost editor in a 500 by 320 area. The top holds a win chooser row and a lost
 * chooser row, each a bordered transparent sub-panel with an open button and a file label; below
 * them sit two square preview panels side by side. The constructor builds every widget, so both
 * assign methods can run right after construction. Those methods hand the widgets to the mediator
 * and the mediator to the widgets, and the mediator's click handler matches buttons against the
 * widgets handed over here.
 */
package lorrevio.plugins.common.gamewinlostconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Rectangle;

public class GameWinLostConfigurationPluginPanel extends ConfigurationModifierPluginPanel {
    private static final int INFOS_PANEL_X = 0;
    private static final int INFOS_PANEL_Y = 0;
    private static final int INFOS_PANEL_WIDTH = 500;
    private static final int INFOS_PANEL_HEIGHT = 320;
    /**
     * Win row: x 0, y 20, 490 wide (the area width minus 10) and 60 high.
     */
    private static final Rectangle WIN_PANEL = new Rectangle(0,20,INFOS_PANEL_WIDTH-10,60);
    /**
     * The lost row sits 4 pixels below the win row, at y = 20 + 60 + 4 = 84, with the same width
     * and height.
     */
    private static final Rectangle LOST_PANEL = new Rectangle(WIN_PANEL.x,WIN_PANEL.y+WIN_PANEL.height+4,WIN_PANEL.width,WIN_PANEL.height);
    /**
     * The win preview starts 4 pixels below the lost row, at y = 84 + 60 + 4 = 148, as a 250 by
     * 250 square.
     */
    private static final Rectangle WIN_PREVIEW_PANEL = new Rectangle(WIN_PANEL.x,LOST_PANEL.y+LOST_PANEL.height+4,250,250);
    /**
     * The lost preview starts where the win preview ends, at x = 0 + 250 = 250, so the two
     * previews together span the 500-pixel width.
     */
    private static final Rectangle LOST_PREVIEW_PANEL = new Rectangle(WIN_PREVIEW_PANEL.x+WIN_PREVIEW_PANEL.width,WIN_PREVIEW_PANEL.y,WIN_PREVIEW_PANEL.width,WIN_PREVIEW_PANEL.height);

    private WidgetButton mButtonChooseWin = null;
    private WidgetLabel mLabelChooseWin = null;
    private WidgetButton mButtonChooseLost = null;
    private WidgetLabel mLabelChooseLost = null;
    private WidgetLabel mLabelPreviewWin = null;
    private WidgetLabel mLabelPreviewLost = null;

    public GameWinLostConfigurationPluginPanel(String backgroundImagePath,Localization localization)
    {
        super(localization,backgroundImagePath,INFOS_PANEL_X,INFOS_PANEL_Y,INFOS_PANEL_WIDTH,INFOS_PANEL_HEIGHT);
        addWinPanel();
        addLostPanel();
        addWinPreview();
        addLostPreview();
    }
    private void addWinPanel() {
        WidgetPanel panel = new WidgetPanel();
        // With no layout manager, only the setBounds calls place the sub-panel and its children.
        panel.setLayout(null);
        // Transparent, so the panel's background image shows through.
        panel.setOpaque(false);
        panel.setBounds(WIN_PANEL);
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.winlost.subtab.edit.subpanel.win.border.name");

        mButtonChooseWin = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.winlost.subtab.edit.subpanel.win.button.open.name", "maintab.winlost.subtab.edit.subpanel.win.button.open.description", "maintab.winlost.subtab.edit.subpanel.win.button.open.icon", null);
        // Inside the row the 32 by 32 button sits at (10, 20), and the label starts at x 56 and is
        // 400 wide, ending at 456 within the 490-wide row.
        mButtonChooseWin.setBounds(10,20,32,32);
        panel.add(mButtonChooseWin);
        mLabelChooseWin = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.winlost.subtab.edit.subpanel.win.label.open.name", "maintab.winlost.subtab.edit.subpanel.win.label.open.description", "maintab.winlost.subtab.edit.subpanel.win.label.open.icon", null);
        mLabelChooseWin.setBounds(56,20,400,32);
        panel.add(mLabelChooseWin);
        add(panel);
    }
    private void addLostPanel() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(LOST_PANEL);
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.winlost.subtab.edit.subpanel.lost.border.name");

        mButtonChooseLost = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.winlost.subtab.edit.subpanel.lost.button.open.name", "maintab.winlost.subtab.edit.subpanel.lost.button.open.description", "maintab.winlost.subtab.edit.subpanel.lost.button.open.icon", null);
        // Same geometry as the win row.
        mButtonChooseLost.setBounds(10,20,32,32);
        panel.add(mButtonChooseLost);
        mLabelChooseLost = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.winlost.subtab.edit.subpanel.lost.label.open.name", "maintab.winlost.subtab.edit.subpanel.lost.label.open.description", "maintab.winlost.subtab.edit.subpanel.lost.label.open.icon", null);
        mLabelChooseLost.setBounds(56,20,400,32);
        panel.add(mLabelChooseLost);
        add(panel);
    }
    private void addWinPreview() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(WIN_PREVIEW_PANEL);
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.winlost.subtab.edit.subpanel.winpreview.border.name");

        mLabelPreviewWin = new WidgetLabel();
        mLabelPreviewWin.setOpaque(false);
        // The label fills the panel minus its margins, 230 by 220, and the mediator loads preview
        // images at this label's size.
        mLabelPreviewWin.setBounds(10,20,WIN_PREVIEW_PANEL.width-20,WIN_PREVIEW_PANEL.height-30);
        panel.add(mLabelPreviewWin);
        add(panel);
    }
    private void addLostPreview() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(LOST_PREVIEW_PANEL);
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.winlost.subtab.edit.subpanel.lostpreview.border.name");
        mLabelPreviewLost = new WidgetLabel();
        mLabelPreviewLost.setOpaque(false);
        mLabelPreviewLost.setBounds(10,20,LOST_PREVIEW_PANEL.width-20,LOST_PREVIEW_PANEL.height-30);
        panel.add(mLabelPreviewLost);
        add(panel);
    }
    /**
     * Assigne tous les composants graphiques au master, mediator
     * @param p_mediator
     */
    public void assignWidgetsToMediator(Mediator p_mediator)
    {
        // Any other mediator type throws ClassCastException here.
        GameWinLostConfigurationPluginMediator mediator = ((GameWinLostConfigurationPluginMediator)p_mediator);
        mediator.setMButtonChooseLost(mButtonChooseLost);
        mediator.setMButtonChooseWin(mButtonChooseWin);
        mediator.setMLabelChooseLost(mLabelChooseLost);
        mediator.setMLabelChooseWin(mLabelChooseWin);
        mediator.setMLabelPreviewLost(mLabelPreviewLost);
        mediator.setMLabelPreviewWin(mLabelPreviewWin);
    }

    /**
     * Assigne le master mediator a tous les composants graphiques qui le requierent (boutons, check box, radio buttons)
     * @param p_mediator
     */
    public void assignMediatorToWidgets(Mediator p_mediator)
    {
        // The labels get the mediator too, not only the buttons.
        mButtonChooseLost.setMediator(p_mediator);
        mButtonChooseWin.setMediator(p_mediator);
        mLabelChooseLost.setMediator(p_mediator);
        mLabelChooseWin.setMediator(p_mediator);
        mLabelPreviewLost.setMediator(p_mediator);
        mLabelPreviewWin.setMediator(p_mediator);
    }
}
