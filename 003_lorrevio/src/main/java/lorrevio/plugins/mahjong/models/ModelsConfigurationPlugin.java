/*
 * Builds the configuration window for "models" files on top of the generic configuration plugin
 * window. createMediator supplies a mediator given the localization and plugin path, createPanels
 * adds a help subtab and an edit subtab holding one panel, and the two assign methods connect that
 * panel's widgets and the mediator in both directions. createPanels must run before either assign
 * method, because both use the panel it stores.
 */
package lorrevio.plugins.mahjong.models;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Provides configurator for model files.
 *
 */
@SuppressWarnings("all")
public class ModelsConfigurationPlugin extends ConfigurationModifierPluginWindow {

  /**
   * Associated UI elements.
   */
  private ModelsConfigurationPluginPanel mModelsPanel = null;
  
  
  /**
   * Constructor.
   * @param model model of plugin
   * @param absolutePath absolute path
   */
  public ModelsConfigurationPlugin(final Model model, final String absolutePath) {
    super("models", model, absolutePath, "lorrevio.plugins.mahjong.models.modelsConfigurationPluginLocalization");
  }
  
  /*
   * (non-Javadoc)
   * @see lorrevio.plugins.ConfigurationModifierPluginWindow#getConfigurationFilesType()
   */
  @Override
  protected final String getConfigurationFilesType() {
    // The tab map and both subtabs are keyed by this string, so all three stay attached to the
    // same tab.
    return "models";
  }
  
  @Override
  public void initialize() {
    register();
  }
  
  @Override
  public void createMediator() {
    setMediator(new ModelsConfigurationPluginMediator(getLocalization(), getAbsolutePath()));
  }

  @Override
  public String getTitle() {
    return getLocalization().convertString("window.title").getString();
  }
  
  @Override
  public Map<String, String> getTypesAndTabsNames() {
    // The map holds one entry: the file type mapped to its localized tab title.
    Map<String, String> map = new HashMap<String, String>();
    map.put(
        getConfigurationFilesType(),
        getLocalization().convertString("maintab.models.name").getString());
    return map;
  }

  @Override
  public void createPanels() {
    // help subtab
    this.addHelpSubTab(
        getConfigurationFilesType(),
        "maintab.models.subtab.help.name",
        "maintab.models.subtab.help.filename");
    // edit subtab
    mModelsPanel = new ModelsConfigurationPluginPanel(
        "maintab.models.subtab.edit.backgroundimage", 
        getLocalization());
    // The same panel is kept in mModelsPanel so the assign methods can reach it later.
    addCommonSubTab(
        getConfigurationFilesType(), 
        "maintab.models.subtab.edit.name", 
        mModelsPanel);
  }
  
  @Override
  public void assignWidgetsToMediator() {
    mModelsPanel.assignWidgetsToMediator(getMediator());
  }

  @Override
  public void assignMediatorToWidgets() {
    mModelsPanel.assignMediatorToWidgets(getMediator());
  }
  
}
