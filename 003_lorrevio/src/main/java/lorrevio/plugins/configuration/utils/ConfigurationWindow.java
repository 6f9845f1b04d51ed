package lorrevio.plugins.configuration.utils;

import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.Pair;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;
import lorrevio.utils.messages.Message;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Configuration window which is common for all configurations.
 */
public class ConfigurationWindow extends JFrame {
	
	/** Default width of the window. */
	private static final int WINDOW_WIDTH = 780;
	
	/** Default height of the window. */
	private static final int WINDOW_HEIGHT = 576;
	
	/** Main tabbed panel X. */
	private static final int MAIN_TAB_PANEL_X = 10;
	
	/** Main tabbed panel Y. */
	private static final int MAIN_TAB_PANEL_Y = 5;
	
	/** Main tabbed panel width. */
	private static final int MAIN_TAB_PANEL_WIDTH = 750;
	
	/** Main tabbed panel height. */
	private static final int MAIN_TAB_PANEL_HEIGHT = 490;
	
	/** Location on the X axis of the buttons panel. */
	private static final int BUTTONS_PANEL_X = 240;
	
	/** Location on the Y axis of the buttons panel. */
	private static final int BUTTONS_PANEL_Y = 500;
	
	/** Width of the buttons panel. */
	private static final int BUTTONS_PANEL_WIDTH = 350;
	
	/** Height of the buttons panel. */
	private static final int BUTTONS_PANEL_HEIGHT = 40;
	
	/** Width of the buttons. */
	private static final int BUTTONS_WIDTH = 100;
	
	/** Height of the buttons. */
	private static final int BUTTONS_HEIGHT = 30;
	
	/** Space between the buttons for the layout. */
	private static final int BUTTONS_SPACE = 10;
	
	/** Location on the X axis of the buttons for the layout. */
	private static final int BUTTONS_X = 15;
	
	/** Location on the Y axis of the buttons for the layout. */
	private static final int BUTTONS_Y = 5;
	
	/** Localization. */
	private Localization mLocalization = null;
	
	/** Button Ok. */
	private WidgetButton mButtonOk = null;
	
	/** Button cancel. */
	private WidgetButton mButtonCancel = null;
	
	/** Button apply. */
	private WidgetButton mButtonApply = null;
	
	/** Mediator. */
	private ConfigurationWindowMediator mMediator = null;
	
	/** Main tab. */
	private ConfigurationWindowMainTab mMainTab = null;
	
	/** Destructor. */
	public void destroy() {
		// Each button first has its mediator set to null, which removes its listeners, and then
		// the reference is dropped.
		if (mButtonOk != null) {
			mButtonOk.setMediator(null);
			mButtonOk = null;
		}
		if (mButtonCancel != null) {
			mButtonCancel.setMediator(null);
			mButtonCancel = null;
		}
		if (mButtonApply != null) {
			mButtonApply.setMediator(null);
			mButtonApply = null;
		}
		// Destroys only the window's own mediator; the main-tab mediator belongs to the caller.
		if (mMediator != null) {
			mMediator.destroy();
			mMediator = null;
		}
		if (mMainTab != null) {
			mMainTab.destroy();
			mMainTab = null;
		}
		mLocalization = null;
	}
	/**
	 * Returns the localization.
	 * @return The localization.
	 */
	public Localization getLocalization() {
		return mLocalization;
	}
	
	/**
	 * Sets the localization.
	 * @param val Localization.
	 */
	public void setLocalization(final Localization val) {
		mLocalization = val;
	}

	/**
	 * Constructor.
	 * @param parent Parent/Owner of the window.
	 * @param title Title of the window.
	 * @param mMainTabsServiceInterface Contains all datas about sub-tabulations.
	 * @param msgOnClose Message to posts on closing.
	 * @param mainTabMediator Mediator for main tab.
	 */
	public ConfigurationWindow(
			final JFrame parent, 
			final String title,
			final Map<String, String> mMainTabsServiceInterface,
			final Message msgOnClose,
			final Mediator mainTabMediator) {
		//Window:
		super(title);
		
		//Localization:
		mLocalization = new Localization(
				"lorrevio.plugins.configuration.utils.ConfigurationWindowLocalization");
		
		//Layout:
		this.setLayout(null);
		
		//Window settings:
		this.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
		// Centres the window. On a 1920x1080 screen this gives (1920-780)/2=570 and
		// (1080-576)/2=252.
		Dimension dim = lorrevio.utils.System.getScreenSize();
		this.setLocation((dim.width - WINDOW_WIDTH) / 2, (dim.height - WINDOW_HEIGHT) / 2);
		this.setResizable(false);
		// Closing the window does nothing by itself; closing is left to the mediator and buttons.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		//Initialization:
		this.initialize(mMainTabsServiceInterface, msgOnClose, mainTabMediator);
	}
	
	/**
	 * Initializes the window.
	 * @param mMainTabsServiceInterface Contains all datas about sub-tabulations.
	 * @param msgOnClose Message to posts on closing.
	 * @param mainTabMediator Mediator for main tab.
	 */
	private void initialize(
			final Map<String, String> mMainTabsServiceInterface,
			final Message msgOnClose,
			final Mediator mainTabMediator) {
		//Mediator:
		mMediator = new ConfigurationWindowMediator(this, msgOnClose);
		
		//Panel for buttons:
		JPanel buttonsPanel = new JPanel();
		// A null layout means every child must have explicit bounds or it will not show.
		buttonsPanel.setLayout(null);
		buttonsPanel.setOpaque(false);
		buttonsPanel.setBounds(
				BUTTONS_PANEL_X, 
				BUTTONS_PANEL_Y, 
				BUTTONS_PANEL_WIDTH, 
				BUTTONS_PANEL_HEIGHT);
		
		//Button Ok:
		int buttonsX = BUTTONS_X;
		// Buttons are placed left to right: Ok at x=15, Cancel at 125 and Apply at 235, each 100
		// wide with a 10 gap.
		mButtonOk = LocalizationUtilities.buildWidgetButton(
				mLocalization, 
				"button.ok.name", 
				"button.ok.description", 
				"button.ok.icon", 
				mMediator);
		mButtonOk.setBounds(buttonsX, BUTTONS_Y, BUTTONS_WIDTH, BUTTONS_HEIGHT);
		buttonsPanel.add(mButtonOk.getComponent());
		buttonsX += BUTTONS_WIDTH + BUTTONS_SPACE;
		
		//Button Cancel:
		mButtonCancel = LocalizationUtilities.buildWidgetButton(
				mLocalization, 
				"button.cancel.name", 
				"button.cancel.description", 
				"button.cancel.icon", 
				mMediator);
		mButtonCancel.setBounds(buttonsX, BUTTONS_Y, BUTTONS_WIDTH, BUTTONS_HEIGHT);
		buttonsPanel.add(mButtonCancel.getComponent());
		buttonsX += BUTTONS_WIDTH + BUTTONS_SPACE;
		
		//Button Apply:
		mButtonApply = LocalizationUtilities.buildWidgetButton(
				mLocalization, 
				"button.apply.name", 
				"button.apply.description", 
				"button.apply.icon", 
				mMediator);
		mButtonApply.setBounds(buttonsX, BUTTONS_Y, BUTTONS_WIDTH, BUTTONS_HEIGHT);
		buttonsPanel.add(mButtonApply.getComponent());
		
		//Add border to buttonsPanel:
		LocalizationUtilities.addBorderToComponent(
				buttonsPanel, mLocalization, "panelButtons.bordername");
		
		//Add button panel to window:
		this.add(buttonsPanel);
		
		//Create and add the original configuration plugin's list:
		mMainTab = new ConfigurationWindowMainTab();
		// The mediator is set before addPluginType, because each sub tab copies the mediator at
		// the moment it is created.
		mMainTab.setMediator(mainTabMediator);
		mMainTab.setBounds(
				MAIN_TAB_PANEL_X, 
				MAIN_TAB_PANEL_Y, 
				MAIN_TAB_PANEL_WIDTH, 
				MAIN_TAB_PANEL_HEIGHT);
		
		//Add plugin type:
		for (Map.Entry<String, String> typeAndTabName : mMainTabsServiceInterface.entrySet()) {
			//Add plugin type:
			mMainTab.addPluginType(
					typeAndTabName.getKey(), 
					typeAndTabName.getValue(), 
					mLocalization);
		}
		
		//Back final fixes:
		this.add(mMainTab.getComponent());
		((JTabbedPane) mMainTab.getComponent()).addChangeListener(new ChangeListener() {
			// Setting the same index again re-fires the list selection, which loads the
			// configuration of the newly shown tab.
			public void stateChanged(final ChangeEvent e) {
				int i = mMainTab.getSelectedIndex();
				ArrayList<Pair<PanelConfigurationsList, JTabbedPane>> list = 
					mMainTab.getPanelConfigurationsList();
				// The selected index is -1 when there are no tabs, so the size check passes and
				// list.get(-1) throws.
				if (i < list.size()) {
					PanelConfigurationsList pcl = list.get(i).getKey();
					int configurationIndex = pcl.getWidgetConfigurationsList()
							.getSelectedIndex();
					pcl.getWidgetConfigurationsList().setSelectedIndex(configurationIndex);
				}
			}
		});
		// The references are passed only after all three buttons and the main tab exist.
		mMediator.setReferences(mMainTab, mButtonOk, mButtonCancel, mButtonApply);
		
		//Background image of the panel:
		BackgroundImagePanel background = new BackgroundImagePanel(
				mLocalization.convertString("background.image").getString(),
				ImageLoader.SIZE_AUTO);
		// The background is added last, so it sits lowest in the null-layout stacking order and
		// the other parts are painted over it.
		background.setLayout(null);
		background.setBounds(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT);
		this.add(background);
	}
	
	/**
	 * Returns the JTabbedPane related to the plugin's type.
	 * @param type Type.
	 * @return The JTabbedPane related to the plugin's type.
	 */
	public JTabbedPane getSubJTabbedPaneForPluginType(final String type) {
		// Returns null when the type was never added.
		return mMainTab.getSubJTabbedPaneForPluginType(type);
	}
	
	/**
	 * Returns the OK button.
	 * @return OK button.
	 */
	public WidgetButton getButtonOk() {
		return mButtonOk;
	}
	
	/**
	 * Sets the OK button.
	 * @param val OK button.
	 */
	public void setButtonOk(final WidgetButton val) {
		mButtonOk = val;
	}
	
	/**
	 * Returns the cancel button.
	 * @return Cancel button.
	 */
	public WidgetButton getButtonCancel() {
		return mButtonCancel;
	}
	
	/**
	 * Sets the cancel button.
	 * @param val Cancel button.
	 */
	public void setButtonCancel(final WidgetButton val) {
		mButtonCancel = val;
	}
	
	/**
	 * Returns the apply button.
	 * @return Apply button.
	 */
	public WidgetButton getButtonApply() {
		return mButtonApply;
	}
	
	/**
	 * Sets the apply button.
	 * @param val Apply button.
	 */
	public void setButtonApply(final WidgetButton val) {
		mButtonApply = val;
	}

	/**
	 * Returns the mediator.
	 * @return The mediator.
	 */
	public ConfigurationWindowMediator getMediator() {
		return mMediator;
	}
	
	/**
	 * Returns the main tab.
	 * @return The main tab.
	 */
	public ConfigurationWindowMainTab getMainTab() {
		return mMainTab;
	}
	
	/**
	 * Sets the main tab.
	 * @param val Main tab.
	 */
	public void setMainTab(final ConfigurationWindowMainTab val) {
		mMainTab = val;
	}
}
