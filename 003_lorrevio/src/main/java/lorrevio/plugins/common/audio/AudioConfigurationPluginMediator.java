/*
 * Connects the widgets of two audio configuration tabs to the working configuration and to audio
 * playback. The playlist tab holds music file paths, and the FX set tab holds rows that pair an
 * event with a sound path. reloadConfiguration fills the widgets from the working property
 * container, picking the tab by the container's name. The button handlers keep each widget and the
 * container in step when entries are added, removed, moved or edited. Playback works only by
 * posting messages through the MessageDispatcher singleton, so every widget field must be set
 * through its setter before reloadConfiguration or any handler runs.
 */
package lorrevio.plugins.common.audio;

import lorrevio.model.Model;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetCheckBox;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.components.WidgetSlider;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.FileChooser;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioActivatePlayListControler;
import lorrevio.utils.messages.audio.AudioFxPlay;
import lorrevio.utils.messages.audio.AudioMusicPlay;
import lorrevio.utils.messages.audio.AudioMusicVolume;
import lorrevio.utils.messages.audio.AudioPlayModeRandom;
import lorrevio.utils.messages.audio.AudioStop;

import java.io.File;
import java.util.ArrayList;

/**
 * This class provides an implementation for the abstract Mediator class.
 * 
 */
public class AudioConfigurationPluginMediator extends ConfigurationMediator {
	
	/**
	 * Source of the integer settings MUSIC_VOLUME and PLAY_MODE_RANDOM, which are read only when a
	 * configuration is reloaded.
	 */
	private Model mModel = null;
	
	private WidgetList mPlayListList = null;
	private WidgetButton mPlayListButtonPlay = null;
	private WidgetButton mPlayListButtonStop = null;
	private WidgetButton mPlayListButtonNew = null;
	private WidgetButton mPlayListButtonRemove = null;
	private WidgetButton mPlayListButtonUp = null;
	private WidgetButton mPlayListButtonDown = null;
	
	private WidgetSlider mPlayListLevelSlider = null;
	private WidgetCheckBox mPlayListPlayMode = null;
	
	
	private AudioConfigurationPluginFxSetTable mFxSetTable = null;
	
	private WidgetButton mFxSetButtonPlay = null;
    private WidgetButton mFxSetButtonStop = null;
    private WidgetButton mFxSetButtonEdit = null;
    private WidgetButton mFxSetButtonHelp = null;
    private WidgetSlider mFxSetLevelSlider = null;
	
	/**
	 * Paths posted in AudioMusicPlay messages since the last stop. Play always runs the stop
	 * branch first, which clears this list, so it holds at most one path.
	 */
	private ArrayList<String> mPlayedMusic = new ArrayList<String>();
    /**
     * Same bookkeeping as mPlayedMusic for FX sounds: at most one path, which is emptied by the FX
     * stop branch.
     */
    private ArrayList<String> mPlayedSounds = new ArrayList<String>();
	
	/**
	 * Creates an instance of the mediator.
	 * @param model the model to use 
	 * @param localization the localization to use
	 */
    public AudioConfigurationPluginMediator(Model model, Localization localization) {
        super(localization);
        mModel = model;
        // Deactivates the playlist controller as soon as the mediator exists; onHideWindow posts
        // the matching activation with true.
        MessageDispatcher.getInstance().postMessage(new AudioActivatePlayListControler(false));
    }
    
    
    /**
     * The mediator implementation. If we recieve a configuration load,
     * check what the name of the current tab is and then display the
     * properties that have been loaded. In order to do that we can access
     * the loaded property container by using the <code>getPropertyContainer()</code>
     * method of the current configuration:
     * <code>getWorkingConfiguration().getPropertyContainer().get("myPropertyName");</code>.
     */
    public void reloadConfiguration() {
    	// is new configuration loaded?
    	if (getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("playlist")) {
    		// yes. remove old entries
    		mPlayListList.clear();
    		// add new entries;
    		for (Object o : getWorkingConfiguration().getPropertyContainer().getCollection("FILE")) {
    			// Each FILE collection element is cast to String, so a non-String element would
    			// throw ClassCastException here.
    			mPlayListList.add((String)o);
    		}
    		// The playlist slider takes its position from the model, not from the loaded
    		// container.
    		int sliderValue = mModel.getInt("MUSIC_VOLUME");
    		mPlayListLevelSlider.setValue(sliderValue);
            // Any nonzero value selects random mode, so 2 gives true just as 1 does.
            boolean randomPlayMode = mModel.getInt("PLAY_MODE_RANDOM") != 0;
            mPlayListPlayMode.setPressed(randomPlayMode);
    	} else if (getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("fxset")) {
    		// remove old entries
    		mFxSetTable.clear();
    		// One table row is added per FX sub-container, in list order, with EVENT in column 0
    		// and SOUND in column 1. The edit handler depends on this order because it uses the
    		// row index to index the FX list.
    		PropertyContainer pci =  getWorkingConfiguration().getPropertyContainer();
    		for (PropertyContainer pc : pci.getPropertyContainers("FX")) {
    			mFxSetTable.addRow(pc.getString("EVENT"), pc.getString("SOUND"));
    		}
    		// The FX tab's slider is also set from MUSIC_VOLUME.
    		int sliderValue = mModel.getInt("MUSIC_VOLUME");
    		getFxSetLevelSlider().setValue(sliderValue);
    	}
    }
    
    /**
     * Destroy the mediator
     */
    public void destroy() {
    	// Destroying the mediator therefore stops all tracked audio and reactivates the playlist
    	// controller.
    	onHideWindow();
    }

	@Override
	public void onHideWindow() {
		// Passes the stop buttons to the click handler so that the stop branches run, posting
		// AudioStop for every tracked path and clearing both lists.
		onButtonClicked(mPlayListButtonStop);
		onButtonClicked(mFxSetButtonStop);
		MessageDispatcher.getInstance().postMessage(new AudioActivatePlayListControler(true));
	}

	/**
	 * Both sliders post the same AudioMusicVolume message carrying the slider's current value; any
	 * other slider is ignored.
	 */
	public void onValueChanged(WidgetSlider widget) { 
		if (widget == mPlayListLevelSlider) {
			int value = widget.getValue();
			AudioMusicVolume msg = new AudioMusicVolume(value);
			MessageDispatcher.getInstance().postMessage(msg);
		
		} else if (widget == mFxSetLevelSlider) {
			int value = widget.getValue();
			AudioMusicVolume msg = new AudioMusicVolume(value);
			MessageDispatcher.getInstance().postMessage(msg);
		}
	}
	
	/**
	 * Buttons are matched by reference against the fields in order, and only the first matching
	 * branch runs. The play mode checkbox also arrives through this method.
	 */
	public void onButtonClicked(WidgetAbstractButton button) { 
		if (button == mPlayListButtonPlay) {
			
			// Stops the current track before starting a new one, so only the newly posted path
			// stays tracked.
			onButtonClicked(mPlayListButtonStop);
			
			int index = mPlayListList.getSelectedIndex();
			
			// A negative index means nothing is selected; in that case the stop above has still
			// run, so clicking play with no selection only stops.
			if (index >= 0) { 
				String path = (String)mPlayListList.getSelectedValue();
				AudioMusicPlay audioPlay = new AudioMusicPlay(path);
				MessageDispatcher.getInstance().postMessage(audioPlay);
				mPlayedMusic.add(path);
			}
		} else if (button == mPlayListButtonStop) {
			for (String path: mPlayedMusic) {
				AudioStop audioStop = new AudioStop(path);
				MessageDispatcher.getInstance().postMessage(audioStop);
			}
			// Clearing after posting stops a later click from sending AudioStop again for paths
			// already stopped.
			mPlayedMusic.clear();
		} else if (button == mPlayListButtonNew)  {
			
             FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(), FileChooser.SOUNDS);
             fc.setMultiSelectionEnabled(true);
             fc.showOpenDialog(null);
             // A null result means no files were chosen, and the check below then skips any
             // change.
             File[] selFiles = fc.getSelectedFiles();
             
             if (selFiles != null) { // if files were selected
                 for (File f : selFiles) {
                	 // Each file is appended to the container and to the list in the same order,
                	 // so list indexes keep matching container positions, which the up and down
                	 // branches rely on.
                	 getWorkingConfiguration().getPropertyContainer().addCollectionProperty("FILE", f.getAbsolutePath());
                     mPlayListList.add(f.getAbsolutePath());
                 }
             }			 

        } else if (button == mPlayListButtonRemove) { 
        	
			int index = mPlayListList.getSelectedIndex();
			
			if (index >= 0) { // if something was selected
				
				String path = (String)mPlayListList.getSelectedValue();
				// The container entry is removed by its path value, while the list entry is
				// removed by its index.
				getWorkingConfiguration().getPropertyContainer().removeCollectionPropertyElement("FILE", path);
				mPlayListList.remove(index);
			}
        			
		} else if (button == mPlayListButtonUp) { 
			
			int index = mPlayListList.getSelectedIndex();
			
			if (index >= 0) { // if something was selected
				// The same index moves the entry in both the widget and the container, so for
				// example the entry at index 2 becomes index 1 in both and their orders stay
				// aligned.
				mPlayListList.moveUp(index);
				getWorkingConfiguration().getPropertyContainer().moveUpCollectionProperty("FILE", index);
			}
			
		} else if (button == mPlayListButtonDown) { 
			
			int index = mPlayListList.getSelectedIndex();

			if (index >= 0) { // if something was selected
				mPlayListList.moveDown(index);
				getWorkingConfiguration().getPropertyContainer().moveDownCollectionProperty("FILE", index);
			}
			
		} else if (button == mPlayListPlayMode) { 
			// The checkbox state read here is posted as the random play mode flag.
			boolean random = mPlayListPlayMode.isPressed();
			AudioPlayModeRandom msg = new AudioPlayModeRandom(random);
			MessageDispatcher.getInstance().postMessage(msg);
		
		} else if (button == mFxSetButtonPlay) {
			
			onButtonClicked(mFxSetButtonStop);
			
			int index = mFxSetTable.getSelectedRow();
			if (index >= 0) { 
				// Column 1 holds the sound path, as filled by reloadConfiguration.
				String path = mFxSetTable.getValue(index,1);
				AudioFxPlay audioPlay = new AudioFxPlay(path);
				MessageDispatcher.getInstance().postMessage(audioPlay);
				mPlayedSounds.add(path);
			}
			
		} else if (button == mFxSetButtonStop) {
			for (String path: mPlayedSounds) {
				AudioStop audioStop = new AudioStop(path);
				MessageDispatcher.getInstance().postMessage(audioStop);
			}
			mPlayedSounds.clear();
		} else if (button == mFxSetButtonEdit) { 
			
			int index = mFxSetTable.getSelectedRow();
			if (index >= 0) {
				FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(), FileChooser.SOUNDS);
				// Only one file can replace the selected row's sound.
				fc.setMultiSelectionEnabled(false);
				fc.showOpenDialog(null);
				File selFile = fc.getSelectedFile();

				if (selFile != null) { // if files were selected
					String event = mFxSetTable.getValue(index,0);
					// replace the FX.SOUND value
					@SuppressWarnings("unchecked")
					ArrayList<PropertyContainer> props = (ArrayList<PropertyContainer>) getWorkingConfiguration().getPropertyContainer().getPropertyContainers().get("FX");

					// The table row index is used directly as the FX list index, which is correct
					// only while the rows mirror the FX list order built in reloadConfiguration.
					PropertyContainer prop = props.get(index);

					// Writes the new absolute path as SOUND on the matching FX container.
					prop.addSimpleProperty("SOUND", selFile.getAbsolutePath(), true);
					// The event text is kept unchanged and only the sound cell gets the new path.
					mFxSetTable.changeValue(index, event, selFile.getAbsolutePath());
				}
			}
			
		} else if (button == mFxSetButtonHelp) {
			int index = mFxSetTable.getSelectedRow();
			if (index >= 0) {
				// The help key is built by appending the row's event name, so the event "door"
				// gives "maintab.fxset.subtab.create.eventhelp.door".
				CustomDialog.showTutorialMessage(getLocalization(), "maintab.fxset.subtab.create.eventhelp."+mFxSetTable.getValue(index,0), false);
			}
		}
	}
	
	/**
	 * @return the playListList
	 */
    public WidgetList getPlayListList() {
        return mPlayListList;
    }

    /**
     * Setter
     * 
     * @param val the playListList to set
     */
    public void setPlayListList(WidgetList val) {
        // Must be called before reloadConfiguration or any playlist button event, because the
        // handlers dereference this field.
        this.mPlayListList = val;
    }
    
	/**
	 * @return the playListButtonPlay
	 */
    public WidgetButton getPlayListButtonPlay() {
        return mPlayListButtonPlay;
    }

    /**
     * Setter
     * 
     * @param val the playListButtonPlay to set
     */
    public void setPlayListButtonPlay(WidgetButton val) {
        this.mPlayListButtonPlay = val;
    }

	/**
	 * @return the playListButtonStop
	 */
    public WidgetButton getPlayListButtonStop() {
        return mPlayListButtonStop;
    }

    /**
     * Setter
     * 
     * @param val the playListButtonStop to set
     */
    public void setPlayListButtonStop(WidgetButton val) {
        // Also used by onHideWindow, which passes this button to the click handler to stop music.
        this.mPlayListButtonStop = val;
    }

	/**
	 * @return the playListButtonNew
	 */
    public WidgetButton getPlayListButtonNew() {
        return mPlayListButtonNew;
    }

    /**
     * Setter
     * 
     * @param val the playListButtonNew to set
     */
    public void setPlayListButtonNew(WidgetButton val) {
        this.mPlayListButtonNew = val;
    }

	/**
	 * @return the playListButtonRemove
	 */
    public WidgetButton getPlayListButtonRemove() {
        return mPlayListButtonRemove;
    }

    /**
     * Setter
     * 
     * @param val the playListButtonRemove to set
     */
    public void setPlayListButtonRemove(WidgetButton val) {
        this.mPlayListButtonRemove = val;
    }

	/**
	 * @return the playListButtonUp
	 */
    public WidgetButton getPlayListButtonUp() {
        return mPlayListButtonUp;
    }

    /**
     * Setter
     * 
     * @param val the playListButtonUp to set
     */
    public void setPlayListButtonUp(WidgetButton val) {
        this.mPlayListButtonUp = val;
    }

	/**
	 * @return the playListButtonDown
	 */
    public WidgetButton getPlayListButtonDown() {
        return mPlayListButtonDown;
    }

    /**
     * Setter
     * 
     * @param val the playListButtonDown to set
     */
    public void setPlayListButtonDown(WidgetButton val) {
        this.mPlayListButtonDown = val;
    }
    
	/**
	 * Setter
	 * 
	 * @param val
	 *            the playListLevelSlider to set
	 */
	public void setPlayListLevelSlider(WidgetSlider val) {
		// The slider is set here and read by reloadConfiguration and onValueChanged; there is no
		// getter for it.
		this.mPlayListLevelSlider = val;
	}
	
	/**
	 * Setter
	 * 
	 * @param val
	 *            the playListPlayMode to set
	 */
	public void setPlayListPlayMode(WidgetCheckBox val) {
		// The same checkbox is set by reloadConfiguration and read when it is clicked.
		this.mPlayListPlayMode = val;
	}


	/**
	 * @return the fxSetTable
	 */
    public AudioConfigurationPluginFxSetTable getFxSetTable() {
        return mFxSetTable;
    }

    /**
     * Setter
     * 
     * @param fxSetTable the fxSetTable to set
     */
    public void setFxSetTable(AudioConfigurationPluginFxSetTable fxSetTable) {
        // Must be set before a configuration named fxset is reloaded, because reloadConfiguration
        // clears and refills it.
        this.mFxSetTable = fxSetTable;
    }

	public WidgetButton getFxSetButtonPlay() {
		return mFxSetButtonPlay;
	}

	public void setFxSetButtonPlay(WidgetButton mFxSetButtonPlay) {
		this.mFxSetButtonPlay = mFxSetButtonPlay;
	}

	public WidgetButton getFxSetButtonStop() {
		return mFxSetButtonStop;
	}

	public void setFxSetButtonStop(WidgetButton mFxSetButtonStop) {
		// Also used by onHideWindow, which passes this button to the click handler to stop FX
		// sounds.
		this.mFxSetButtonStop = mFxSetButtonStop;
	}

	public WidgetButton getFxSetButtonEdit() {
		return mFxSetButtonEdit;
	}

	public void setFxSetButtonEdit(WidgetButton mFxSetButtonEdit) {
		this.mFxSetButtonEdit = mFxSetButtonEdit;
	}

	public WidgetButton getFxSetButtonHelp() {
		return mFxSetButtonHelp;
	}

	public void setFxSetButtonHelp(WidgetButton mFxSetButtonHelp) {
		this.mFxSetButtonHelp = mFxSetButtonHelp;
	}

	/**
	 * reloadConfiguration reaches the FX slider through this getter rather than through the field.
	 */
	public WidgetSlider getFxSetLevelSlider() {
		return mFxSetLevelSlider;
	}

	public void setFxSetLevelSlider(WidgetSlider mFxSetLevelSlider) {
		this.mFxSetLevelSlider = mFxSetLevelSlider;
	}

}
