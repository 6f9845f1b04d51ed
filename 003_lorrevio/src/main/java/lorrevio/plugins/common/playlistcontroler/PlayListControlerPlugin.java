package lorrevio.plugins.common.playlistcontroler;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.RandomGenerator;
import lorrevio.utils.Timer;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioASongHasStartedToPlay;
import lorrevio.utils.messages.audio.AudioASongIsFinished;
import lorrevio.utils.messages.audio.AudioActivatePlayListControler;
import lorrevio.utils.messages.audio.AudioMusicPlay;
import lorrevio.utils.messages.audio.AudioStop;

/**
 * Drives background music and random ambient sounds by posting audio messages; it does nothing
 * until a working configuration has produced a configuration object.
 */
public class PlayListControlerPlugin extends ControlerPlugin
{
    // Localization for messages
    private Localization              localization        = null;
    
    // Contains the name of played sounds
    private PlayListConfigurationObject configurationObject = null;
    
    // The current sound playing
    private String                    playingSound        = null;
    // The sound expected to be played
    private String                    expectedPlayingSound = null;
    
    // Time since last music has been played
    private double                    timeSinceLastMusicPlay = 0;
    
    // Time before the next sound
    private double                    timeBeforePlayingNextSound = computeTimeBeforeNextSound();
    
    // Current music to play in list
    private int                       currentMusicInList  = -1;
    
    // Pause management
    private boolean                   pause               = false;

    public PlayListControlerPlugin(Model model, String absolutePath)
    {
        super("PlayListControlerPlugin", 1.0f, model, absolutePath);

        
        localization = new Localization("lorrevio.plugins.common.playlistcontroler.playListControlerPluginLocalization");
    }
    
    // Observer callback
    @Override
    public void onMessage(Message msg)
    {
        super.onMessage(msg);

        // Messages arriving before any configuration is loaded are ignored.
        if (configurationObject == null)
        {
            return;
        }
        
        
        // Callback to indicate the end of a song
        if (msg instanceof AudioASongIsFinished)
        {
            AudioASongIsFinished o = (AudioASongIsFinished) msg;
            
            if (o.getFilename() != null)
            {
                // If it is the song played currently, says that no more song is playing
                if (o.getFilename().equals(playingSound))
                {
                    // Resetting here starts the two-second gap that update waits out before
                    // picking the next track.
                    timeSinceLastMusicPlay = 0;
                    
                    // Consider no music is played
                    playingSound = null;
                }
            }
        }
        
        // Callback to indicate the begin of a track
        else if (msg instanceof AudioASongHasStartedToPlay)
        {
            AudioASongHasStartedToPlay o = (AudioASongHasStartedToPlay) msg;

            if (o.getFilename() != null)
            {
                // This is the track I wanted to play
                if (o.getFilename().equals(expectedPlayingSound))
                {
                    // Here it is really playing
                    playingSound = expectedPlayingSound;
                }
            }
        }
        
        // Callback to activate or disactivate the playlist
        else if (msg instanceof AudioActivatePlayListControler)
        {
            AudioActivatePlayListControler o = (AudioActivatePlayListControler)msg;
            
            // Pausing stops the current track and clears it; resuming needs no action because
            // update picks a new track once the gap has passed.
            pause = !o.isActivate();
            
            // stop a track if we are in pause and it is running
            if (pause)
            {
                 MessageDispatcher.getInstance().postMessage(new AudioStop(playingSound));
                 
                 // Consider no music is played
                 playingSound = null;
            }
        }
    }
    
    @Override
    public void initialize()
    {
        super.initialize();

        // Attach to the dispatcher for callbacks
        MessageDispatcher dsp = MessageDispatcher.getInstance();
        dsp.attachObserver(this, AudioASongIsFinished.class);
        dsp.attachObserver(this, AudioASongHasStartedToPlay.class);
        dsp.attachObserver(this, AudioActivatePlayListControler.class);
    }

    @Override
    protected final String getConfigurationFilesType()
    {
        return "audio";
    }

    @Override
    protected void onWorkingConfigurationChanged()
    {
        if (getWorkingConfiguration() == null)
        {
            return;
        }
        
        PropertyContainer pc =  getWorkingConfiguration().getPropertyContainer();
        
        // A new configuration replaces the lists, but currentMusicInList is kept, so sequential
        // play continues from that index modulo the new count.
        configurationObject = new PlayListConfigurationObject(pc);
        
        // We unload all music if one is playing
        if (playingSound != null)
        {
            // playingSound is left set here, so a new track only starts once the stopped one
            // reports that it has finished.
            MessageDispatcher.getInstance().postMessage(new AudioStop(playingSound));
        }
    }
    
    @Override
    public void destroy()
    {
        super.destroy();

        // Detach all
        MessageDispatcher.getInstance().detachObserver(this);
    }

    @Override
    protected void update()
    {
        // Increments time since last music has been played
        timeSinceLastMusicPlay += Timer.GLOBAL.getDt();
        
        
        // No music is playing, min time between 2 music is exceeded and a song exists to play
        if (!pause &&
            playingSound == null && 
            timeSinceLastMusicPlay > 2 &&
            configurationObject.getMusicsCount() > 0)
        {
            // Get play mode
            boolean random = getModel().getInt("PLAY_MODE_RANDOM") != 0;
            // Random mode can pick the same track twice in a row; sequential mode wraps, e.g.
            // index 2 of 3 tracks goes back to 0.
            currentMusicInList = random ?
                          RandomGenerator.getInt(configurationObject.getMusicsCount()) :
                          (currentMusicInList + 1) % configurationObject.getMusicsCount();
            
            expectedPlayingSound = configurationObject.getMusicAt(currentMusicInList); 
            // playingSound stays null until the start message confirms it, so the gap is restarted
            // here and the request is only posted again if no confirmation came within it.
            MessageDispatcher.getInstance().postMessage(new AudioMusicPlay(expectedPlayingSound));
            timeSinceLastMusicPlay = 0;
        }
        
        // Decrements counter
        timeBeforePlayingNextSound -= Timer.GLOBAL.getDt();

        // If time to emmit sound is reached then emmit
        if (timeBeforePlayingNextSound < 0)
        {
            // Selects randomly the time for next sound
            timeBeforePlayingNextSound = computeTimeBeforeNextSound();


            // Check if we have sounds to play
            if (configurationObject.getSoundsCount() > 0)
            {
                // Choose randomly the sound to play
                int     l_idToPlay = RandomGenerator.getInt(configurationObject.getSoundsCount());
                String  l_sound    = configurationObject.getSoundAt(l_idToPlay);
                
                MessageDispatcher.getInstance().postMessage(new AudioMusicPlay(l_sound));
            }
        }
    }
    
    // Returns #of seconds to wait before next sound
    private double computeTimeBeforeNextSound()
    {
        // Whole seconds drawn by RandomGenerator between 40 and 80.
        return RandomGenerator.getInt(40, 80);
    }
}
