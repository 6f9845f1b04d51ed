/*
 * Builds a fixed-layout Swing form of 25 text fields in five bordered groups, stacked top to
 * bottom, each group with localized labels and the fields beside them. Every group position comes
 * from the static rectangles, and each group's y is derived from the one above it. The constructor
 * calls one add method per group, and each add method fills the widget fields. Once those fields
 * are set, assignMediatorToWidgets gives every text field the same mediator, and
 * assignWidgetsToMediator hands each field to a matching setter on
 * TilesConfigurationPluginMediator.
 */
package lorrevio.plugins.mahjong.tilesconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Rectangle;

/**
 * Holds the widgets as fields so that both mediator methods can reach them after construction. No
 * values are read or written here; all data exchange goes through the mediator.
 */
public class TilesConfigurationPluginPanelEx extends ConfigurationModifierPluginPanel {

    // Layout constants.
    private static final int TILES_PANEL_X = 0;
    private static final int TILES_PANEL_Y = 0;
    /**
     * The 500 by 500 size is passed to the superclass. The five stacked groups end at y = 426 (see
     * SHADOWS_PANEL), so they fit inside this height.
     */
    private static final int TILES_PANEL_WIDTH = 500;
    private static final int TILES_PANEL_HEIGHT = 500;
    /**
     * The first group sits at the top-left corner at full panel width, 60 px tall. Every later
     * group's y is this group's y plus height plus a 4 px gap.
     */
    private static final Rectangle BILL_UV_PANEL = new Rectangle(0, 0, TILES_PANEL_WIDTH, 60);
    /**
     * The anchor for the first row in every group, since all child rectangles are relative to
     * their own group panel. It leaves 8 px on the left and the top 24 px clear. Its 32 px height
     * is used only by the UV label; the other labels use 22.
     */
    private static final Rectangle BILL_LABEL_POS = new Rectangle(8, 24, 200, 32);
    /**
     * Fields are laid out left to right with a 4 px gap. This one starts at 8 + 200 + 4 = 212, and
     * the next three follow at 276, 340 and 404, each 60 px wide. The last one ends at 464, inside
     * the 500 px width.
     */
    private static final Rectangle BILL_TF_X = new Rectangle(BILL_LABEL_POS.x + BILL_LABEL_POS.width + 4, BILL_LABEL_POS.y,
            60, 22);
    private static final Rectangle BILL_TF_Y = new Rectangle(BILL_TF_X.x + BILL_TF_X.width + 4, BILL_LABEL_POS.y,
            BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_TF_WIDTH = new Rectangle(BILL_TF_Y.x + BILL_TF_Y.width + 4, BILL_LABEL_POS.y,
            BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_TF_HEIGHT = new Rectangle(BILL_TF_WIDTH.x + BILL_TF_WIDTH.width + 4,
            BILL_LABEL_POS.y, BILL_TF_X.width, BILL_TF_X.height);

    /**
     * y = 0 + 60 + 4 = 64. The height of 105 holds three rows at y = 24, 50 and 76, each 22 tall,
     * so the last row ends at 98.
     */
    private static final Rectangle BILL_SEL_PANEL = new Rectangle(BILL_UV_PANEL.x, BILL_UV_PANEL.y + BILL_UV_PANEL.height + 4,
            BILL_UV_PANEL.width, 105);
    private static final Rectangle BILL_SEL_FADE_LABEL = new Rectangle(BILL_LABEL_POS.x, BILL_LABEL_POS.y, 200, BILL_TF_X.height);
    private static final Rectangle BILL_SEL_FADE_VALUE = new Rectangle(BILL_SEL_FADE_LABEL.x + BILL_SEL_FADE_LABEL.width + 4,
            BILL_SEL_FADE_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    /**
     * Each row's y is the previous row's y + 22 + 4. For example, 24 + 22 + 4 = 50 for this row,
     * and 76 for the size row below it.
     */
    private static final Rectangle BILL_SEL_ROT_LABEL = new Rectangle(BILL_SEL_FADE_LABEL.x, BILL_SEL_FADE_LABEL.y + BILL_SEL_FADE_LABEL.height + 4, 200,
            BILL_TF_X.height);
    private static final Rectangle BILL_SEL_ROT_VALUE = new Rectangle(BILL_SEL_ROT_LABEL.x + BILL_SEL_ROT_LABEL.width + 4,
            BILL_SEL_ROT_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_SEL_SIZE_LABEL = new Rectangle(BILL_SEL_ROT_LABEL.x, BILL_SEL_ROT_LABEL.y + BILL_SEL_ROT_LABEL.height + 4,
            200, BILL_TF_X.height);
    /**
     * The two size fields share one row: SIZE1 at x = 212 and SIZE2 at x = 276.
     */
    private static final Rectangle BILL_SEL_SIZE1_VALUE = new Rectangle(BILL_SEL_SIZE_LABEL.x + BILL_SEL_SIZE_LABEL.width + 4,
            BILL_SEL_SIZE_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_SEL_SIZE2_VALUE = new Rectangle(BILL_SEL_SIZE1_VALUE.x + BILL_SEL_SIZE1_VALUE.width + 4,
            BILL_SEL_SIZE1_VALUE.y, BILL_TF_X.width, BILL_TF_X.height);

    /**
     * y = 64 + 105 + 4 = 173, with the same width and height as the SEL group. Its inner
     * rectangles below repeat the SEL numbers exactly, because child coordinates are relative to
     * each group panel.
     */
    private static final Rectangle BILL_ASS_PANEL = new Rectangle(BILL_SEL_PANEL.x, BILL_SEL_PANEL.y + BILL_SEL_PANEL.height + 4,
            BILL_SEL_PANEL.width, BILL_SEL_PANEL.height);
    private static final Rectangle BILL_ASS_FADE_LABEL = new Rectangle(BILL_LABEL_POS.x, BILL_LABEL_POS.y, 200, BILL_TF_X.height);
    private static final Rectangle BILL_ASS_FADE_VALUE = new Rectangle(BILL_ASS_FADE_LABEL.x + BILL_ASS_FADE_LABEL.width + 4,
            BILL_ASS_FADE_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_ASS_ROT_LABEL = new Rectangle(BILL_ASS_FADE_LABEL.x,
            BILL_ASS_FADE_LABEL.y + BILL_ASS_FADE_LABEL.height + 4, 200, BILL_TF_X.height);
    private static final Rectangle BILL_ASS_ROT_VALUE = new Rectangle(BILL_ASS_ROT_LABEL.x + BILL_ASS_ROT_LABEL.width + 4,
            BILL_ASS_ROT_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_ASS_SIZE_LABEL = new Rectangle(BILL_ASS_ROT_LABEL.x, BILL_ASS_ROT_LABEL.y
            + BILL_ASS_ROT_LABEL.height + 4, 200, BILL_TF_X.height);
    private static final Rectangle BILL_ASS_SIZE1_VALUE = new Rectangle(BILL_ASS_SIZE_LABEL.x + BILL_ASS_SIZE_LABEL.width + 4,
            BILL_ASS_SIZE_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_ASS_SIZE2_VALUE = new Rectangle(BILL_ASS_SIZE1_VALUE.x + BILL_ASS_SIZE1_VALUE.width + 4,
            BILL_ASS_SIZE1_VALUE.y, BILL_TF_X.width, BILL_TF_X.height);

    /**
     * y = 173 + 105 + 4 = 282, with a height of 80. That leaves room for two rows, at y = 24 and y
     * = 50, ending at 72.
     */
    private static final Rectangle BILL_CNT_PANEL = new Rectangle(BILL_SEL_PANEL.x, BILL_ASS_PANEL.y + BILL_ASS_PANEL.height + 4,
            BILL_SEL_PANEL.width, 80);
    private static final Rectangle BILL_CNT_UVS_LABEL = new Rectangle(BILL_LABEL_POS.x, BILL_LABEL_POS.y, 200, BILL_TF_X.height);
    private static final Rectangle BILL_CNT_UVS_U = new Rectangle(BILL_CNT_UVS_LABEL.x + BILL_CNT_UVS_LABEL.width + 4,
            BILL_CNT_UVS_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_CNT_UVS_V = new Rectangle(BILL_CNT_UVS_U.x + BILL_CNT_UVS_U.width + 4,
            BILL_CNT_UVS_U.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_CNT_UVS_DU = new Rectangle(BILL_CNT_UVS_V.x + BILL_CNT_UVS_V.width + 4,
            BILL_CNT_UVS_V.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_CNT_UVS_DV = new Rectangle(BILL_CNT_UVS_DU.x + BILL_CNT_UVS_DU.width + 4,
            BILL_CNT_UVS_DU.y, BILL_TF_X.width, BILL_TF_X.height);

    /**
     * The second row's y = 24 + 22 + 4 = 50. It uses BILL_LABEL_POS.y but the 22 px height of the
     * UVS label, not the 32 of BILL_LABEL_POS.
     */
    private static final Rectangle BILL_CNT_POS_LABEL = new Rectangle(BILL_LABEL_POS.x, BILL_LABEL_POS.y + BILL_CNT_UVS_LABEL.height + 4,
            200, BILL_TF_X.height);
    /**
     * Each POS field takes its x from the right edge of the UVS rectangle one column to its left.
     * POS_X uses the label (8 + 200 + 4 = 212), and POS_Y uses UVS_U (212 + 60 + 4 = 276). The two
     * rows therefore share the columns 212, 276, 340 and 404. Resizing a UVS rectangle moves the
     * POS field beside it as well.
     */
    private static final Rectangle BILL_CNT_POS_X = new Rectangle(BILL_CNT_UVS_LABEL.x + BILL_CNT_UVS_LABEL.width + 4,
            BILL_CNT_POS_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_CNT_POS_Y = new Rectangle(BILL_CNT_UVS_U.x + BILL_CNT_UVS_U.width + 4,
            BILL_CNT_POS_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_CNT_POS_DX = new Rectangle(BILL_CNT_UVS_V.x + BILL_CNT_UVS_V.width + 4,
            BILL_CNT_POS_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle BILL_CNT_POS_DY = new Rectangle(BILL_CNT_UVS_DU.x + BILL_CNT_UVS_DU.width + 4,
            BILL_CNT_POS_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);

    /**
     * y = 282 + 80 + 4 = 366, with a height of 60, so the whole stack ends at 426.
     */
    private static final Rectangle SHADOWS_PANEL = new Rectangle(BILL_CNT_PANEL.x,
            BILL_CNT_PANEL.y + BILL_CNT_PANEL.height + 4, BILL_CNT_PANEL.width, 60);
    /**
     * The label is 140 wide, not 200, to make room for five fields. U sits at 8 + 140 + 4 = 152,
     * followed by V at 216, DU at 280, DV at 344 and INC at 408, with the last ending at 468.
     */
    private static final Rectangle SHADOWS_LABEL = new Rectangle(BILL_LABEL_POS.x, BILL_LABEL_POS.y, 140, BILL_TF_X.height);
    private static final Rectangle SHADOWS_U = new Rectangle(SHADOWS_LABEL.x + SHADOWS_LABEL.width + 4,
            SHADOWS_LABEL.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle SHADOWS_V = new Rectangle(SHADOWS_U.x + SHADOWS_U.width + 4,
            SHADOWS_U.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle SHADOWS_DU = new Rectangle(SHADOWS_V.x + SHADOWS_V.width + 4,
            SHADOWS_V.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle SHADOWS_DV = new Rectangle(SHADOWS_DU.x + SHADOWS_DU.width + 4,
            SHADOWS_DU.y, BILL_TF_X.width, BILL_TF_X.height);
    private static final Rectangle SHADOWS_INC = new Rectangle(SHADOWS_DV.x + SHADOWS_DV.width + 4,
            SHADOWS_DV.y, BILL_TF_X.width, BILL_TF_X.height);

    /**
     * All widget fields stay null until the matching add method runs. The mediator methods
     * dereference them without checks, so the add methods must have run first, as the constructor
     * ensures.
     */
    private WidgetLabel mLabelBillUVs = null;

    private WidgetTextField mTfBillUVsU = null;
    private WidgetTextField mTfBillUVsV = null;
    private WidgetTextField mTfBillUVsDU = null;
    private WidgetTextField mTfBillUVsDV = null;

    private WidgetLabel mLabelBillSelFade = null;
    private WidgetTextField mTfBillSelFade = null;
    private WidgetLabel mLabelBillSelRot = null;
    private WidgetTextField mTfBillSelRot = null;
    private WidgetLabel mLabelBillSelSize = null;
    private WidgetTextField mTfBillSelSize1 = null;
    private WidgetTextField mTfBillSelSize2 = null;

    private WidgetLabel mLabelBillAssFade = null;
    private WidgetTextField mTfBillAssFade = null;
    private WidgetLabel mLabelBillAssRot = null;
    private WidgetTextField mTfBillAssRot = null;
    private WidgetLabel mLabelBillAssSize = null;
    private WidgetTextField mTfBillAssSize1 = null;
    private WidgetTextField mTfBillAssSize2 = null;

    private WidgetLabel mLabelCntUVs = null;
    private WidgetTextField mTfCntUVsU = null;
    private WidgetTextField mTfCntUVsV = null;
    private WidgetTextField mTfCntUVsDU = null;
    private WidgetTextField mTfCntUVsDV = null;

    private WidgetLabel mLabelCntPos = null;
    private WidgetTextField mTfCntPosX = null;
    private WidgetTextField mTfCntPosY = null;
    private WidgetTextField mTfCntPosDX = null;
    private WidgetTextField mTfCntPosDY = null;

    private WidgetLabel mLabelShadow = null;
    private WidgetTextField mTfShadowU = null;
    private WidgetTextField mTfShadowV = null;
    private WidgetTextField mTfShadowDU = null;
    private WidgetTextField mTfShadowDV = null;
    private WidgetTextField mTfShadowINC = null;

    /**
     * The add calls can run in any order for layout purposes, since each group's position comes
     * from its own constant, not from the order of addition. All five must complete before either
     * mediator method is called.
     */
    public TilesConfigurationPluginPanelEx(String backgroundImagePath, Localization localization) {
        super(localization, backgroundImagePath, TILES_PANEL_X, TILES_PANEL_Y,
                TILES_PANEL_WIDTH, TILES_PANEL_HEIGHT);

        // Scrollpane.
        new WidgetScrollPane(this, false, false);

        addBillUVs();
        addBillSel();
        addBillAss();
        addCnt();
        addShadow();
    }

    /**
     * Each call builds a new group panel, overwrites the five shadow fields and the label, and
     * adds the panel to this one. Calling it twice leaves two panels, and only the second is wired
     * to the mediator.
     */
    public void addShadow() {
        // Panel.
        WidgetPanel panel = new WidgetPanel();

        // A null layout means the setBounds values below are used as given. With any other layout
        // manager, the rectangle constants would be ignored.
        panel.setLayout(null);
        // A non-opaque panel does not fill its background, so whatever lies behind it stays
        // visible.
        panel.setOpaque(false);
        panel.setBounds(SHADOWS_PANEL);

        // Label.
        mLabelShadow = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.shadow.label.name",
                "maintab.tiles.subtab.editex.shadow.label.description",
                "maintab.tiles.subtab.editex.shadow.label.icon", null);
        // These bounds are relative to the group panel, not to this outer panel.
        mLabelShadow.setBounds(SHADOWS_LABEL);
        panel.add(mLabelShadow);

        // Text fields.
        mTfShadowU = new WidgetTextField();
        mTfShadowU.setBounds(SHADOWS_U);
        panel.add(mTfShadowU);

        mTfShadowV = new WidgetTextField();
        mTfShadowV.setBounds(SHADOWS_V);
        panel.add(mTfShadowV);

        mTfShadowDU = new WidgetTextField();
        mTfShadowDU.setBounds(SHADOWS_DU);
        panel.add(mTfShadowDU);

        mTfShadowDV = new WidgetTextField();
        mTfShadowDV.setBounds(SHADOWS_DV);
        panel.add(mTfShadowDV);

        mTfShadowINC = new WidgetTextField();
        mTfShadowINC.setBounds(SHADOWS_INC);
        panel.add(mTfShadowINC);

        // The border is added after the children, and the panel is then attached to this
        // component. The border name comes from a localization key, like the label texts.
        LocalizationUtilities.addBorderToComponent(
                panel, getLocalization(), "maintab.tiles.subtab.editex.shadow.border.name");
        add(panel);
    }

    /**
     * Two rows, a UVS label with four fields and a POS label with four fields, share one panel and
     * one border. The POS fields are aligned under the UVS fields by their rectangle constants.
     */
    public void addCnt() {
        // Panel.
        WidgetPanel panel = new WidgetPanel();
        
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(BILL_CNT_PANEL);
        
        // Label.
        mLabelCntUVs = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.cntuvs.label.name",
                "maintab.tiles.subtab.editex.cntuvs.label.description",
                "maintab.tiles.subtab.editex.cntuvs.label.icon", null);
        mLabelCntUVs.setBounds(BILL_CNT_UVS_LABEL);
        panel.add(mLabelCntUVs);

        // Text fields.
        mTfCntUVsU = new WidgetTextField();
        mTfCntUVsU.setBounds(BILL_CNT_UVS_U);
        panel.add(mTfCntUVsU);

        mTfCntUVsV = new WidgetTextField();
        mTfCntUVsV.setBounds(BILL_CNT_UVS_V);
        panel.add(mTfCntUVsV);

        mTfCntUVsDU = new WidgetTextField();
        mTfCntUVsDU.setBounds(BILL_CNT_UVS_DU);
        panel.add(mTfCntUVsDU);

        mTfCntUVsDV = new WidgetTextField();
        mTfCntUVsDV.setBounds(BILL_CNT_UVS_DV);
        panel.add(mTfCntUVsDV);

        // Label.
        mLabelCntPos = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.cntpos.label.name",
                "maintab.tiles.subtab.editex.cntpos.label.description",
                "maintab.tiles.subtab.editex.cntpos.label.icon", null);
        // The second row of this group; its y of 50 comes from BILL_CNT_POS_LABEL.
        mLabelCntPos.setBounds(BILL_CNT_POS_LABEL);
        panel.add(mLabelCntPos);

        // Text fields.
        mTfCntPosX = new WidgetTextField();
        mTfCntPosX.setBounds(BILL_CNT_POS_X);
        panel.add(mTfCntPosX);

        mTfCntPosY = new WidgetTextField();
        mTfCntPosY.setBounds(BILL_CNT_POS_Y);
        panel.add(mTfCntPosY);

        mTfCntPosDX = new WidgetTextField();
        mTfCntPosDX.setBounds(BILL_CNT_POS_DX);
        panel.add(mTfCntPosDX);

        mTfCntPosDY = new WidgetTextField();
        mTfCntPosDY.setBounds(BILL_CNT_POS_DY);
        panel.add(mTfCntPosDY);

        // One border covers both rows of this group.
        LocalizationUtilities.addBorderToComponent(
                panel, getLocalization(), "maintab.tiles.subtab.editex.cnt.border.name");
        add(panel);
    }

    /**
     * The top group: one label with four fields in a single row, using the BILL_LABEL_POS and
     * BILL_TF_* rectangles.
     */
    public void addBillUVs() {
        // Panel.
        WidgetPanel panel = new WidgetPanel();
        
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(BILL_UV_PANEL);
        
        // Label.
        mLabelBillUVs = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.uvs.label.name",
                "maintab.tiles.subtab.editex.uvs.label.description",
                "maintab.tiles.subtab.editex.uvs.label.icon", null);
        // This label is 32 px tall while its fields are 22, and both start at y = 24.
        mLabelBillUVs.setBounds(BILL_LABEL_POS);
        panel.add(mLabelBillUVs);
        
        // Text fields.
        mTfBillUVsU = new WidgetTextField();
        mTfBillUVsU.setBounds(BILL_TF_X);
        panel.add(mTfBillUVsU);

        mTfBillUVsV = new WidgetTextField();
        mTfBillUVsV.setBounds(BILL_TF_Y);
        panel.add(mTfBillUVsV);

        mTfBillUVsDU = new WidgetTextField();
        mTfBillUVsDU.setBounds(BILL_TF_WIDTH);
        panel.add(mTfBillUVsDU);

        mTfBillUVsDV = new WidgetTextField();
        mTfBillUVsDV.setBounds(BILL_TF_HEIGHT);
        panel.add(mTfBillUVsDV);
        
        LocalizationUtilities.addBorderToComponent(
                panel, getLocalization(), "maintab.tiles.subtab.editex.uvs.border.name");
        add(panel);
    }

    /**
     * Three label-and-field rows, fade, rot and size, at y = 24, 50 and 76. The size row holds two
     * fields.
     */
    public void addBillSel() {
        // Panel.
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(BILL_SEL_PANEL);

        // Labels.
        mLabelBillSelFade = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.sel.fade.label.name", 
                "maintab.tiles.subtab.editex.sel.fade.label.description", 
                "maintab.tiles.subtab.editex.sel.fade.label.icon", null);
        mLabelBillSelFade.setBounds(BILL_SEL_FADE_LABEL);
        panel.add(mLabelBillSelFade);

        mTfBillSelFade = new WidgetTextField();
        mTfBillSelFade.setBounds(BILL_SEL_FADE_VALUE);
        panel.add(mTfBillSelFade);

        mLabelBillSelRot = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.sel.rot.label.name",
                "maintab.tiles.subtab.editex.sel.rot.label.description",
                "maintab.tiles.subtab.editex.sel.rot.label.icon", null);
        mLabelBillSelRot.setBounds(BILL_SEL_ROT_LABEL);
        panel.add(mLabelBillSelRot);

        mTfBillSelRot = new WidgetTextField();
        mTfBillSelRot.setBounds(BILL_SEL_ROT_VALUE);
        panel.add(mTfBillSelRot);

        mLabelBillSelSize = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.sel.size.label.name",
                "maintab.tiles.subtab.editex.sel.size.label.description",
                "maintab.tiles.subtab.editex.sel.size.label.icon", null);
        mLabelBillSelSize.setBounds(BILL_SEL_SIZE_LABEL);
        panel.add(mLabelBillSelSize);

        // The two size fields are separate widgets and are passed to the mediator through separate
        // setters, Size1 and Size2.
        mTfBillSelSize1 = new WidgetTextField();
        mTfBillSelSize1.setBounds(BILL_SEL_SIZE1_VALUE);
        panel.add(mTfBillSelSize1);

        mTfBillSelSize2 = new WidgetTextField();
        mTfBillSelSize2.setBounds(BILL_SEL_SIZE2_VALUE);
        panel.add(mTfBillSelSize2);

        LocalizationUtilities.addBorderToComponent(
                panel, getLocalization(), "maintab.tiles.subtab.editex.sel.border.name");
        add(panel);
    }

    /**
     * Same structure as addBillSel, but with its own localization keys, rectangles and fields. The
     * rectangle values are identical because they are relative to this group's panel at y = 173.
     */
    public void addBillAss() {
        // Panel.
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(BILL_ASS_PANEL);

        // Labels.
        mLabelBillAssFade = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.ass.fade.label.name",
                "maintab.tiles.subtab.editex.ass.fade.label.description",
                "maintab.tiles.subtab.editex.ass.fade.label.icon", null);
        mLabelBillAssFade.setBounds(BILL_ASS_FADE_LABEL);
        panel.add(mLabelBillAssFade);

        mTfBillAssFade = new WidgetTextField();
        mTfBillAssFade.setBounds(BILL_ASS_FADE_VALUE);
        panel.add(mTfBillAssFade);

        mLabelBillAssRot = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.ass.rot.label.name", 
                "maintab.tiles.subtab.editex.ass.rot.label.description", 
                "maintab.tiles.subtab.editex.ass.rot.label.icon", null);
        mLabelBillAssRot.setBounds(BILL_ASS_ROT_LABEL);
        panel.add(mLabelBillAssRot);

        mTfBillAssRot = new WidgetTextField();
        mTfBillAssRot.setBounds(BILL_ASS_ROT_VALUE);
        panel.add(mTfBillAssRot);

        mLabelBillAssSize = LocalizationUtilities.buildWidgetLabel(getLocalization(),
                "maintab.tiles.subtab.editex.ass.size.label.name",
                "maintab.tiles.subtab.editex.ass.size.label.description",
                "maintab.tiles.subtab.editex.ass.size.label.icon", null);
        mLabelBillAssSize.setBounds(BILL_ASS_SIZE_LABEL);
        panel.add(mLabelBillAssSize);

        mTfBillAssSize1 = new WidgetTextField();
        mTfBillAssSize1.setBounds(BILL_ASS_SIZE1_VALUE);
        panel.add(mTfBillAssSize1);

        mTfBillAssSize2 = new WidgetTextField();
        mTfBillAssSize2.setBounds(BILL_ASS_SIZE2_VALUE);
        panel.add(mTfBillAssSize2);

        LocalizationUtilities.addBorderToComponent(
                panel, getLocalization(), "maintab.tiles.subtab.editex.ass.border.name");
        add(panel);
    }

    /**
     * Gives the same mediator instance to each of the 25 text fields; the labels get none. A field
     * added to a group must also be listed here and in assignWidgetsToMediator. Calling this
     * before the add methods have run throws a NullPointerException on the first null field.
     */
    @Override
    public void assignMediatorToWidgets(Mediator mediator) {
        mTfBillUVsU.setMediator(mediator);
        mTfBillUVsV.setMediator(mediator);
        mTfBillUVsDU.setMediator(mediator);
        mTfBillUVsDV.setMediator(mediator);
        mTfBillSelFade.setMediator(mediator);
        mTfBillSelRot.setMediator(mediator);
        mTfBillSelSize1.setMediator(mediator);
        mTfBillSelSize2.setMediator(mediator);
        mTfBillAssFade.setMediator(mediator);
        mTfBillAssRot.setMediator(mediator);
        mTfBillAssSize1.setMediator(mediator);
        mTfBillAssSize2.setMediator(mediator);
        mTfCntUVsU.setMediator(mediator);
        mTfCntUVsV.setMediator(mediator);
        mTfCntUVsDU.setMediator(mediator);
        mTfCntUVsDV.setMediator(mediator);
        mTfCntPosX.setMediator(mediator);
        mTfCntPosY.setMediator(mediator);
        mTfCntPosDX.setMediator(mediator);
        mTfCntPosDY.setMediator(mediator);
        mTfShadowU.setMediator(mediator);
        mTfShadowV.setMediator(mediator);
        mTfShadowDU.setMediator(mediator);
        mTfShadowDV.setMediator(mediator);
        mTfShadowINC.setMediator(mediator);
    }

    @Override
    public void assignWidgetsToMediator(Mediator mediator) {
        // The cast throws ClassCastException if any other Mediator subtype is passed in, so this
        // panel only works with TilesConfigurationPluginMediator.
        TilesConfigurationPluginMediator m = (TilesConfigurationPluginMediator) mediator;

        // The mediator receives each field through a setter whose name tells it which value the
        // field carries. Swapping two fields here would show one value in the other's box without
        // any error.
        m.setBillboardU(mTfBillUVsU);
        m.setBillboardV(mTfBillUVsV);
        m.setBillboardDU(mTfBillUVsDU);
        m.setBillboardDV(mTfBillUVsDV);

        m.setBillboardSelFade(mTfBillSelFade);
        m.setBillboardSelRot(mTfBillSelRot);
        m.setBillboardSelSize1(mTfBillSelSize1);
        m.setBillboardSelSize2(mTfBillSelSize2);

        m.setBillboardAssFade(mTfBillAssFade);
        m.setBillboardAssRot(mTfBillAssRot);
        m.setBillboardAssSize1(mTfBillAssSize1);
        m.setBillboardAssSize2(mTfBillAssSize2);

        m.setCountU(mTfCntUVsU);
        m.setCountV(mTfCntUVsV);
        m.setCountDU(mTfCntUVsDU);
        m.setCountDV(mTfCntUVsDV);

        // The four POS fields go to the setCountX, setCountY, setCountDX and setCountDY setters,
        // next to the four UVS fields above.
        m.setCountX(mTfCntPosX);
        m.setCountY(mTfCntPosY);
        m.setCountDX(mTfCntPosDX);
        m.setCountDY(mTfCntPosDY);

        // The five shadow fields map one to one onto the five shadow setters, with INC as the
        // fifth.
        m.setShadowU(mTfShadowU);
        m.setShadowV(mTfShadowV);
        m.setShadowDU(mTfShadowDU);
        m.setShadowDV(mTfShadowDV);
        m.setShadowINC(mTfShadowINC);
    }
}
