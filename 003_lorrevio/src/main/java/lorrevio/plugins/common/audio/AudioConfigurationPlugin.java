/*
 * Defines the audio configuration window as a ConfigurationModifierPluginWindow of type "audio"
 * with two tabs: the playlist under the key "audio" and the effects set under "fxset".
 * createPanels fills each tab with a help subtab and an editing panel. createMediator builds an
 * AudioConfigurationPluginMediator from the model and the localization. The two assign methods
 * then wire both panels to that mediator in both directions. The panels exist only after
 * createPanels, so it must run before either assign method.
 */
package lorrevio.plugins.common.audio;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

public class AudioConfigurationPlugin extends ConfigurationModifierPluginWindow
{
	/**
	 * Both panel fields stay null until createPanels runs; the assign methods dereference them, so
	 * calling either one first throws NullPointerException.
	 */
	private AudioConfigurationPluginPlayListPanel mPlayListPanel = null;
	private AudioConfigurationPluginFxSetPanel mFxSetPanel = null;

	/**
	 * Instantiates a new audio configuration plugin.
	 * 
	 * @param model the model
	 * @param absolutePath on the disk
	 */
	public AudioConfigurationPlugin(Model model, String absolutePath) 
	{
		// Type, model, path and localization file
		super("audio", model, absolutePath, "lorrevio.plugins.common.audio.audioConfigurationPluginLocalization");
	}

	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.ConfigurationModifierPlugin#getConfigurationFilesType()
	 */
	@Override
	protected final String getConfigurationFilesType() 
	{
		// The same "audio" string is the type passed to the super constructor and the playlist tab
		// key in getTypesAndTabsNames.
		return "audio";
	}


	@Override
	public void initialize()
	{
		register(); // To be able to receive messages		
	}


	@Override
	public void destroy()
	{
		super.destroy();
	}

	/* (non-Javadoc)
	 * @see lorrevio.plugins.ConfigurationModifierPluginWindow#createMediator()
	 */
	@Override
	public void createMediator()
	{
		// The panels cast the mediator they receive to AudioConfigurationPluginMediator, so a
		// mediator of another class would fail in assignWidgetsToMediator.
		this.setMediator(new AudioConfigurationPluginMediator(getModel(), getLocalization()));
	}

	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.ConfigurationModifierPlugin#getTitle()
	 */
	@Override
	public String getTitle() 
	{
		return this.getLocalization().convertString("window.title").getString();
	}

	
	/* (non-Javadoc)
	 * @see lorrevio.plugins.ConfigurationModifierPluginWindow#getTypesAndTabsNames()
	 */
	@Override
	public Map<String, String> getTypesAndTabsNames()
	{
		// The keys "audio" and "fxset" must match the tab keys that createPanels passes to
		// addHelpSubTab and addCommonSubTab; each value is the localized tab title.
		Map<String,String> map = new HashMap<String,String>();
		
		map.put("audio", this.getLocalization().convertString("maintab.playlist.name").getString());
		map.put("fxset", this.getLocalization().convertString("maintab.fxset.name").getString());
		
		return map;
	}

	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.ConfigurationModifierPlugin#createPanels()
	 */
	@Override
	public void createPanels() 
	{
		// For each tab the help subtab is added before the editing subtab; every string argument
		// is a localization key, not display text.
		addHelpSubTab("audio", "maintab.playlist.subtab.help.name", "maintab.playlist.subtab.help.filename");
		this.mPlayListPanel = new AudioConfigurationPluginPlayListPanel("maintab.playlist.subtab.create.backgroundimage", this.getLocalization());
		addCommonSubTab("audio", "maintab.playlist.subtab.create.name", mPlayListPanel);				

		addHelpSubTab("fxset", "maintab.fxset.subtab.help.name", "maintab.fxset.subtab.help.filename");
		this.mFxSetPanel = new AudioConfigurationPluginFxSetPanel("maintab.fxset.subtab.create.backgroundimage", this.getLocalization());
		addCommonSubTab("fxset", "maintab.fxset.subtab.create.name", mFxSetPanel);	
	}

	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.ConfigurationModifierPlugin#assignWidgetsToMediator()
	 */
	@Override
	public void assignWidgetsToMediator() 
	{
		// This hands each panel's widgets to the shared mediator, and assignMediatorToWidgets
		// gives that mediator back to the widgets; both calls are needed for wiring in both
		// directions.
		mPlayListPanel.assignWidgetsToMediator(this.getMediator());
		mFxSetPanel.assignWidgetsToMediator(this.getMediator());
	}

	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.ConfigurationModifierPlugin#assignMediatorToWidgets()
	 */
	@Override
	public void assignMediatorToWidgets() 
	{
		mPlayListPanel.assignMediatorToWidgets(this.getMediator());
		mFxSetPanel.assignMediatorToWidgets(this.getMediator());
	}

	
	
	
	
	/**
	 * @return the mPlayListPanel
	 */
	public AudioConfigurationPluginPlayListPanel getPlayListPanel()
	{
		return mPlayListPanel;
	}

	/**
	 * @param val the mPlayListPanel to set
	 */
	public void setPlayListPanel(AudioConfigurationPluginPlayListPanel val)
	{
		mPlayListPanel = val;
	}

	/**
	 * @return the mFxSetPanel
	 */
	public AudioConfigurationPluginFxSetPanel getFxSetPanel()
	{
		return mFxSetPanel;
	}

	/**
	 * @param val the mFxSetPanel to set
	 */
	public void setFxSetPanel(AudioConfigurationPluginFxSetPanel val)
	{
		mFxSetPanel = val;
	}



	
}
