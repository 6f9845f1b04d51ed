/*
 * Plugin window for editing head-up combo configuration files, built on
 * ConfigurationModifierPluginWindow under the id "headupcomboconfiguration". It supplies the tab
 * map, the title, a help subtab and a configure subtab that holds the infos panel, and a
 * HeadUpComboConfigurationPluginMediator. The two wiring methods use mInfosPanel and getMediator,
 * so they depend on createPanels and createMediator having run first.
 */
package lorrevio.plugins.mahjong.headupcomboconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * HeadUp Combo Configuration Plugin
 */
public class HeadUpComboConfigurationPlugin extends ConfigurationModifierPluginWindow
{
	/**
	 * Null until createPanels builds it; the wiring methods below dereference it.
	 */
	HeadUpComboConfigurationPluginInfosPanel mInfosPanel = null;
	
	/**
	 * Constructor
	 */
	public HeadUpComboConfigurationPlugin(Model model, String absolutePath)
	{
		// The id string matches the file type and the tab map key below; the last argument names
		// the localization bundle.
		super("headupcomboconfiguration", model, absolutePath, "lorrevio.plugins.mahjong.headupcomboconfiguration.headUpComboConfigurationPluginLocalization");
	}
	
	/**
	 * Get configuration files type
	 */
	@Override
	protected final String getConfigurationFilesType()
	{
		return "headupcomboconfiguration";
	}

	
	/**
	 * Initialize : Just register
	 */
	@Override
	public void initialize()
	{
		// Only registers the plugin; panels and mediator are built by their own overrides.
		register();
	}
	
    /**
	 * get tab name
	 */
	@Override
	public Map<String, String> getTypesAndTabsNames()
	{
		Map<String, String> map = new HashMap<String, String>();
		
		// The map has a single entry, keyed by the file type, whose value is the localized tab
		// name.
		map.put("headupcomboconfiguration", getLocalization().convertString("maintab.headupcombo.name").getString());
		
		return map;
	}
	
	/**
     * Get title of Plugin
     */
    @Override
	public String getTitle()
    {
        return (getLocalization().convertString("window.title").getString());
    }
    
	
    /**
     * create panels 
     */
	@Override
	public void createPanels()
	{
		addHelpSubTab("headupcomboconfiguration", "maintab.headupcombo.subtab.help.name", "maintab.headupcombo.subtab.help.filename");
		// The first argument is a localization key passed as the panel's background image path.
		mInfosPanel = new HeadUpComboConfigurationPluginInfosPanel("maintab.headupcombo.subtab.configure.backgroundimage", getLocalization());
		addCommonSubTab("headupcomboconfiguration", "maintab.headupcombo.subtab.configure.name", mInfosPanel);		
	}
        
	
	/**
     * Create the mediator
     */
    @Override
    public void createMediator()
    {
        // The infos panel casts the mediator to this type, so a different mediator class would
        // fail with a ClassCastException during wiring.
        setMediator(new HeadUpComboConfigurationPluginMediator(getLocalization()));
    }
    
    /**
     * Assign widgets to mediator
     */
    @Override
	public void assignWidgetsToMediator()
    {    	    	
    	mInfosPanel.assignWidgetsToMediator(getMediator());
    }
    
    /**
     * Assign mediator to widgets
     */
    @Override
    public void assignMediatorToWidgets()
    {	
    	mInfosPanel.assignMediatorToWidgets(getMediator());
    }     
}
