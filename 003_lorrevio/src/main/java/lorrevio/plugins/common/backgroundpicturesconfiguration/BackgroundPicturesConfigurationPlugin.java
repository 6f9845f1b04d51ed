package lorrevio.plugins.common.backgroundpicturesconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Background and Foreground Pictures Configuration Plugin.
 */
public class BackgroundPicturesConfigurationPlugin extends ConfigurationModifierPluginWindow 
{
	/** Panel utilizzato per selezionare ed impostare l'immagine di background. */	
	BackgroundPicturesConfigurationPluginPanel mPanelBackground = null;
	
	/** Panel utilizzato per selezionare ed impostare l'immagine di foreground. */	
	ForegroundPicturesConfigurationPluginPanel mPanelForeground = null;
	
	/** Panel utilizzato per l'anteprima delle immagini di background e foreground. */	
	PreviewPicturesConfigurationPluginPanel mPanelPreview = null;
	
	/** 
	 * Costruttore.
	 * @param model Model.
	 * @param fileSystemPluginFolder Path del plugin.
	 */
	public BackgroundPicturesConfigurationPlugin(Model model,
			String fileSystemPluginFolder) {
		super("backgroundpicturesconfiguration", 
			  model,
			  fileSystemPluginFolder,
			  "lorrevio.plugins.common.backgroundpicturesconfiguration.backgroundPicturesConfigurationPluginLocalization");
	}

	@Override
	protected final String getConfigurationFilesType() {
		return "backgroundpicturesconfiguration";
	}

	@Override
	public void initialize() {
		register();
	}
	
	@Override
	public Map<String,String> getTypesAndTabsNames() {
		// Keys must match the type keys passed to addHelpSubTab and addCommonSubTab in
		// createPanels, or those sub-tabs have no named tab to join.
		Map<String,String> map = new HashMap<String,String>();

		map.put("backgroundpicturesconfiguration", getLocalization().convertString("maintab.backgroundpictures.name").getString());
		map.put("foregroundpicturesconfiguration", getLocalization().convertString("maintab.foregroundpictures.name").getString());

		return map;
	}

	@Override
	public String getTitle() {
		return getLocalization().convertString("window.title").getString();
	}

	@Override
	public void createPanels() {
		
		//
		// Creo l'help sub-tab per l'immagine di background
		//
		addHelpSubTab("backgroundpicturesconfiguration", "maintab.backgroundpictures.subtab.help.name", "maintab.backgroundpictures.subtab.help.filename");

		//
		// Creo il sub-tab per l'immagine di background
		//
		mPanelBackground = new BackgroundPicturesConfigurationPluginPanel("maintab.backgroundpictures.subtab.create.backgroundimage", getLocalization());
		addCommonSubTab("backgroundpicturesconfiguration", "maintab.backgroundpictures.subtab.create.name", mPanelBackground);

		//
		// Creo l'help sub-tab per l'immagine di foreground
		//
		addHelpSubTab("foregroundpicturesconfiguration", "maintab.foregroundpictures.subtab.help.name", "maintab.foregroundpictures.subtab.help.filename");

		//
		// Creo il sub-tab per l'immagine di foreground
		//
		mPanelForeground = new ForegroundPicturesConfigurationPluginPanel("maintab.foregroundpictures.subtab.create.backgroundimage", getLocalization());
		addCommonSubTab("foregroundpicturesconfiguration", "maintab.foregroundpictures.subtab.create.name", mPanelForeground);

		//
		// Creo il main tab per l'anteprima delle immagini
		//
		String title = getLocalization().convertString("maintab.previewpictures.subtab.create.name").getString();
		String backgroundImage = getLocalization().convertString("maintab.previewpictures.subtab.create.backgroundimage").getString();
		
		// The preview panel gets the model as well as the localization, unlike the background and
		// foreground panels.
		mPanelPreview = new PreviewPicturesConfigurationPluginPanel("maintab.previewpictures.subtab.create.backgroundimage", getLocalization(), getModel());
		Collection<Component> components = new ArrayList<Component>();
		components.add(mPanelPreview.getComponent());
		// The preview is added as its own main tab rather than as a sub-tab of one of the two
		// types in getTypesAndTabsNames.
		getConfigurationWindow().getMainTab().addMainTab(title, backgroundImage, components);
	}

	@Override
	public void createMediator() {
		// The mediator must exist before assignWidgetsToMediator and assignMediatorToWidgets run,
		// since both pass getMediator() to every panel.
		setMediator(new BackgroundPicturesConfigurationPluginMediator(getLocalization()));
	}

	@Override
	public void assignWidgetsToMediator() {
		// Assegno i bridge widget <-> mediator
		mPanelBackground.assignWidgetsToMediator(getMediator());
		// Requires createPanels to have run first; otherwise the panel fields are still null and
		// these calls throw NullPointerException.
		mPanelForeground.assignWidgetsToMediator(getMediator());
		mPanelPreview.assignWidgetsToMediator(getMediator());
	}

	@Override
	public void assignMediatorToWidgets() {
		// Assegno i bridge mediator <-> widget
		mPanelBackground.assignMediatorToWidgets(getMediator());
		// The panels are wired in the same order as in assignWidgetsToMediator: background,
		// foreground, then preview.
		mPanelForeground.assignMediatorToWidgets(getMediator());
		mPanelPreview.assignMediatorToWidgets(getMediator());
	}
}
