/*
 * Builds the options panel for the overlay-text configuration: a bump-map check box with its
 * label, a color button with its label, a texture button with its label, and a texture preview,
 * each placed at a fixed absolute position. The constructor creates the widgets from localization
 * keys and adds them to the panel. The two mediator methods then connect the widgets and the
 * mediator in both directions. Both methods read the widget fields, so they rely on the
 * constructor having already filled them.
 */
package lorrevio.pluginsoff.overlaytextconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetCheckBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

public class OverlayTextConfigurationPluginOptionPanel extends ConfigurationModifierPluginPanel
{
  /**
   * The panel starts at its parent's origin and is 500 by 420. The height is exactly the bottom
   * edge of the preview, 120 + 300 = 420.
   */
  private static final int OVERLAY_TEXT_PANEL_X = 0;
  private static final int OVERLAY_TEXT_PANEL_Y = 0;
  private static final int OVERLAY_TEXT_PANEL_WIDTH = 500;
  private static final int OVERLAY_TEXT_PANEL_HEIGHT = 420;

  /**
   * The color row is the top row. Its 32-pixel button sits at x 4 to 36, and its label starts just
   * after it at x 40.
   */
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_X = 4;
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_Y = 12;
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_DX = 32;
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_DY = 32;

  /**
   * The label is 400 wide, so it ends at x 440, which stays inside the 500-wide panel.
   */
  private static final int OVERLAY_TEXT_LABEL_SAMPLE_TEXT_X = 40;
  private static final int OVERLAY_TEXT_LABEL_SAMPLE_TEXT_Y = 12;
  private static final int OVERLAY_TEXT_LABEL_SAMPLE_TEXT_DX = 400;
  private static final int OVERLAY_TEXT_LABEL_SAMPLE_TEXT_DY = 32;

  /**
   * The texture row begins 36 pixels below the color row: 12 + 32 height + 4 gap = 48.
   */
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_X = 4;
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_Y = 48;
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_DX = 32;
  private static final int OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_DY = 32;

  private static final int OVERLAY_TEXT_LABEL_TEXTUREPATH_X = 40;
  private static final int OVERLAY_TEXT_LABEL_TEXTUREPATH_Y = 48;
  private static final int OVERLAY_TEXT_LABEL_TEXTUREPATH_DX = 400;
  private static final int OVERLAY_TEXT_LABEL_TEXTUREPATH_DY = 32;

  /**
   * The bump-map row follows the same 36-pixel step, 48 + 36 = 84. A check box takes the place of
   * a button in this row.
   */
  private static final int OVERLAY_TEXT_BUTTON_BUMP_MAP_X = 4;
  private static final int OVERLAY_TEXT_BUTTON_BUMP_MAP_Y = 84;
  private static final int OVERLAY_TEXT_BUTTON_BUMP_MAP_DX = 32;
  private static final int OVERLAY_TEXT_BUTTON_BUMP_MAP_DY = 32;

  private static final int OVERLAY_TEXT_LABEL_BUMP_MAP_X = 40;
  private static final int OVERLAY_TEXT_LABEL_BUMP_MAP_Y = 84;
  private static final int OVERLAY_TEXT_LABEL_BUMP_MAP_DX = 400;
  private static final int OVERLAY_TEXT_LABEL_BUMP_MAP_DY = 32;

  /**
   * The preview begins below the bump-map row, whose bottom is 84 + 32 = 116, leaving a 4-pixel
   * gap. It spans x 100 to 400 in a 300 by 300 square.
   */
  private static final int OVERLAY_TEXT_TEXTURE_PREVIEW_X = 100;
  private static final int OVERLAY_TEXT_TEXTURE_PREVIEW_Y = 120;
  private static final int OVERLAY_TEXT_TEXTURE_PREVIEW_DX = 300;
  private static final int OVERLAY_TEXT_TEXTURE_PREVIEW_DY = 300;

  /**
   * These six widgets stay null until the constructor assigns them. Both mediator methods
   * dereference them.
   */
  private WidgetCheckBox mCheckBoxBumpMap = null;
  private WidgetLabel mLabelBumpMap = null;

  private WidgetButton mButtonChooseColor = null;
  private WidgetLabel mLabelChooseColor = null;

  private WidgetButton mButtonChooseTexture = null;
  private WidgetLabel mLabelChooseTexture = null;
  private WidgetLabel mLabelTexturePreview = null;
  
  /**
   * The resources path comes first here but is passed second to the superclass. The localization
   * is read back through getLocalization() for every widget built below.
   */
  public OverlayTextConfigurationPluginOptionPanel(String aRessourcesPath,Localization aLocalization)
  {
    // The superclass receives the localization, the resources path and the panel bounds before any
    // child widget is built.
    super(aLocalization, aRessourcesPath,OVERLAY_TEXT_PANEL_X,OVERLAY_TEXT_PANEL_Y,OVERLAY_TEXT_PANEL_WIDTH,OVERLAY_TEXT_PANEL_HEIGHT);

    // bump mapping check box
    mCheckBoxBumpMap=LocalizationUtilities.buildWidgetCheckBox(getLocalization(), "maintab.overlaytext.subtab.options.checkbox.bumpmap.name", "maintab.overlaytext.subtab.options.checkbox.bumpmap.description", null, null);
    // Making the check box non-opaque lets the panel background show through it.
    mCheckBoxBumpMap.setOpaque(false);
    mCheckBoxBumpMap.setBounds(OVERLAY_TEXT_BUTTON_BUMP_MAP_X,OVERLAY_TEXT_BUTTON_BUMP_MAP_Y,OVERLAY_TEXT_BUTTON_BUMP_MAP_DX,OVERLAY_TEXT_BUTTON_BUMP_MAP_DY);
    add(mCheckBoxBumpMap);
    
    // The label's name, description and icon are all looked up from localization keys. The final
    // argument is null, as it is for every widget built this way.
    mLabelBumpMap=LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.overlaytext.subtab.options.label.bumpmap.name", "maintab.overlaytext.subtab.options.label.bumpmap.description","maintab.overlaytext.subtab.options.label.bumpmap.icon",null);
    mLabelBumpMap.setOpaque(false);
    mLabelBumpMap.setBounds(OVERLAY_TEXT_LABEL_BUMP_MAP_X,OVERLAY_TEXT_LABEL_BUMP_MAP_Y,OVERLAY_TEXT_LABEL_BUMP_MAP_DX,OVERLAY_TEXT_LABEL_BUMP_MAP_DY);
    add(mLabelBumpMap);
    
    // choose color
    mButtonChooseColor=LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.overlaytext.subtab.options.button.ChooseColor.name", "maintab.overlaytext.subtab.options.button.ChooseColor.description","maintab.overlaytext.subtab.options.button.ChooseColor.icon",null);
    mButtonChooseColor.setBounds(OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_X,OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_Y,OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_DX,OVERLAY_TEXT_BUTTON_CHOOSE_COLOR_DY);
    add(mButtonChooseColor);

    // This label takes the sample-text bounds, which place it beside the color button on the same
    // row.
    mLabelChooseColor=LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.overlaytext.subtab.options.label.ChooseColor.name", "maintab.overlaytext.subtab.options.label.ChooseColor.description","maintab.overlaytext.subtab.options.label.ChooseColor.icon",null);
    mLabelChooseColor.setOpaque(false);
    mLabelChooseColor.setBounds(OVERLAY_TEXT_LABEL_SAMPLE_TEXT_X,OVERLAY_TEXT_LABEL_SAMPLE_TEXT_Y,OVERLAY_TEXT_LABEL_SAMPLE_TEXT_DX,OVERLAY_TEXT_LABEL_SAMPLE_TEXT_DY);
    add(mLabelChooseColor);

    // choose texture
    mButtonChooseTexture=LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.overlaytext.subtab.options.button.ChooseTexture.name", "maintab.overlaytext.subtab.options.button.ChooseTexture.description","maintab.overlaytext.subtab.options.button.ChooseTexture.icon",null);
    mButtonChooseTexture.setBounds(OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_X,OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_Y,OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_DX,OVERLAY_TEXT_BUTTON_CHOOSE_TEXTURE_DY);
    add(mButtonChooseTexture);

    // This label takes the texture-path bounds, which place it beside the texture button.
    mLabelChooseTexture=LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.overlaytext.subtab.options.label.ChooseTexture.name", "maintab.overlaytext.subtab.options.label.ChooseTexture.description","maintab.overlaytext.subtab.options.label.ChooseTexture.icon",null);
    mLabelChooseTexture.setOpaque(false);
    mLabelChooseTexture.setBounds(OVERLAY_TEXT_LABEL_TEXTUREPATH_X,OVERLAY_TEXT_LABEL_TEXTUREPATH_Y,OVERLAY_TEXT_LABEL_TEXTUREPATH_DX,OVERLAY_TEXT_LABEL_TEXTUREPATH_DY);
    add(mLabelChooseTexture);

    // preview texture
    mLabelTexturePreview=new WidgetLabel();
    // The preview is opaque, so it paints its own background over the whole 300 by 300 area.
    mLabelTexturePreview.setOpaque(true);
    mLabelTexturePreview.setBounds(OVERLAY_TEXT_TEXTURE_PREVIEW_X,OVERLAY_TEXT_TEXTURE_PREVIEW_Y,OVERLAY_TEXT_TEXTURE_PREVIEW_DX,OVERLAY_TEXT_TEXTURE_PREVIEW_DY);
    add(mLabelTexturePreview);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see lorrevio.plugins.ConfigurationModifierPluginPanel#assignWidgetsToMediator(lorrevio.plugins.configuration.mediator.Mediator)
   */
  @Override
  public void assignWidgetsToMediator(Mediator aMediator)
  {
    // The cast requires the overlay-text mediator type. Any other Mediator subclass throws
    // ClassCastException here.
    OverlayTextConfigurationPluginMediator tMediator = (OverlayTextConfigurationPluginMediator) aMediator;
    tMediator.setCheckBoxBumpMap(mCheckBoxBumpMap);
    tMediator.setButtonChooseColor(mButtonChooseColor);
    tMediator.setLabelChooseColor(mLabelChooseColor);
    tMediator.setButtonChooseTexture(mButtonChooseTexture);
    tMediator.setLabelChooseTexture(mLabelChooseTexture);
    tMediator.setLabelTexturePreview(mLabelTexturePreview);
  }

  /*
   * (non-Javadoc)
   * 
   * @see lorrevio.plugins.ConfigurationModifierPluginPanel#assignMediatorToWidgets(lorrevio.plugins.configuration.mediator.Mediator)
   */
  @Override
  public void assignMediatorToWidgets(Mediator aMediator)
  {
    // Every widget, the preview included, gets the same mediator, matching the six widgets handed
    // to it in assignWidgetsToMediator.
    mCheckBoxBumpMap.setMediator(aMediator);
    mButtonChooseColor.setMediator(aMediator);
    mLabelChooseColor.setMediator(aMediator);
    mButtonChooseTexture.setMediator(aMediator);
    mLabelChooseTexture.setMediator(aMediator);
    mLabelTexturePreview.setMediator(aMediator);
  }
}
