package lorrevio.plugins.configuration.utils;

import lorrevio.configurations.Configuration;
import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.Pair;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Contains a main tab.
 */
public class ConfigurationWindowMainTab extends WidgetTabbedPane {
	
	/** Configurations panel X. */
	private static final int CONFIG_PANEL_X = 10;
	
	/** Configurations panel Y. */
	private static final int CONFIG_PANEL_Y = 10;
	
	/** Configurations panel width. */
	private static final int CONFIG_PANEL_WIDTH = 200;
	
	/** Configurations panel height. */
	private static final int CONFIG_PANEL_HEIGHT = 450;
	
	/** JTabbedPane in panel X. */
	private static final int SUB_TABBED_PANE_X = 220;
	
	/** JTabbedPane in panel Y. */
	private static final int SUB_TABBED_PANE_Y = 10;
	
	/** JTabbedPane in panel width. */
	private static final int SUB_TABBED_PANE_WIDTH = 510;
	
	/** JTabbedPane in panel height. */
	private static final int SUB_TABBED_PANE_HEIGHT = 450;
	
	/** Array containing the list of all the configurations. */
	private ArrayList<Pair<PanelConfigurationsList, JTabbedPane>> 
		mPanelConfigurationsList = new ArrayList<Pair<PanelConfigurationsList, JTabbedPane>>();
	
	/** Constructor. */
	public ConfigurationWindowMainTab() {
		super(false);
		this.setOpaque(false);
	}
	
	/** Destructor. */
	public void destroy() {
		// Only drops the list entries; the tab components remain in the pane.
		mPanelConfigurationsList.clear();
	}
	
	/**
	 * Add a new plugin type.
	 * @param type PLugin type.
	 * @param tabTitle Tab title.
	 * @param localization Localization.
	 */
	public void addPluginType(
			final String type, 
			final String tabTitle, 
			final Localization localization) {
		//Left panel:
		PanelConfigurationsList panelConfigurationList = new PanelConfigurationsList(
				type);
		panelConfigurationList.setLayout(null);
		panelConfigurationList.setBounds(
				CONFIG_PANEL_X, 
				CONFIG_PANEL_Y, 
				CONFIG_PANEL_WIDTH, 
				CONFIG_PANEL_HEIGHT);
		LocalizationUtilities.addBorderToComponent(
				panelConfigurationList,
				localization, 
				"panelconfigurationlist.bordername");
		
		//Right panel:
		WidgetTabbedPane tabbedPane = new WidgetTabbedPane(true);
		tabbedPane.setOpaque(false);
		tabbedPane.setBounds(
				SUB_TABBED_PANE_X, 
				SUB_TABBED_PANE_Y, 
				SUB_TABBED_PANE_WIDTH, 
				SUB_TABBED_PANE_HEIGHT);
		// The sub tab only gets a mediator if this tab already has one; setting it later does not
		// reach sub tabs that were already added.
		tabbedPane.setMediator(this.getMediator());
		
		//Add panel to tab:
		ArrayList<Component> components = new ArrayList<Component>();
		// The configuration list is on the left at x=10 and the sub tabs are on the right at x=220
		// (10+200+10 gap).
		components.add(panelConfigurationList);
		components.add(tabbedPane.getComponent());
		// Tabs and mPanelConfigurationsList entries are added in the same order, so a tab index is
		// also a list index.
		this.addMainTab(
				tabTitle, 
				localization.convertString("maintab.background.image").getString(),
				components);
		
		//Add the configuration panel to the tab:
		mPanelConfigurationsList.add(
				new Pair<PanelConfigurationsList, JTabbedPane>(
						panelConfigurationList, (JTabbedPane) tabbedPane.getComponent())
		);
	}
	
	/**
	 * Adds a tab to the tabulation.
	 * @param tabTitle Title of the tab.
	 * @param backgroundImagePath Background image path.
	 * @param components Components to add to the tab.
	 */
	public void addMainTab(
			final String tabTitle, 
			final String backgroundImagePath,
			final Collection<Component> components) {
		BackgroundImagePanel sum = new BackgroundImagePanel(
				backgroundImagePath, 
				ImageLoader.SIZE_AUTO);
		sum.setLayout(null);
		// Opaque, so the background image fills the whole tab.
		sum.setOpaque(true);
		for (Component component : components) {
			sum.add(component);
		}
		((JTabbedPane) this.getComponent()).addTab(tabTitle, sum);
	}
	
	/**
	 * Returns the array containing the list of all the configurations.
	 * @return The array containing the list of all the configurations.
	 */
	public ArrayList<Pair<PanelConfigurationsList, JTabbedPane>> getPanelConfigurationsList() {
		return mPanelConfigurationsList;
	}
	
	/**
	 * Returns the JTabbedPane related to the plugin's type.
	 * @param type Type.
	 * @return The JTabbedPane related to the plugin's type.
	 */
	public JTabbedPane getSubJTabbedPaneForPluginType(final String type) {
		for (Pair<PanelConfigurationsList, JTabbedPane> 
			stringJTabbedPaneAndJPanel : mPanelConfigurationsList) {
			String l_type = stringJTabbedPaneAndJPanel.getKey()
				.getWidgetConfigurationsList().getType();
			// Returns the first match; if the same type is added twice, later entries are never
			// reached.
			if (l_type.equals(type)) {
				return stringJTabbedPaneAndJPanel.getValue();
			}
		}
		return null;
	}
	
	/**
	 * Returns a list containing all the ConfigurationDescription
	 * objects related to a plugin's type.
	 * @param type Type.
	 * @return A list containing all the ConfigurationDescription
	 * 		objects related to a plugin's type.
	 */
	public List<ConfigurationDescription> getConfigurationsForType(final String type) {
		for (Pair<PanelConfigurationsList, JTabbedPane> 
			stringJTabbedPaneAndJPanel : mPanelConfigurationsList) {
			if (stringJTabbedPaneAndJPanel.getKey().getWidgetConfigurationsList()
				.getType().equals(type)) {
				return stringJTabbedPaneAndJPanel.getKey()
						.getWidgetConfigurationsList().getConfigurationsList();
			}
		}
		// Returns null when the type is unknown.
		return null;
	}
	
	/**
	 * Returns a selected configuration.
	 * @param type Type.
	 * @return Selected configuration.
	 */
	public Configuration getSelectedConfigurationForType(final String type) {
		//Find the entry:
		Configuration configuration = null;
		
		//Get selected configuration:
		for (Pair<PanelConfigurationsList, JTabbedPane> 
			stringJTabbedPaneAndJPanel : mPanelConfigurationsList) {
			if (stringJTabbedPaneAndJPanel.getKey().getWidgetConfigurationsList()
					.getType().equals(type)) {
				int index = stringJTabbedPaneAndJPanel.getKey()
						.getWidgetConfigurationsList().getSelectedIndex();
				// When nothing is selected, the first configuration is used; this index is still
				// used for an empty list.
				if (index < 0) {
					index = 0;
				}
				
				configuration = stringJTabbedPaneAndJPanel.getKey()
					.getWidgetConfigurationsList().getConfigurationObject(index);
				break;
			}
		}
		
		return configuration;
	}
}
