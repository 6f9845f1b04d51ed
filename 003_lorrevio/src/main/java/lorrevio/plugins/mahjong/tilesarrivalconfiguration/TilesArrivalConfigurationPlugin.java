/*
 * Describes the tiles arrival configuration window to its base class: the file type it edits, its
 * localized tab and window titles, and its sub-tabs. It also connects the edit and preview panels
 * to a single mediator. createPanels builds the panels and createMediator builds the mediator.
 * Both must run before the assign methods, which read the panel fields and getMediator().
 */
package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * The configuration window for tilesarrivalconfiguration files. It has a help sub-tab, an edit
 * sub-tab and a preview sub-tab.
 */
public class TilesArrivalConfigurationPlugin extends ConfigurationModifierPluginWindow {

    /**
     * Both panels stay null until createPanels runs.
     */
    TilesArrivalConfigurationPluginEditPanel mEditPanel = null;
    TilesArrivalConfigurationPluginPreviewPanel mPreviewPanel = null;

    public TilesArrivalConfigurationPlugin(final Model model, final String configurationPath) {
        super("tilesarrivalconfiguration", model, configurationPath,
                "lorrevio.plugins.mahjong.tilesarrivalconfiguration.tilesArrivalConfigurationPluginLocalization");
    }

    protected final String getConfigurationFilesType() {
        return "tilesarrivalconfiguration";
    }

    public void initialize() {
        register();
    }

    public Map<String, String> getTypesAndTabsNames() {
        final Map<String, String> map = new HashMap<String, String>();
        // The key matches the type string returned by getConfigurationFilesType, and the value is
        // the localized main tab name.
        map.put("tilesarrivalconfiguration", getLocalization().convertString("maintab.tilesarrival.name").getString());
        return map;
    }

    public String getTitle() {
        return getLocalization().convertString("window.title").getString();
    }

    public void createPanels() {
        addHelpSubTab("tilesarrivalconfiguration", "maintab.tilesarrival.subtab.help.name",
                "maintab.tilesarrival.subtab.help.filename");
        mEditPanel = new TilesArrivalConfigurationPluginEditPanel("maintab.tilesarrival.subtab.edit.backgroundimage",
                getLocalization());
        addCommonSubTab("tilesarrivalconfiguration", "maintab.tilesarrival.subtab.edit.name", mEditPanel);
        // Unlike the edit panel, the preview panel also receives the model.
        mPreviewPanel = new TilesArrivalConfigurationPluginPreviewPanel("maintab.tilesarrival.subtab.preview.backgroundimage",
                getLocalization(), getModel());
        addCommonSubTab("tilesarrivalconfiguration", "maintab.tilesarrival.subtab.preview.name", mPreviewPanel);
    }

    public void createMediator() {
        setMediator(new TilesArrivalConfigurationPluginMediator(getLocalization()));
    }

    public void assignWidgetsToMediator() {
        mEditPanel.assignWidgetsToMediator(getMediator());
        mPreviewPanel.assignWidgetsToMediator(getMediator());
    }

    /**
     * Only the edit panel is given the mediator; the preview panel only registers its widgets with
     * it.
     */
    public void assignMediatorToWidgets() {
        mEditPanel.assignMediatorToWidgets(getMediator());
    }

}
