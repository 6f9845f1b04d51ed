/*
 * Lays out a fixed-size panel with a scrollable list and four icon buttons: new, remove, up and
 * down. It hands these widgets to the mediator, which handles clicks and fills the list. The
 * constructor builds every widget, so both assign methods can be called as soon as the panel
 * exists. The panel itself holds no behaviour beyond layout and wiring.
 */
package lorrevio.pluginsoff.overlaytextconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

public class OverlayTextConfigurationPluginListPanel extends ConfigurationModifierPluginPanel
{
	// panel
	private static final int OVERLAY_TEXT_PANEL_X = 0;
	/**
	 * The panel is 500 by 420 pixels at the origin, and the list below leaves a 4 pixel margin on
	 * the left, right and bottom: 4 + 492 + 4 = 500 and 48 + 368 = 416, leaving 4 below it.
	 */
	private static final int OVERLAY_TEXT_PANEL_Y = 0;
	private static final int OVERLAY_TEXT_PANEL_WIDTH = 500;
	private static final int OVERLAY_TEXT_PANEL_HEIGHT = 420;
	
	// new button
	private static final int OVERLAY_TEXT_BUTTON_NEW_X = 180;
	/**
	 * The buttons sit in one row at y = 12 and are each 32 pixels square. Their x positions step
	 * by 36 (180, 216, 252, 288), which leaves a 4 pixel gap between neighbours.
	 */
	private static final int OVERLAY_TEXT_BUTTON_NEW_Y = 12;
	private static final int OVERLAY_TEXT_BUTTON_NEW_WIDTH = 32;
	private static final int OVERLAY_TEXT_BUTTON_NEW_HEIGHT = 32;

	// remove button
	private static final int OVERLAY_TEXT_BUTTON_REMOVE_X = 216;
	private static final int OVERLAY_TEXT_BUTTON_REMOVE_Y = 12;
	private static final int OVERLAY_TEXT_BUTTON_REMOVE_WIDTH = 32;
	private static final int OVERLAY_TEXT_BUTTON_REMOVE_HEIGHT = 32;

	// up button
	private static final int OVERLAY_TEXT_BUTTON_UP_X = 252;
	private static final int OVERLAY_TEXT_BUTTON_UP_Y = 12;
	private static final int OVERLAY_TEXT_BUTTON_UP_WIDTH = 32;
	private static final int OVERLAY_TEXT_BUTTON_UP_HEIGHT = 32;

	// down button
	private static final int OVERLAY_TEXT_BUTTON_DOWN_X = 288;
	private static final int OVERLAY_TEXT_BUTTON_DOWN_Y = 12;
	private static final int OVERLAY_TEXT_BUTTON_DOWN_WIDTH = 32;
	private static final int OVERLAY_TEXT_BUTTON_DOWN_HEIGHT = 32;
	
	// list
	private static final int OVERLAY_TEXT_LIST_X = 4;
	/**
	 * The list starts at y = 48, which is 4 pixels below the button row's bottom edge at 12 + 32 =
	 * 44.
	 */
	private static final int OVERLAY_TEXT_LIST_Y = 48;
	private static final int OVERLAY_TEXT_LIST_WIDTH = 492;
	private static final int OVERLAY_TEXT_LIST_HEIGHT = 368;

	private WidgetButton mButtonNew = null;
	private WidgetButton mButtonRemove = null;
	private WidgetButton mButtonUp = null;
	private WidgetButton mButtonDown = null;
	private WidgetList mList = null;
	
	/**
	 * Constructor
	 * @param backgroundImagePath
	 * @param localization
	 */
	public OverlayTextConfigurationPluginListPanel(String backgroundImagePath, Localization localization)
	{
		super(localization, backgroundImagePath, OVERLAY_TEXT_PANEL_X, OVERLAY_TEXT_PANEL_Y, OVERLAY_TEXT_PANEL_WIDTH, OVERLAY_TEXT_PANEL_HEIGHT);
		
		// Every widget field is assigned here, so the assign methods never meet a null widget.
		addFilesList();
		addButtons();
	}
	
	/**
	 * Add files list
	 */
	private void addFilesList()
	{
		mList = new WidgetList(true, true);
		// The scroll pane wraps the list and is what gets the bounds and is added to the panel.
		// The list itself is never added directly.
		WidgetScrollPane scrollpane = new WidgetScrollPane(mList, false, false);
		scrollpane.setBounds(OVERLAY_TEXT_LIST_X, OVERLAY_TEXT_LIST_Y, OVERLAY_TEXT_LIST_WIDTH, OVERLAY_TEXT_LIST_HEIGHT);
		add(scrollpane);
	}
	
	/**
	 * Add buttons
	 */
	private void addButtons()
	{
		// new button
		mButtonNew = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.overlaytext.subtab.citations.button.new.name", "maintab.overlaytext.subtab.citations.button.new.description", "maintab.overlaytext.subtab.citations.button.new.icon", null);
		mButtonNew.setBounds(OVERLAY_TEXT_BUTTON_NEW_X, OVERLAY_TEXT_BUTTON_NEW_Y, OVERLAY_TEXT_BUTTON_NEW_WIDTH, OVERLAY_TEXT_BUTTON_NEW_HEIGHT);
		add(mButtonNew);
		
		// remove button
		mButtonRemove = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.overlaytext.subtab.citations.button.remove.name", "maintab.overlaytext.subtab.citations.button.remove.description", "maintab.overlaytext.subtab.citations.button.remove.icon", null);
		mButtonRemove.setBounds(OVERLAY_TEXT_BUTTON_REMOVE_X, OVERLAY_TEXT_BUTTON_REMOVE_Y, OVERLAY_TEXT_BUTTON_REMOVE_WIDTH, OVERLAY_TEXT_BUTTON_REMOVE_HEIGHT);
		add(mButtonRemove);
		
		// up button
		mButtonUp = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.overlaytext.subtab.citations.button.up.name", "maintab.overlaytext.subtab.citations.button.up.description", "maintab.overlaytext.subtab.citations.button.up.icon", null);
		mButtonUp.setBounds(OVERLAY_TEXT_BUTTON_UP_X, OVERLAY_TEXT_BUTTON_UP_Y, OVERLAY_TEXT_BUTTON_UP_WIDTH, OVERLAY_TEXT_BUTTON_UP_HEIGHT);
		add(mButtonUp);
		
		// down button
		mButtonDown = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.overlaytext.subtab.citations.button.down.name", "maintab.overlaytext.subtab.citations.button.down.description", "maintab.overlaytext.subtab.citations.button.down.icon", null);
		mButtonDown.setBounds(OVERLAY_TEXT_BUTTON_DOWN_X, OVERLAY_TEXT_BUTTON_DOWN_Y, OVERLAY_TEXT_BUTTON_DOWN_WIDTH, OVERLAY_TEXT_BUTTON_DOWN_HEIGHT);
		add(mButtonDown);
	}
	
	@Override
	public void assignWidgetsToMediator(Mediator mediator) 
	{
		// The cast requires the mediator to be an OverlayTextConfigurationPluginMediator; any
		// other mediator throws ClassCastException here.
		OverlayTextConfigurationPluginMediator m = (OverlayTextConfigurationPluginMediator)mediator;

		// buttons
		m.setButtonNew(mButtonNew);
		m.setButtonRemove(mButtonRemove);
		m.setButtonUp(mButtonUp);
		m.setButtonDown(mButtonDown);
		
		// list
		m.setList(mList);
	}

	@Override
	public void assignMediatorToWidgets(Mediator mediator) 
	{	
		// buttons
		mButtonNew.setMediator(mediator);
		mButtonRemove.setMediator(mediator);
		mButtonUp.setMediator(mediator);
		mButtonDown.setMediator(mediator);
		
		// list
		mList.setMediator(mediator);
	}
}
