package lorrevio.plugins.common.audio;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetCheckBox;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.components.WidgetSlider;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

/**
 * This class adds and assigns widgets to the plugin panel.
 * 
 */
public class AudioConfigurationPluginPlayListPanel extends ConfigurationModifierPluginPanel {

	/** The Constant MUSICS_PANEL_X. */
	private static final int MUSICS_PANEL_X = 0;
    
	/** The Constant MUSICS_PANEL_Y. */
	private static final int MUSICS_PANEL_Y = 0;
	
    /** The Constant MUSICS_PANEL_WIDTH. */
    private static final int MUSICS_PANEL_WIDTH = 500;
    
    /** The Constant MUSICS_PANEL_HEIGHT. */
    private static final int MUSICS_PANEL_HEIGHT = 320;
    
    /** The Constant MUSICS_BUTTON_PLAY_X. */
    private static final int MUSICS_BUTTON_PLAY_X = 144;
    
    /** The Constant MUSICS_BUTTON_PLAY_Y. */
    private static final int MUSICS_BUTTON_PLAY_Y = 12;
    
    /** The Constant MUSICS_BUTTON_PLAY_WIDTH. */
    private static final int MUSICS_BUTTON_PLAY_WIDTH = 32;
    
    /** The Constant MUSICS_BUTTON_PLAY_HEIGHT. */
    private static final int MUSICS_BUTTON_PLAY_HEIGHT = 32;
    
    /** The Constant MUSICS_BUTTON_STOP_X. */
    private static final int MUSICS_BUTTON_STOP_X = 180;
    
    /** The Constant MUSICS_BUTTON_STOP_Y. */
    private static final int MUSICS_BUTTON_STOP_Y = 12;
    
    /** The Constant MUSICS_BUTTON_STOP_WIDTH. */
    private static final int MUSICS_BUTTON_STOP_WIDTH = 32;
    
    /** The Constant MUSICS_BUTTON_STOP_HEIGHT. */
    private static final int MUSICS_BUTTON_STOP_HEIGHT = 32;
    
    /** The Constant MUSICS_BUTTON_NEW_X. */
    private static final int MUSICS_BUTTON_NEW_X = 216;
    
    /** The Constant MUSICS_BUTTON_NEW_Y. */
    private static final int MUSICS_BUTTON_NEW_Y = 12;
    
    /** The Constant MUSICS_BUTTON_NEW_WIDTH. */
    private static final int MUSICS_BUTTON_NEW_WIDTH = 32;
    
    /** The Constant MUSICS_BUTTON_NEW_HEIGHT. */
    private static final int MUSICS_BUTTON_NEW_HEIGHT = 32;
    
    /** The Constant MUSICS_BUTTON_REMOVE_X. */
    private static final int MUSICS_BUTTON_REMOVE_X = 252;
    
    /** The Constant MUSICS_BUTTON_REMOVE_Y. */
    private static final int MUSICS_BUTTON_REMOVE_Y = 12;
    
    /** The Constant MUSICS_BUTTON_REMOVE_WIDTH. */
    private static final int MUSICS_BUTTON_REMOVE_WIDTH = 32;
    
    /** The Constant MUSICS_BUTTON_REMOVE_HEIGHT. */
    private static final int MUSICS_BUTTON_REMOVE_HEIGHT = 32;
    
    /** The Constant MUSICS_BUTTON_UP_X. */
    private static final int MUSICS_BUTTON_UP_X = 288;
    
    /** The Constant MUSICS_BUTTON_UP_Y. */
    private static final int MUSICS_BUTTON_UP_Y = 12;
    
    /** The Constant MUSICS_BUTTON_UP_WIDTH. */
    private static final int MUSICS_BUTTON_UP_WIDTH = 32;
    
    /** The Constant MUSICS_BUTTON_UP_HEIGHT. */
    private static final int MUSICS_BUTTON_UP_HEIGHT = 32;
    
    /** The Constant MUSICS_BUTTON_DOWN_X. */
    private static final int MUSICS_BUTTON_DOWN_X = 324;
    
    /** The Constant MUSICS_BUTTON_DOWN_Y. */
    private static final int MUSICS_BUTTON_DOWN_Y = 12;
    
    /** The Constant MUSICS_BUTTON_DOWN_WIDTH. */
    private static final int MUSICS_BUTTON_DOWN_WIDTH = 32;
    
    /** The Constant MUSICS_BUTTON_DOWN_HEIGHT. */
    private static final int MUSICS_BUTTON_DOWN_HEIGHT = 32;
    
    /** The Constant MUSICS_LIST_X. */
    private static final int MUSICS_LIST_X = 4;
    
    /** The Constant MUSICS_LIST_Y. */
    private static final int MUSICS_LIST_Y = 48;
    
    /** The Constant MUSICS_LIST_WIDTH. */
    private static final int MUSICS_LIST_WIDTH = 492;
    
    /** The Constant MUSICS_LIST_HEIGHT. */
    private static final int MUSICS_LIST_HEIGHT = 268;
    
    private static final int PLAYMODE_PANEL_X = 0;
    private static final int PLAYMODE_PANEL_Y = 320;
    private static final int PLAYMODE_PANEL_WIDTH = 500;
    private static final int PLAYMODE_PANEL_HEIGHT = 50;
    
    private static final int VOLUME_PANEL_X = 0;
    private static final int VOLUME_PANEL_Y = 370;
    private static final int VOLUME_PANEL_WIDTH = 500;
    private static final int VOLUME_PANEL_HEIGHT = 50;
    
    /** The list. */
    private WidgetList mList = null;
    
    /** The button play. */
    private WidgetButton mButtonPlay = null;
    
    /** The button stop. */
    private WidgetButton mButtonStop = null;
    
    /** The button new. */
    private WidgetButton mButtonNew = null;
    
    /** The button remove. */
    private WidgetButton mButtonRemove = null;
    
    /** The button up. */
    private WidgetButton mButtonUp = null;
    
    /** The button down. */
    private WidgetButton mButtonDown = null;
    
    private WidgetSlider mSlider = null;
    private WidgetCheckBox mPlayMode = null;
    
    /**
     * Instantiates a new audio configuration plugin play list panel.
     * 
     * @param backgroundImagePath the background image path 
     * @param localization the localization
     */
    public AudioConfigurationPluginPlayListPanel(String backgroundImagePath, Localization localization) {
        // The panel covers only 500x320 of the base bounds, but the play mode panel (y 320) and
        // the volume panel (y 370) are placed below that area.
        super(localization, backgroundImagePath, MUSICS_PANEL_X, MUSICS_PANEL_Y, MUSICS_PANEL_WIDTH, MUSICS_PANEL_HEIGHT);
        // add widgets to the panel
    	addFilesList();
    	addButtons();
    	addMusicLevelSlider();
    	addPlayMode();
    	
    }
    
    /**
     * Adds the files list.
     */
    private void addFilesList() {
    	
    	// The list goes in a scroll pane placed at 4,48 with size 492x268, under the button row
    	// that starts at y 12 and is 32 high.
    	mList = new WidgetList(true, true);
    	WidgetScrollPane scrollpane = new WidgetScrollPane(mList,false,false); 
    	scrollpane.setBounds(MUSICS_LIST_X, MUSICS_LIST_Y, MUSICS_LIST_WIDTH, MUSICS_LIST_HEIGHT);
    	
    	add(scrollpane);
    }
    
    /**
     * Adds the buttons.
     */
	private void addButtons() {

		// Buttons are 32x32 and sit 36 pixels apart from x 144 (144, 180, ... 324), which leaves a
		// 4 pixel gap between them.
		mButtonPlay = LocalizationUtilities.buildWidgetButton(getLocalization(), 
				"maintab.playlist.subtab.create.button.play.name",
				"maintab.playlist.subtab.create.button.play.description",
				"maintab.playlist.subtab.create.button.play.icon", null);
		mButtonPlay.setBounds(MUSICS_BUTTON_PLAY_X, MUSICS_BUTTON_PLAY_Y, MUSICS_BUTTON_PLAY_WIDTH, MUSICS_BUTTON_PLAY_HEIGHT);
		add(mButtonPlay);

		mButtonStop = LocalizationUtilities.buildWidgetButton(getLocalization(), 
				"maintab.playlist.subtab.create.button.stop.name",
				"maintab.playlist.subtab.create.button.stop.description",
				"maintab.playlist.subtab.create.button.stop.icon", null);
		mButtonStop.setBounds(MUSICS_BUTTON_STOP_X, MUSICS_BUTTON_STOP_Y, MUSICS_BUTTON_STOP_WIDTH, MUSICS_BUTTON_STOP_HEIGHT);
		add(mButtonStop);

		mButtonNew = LocalizationUtilities.buildWidgetButton(getLocalization(), 
				"maintab.playlist.subtab.create.button.new.name",
				"maintab.playlist.subtab.create.button.new.description",
				"maintab.playlist.subtab.create.button.new.icon", null);

		mButtonNew.setBounds(MUSICS_BUTTON_NEW_X, MUSICS_BUTTON_NEW_Y, MUSICS_BUTTON_NEW_WIDTH, MUSICS_BUTTON_NEW_HEIGHT);
		add(mButtonNew);

		mButtonRemove = LocalizationUtilities.buildWidgetButton(getLocalization(), 
						"maintab.playlist.subtab.create.button.remove.name",
						"maintab.playlist.subtab.create.button.remove.description",
						"maintab.playlist.subtab.create.button.remove.icon", 
						null);
		mButtonRemove.setBounds(MUSICS_BUTTON_REMOVE_X, MUSICS_BUTTON_REMOVE_Y, MUSICS_BUTTON_REMOVE_WIDTH, MUSICS_BUTTON_REMOVE_HEIGHT);
		add(mButtonRemove);

		mButtonUp = LocalizationUtilities.buildWidgetButton(getLocalization(), 
				"maintab.playlist.subtab.create.button.up.name",
				"maintab.playlist.subtab.create.button.up.description",
				"maintab.playlist.subtab.create.button.up.icon", 
				null);
		mButtonUp.setBounds(MUSICS_BUTTON_UP_X, MUSICS_BUTTON_UP_Y, MUSICS_BUTTON_UP_WIDTH, MUSICS_BUTTON_UP_HEIGHT);
		add(mButtonUp);

		mButtonDown = LocalizationUtilities.buildWidgetButton(getLocalization(), 
				"maintab.playlist.subtab.create.button.down.name",
				"maintab.playlist.subtab.create.button.down.description",
				"maintab.playlist.subtab.create.button.down.icon", 
				null);
		mButtonDown.setBounds(MUSICS_BUTTON_DOWN_X, MUSICS_BUTTON_DOWN_Y, MUSICS_BUTTON_DOWN_WIDTH, MUSICS_BUTTON_DOWN_HEIGHT);
		add(mButtonDown);

	}
	
	/**
	 * Creates the music volume slider.
	 */
	private void addMusicLevelSlider() {
		
		// create the panel for the slider
        WidgetPanel sliderPanel = new WidgetPanel();
        // A null layout makes the child bounds below absolute, measured from this panel.
        sliderPanel.setLayout(null);
        sliderPanel.setOpaque(false);
        sliderPanel.setBounds(VOLUME_PANEL_X, VOLUME_PANEL_Y, VOLUME_PANEL_WIDTH, VOLUME_PANEL_HEIGHT);
        LocalizationUtilities.addBorderToComponent(sliderPanel, getLocalization(), "maintab.playlist.subtab.create.volume.border.name");

		//create the slider
		mSlider = new WidgetSlider(0,100, false, false, false, true, 10, 5, true);
		// Offset 10,11 inside the 500x50 bordered panel keeps the slider clear of the border
		// title.
		mSlider.setBounds(10, 11, 480, 40);
		mSlider.setOpaque(false);
        sliderPanel.add(mSlider);
        add(sliderPanel);
    }
	
	/**
	 * Creates the play mode checkbox.
	 */
	private void addPlayMode() {
		
		// create the panel for the checkbox
        WidgetPanel panel = new WidgetPanel();
        // Null layout, as with the volume panel; the checkbox uses the same 10,11 offset.
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(PLAYMODE_PANEL_X, PLAYMODE_PANEL_Y, PLAYMODE_PANEL_WIDTH, PLAYMODE_PANEL_HEIGHT);
        LocalizationUtilities.addBorderToComponent(panel, getLocalization(), "maintab.playlist.subtab.create.playmode.border.name");

		// checkbox
		mPlayMode = 
			LocalizationUtilities.buildWidgetCheckBox(getLocalization(), 
					"maintab.playlist.subtab.create.playmode.name", 
					"maintab.playlist.subtab.create.playmode.description",
					null, null);
		
		mPlayMode.setOpaque(false);
		mPlayMode.setBounds(10, 11, 480, 40);
        panel.add(mPlayMode);
        add(panel);

	}
	
    /** 
     * Assign widgets to the Mediator object.
     * 
     * @param mediator the mediator
     */
    
	public void assignWidgetsToMediator(Mediator mediator) {
        // The cast requires the audio mediator; any other Mediator type throws ClassCastException.
        AudioConfigurationPluginMediator audioMediator = (AudioConfigurationPluginMediator)mediator;
        // assign widgets of this panel to the mediator
        audioMediator.setPlayListList(mList);
        audioMediator.setPlayListButtonPlay(mButtonPlay);
        audioMediator.setPlayListButtonStop(mButtonStop);
        audioMediator.setPlayListButtonNew(mButtonNew);
        audioMediator.setPlayListButtonRemove(mButtonRemove);
        audioMediator.setPlayListButtonUp(mButtonUp);
        audioMediator.setPlayListButtonDown(mButtonDown);
        audioMediator.setPlayListLevelSlider(mSlider);
        audioMediator.setPlayListPlayMode(mPlayMode);
        
    }
	
    /** 
     * Assign the Mediator object to the widgets.
     * 
     * @param mediator the mediator
     */
    public void assignMediatorToWidgets(Mediator mediator) {
    	// assign mediator to widgets in this panel
    	mList.setMediator(mediator);
    	mButtonPlay.setMediator(mediator);
    	mButtonStop.setMediator(mediator);
    	mButtonNew.setMediator(mediator);
    	mButtonRemove.setMediator(mediator);
    	mButtonUp.setMediator(mediator);
    	mButtonDown.setMediator(mediator);
    	mSlider.setMediator(mediator);
    	mPlayMode.setMediator(mediator);
    }

	/**
	 * @return the list
	 */
    public WidgetList getList() {
        return mList;
    }

    /**
     * Setter
     * 
     * @param val the list to set
     */
    public void setList(WidgetList val) {
        this.mList = val;
    }

	/**
	 * @return the buttonPlay
	 */
    public WidgetButton getButtonPlay() {
        return mButtonPlay;
    }

    /**
     * Setter
     * 
     * @param val the buttonPlay to set
     */
    public void setButtonPlay(WidgetButton val) {
        this.mButtonPlay = val;
    }

	/**
	 * @return the buttonNew
	 */
    public WidgetButton getButtonNew() {
        return mButtonNew;
    }

    /**
     * Setter
     * 
     * @param val the buttonNew to set
     */
    public void setButtonNew(WidgetButton val) {
        this.mButtonNew = val;
    }
    
}
