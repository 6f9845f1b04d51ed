/*
 * Defines the window plugin for the "tilesconfiguration" file type, and takes its tab title and
 * window title from localization. createPanels adds a help sub tab and three panels to that tab:
 * edit, extended edit and preview. The preview panel is built on the plugin's model.
 * createMediator installs a TilesConfigurationPluginMediator, and the two assign methods forward
 * it to each panel. Because of that, createPanels must run before either assign method, or the
 * panel fields are still null.
 */
package lorrevio.plugins.mahjong.tilesconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;
import lorrevio.plugins.configuration.mediator.Mediator;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugin for view and modify tiles configuration.
 */
public class TilesConfigurationPlugin extends ConfigurationModifierPluginWindow {

  @Override
  protected final String getConfigurationFilesType() {
    return "tilesconfiguration";
  }

  @Override
  public void initialize() {
    super.register();
  }

  @Override
  public Map<String, String> getTypesAndTabsNames() {
    // The map holds a single entry, from the file type to its localized tab name.
    Map<String, String> typesAndTabsNames = new HashMap<String, String>();
    typesAndTabsNames.put(TilesConfigurationPlugin.this.getConfigurationFilesType(),
        getLocalization().convertString("maintab.tiles.name").getString());
    return typesAndTabsNames;
  }

  /**
   * Constructor
   * @param model context
   * @param absolutePath absolute path of plugin
   */
  public TilesConfigurationPlugin(Model model, final String absolutePath) {
    // The first argument repeats the value that getConfigurationFilesType returns. The last
    // argument names the localization bundle.
    super("tilesconfiguration", model, absolutePath,
        "lorrevio.plugins.mahjong.tilesconfiguration.tilesConfigurationPluginLocalization");
  }

  /**
   * @see lorrevio.plugins.ConfigurationModifierPluginWindow#getTitle()
   */
  @Override
  public String getTitle() {
    return getLocalization().convertString("window.title").getString();
  }

  /**
   * These stay null until createPanels runs.
   */
  TilesConfigurationPluginPanel mPanelEdit = null;
  TilesConfigurationPluginPanelEx mPanelEditEx = null;
  PreviewTilesConfigurationPluginPanel mPanelPreview = null;

  @Override
  public void createPanels() {
    addHelpSubTab(getConfigurationFilesType(),
        "maintab.tiles.subtab.help.name", "maintab.tiles.subtab.help.filename");

    mPanelEdit = new TilesConfigurationPluginPanel(
        "maintab.tiles.subtab.edit.backgroundimage", getLocalization());
    addCommonSubTab(getConfigurationFilesType(),
        "maintab.tiles.subtab.edit.name", mPanelEdit);

      mPanelEditEx = new TilesConfigurationPluginPanelEx(
          "maintab.tiles.subtab.editex.backgroundimage", getLocalization());
      addCommonSubTab(getConfigurationFilesType(),
          "maintab.tiles.subtab.editex.name", mPanelEditEx);

    // The plugin's model is passed on so that the preview can read the shared GL_CONTEXT object
    // from it.
    mPanelPreview = new PreviewTilesConfigurationPluginPanel(
        "maintab.tiles.subtab.preview.backgroundimage", getLocalization(), getModel());
    addCommonSubTab(getConfigurationFilesType(),
        "maintab.tiles.subtab.preview.name", mPanelPreview);
  }

  @Override
  public void createMediator( ) {
    TilesConfigurationPluginMediator mediator = new TilesConfigurationPluginMediator(getLocalization());
    setMediator(mediator);
  }

  @Override
  public void assignWidgetsToMediator( ) {
    // The panels are visited in the same order in both assign methods: edit, extended edit, then
    // preview.
    mPanelEdit.assignWidgetsToMediator(getMediator());
    mPanelEditEx.assignWidgetsToMediator(getMediator());
    mPanelPreview.assignWidgetsToMediator(getMediator());
  }

  @Override
  public void assignMediatorToWidgets( ) {
    mPanelEdit.assignMediatorToWidgets(getMediator());
    mPanelEditEx.assignMediatorToWidgets(getMediator());
    mPanelPreview.assignMediatorToWidgets(getMediator());
  }

}
