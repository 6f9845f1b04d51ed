/*
 * Configuration window for the gamewinlostconfiguration type, with one tab holding a help subtab
 * and an edit subtab. Its hooks build the panel, create the mediator and then hand widgets and
 * mediator to each other. mPanel stays null until createPanels runs, so both assign methods need
 * it to have run first.
 */
package lorrevio.plugins.common.gamewinlostconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

public class GameWinLostConfigurationPlugin extends ConfigurationModifierPluginWindow {
    GameWinLostConfigurationPluginPanel mPanel = null;

    public GameWinLostConfigurationPlugin(Model model,String absolutePath)
    {
        super("gamewinlostconfiguration",model,absolutePath,"lorrevio.plugins.common.gamewinlostconfiguration.gameWinLostConfigurationPluginLocalization");
    }
    protected final String getConfigurationFilesType() { return "gamewinlostconfiguration"; }
    public void initialize()
    {
        register();
    }
    public Map<String,String> getTypesAndTabsNames() {
        Map<String,String> map = new HashMap<String,String>();
        // The key must match the type given to the subtabs in createPanels, so that the localized
        // name labels that tab.
        map.put("gamewinlostconfiguration",getLocalization().convertString("maintab.winlost.name").getString());
        return map;
    }
    public String getTitle()
    {
        return getLocalization().convertString("window.title").getString();
    }
    public void createPanels()
    {
        addHelpSubTab("gamewinlostconfiguration","maintab.winlost.subtab.help.name","maintab.winlost.subtab.help.filename");
        mPanel = new GameWinLostConfigurationPluginPanel("maintab.winlost.subtab.edit.backgroundimage",getLocalization());
        addCommonSubTab("gamewinlostconfiguration","maintab.winlost.subtab.edit.name",mPanel);
    }
    public void createMediator()
    {
        setMediator(new GameWinLostConfigurationPluginMediator(getLocalization()));
    }
    public void assignWidgetsToMediator()
    {
        mPanel.assignWidgetsToMediator(getMediator());
    }
    public void assignMediatorToWidgets()
    {
        mPanel.assignMediatorToWidgets(getMediator());
    }
}
