/*
 * Defines the configuration window for head-up score settings. The base window drives the
 * callbacks: tabs are declared through getTypesAndTabsNames and createPanels, and a mediator is
 * built by createMediator and then connected to the info panel in both directions.
 */
package lorrevio.plugins.mahjong.headupscoreconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

public class HeadUpScoreConfigurationPlugin extends ConfigurationModifierPluginWindow
{
	/**
	 * Stays null until createPanels runs, so both assign methods rely on that call happening
	 * first.
	 */
	HeadUpScoreConfigurationPluginInfosPanel mInfosPanel = null;
		
	public HeadUpScoreConfigurationPlugin(Model model, String attachedDirectoryPath)
	{
		super("headupscoreconfiguration", model, attachedDirectoryPath, "lorrevio.plugins.mahjong.headupscoreconfiguration.headUpScoreConfigurationPluginLocalization");
	}

	protected final String getConfigurationFilesType()
    {
        // The same type string is used as the map key and when adding sub-tabs, which ties the
        // tabs to this configuration type.
        return "headupscoreconfiguration";
    }
	
	public void initialize()
	{
		// On enregistre la fenetre
		register();
	}
	
	public Map<String, String> getTypesAndTabsNames()
	{
		Map<String, String> map = new HashMap<String, String>();
    
		// On gere les configurations de type "headupscoreconfiguration"
		map.put("headupscoreconfiguration", getLocalization().convertString("maintab.headupscore.name").getString());
		
		return map;
	}
	public String getTitle()
	{
		return (getLocalization().convertString("window.title").getString());
	}
	
	public void createPanels()
	{
		// On ajoute les menus habituels
		addHelpSubTab("headupscoreconfiguration", "maintab.headupscore.subtab.help.name", "maintab.headupscore.subtab.help.filename");

		// Le panel d'info du score
		mInfosPanel = new HeadUpScoreConfigurationPluginInfosPanel("maintab.headupscore.subtab.configure.backgroundimage", getLocalization());
		// The info panel appears as the common sub-tab, next to the help sub-tab added above.
		addCommonSubTab("headupscoreconfiguration", "maintab.headupscore.subtab.configure.name", mInfosPanel);
	}
	
	public void createMediator()
	{
		setMediator(new HeadUpScoreConfigurationPluginMediator(getLocalization()));
	}
	
	public void assignWidgetsToMediator()
	{
		mInfosPanel.assignWidgetsToMediator(getMediator());
	}
	public void assignMediatorToWidgets()
	{
		mInfosPanel.assignMediatorToWidgets(getMediator());
	}
}
