/*
 * Builds the effects-set editing panel of the audio configuration window at fixed pixel positions.
 * It holds a sound table in a scroll pane, a row of play, stop, edit and help buttons, and a
 * volume slider in a bordered strip. The constructor creates every widget before it returns. The
 * mediator wiring then runs both ways: assignWidgetsToMediator hands each widget to the
 * AudioConfigurationPluginMediator, and assignMediatorToWidgets gives every widget that mediator.
 * Button names, descriptions, icons and the border title all come from localization keys.
 */
package lorrevio.plugins.common.audio;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.components.WidgetSlider;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

public class AudioConfigurationPluginFxSetPanel extends ConfigurationModifierPluginPanel
{
	/**
	 * The sound area, in pixels, is the 500 by 370 region at the origin that is handed to the
	 * super constructor.
	 */
	private static final int SOUNDS_PANEL_X = 0;
	private static final int SOUNDS_PANEL_Y = 0;
	private static final int SOUNDS_PANEL_WIDTH = 500;
	private static final int SOUNDS_PANEL_HEIGHT = 370;

	/**
	 * The four buttons share y=12 and a 32x32 size; each x is the previous one plus 36, which is
	 * 32 px of button and a 4 px gap: 180, 216, 252, 288.
	 */
	private static final int SOUNDS_BUTTON_PLAY_X = 180;
	private static final int SOUNDS_BUTTON_PLAY_Y = 12;
	private static final int SOUNDS_BUTTON_PLAY_WIDTH = 32;
	private static final int SOUNDS_BUTTON_PLAY_HEIGHT = 32;

	private static final int SOUNDS_BUTTON_STOP_X = 216;
	private static final int SOUNDS_BUTTON_STOP_Y = 12;
	private static final int SOUNDS_BUTTON_STOP_WIDTH = 32;
	private static final int SOUNDS_BUTTON_STOP_HEIGHT = 32;

	private static final int SOUNDS_BUTTON_EDIT_X = 252;
	private static final int SOUNDS_BUTTON_EDIT_Y = 12;
	private static final int SOUNDS_BUTTON_EDIT_WIDTH = 32;
	private static final int SOUNDS_BUTTON_EDIT_HEIGHT = 32;

	private static final int SOUNDS_BUTTON_HELP_X = 288;
	private static final int SOUNDS_BUTTON_HELP_Y = 12;
	private static final int SOUNDS_BUTTON_HELP_WIDTH = 32;
	private static final int SOUNDS_BUTTON_HELP_HEIGHT = 32;

	/**
	 * The scroll pane leaves a 4 px side margin (4 + 492 + 4 = 500). It starts at y=48, just below
	 * the button row that ends at 12 + 32 = 44, and reaches 48 + 318 = 366, 4 px short of 370.
	 */
	private static final int SOUNDS_LIST_X = 4;
	private static final int SOUNDS_LIST_Y = 48;
	private static final int SOUNDS_LIST_WIDTH = 492;
	private static final int SOUNDS_LIST_HEIGHT = 318;


	/**
	 * The volume strip starts at y=370, exactly where the 370-high sound area ends, and spans the
	 * same 500 px width.
	 */
	private static final int VOLUME_PANEL_X = 0;
	private static final int VOLUME_PANEL_Y = 370;
	private static final int VOLUME_PANEL_WIDTH = 500;
	private static final int VOLUME_PANEL_HEIGHT = 50;

	/**
	 * These widgets are created once by the constructor's helpers and passed out by the two assign
	 * methods; no code here replaces them afterwards.
	 */
	private AudioConfigurationPluginFxSetTable mTable = null;
	private WidgetButton mButtonPlay = null;
	private WidgetButton mButtonStop = null;
	private WidgetButton mButtonEdit = null;
	private WidgetButton mButtonHelp = null;
	private WidgetSlider mSlider = null;
	

	/**
	 * @param backgroundImagePath the background image key
	 * @param localization the localization
	 */
	public AudioConfigurationPluginFxSetPanel(String backgroundImagePath, Localization localization)
	{
		//--- Call super constructor
		super(localization, backgroundImagePath, SOUNDS_PANEL_X, SOUNDS_PANEL_Y, SOUNDS_PANEL_WIDTH, SOUNDS_PANEL_HEIGHT);

		//--- Add table
		this.addTable();
		
		//--- Add buttons
		this.addButtons();
		
		//--- Add slider
		this.addSoundLevelSlider();
	}

	/**
	 * Add table
	 */
	private void addTable()
	{
		// The table reads its two column headers from the same localization; the scroll pane lets
		// a long sound list scroll within fixed bounds.
		this.mTable = new AudioConfigurationPluginFxSetTable(getLocalization());
		
		WidgetScrollPane scrollpane = new WidgetScrollPane(this.mTable, false, false);
		scrollpane.setBounds(SOUNDS_LIST_X, SOUNDS_LIST_Y, SOUNDS_LIST_WIDTH, SOUNDS_LIST_HEIGHT);
		this.add(scrollpane);
	}

	/**
	 * Add buttons to play/stop/edit sound and show help
	 */
	private void addButtons() 
	{
		// Play
		mButtonPlay = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.fxset.subtab.create.button.play.name", "maintab.fxset.subtab.create.button.play.description", "maintab.fxset.subtab.create.button.play.icon",  null);
		mButtonPlay.setBounds(SOUNDS_BUTTON_PLAY_X, SOUNDS_BUTTON_PLAY_Y, SOUNDS_BUTTON_PLAY_WIDTH, SOUNDS_BUTTON_PLAY_HEIGHT);
		add(mButtonPlay);

		// Stop
		mButtonStop = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.fxset.subtab.create.button.stop.name", "maintab.fxset.subtab.create.button.stop.description", "maintab.fxset.subtab.create.button.stop.icon",  null);
		mButtonStop.setBounds(SOUNDS_BUTTON_STOP_X, SOUNDS_BUTTON_STOP_Y, SOUNDS_BUTTON_STOP_WIDTH, SOUNDS_BUTTON_STOP_HEIGHT);
		add(mButtonStop);

		// Edit
		mButtonEdit = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.fxset.subtab.create.button.edit.name", "maintab.fxset.subtab.create.button.edit.description", "maintab.fxset.subtab.create.button.edit.icon",  null);
		mButtonEdit.setBounds(SOUNDS_BUTTON_EDIT_X, SOUNDS_BUTTON_EDIT_Y, SOUNDS_BUTTON_EDIT_WIDTH, SOUNDS_BUTTON_EDIT_HEIGHT);
		add(mButtonEdit);

		// Help
		mButtonHelp = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.fxset.subtab.create.button.help.name", "maintab.fxset.subtab.create.button.help.description", "maintab.fxset.subtab.create.button.help.icon",  null);
		mButtonHelp.setBounds(SOUNDS_BUTTON_HELP_X, SOUNDS_BUTTON_HELP_Y, SOUNDS_BUTTON_HELP_WIDTH, SOUNDS_BUTTON_HELP_HEIGHT);
		add(mButtonHelp);
	}

	/**
	 * Add slider for global level volume
	 */
	private void addSoundLevelSlider() 
	{
		// Panel
		WidgetPanel sliderPanel = new WidgetPanel();
		// With a null layout the slider keeps the absolute bounds set below; setOpaque(false) lets
		// whatever lies behind the strip show through.
		sliderPanel.setLayout(null);
		sliderPanel.setOpaque(false);
		sliderPanel.setBounds(VOLUME_PANEL_X, VOLUME_PANEL_Y, VOLUME_PANEL_WIDTH, VOLUME_PANEL_HEIGHT);
		LocalizationUtilities.addBorderToComponent(sliderPanel, getLocalization(), "maintab.fxset.subtab.create.volume.border.name");
		
		// Slider
		this.mSlider = new WidgetSlider(0, 100, false, false, false, true, 10, 5, true);
		// These bounds are relative to the 500x50 strip: 10 px in from each side (10 + 480 + 10 =
		// 500), and 40 px high starting at y=11.
		mSlider.setBounds(10, 11, 480, 40);
		mSlider.setOpaque(false);
		sliderPanel.add(mSlider);
		
		this.add(sliderPanel);
	}
	
	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.ConfigurationModifierPluginPanel#assignWidgetsToMediator(lorrevio.plugins.configuration.mediator.Mediator)
	 */
	@Override
	public void assignWidgetsToMediator(Mediator mediator)
	{
		// The cast only succeeds for the mediator built by AudioConfigurationPlugin; any other
		// Mediator subclass throws ClassCastException here.
		AudioConfigurationPluginMediator audioMediator = (AudioConfigurationPluginMediator)mediator;
		audioMediator.setFxSetTable(this.mTable);
		audioMediator.setFxSetButtonPlay(this.mButtonPlay);
		audioMediator.setFxSetButtonStop(this.mButtonStop);
		audioMediator.setFxSetButtonEdit(this.mButtonEdit);
		audioMediator.setFxSetButtonHelp(this.mButtonHelp);
		audioMediator.setFxSetLevelSlider(mSlider);
	}

	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.ConfigurationModifierPluginPanel#assignMediatorToWidgets(lorrevio.plugins.configuration.mediator.Mediator)
	 */
	@Override
	public void assignMediatorToWidgets(Mediator mediator)
	{
		//--- Table
		this.mTable.setMediator(mediator);
		
		//--- Buttons
		this.mButtonPlay.setMediator(mediator);
		// Each of the six widgets given to the mediator in assignWidgetsToMediator receives the
		// mediator here; calling both methods with the same instance links widgets and mediator in
		// both directions.
		this.mButtonStop.setMediator(mediator);
		this.mButtonEdit.setMediator(mediator);
		this.mButtonHelp.setMediator(mediator);

		//--- Slider
		this.mSlider.setMediator(mediator);
	}

	
	
	
	
	
	
	
	
}
