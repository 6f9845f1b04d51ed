/*
 * Builds the overlay text configuration window: a help subtab, a subtab with the text list panel
 * and a subtab with the option panel, plus one mediator created from the window's localization.
 * The two assign methods wire each panel's widgets to the mediator and the mediator back into
 * those widgets. Both assign methods dereference the panel fields and the mediator, so
 * createPanels and createMediator must have run before either is called. Until then the panel
 * fields are null.
 */
package lorrevio.pluginsoff.overlaytextconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * Controler for overlay text configuration main window
 */
public class OverlayTextConfigurationPlugin extends ConfigurationModifierPluginWindow
{
	/**
	 * List panel
	 */
	OverlayTextConfigurationPluginListPanel mPanelList = null;
	/**
	 * Option panel
	 */
	OverlayTextConfigurationPluginOptionPanel mPanelOption = null;
	
	/**
	 * Constructor
	 * @param model
	 * @param userDataBasePath
	 */
	public OverlayTextConfigurationPlugin(Model model, String userDataBasePath) 
	{
		super("overlaytextconfiguration", model, userDataBasePath, "lorrevio.pluginsoff.overlaytextconfiguration.overlayTextConfigurationPluginLocalization");
	}

	@Override
	protected final String getConfigurationFilesType() 
	{
		return "overlaytextconfiguration";
	}

	@Override
	public void initialize() 
	{
		// Only registers the window and does not call super.initialize().
		register();
	}

	@Override
	public Map<String, String> getTypesAndTabsNames() 
	{
		Map<String, String> map = new HashMap<String, String>();
		
		// The map has a single entry: this plugin's type maps to the localized tab name.
		map.put(getType(), getLocalization().convertString("maintab.overlaytext.name").getString());

		return map;
	}

	@Override
	public String getTitle() 
	{
		return getLocalization().convertString("window.title").getString();
	}

	@Override
	public void createPanels() 
	{
		// help
		addHelpSubTab("overlaytextconfiguration", "maintab.overlaytext.subtab.help.name", "maintab.overlaytext.subtab.help.filename");
		
		// list texts
		mPanelList = new OverlayTextConfigurationPluginListPanel("maintab.overlaytext.subtab.citations.backgroundimage", getLocalization());
		// The list panel goes in before the options subtab, so the help, list and options subtabs
		// are added in that order.
		addCommonSubTab("overlaytextconfiguration", "maintab.overlaytext.subtab.citations.name", mPanelList);

		// options
		mPanelOption = new OverlayTextConfigurationPluginOptionPanel("maintab.overlaytext.subtab.citations.backgroundimage", getLocalization());
		// Both panels are built with the same background image key.
		addCommonSubTab("overlaytextconfiguration", "maintab.overlaytext.subtab.options.name", mPanelOption);
	}

	@Override
	public void createMediator() 
	{
		setMediator(new OverlayTextConfigurationPluginMediator(getLocalization()));
	}

	@Override
	public void assignWidgetsToMediator() 
	{
		// Both panels hand their widgets to the same mediator, so it holds every widget it reacts
		// to.
		mPanelList.assignWidgetsToMediator(getMediator());
		mPanelOption.assignWidgetsToMediator(getMediator());
	}

	@Override
	public void assignMediatorToWidgets() 
	{
		mPanelList.assignMediatorToWidgets(getMediator());
		mPanelOption.assignMediatorToWidgets(getMediator());
	}
}
