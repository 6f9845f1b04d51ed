/*
 * Builds the tile-editing configuration panel as six titled sections stacked top to bottom: mesh
 * and submesh, background texture, foreground symbols texture, bump texture, environment texture,
 * and a shader selector. Each section is a non-opaque sub-panel with no layout manager. Its
 * widgets are placed with the fixed coordinates declared below, and every button and label except
 * the combo box takes its texts and icon from localization keys. The constructor runs all six
 * section builders, which fill the widget fields. Only after that can assignMediatorToWidgets and
 * assignWidgetsToMediator link each widget and the TilesConfigurationPluginMediator to each other,
 * since both methods dereference every field.
 */
package lorrevio.plugins.mahjong.tilesconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetComboBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

/**
 * The sections share the 500 pixel width and sit one below another, with no gaps and no overlap:
 * mesh at y 0 to 100, background 100 to 160, foreground 160 to 220, bump 220 to 280, environment
 * 280 to 340 and shaders 340 to 390. All of them fit inside the 500 by 500 main panel.
 */
public class TilesConfigurationPluginPanel extends ConfigurationModifierPluginPanel {
    /**
     * Passed to the superclass constructor as the bounds of the main panel that holds all six
     * sections.
     */
    private static final int TILES_PANEL_X = 0;
    private static final int TILES_PANEL_Y = 0;
    private static final int TILES_PANEL_WIDTH = 500;
    private static final int TILES_PANEL_HEIGHT = 500;
    /**
     * The mesh section is 100 high rather than 60 because it holds two rows, one for the mesh and
     * one for the submesh.
     */
    private static final int TILES_PANEL_MESH_X = 0;
    private static final int TILES_PANEL_MESH_Y = 0;
    private static final int TILES_PANEL_MESH_WIDTH = 500;
    private static final int TILES_PANEL_MESH_HEIGHT = 100;
    /**
     * In the single-button rows the 32 pixel button starts at x 8, and the label starts at x 44 (8
     * + 32 + a 4 pixel gap). The label width of 452 then reaches x 496, which leaves 4 pixels
     * before the 500 pixel section edge.
     */
    private static final int TILES_PANEL_MESH_BUTTON_X = 8;
    private static final int TILES_PANEL_MESH_BUTTON_Y = 20;
    private static final int TILES_PANEL_MESH_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_MESH_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_MESH_LABEL_X = 44;
    private static final int TILES_PANEL_MESH_LABEL_Y = 20;
    private static final int TILES_PANEL_MESH_LABEL_WIDTH = 452;
    private static final int TILES_PANEL_MESH_LABEL_HEIGHT = 32;
    /**
     * The submesh row sits at y 56, that is, the first row's y of 20 plus its height of 32 plus a
     * 4 pixel gap. The row ends at 88, inside the 100 pixel section.
     */
    private static final int TILES_PANEL_SUBMESH_BUTTON_X = 8;
    private static final int TILES_PANEL_SUBMESH_BUTTON_Y = 56;
    private static final int TILES_PANEL_SUBMESH_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_SUBMESH_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_SUBMESH_LABEL_X = 44;
    private static final int TILES_PANEL_SUBMESH_LABEL_Y = 56;
    private static final int TILES_PANEL_SUBMESH_LABEL_WIDTH = 452;
    private static final int TILES_PANEL_SUBMESH_LABEL_HEIGHT = 32;
    /**
     * Starts at y 100, exactly where the 100 pixel mesh section ends.
     */
    private static final int TILES_PANEL_BACKGROUND_X = 0;
    private static final int TILES_PANEL_BACKGROUND_Y = 100;
    private static final int TILES_PANEL_BACKGROUND_WIDTH = 500;
    private static final int TILES_PANEL_BACKGROUND_HEIGHT = 60;
    private static final int TILES_PANEL_BACKGROUND_BUTTON_X = 8;
    private static final int TILES_PANEL_BACKGROUND_BUTTON_Y = 20;
    private static final int TILES_PANEL_BACKGROUND_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_BACKGROUND_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_BACKGROUND_LABEL_X = 44;
    private static final int TILES_PANEL_BACKGROUND_LABEL_Y = 20;
    private static final int TILES_PANEL_BACKGROUND_LABEL_WIDTH = 452;
    private static final int TILES_PANEL_BACKGROUND_LABEL_HEIGHT = 32;
    /**
     * Starts at y 160, which is the background section's 100 plus its height of 60.
     */
    private static final int TILES_PANEL_FOREGROUND_X = 0;
    private static final int TILES_PANEL_FOREGROUND_Y = 160;
    private static final int TILES_PANEL_FOREGROUND_WIDTH = 500;
    private static final int TILES_PANEL_FOREGROUND_HEIGHT = 60;
    private static final int TILES_PANEL_FOREGROUND_BUTTON_X = 8;
    private static final int TILES_PANEL_FOREGROUND_BUTTON_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_FOREGROUND_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_FOREGROUND_LABEL_X = 44;
    private static final int TILES_PANEL_FOREGROUND_LABEL_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_LABEL_WIDTH = 452;
    private static final int TILES_PANEL_FOREGROUND_LABEL_HEIGHT = 32;
    /**
     * Starts at y 220 (160 + 60). This section has two buttons side by side, so its label moves
     * right to x 80, that is, the second button's x of 44 plus 32 plus a 4 pixel gap.
     */
    private static final int TILES_PANEL_FOREGROUND_BUMP_X = 0;
    private static final int TILES_PANEL_FOREGROUND_BUMP_Y = 220;
    private static final int TILES_PANEL_FOREGROUND_BUMP_WIDTH = 500;
    private static final int TILES_PANEL_FOREGROUND_BUMP_HEIGHT = 60;
    /**
     * The button with no texture takes the leftmost slot, at x 8, ahead of the button that opens a
     * bump texture.
     */
    private static final int TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_X = 8;
    private static final int TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_FOREGROUND_BUMP_BUTTON_X = 44;
    private static final int TILES_PANEL_FOREGROUND_BUMP_BUTTON_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_BUMP_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_FOREGROUND_BUMP_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_FOREGROUND_BUMP_LABEL_X = 80;
    private static final int TILES_PANEL_FOREGROUND_BUMP_LABEL_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_BUMP_LABEL_WIDTH = 452;
    private static final int TILES_PANEL_FOREGROUND_BUMP_LABEL_HEIGHT = 32;
    /**
     * Starts at y 280 (220 + 60) and repeats the bump section's layout: a "no environment" button
     * at x 8, the open button at x 44 and the label at x 80.
     */
    private static final int TILES_PANEL_FOREGROUND_ENV_X = 0;
    private static final int TILES_PANEL_FOREGROUND_ENV_Y = 280;
    private static final int TILES_PANEL_FOREGROUND_ENV_WIDTH = 500;
    private static final int TILES_PANEL_FOREGROUND_ENV_HEIGHT = 60;
    private static final int TILES_PANEL_FOREGROUND_NOENV_BUTTON_X = 8;
    private static final int TILES_PANEL_FOREGROUND_NOENV_BUTTON_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_NOENV_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_FOREGROUND_NOENV_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_FOREGROUND_ENV_BUTTON_X = 44;
    private static final int TILES_PANEL_FOREGROUND_ENV_BUTTON_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_ENV_BUTTON_WIDTH = 32;
    private static final int TILES_PANEL_FOREGROUND_ENV_BUTTON_HEIGHT = 32;
    private static final int TILES_PANEL_FOREGROUND_ENV_LABEL_X = 80;
    private static final int TILES_PANEL_FOREGROUND_ENV_LABEL_Y = 20;
    private static final int TILES_PANEL_FOREGROUND_ENV_LABEL_WIDTH = 452;
    private static final int TILES_PANEL_FOREGROUND_ENV_LABEL_HEIGHT = 32;
    /**
     * Starts at y 340 (280 + 60) and is only 50 high, since it holds a single 20 pixel combo row.
     * The combo sits at x 20 with width 460, so it ends at 480 and keeps a 20 pixel margin on both
     * sides.
     */
    private static final int TILES_PANEL_SHADERS_X = 0;
    private static final int TILES_PANEL_SHADERS_Y = 340;
    private static final int TILES_PANEL_SHADERS_WIDTH = 500;
    private static final int TILES_PANEL_SHADERS_HEIGHT = 50;
    private static final int TILES_PANEL_SHADERS_COMBO_X = 20;
    private static final int TILES_PANEL_SHADERS_COMBO_Y = 20;
    private static final int TILES_PANEL_SHADERS_COMBO_WIDTH = 460;
    private static final int TILES_PANEL_SHADERS_COMBO_HEIGHT = 20;
    // Mesh
    private WidgetButton mButtonChooseMesh = null;
    /**
     * The widget fields stay null until the matching add method runs. Each add method replaces its
     * fields with newly built widgets, so the mediator methods always work on the widgets from the
     * latest build.
     */
    private WidgetLabel mLabelChooseMesh = null;
    /**
     * The submesh pair is built and added to the same sub-panel as the mesh pair, one row lower.
     */
    private WidgetButton mButtonChooseSubMesh = null;
    private WidgetLabel mLabelChooseSubMesh = null;
    // Background Material
    private WidgetButton mButtonChooseBackgroundTexture = null;
    /**
     * Built by addBackgroundPanel and, like every label here, passed to the mediator so it can be
     * updated from there.
     */
    private WidgetLabel mLabelBackgroundTextureName = null;
    // Foreground Material
    private WidgetButton mButtonChooseForegroundTexture = null;
    /**
     * The foreground widgets are built from localization keys under "symbols", not "foreground".
     */
    private WidgetLabel mLabelForegroundTextureName = null;
    // Foreground Bump Material
    private WidgetButton mNoBump = null;
    /**
     * Together with mNoBump it forms a pair of choices; both are handed to the mediator separately
     * through setButtonChooseForegroundBumpTexture and setButtonNoBump.
     */
    private WidgetButton mButtonChooseForegroundBumpTexture = null;
    private WidgetLabel mLabelForegroundBumpTextureName = null;
    // Foreground Environment Material
    private WidgetButton mNoEnv = null;
    /**
     * Mirrors the bump controls. mNoEnv and this button are passed to the mediator through
     * separate setters.
     */
    private WidgetButton mButtonChooseForegroundEnvTexture = null;
    private WidgetLabel mLabelForegroundEnvTextureName = null;
    // Shaders
    private WidgetComboBox mComboBoxShaders = null;

    /**
     * CONSTRUCTOR OF THE CLASS
     * 
     * @param localization -
     *            the object that interfaces with the localization resources
     */
    public TilesConfigurationPluginPanel(String backgroundImagePath, Localization localization) {
        // Creates the main panel
        super(localization, backgroundImagePath,
                    TILES_PANEL_X, TILES_PANEL_Y,
                    TILES_PANEL_WIDTH, TILES_PANEL_HEIGHT);

        WidgetScrollPane scroll = new WidgetScrollPane(this, false, false);

        // Each section sets its own bounds, so this call order only decides the order in which the
        // sub-panels are added to this panel, not where they appear. All six calls must finish
        // before either mediator method is called, because those methods dereference every widget
        // field.
        addMeshPanel();
        addBackgroundPanel();
        addForegroundPanel();
        addForegroundBumpPanel();
        addForegroundEnvironmentPanel();
        addShadersPanel();
    }

    /**
     * Builds the mesh section with two rows, each holding an open button and a label. It then adds
     * a localized titled border and attaches the section to this panel.
     */
    public void addMeshPanel() {
        WidgetPanel panelMesh = new WidgetPanel();
        // With no layout manager, the setBounds calls below decide where each child sits inside
        // the sub-panel.
        panelMesh.setLayout(null);
        // Non-opaque, so the sub-panel does not paint its own background and whatever the parent
        // paints behind it stays visible.
        panelMesh.setOpaque(false);
        panelMesh.setBounds(TILES_PANEL_MESH_X, TILES_PANEL_MESH_Y, TILES_PANEL_MESH_WIDTH, TILES_PANEL_MESH_HEIGHT);

        // Every button and label here is built from three localization keys that share one prefix
        // and end in .name, .description and .icon. The fifth argument is passed as null each
        // time.
        mButtonChooseMesh = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.mesh.button.open.name", "maintab.tiles.subtab.edit.mesh.button.open.description", "maintab.tiles.subtab.edit.mesh.button.open.icon", null);
        mButtonChooseMesh.setBounds(TILES_PANEL_MESH_BUTTON_X, TILES_PANEL_MESH_BUTTON_Y, TILES_PANEL_MESH_BUTTON_WIDTH, TILES_PANEL_MESH_BUTTON_HEIGHT);
        panelMesh.add(mButtonChooseMesh);

        // The label is set to the same 32 pixel height and y as the button, so the two line up as
        // a single row.
        mLabelChooseMesh = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.tiles.subtab.edit.mesh.label.name", "maintab.tiles.subtab.edit.mesh.label.description", "maintab.tiles.subtab.edit.mesh.label.icon", null);
        mLabelChooseMesh.setBounds(TILES_PANEL_MESH_LABEL_X, TILES_PANEL_MESH_LABEL_Y, TILES_PANEL_MESH_LABEL_WIDTH, TILES_PANEL_MESH_LABEL_HEIGHT);
        panelMesh.add(mLabelChooseMesh);

        // The submesh row uses the submesh constants for its y of 56, which places it directly
        // under the mesh row.
        mButtonChooseSubMesh = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.submesh.button.open.name", "maintab.tiles.subtab.edit.submesh.button.open.description", "maintab.tiles.subtab.edit.submesh.button.open.icon", null);
        mButtonChooseSubMesh.setBounds(TILES_PANEL_SUBMESH_BUTTON_X, TILES_PANEL_SUBMESH_BUTTON_Y, TILES_PANEL_SUBMESH_BUTTON_WIDTH, TILES_PANEL_SUBMESH_BUTTON_HEIGHT);
        panelMesh.add(mButtonChooseSubMesh);

        mLabelChooseSubMesh = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.tiles.subtab.edit.submesh.label.name", "maintab.tiles.subtab.edit.submesh.label.description", "maintab.tiles.subtab.edit.submesh.label.icon", null);
        mLabelChooseSubMesh.setBounds(TILES_PANEL_SUBMESH_LABEL_X, TILES_PANEL_SUBMESH_LABEL_Y, TILES_PANEL_SUBMESH_LABEL_WIDTH, TILES_PANEL_SUBMESH_LABEL_HEIGHT);
        panelMesh.add(mLabelChooseSubMesh);

        // Adds a TitledBorder
        LocalizationUtilities.addBorderToComponent(panelMesh, getLocalization(), "maintab.tiles.subtab.edit.mesh.border.name");

        // It adds the panel to the main panel
        this.add(panelMesh);
    }

    /**
     * Builds the background section: one open button, one label, and a titled border taken from
     * the backgroundtexture keys.
     */
    public void addBackgroundPanel() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        // Placed at y 100, directly below the mesh section.
        panel.setBounds(TILES_PANEL_BACKGROUND_X, TILES_PANEL_BACKGROUND_Y, TILES_PANEL_BACKGROUND_WIDTH, TILES_PANEL_BACKGROUND_HEIGHT);

        mButtonChooseBackgroundTexture = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.backgroundtexture.button.open.name", "maintab.tiles.subtab.edit.backgroundtexture.button.open.description", "maintab.tiles.subtab.edit.backgroundtexture.button.open.icon", null);
        mButtonChooseBackgroundTexture.setBounds(TILES_PANEL_BACKGROUND_BUTTON_X, TILES_PANEL_BACKGROUND_BUTTON_Y, TILES_PANEL_BACKGROUND_BUTTON_WIDTH, TILES_PANEL_BACKGROUND_BUTTON_HEIGHT);
        panel.add(mButtonChooseBackgroundTexture);

        mLabelBackgroundTextureName = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.tiles.subtab.edit.backgroundtexture.label.name", "maintab.tiles.subtab.edit.backgroundtexture.label.description", "maintab.tiles.subtab.edit.backgroundtexture.label.icon", null);
        mLabelBackgroundTextureName.setBounds(TILES_PANEL_BACKGROUND_LABEL_X, TILES_PANEL_BACKGROUND_LABEL_Y, TILES_PANEL_BACKGROUND_LABEL_WIDTH, TILES_PANEL_BACKGROUND_LABEL_HEIGHT);
        panel.add(mLabelBackgroundTextureName);

        // Adds a TitledBorder
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.tiles.subtab.edit.backgroundtexture.border.name");

        // It adds the panel to the main panel
        this.add(panel);
    }

    /**
     * Builds the foreground section in the same way as the background section, using localization
     * keys under "symbols".
     */
    public void addForegroundPanel() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        // Placed at y 160, below the background section.
        panel.setBounds(TILES_PANEL_FOREGROUND_X, TILES_PANEL_FOREGROUND_Y, TILES_PANEL_FOREGROUND_WIDTH, TILES_PANEL_FOREGROUND_HEIGHT);

        mButtonChooseForegroundTexture = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.symbols.button.open.name", "maintab.tiles.subtab.edit.symbols.button.open.description", "maintab.tiles.subtab.edit.symbols.button.open.icon", null);
        mButtonChooseForegroundTexture.setBounds(TILES_PANEL_FOREGROUND_BUTTON_X, TILES_PANEL_FOREGROUND_BUTTON_Y, TILES_PANEL_FOREGROUND_BUTTON_WIDTH, TILES_PANEL_FOREGROUND_BUTTON_HEIGHT);
        panel.add(mButtonChooseForegroundTexture);

        mLabelForegroundTextureName = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.tiles.subtab.edit.symbols.label.name", "maintab.tiles.subtab.edit.symbols.label.description", "maintab.tiles.subtab.edit.symbols.label.icon", null);
        mLabelForegroundTextureName.setBounds(TILES_PANEL_FOREGROUND_LABEL_X, TILES_PANEL_FOREGROUND_LABEL_Y, TILES_PANEL_FOREGROUND_LABEL_WIDTH, TILES_PANEL_FOREGROUND_LABEL_HEIGHT);
        panel.add(mLabelForegroundTextureName);

        // Adds a TitledBorder
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.tiles.subtab.edit.symbols.border.name");

        // It adds the panel to the main panel
        this.add(panel);
    }

    /**
     * Builds the bump section with three widgets in one row: a "no bump" button, an open button
     * and a label. All of them take their texts from the symbolsbump keys.
     */
    public void addForegroundBumpPanel() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        // Placed at y 220, below the foreground section.
        panel.setBounds(TILES_PANEL_FOREGROUND_BUMP_X, TILES_PANEL_FOREGROUND_BUMP_Y, TILES_PANEL_FOREGROUND_BUMP_WIDTH, TILES_PANEL_FOREGROUND_BUMP_HEIGHT);

        mNoBump = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.symbolsbump.button.nobump.name", "maintab.tiles.subtab.edit.symbolsbump.button.nobump.description", "maintab.tiles.subtab.edit.symbolsbump.button.nobump.icon", null);
        mNoBump.setBounds(TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_X, TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_Y, TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_WIDTH, TILES_PANEL_FOREGROUND_NOBUMP_BUTTON_HEIGHT);
        panel.add(mNoBump);

        // The open button goes in the second slot, at x 44, so the label starts further right than
        // in the single-button sections.
        mButtonChooseForegroundBumpTexture = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.symbolsbump.button.open.name", "maintab.tiles.subtab.edit.symbolsbump.button.open.description", "maintab.tiles.subtab.edit.symbolsbump.button.open.icon", null);
        mButtonChooseForegroundBumpTexture.setBounds(TILES_PANEL_FOREGROUND_BUMP_BUTTON_X, TILES_PANEL_FOREGROUND_BUMP_BUTTON_Y, TILES_PANEL_FOREGROUND_BUMP_BUTTON_WIDTH, TILES_PANEL_FOREGROUND_BUMP_BUTTON_HEIGHT);
        panel.add(mButtonChooseForegroundBumpTexture);

        mLabelForegroundBumpTextureName = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.tiles.subtab.edit.symbolsbump.label.name", "maintab.tiles.subtab.edit.symbolsbump.label.description", "maintab.tiles.subtab.edit.symbolsbump.label.icon", null);
        mLabelForegroundBumpTextureName.setBounds(TILES_PANEL_FOREGROUND_BUMP_LABEL_X, TILES_PANEL_FOREGROUND_BUMP_LABEL_Y, TILES_PANEL_FOREGROUND_BUMP_LABEL_WIDTH, TILES_PANEL_FOREGROUND_BUMP_LABEL_HEIGHT);
        panel.add(mLabelForegroundBumpTextureName);

        // Adds a TitledBorder
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.tiles.subtab.edit.symbolsbump.border.name");

        // It adds the panel to the main panel
        this.add(panel);
    }

    /**
     * Builds the environment section with the same three-widget row as the bump section, using the
     * symbolsenvironment keys.
     */
    public void addForegroundEnvironmentPanel() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        // Placed at y 280, below the bump section.
        panel.setBounds(TILES_PANEL_FOREGROUND_ENV_X, TILES_PANEL_FOREGROUND_ENV_Y, TILES_PANEL_FOREGROUND_ENV_WIDTH, TILES_PANEL_FOREGROUND_ENV_HEIGHT);

        mNoEnv = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.symbolsenvironment.button.noenv.name", "maintab.tiles.subtab.edit.symbolsenvironment.button.noenv.description", "maintab.tiles.subtab.edit.symbolsenvironment.button.noenv.icon", null);
        mNoEnv.setBounds(TILES_PANEL_FOREGROUND_NOENV_BUTTON_X, TILES_PANEL_FOREGROUND_NOENV_BUTTON_Y, TILES_PANEL_FOREGROUND_NOENV_BUTTON_WIDTH, TILES_PANEL_FOREGROUND_NOENV_BUTTON_HEIGHT);
        panel.add(mNoEnv);

        mButtonChooseForegroundEnvTexture = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.tiles.subtab.edit.symbolsenvironment.button.open.name", "maintab.tiles.subtab.edit.symbolsenvironment.button.open.description", "maintab.tiles.subtab.edit.symbolsenvironment.button.open.icon", null);
        mButtonChooseForegroundEnvTexture.setBounds(TILES_PANEL_FOREGROUND_ENV_BUTTON_X, TILES_PANEL_FOREGROUND_ENV_BUTTON_Y, TILES_PANEL_FOREGROUND_ENV_BUTTON_WIDTH, TILES_PANEL_FOREGROUND_ENV_BUTTON_HEIGHT);
        panel.add(mButtonChooseForegroundEnvTexture);

        mLabelForegroundEnvTextureName = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.tiles.subtab.edit.symbolsenvironment.label.name", "maintab.tiles.subtab.edit.symbolsenvironment.label.description", "maintab.tiles.subtab.edit.symbolsenvironment.label.icon", null);
        mLabelForegroundEnvTextureName.setBounds(TILES_PANEL_FOREGROUND_ENV_LABEL_X, TILES_PANEL_FOREGROUND_ENV_LABEL_Y, TILES_PANEL_FOREGROUND_ENV_LABEL_WIDTH, TILES_PANEL_FOREGROUND_ENV_LABEL_HEIGHT);
        panel.add(mLabelForegroundEnvTextureName);

        // Adds a TitledBorder
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.tiles.subtab.edit.symbolsenvironment.border.name");

        // It adds the panel to the main panel
        this.add(panel);
    }

    /**
     * Builds the last section, at y 340: a combo box inside a titled border taken from the shaders
     * keys.
     */
    public void addShadersPanel() {
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(TILES_PANEL_SHADERS_X, TILES_PANEL_SHADERS_Y, TILES_PANEL_SHADERS_WIDTH, TILES_PANEL_SHADERS_HEIGHT);

        // Unlike the other widgets, the combo box is created directly rather than through
        // LocalizationUtilities, so it gets no localized name, description or icon.
        mComboBoxShaders = new WidgetComboBox();
        mComboBoxShaders.setBounds(TILES_PANEL_SHADERS_COMBO_X, TILES_PANEL_SHADERS_COMBO_Y, TILES_PANEL_SHADERS_COMBO_WIDTH, TILES_PANEL_SHADERS_COMBO_HEIGHT);
        panel.add(mComboBoxShaders);
        // After construction the combo box holds exactly this one fixed entry.
        mComboBoxShaders.addItem("xxxx");

        // Adds a TitledBorder
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.tiles.subtab.edit.shaders.border.name");

        // It adds the panel to the main panel
        this.add(panel);
    }

    /**
     * It assigns a {@link Mediator} to all widgets of the panel
     * 
     * @param mediator -
     *            the object that will be assigned to all widgets of the panel.
     */
    @Override
    public void assignMediatorToWidgets(Mediator mediator) {
        // MESH
        mButtonChooseMesh.setMediator(mediator);
        // All fifteen widget fields receive the same mediator: four for the mesh, two for the
        // background, two for the foreground, three for the bump, three for the environment and
        // one for the shaders. A widget added to the panel has to be added here as well, or this
        // method will not give it the mediator.
        mLabelChooseMesh.setMediator(mediator);
        mButtonChooseSubMesh.setMediator(mediator);
        mLabelChooseSubMesh.setMediator(mediator);
        // BACKGROUND
        mButtonChooseBackgroundTexture.setMediator(mediator);
        mLabelBackgroundTextureName.setMediator(mediator);
        // FOREGROUND
        mButtonChooseForegroundTexture.setMediator(mediator);
        mLabelForegroundTextureName.setMediator(mediator);
        // FOREGROUND BUMP
        mNoBump.setMediator(mediator);
        mButtonChooseForegroundBumpTexture.setMediator(mediator);
        mLabelForegroundBumpTextureName.setMediator(mediator);
        // FOREGROUND ENVIRONMENT
        mNoEnv.setMediator(mediator);
        mButtonChooseForegroundEnvTexture.setMediator(mediator);
        mLabelForegroundEnvTextureName.setMediator(mediator);
        // SHADERS
        mComboBoxShaders.setMediator(mediator);
    }

    /**
     * It assigns all widgets of the panel to the {@link Mediator} that will change their states
     * 
     * @param mediator -
     *            the object that will be assigned all the widgets that must control
     */
    @Override
    public void assignWidgetsToMediator(Mediator mediator) {
        // It casts the generic Mediator to the destination Mediator
        TilesConfigurationPluginMediator mediatorTilesConfigurationPlugin = (TilesConfigurationPluginMediator) mediator;

        // It assigns all widgets to the correct variable
        // MESH
        mediatorTilesConfigurationPlugin.setButtonChooseMesh(mButtonChooseMesh);
        // This method is the other half of assignMediatorToWidgets: that method gives each widget
        // the mediator, and this one gives the mediator each widget. The earlier cast throws
        // ClassCastException if the mediator passed in is not a TilesConfigurationPluginMediator.
        // The same fifteen widgets are handed over, one setter each.
        mediatorTilesConfigurationPlugin.setLabelChooseMesh(mLabelChooseMesh);
        mediatorTilesConfigurationPlugin.setButtonChooseSubMesh(mButtonChooseSubMesh);
        mediatorTilesConfigurationPlugin.setLabelChooseSubMesh(mLabelChooseSubMesh);
        // BACKGROUND
        mediatorTilesConfigurationPlugin.setButtonChooseBackgroundTexture(mButtonChooseBackgroundTexture);
        mediatorTilesConfigurationPlugin.setLabelBackgroundTextureName(mLabelBackgroundTextureName);
        // FOREGROUND
        mediatorTilesConfigurationPlugin.setButtonChooseForegroundTexture(mButtonChooseForegroundTexture);
        mediatorTilesConfigurationPlugin.setLabelForegroundTextureName(mLabelForegroundTextureName);
        // FOREGROUND BUMP
        mediatorTilesConfigurationPlugin.setButtonChooseForegroundBumpTexture(mButtonChooseForegroundBumpTexture);
        // In the bump section the open button is handed over before the "no bump" button, while
        // the environment section below does it the other way round. Each widget goes to its own
        // named setter.
        mediatorTilesConfigurationPlugin.setButtonNoBump(mNoBump);
        mediatorTilesConfigurationPlugin.setLabelForegroundBumpTextureName(mLabelForegroundBumpTextureName);
        // FOREGROUND ENVIRONMENT
        mediatorTilesConfigurationPlugin.setButtonNoEnv(mNoEnv);
        mediatorTilesConfigurationPlugin.setButtonChooseForegroundEnvTexture(mButtonChooseForegroundEnvTexture);
        mediatorTilesConfigurationPlugin.setLabelForegroundEnvTextureName(mLabelForegroundEnvTextureName);
        // SHADERS
        mediatorTilesConfigurationPlugin.setComboBoxShaders(mComboBoxShaders);
    }
}
