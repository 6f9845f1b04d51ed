/*
 * Plays music and sound-effect streams through the BASS native library in response to dispatcher
 * messages, and mirrors volume, pause and random-mode state into the model. playFile creates
 * streams on first use and caches them per path in two maps, one for music and one for effects.
 * Each volume change, pause toggle or play request pushes the current level to every cached
 * channel through updateVolumes. Volume and random mode are read from the init configuration as
 * integers at construction and written back in destroy. initialize must run before messages and
 * the UPDATE_CONTROLERS token reach the plugin.
 */
package lorrevio.plugins.common.audio;

import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioASongHasStartedToPlay;
import lorrevio.utils.messages.audio.AudioASongIsFinished;
import lorrevio.utils.messages.audio.AudioFxPlay;
import lorrevio.utils.messages.audio.AudioMusicPlay;
import lorrevio.utils.messages.audio.AudioMusicVolume;
import lorrevio.utils.messages.audio.AudioPause;
import lorrevio.utils.messages.audio.AudioPlayModeRandom;
import lorrevio.utils.messages.audio.AudioStop;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jouvieje.bass.Bass;
import org.jouvieje.bass.Init;
import org.jouvieje.bass.callbacks.SYNCPROC;
import org.jouvieje.bass.defines.VERSIONS;
import org.jouvieje.bass.exceptions.InitException;
import org.jouvieje.bass.misc.Pointer;
import org.jouvieje.bass.structures.HSTREAM;
import org.jouvieje.bass.structures.HSYNC;

public class AudioPlugin extends Plugin
{
  /**
   * Scale between the 0..1 level kept in m_musicVolume and the level reported by getMusicVolume;
   * at 1.0 the two are equal.
   */
  private final float MAX_MUSIC_VOLUME = 1.0f;
  
  private boolean                   m_isAudioPaused = false;
  /**
   * Keyed by the path given to playFile; the value is that path's BASS stream handle, or null when
   * neither file nor URL creation produced one.
   */
  private final Map<String, HSTREAM> m_musicsThreadsMap = new HashMap<String, HSTREAM>();
  private final Map<String, HSTREAM> m_fxThreadsMap = new HashMap<String, HSTREAM>();
  private float                     m_musicVolume = 1.0f;
  private boolean                   m_playModeRandom = false;

  public AudioPlugin(Model model, String absolutePath)
  {
    super("audio", 0.03f, model, absolutePath);

    // Configuration holds percentages, so MUSIC_VOLUME "75" becomes 0.75f below; a missing or
    // non-numeric value makes parseInt throw and the constructor fails.
    int musicVolume = Integer.parseInt(getInitConfigurationString("MUSIC_VOLUME"));
    int playModeRandom = Integer.parseInt(getInitConfigurationString("PLAY_MODE_RANDOM"));

    setMusicVolume((float) musicVolume / 100.0f);
    // Any nonzero PLAY_MODE_RANDOM value turns random mode on.
    setPlayModeRandom(playModeRandom != 0);
  }
  
 
  @Override
  public void onMessage(Message msg)
  {
    // This test stands outside the else-if chain below, so an AudioMusicPlay message is still
    // checked against the remaining types.
    if (msg instanceof AudioMusicPlay)
    {
      playMusic(((AudioMusicPlay)msg).getPath());
    }
    
    if (msg instanceof AudioFxPlay)
    {
     playFx( ((AudioFxPlay) msg).getPath() );
    }
    else if (msg instanceof AudioStop)
    {
      stop(((AudioStop)msg).getPath());
    }
    else if (msg instanceof AudioMusicVolume)
    {
      float volume = ((AudioMusicVolume)msg).getLevel();
      // Messages carry a percentage, so level 50 becomes 0.5f; out-of-range levels are clamped by
      // setMusicVolume.
      setMusicVolume(volume / 100.0f);
    }
    else if (msg instanceof AudioPlayModeRandom)
    {
      boolean playModeRandom = ((AudioPlayModeRandom)msg).isRandom();
      setPlayModeRandom(playModeRandom);
    }
    else if (msg instanceof AudioPause) 
    {
      // Each AudioPause flips the flag, and updateVolumes then mutes music channels by setting
      // their volume to 0 rather than pausing them, so music keeps advancing while silent.
      m_isAudioPaused = !m_isAudioPaused;
      updateVolumes();
    }
  }
  
  
  @Override
  public void initialize()
  {
    MessageDispatcher dsp = MessageDispatcher.getInstance();
    
    dsp.attachObserver(this, AudioMusicPlay.class);
    dsp.attachObserver(this, AudioFxPlay.class);
    dsp.attachObserver(this, AudioStop.class);
    dsp.attachObserver(this, AudioMusicVolume.class);
    dsp.attachObserver(this, AudioPlayModeRandom.class);
    dsp.attachObserver(this, AudioPause.class);

    // onTokenHandled uses this token to republish the pause flag and volume to the model.
    addAcceptedToken("UPDATE_CONTROLERS");
   
  }
  
  @Override
  protected boolean onTokenHandled(String token,int syncCounter) 
  {
   
    if (token.equals("UPDATE_CONTROLERS")) 
    {    
      
      getModel().addSimpleProperty("AUDIO_IS_PAUSED", m_isAudioPaused, true);      
      getModel().addSimpleProperty("AUDIO_VOLUME", m_musicVolume, true);    
          
    }
    
    return false;
  }
          
  @Override
  public synchronized void destroy()
  {      
    // Every cached stream in both maps is stopped and freed; entries holding a null handle are
    // skipped.
    synchronized (m_musicsThreadsMap) {
      for (String s : m_musicsThreadsMap.keySet()) {
        HSTREAM fp = m_musicsThreadsMap.get(s);
        if (fp != null) {
          Bass.BASS_ChannelStop(fp.asInt());
          Bass.BASS_StreamFree(fp);
        }
      }    
    }
    
    synchronized (m_fxThreadsMap) {
      for (String s : m_fxThreadsMap.keySet()) {
        HSTREAM fp = m_fxThreadsMap.get(s);
        if (fp != null) {
          Bass.BASS_ChannelStop(fp.asInt());
          Bass.BASS_StreamFree(fp);
        }
      }
    }
       
    // SAVE PARAMERS
    String musicVolume = Integer.toString((int)((float)getMusicVolume() * 100.0f));
    String playMode = Integer.toString( (isPlayModeRandom()) ? 1 : 0);

    // Both values are saved in the format the constructor parses: volume as a truncated
    // percentage, so 0.755 gives "75", and random mode as 1 or 0.
    setInitConfigurationString("MUSIC_VOLUME", musicVolume);
    setInitConfigurationString("PLAY_MODE_RANDOM", playMode);
    
    MessageDispatcher.getInstance().detachObserver(this);
    
    super.destroy();
  }
  
  @Override
  protected void onWorkingConfigurationChanged() 
  {
   
  }

  
  @Override
  protected final String getConfigurationFilesType() {
    return null;
  }  
  
  
  /**
   * Loads the native libraries, checks that library, jar and DLL versions agree, then opens the
   * default output device at 44100 Hz. Each failure prints a message and returns without throwing,
   * so the later steps do not run.
   */
  public void initBassNOTUSED()
  {
    try {
      Init.loadLibraries(1);
    } catch (InitException e) {
      System.out.println("NativeBass error! %s\n"+e.getMessage());
      return;
    }

    if (VERSIONS.NATIVEBASS_LIBRARY_VERSION != VERSIONS.NATIVEBASS_JAR_VERSION) {
      System.out.println("Error!  NativeBass library version "+VERSIONS.NATIVEBASS_LIBRARY_VERSION+"  is different to jar version "+VERSIONS.NATIVEBASS_JAR_VERSION+"\n");
      return;
    }

    // Masking the low byte and shifting by 16 keeps the upper 16 bits of the packed version number
    // for comparison with BASSVERSION.
    if (((Bass.BASS_GetVersion()&0xFFFFFF00) >> 16) != VERSIONS.BASSVERSION) {
      System.out.println("An incorrect version of BASS.DLL was loaded");
      return;
    }

    // initialize default output device
    if (!Bass.BASS_Init(-1, 44100, 0, null, null)) {
      System.out.println("Can't initialize device");
      return;
    }
  }

  
  /**
   * Releases the output device opened by initBassNOTUSED.
   */
  void shutdownBassNOTUSED() 
  {
    // close output
    Bass.BASS_Free(); 
  }

  
  public boolean isPlayModeRandom() {
    return m_playModeRandom;
  }



  public void setPlayModeRandom(boolean b)
  {
    // The model receives the mode as an Integer 1 or 0, not as a boolean.
    getModel().addSimpleProperty("PLAY_MODE_RANDOM",new Integer( ((b) ? 1 : 0 )),true);    
    m_playModeRandom = b;
  }

  public boolean playFx(String path) {
    return playFile(path,false);
  }

  public boolean playMusic(String path) {
    return playFile(path,true);
  } 
  
  
  public void stop(Collection<String> collection, boolean freeResources)
  {
    // When freeResources is set, freeResource calls stop again on the same path before releasing
    // it.
    for (String path : collection)
    {
      stop(path);
      if (freeResources) {
        freeResource(path);
      }
    }
  }
  
  public void freeResource(String path)
  {
    stop(path);
    // The music map is checked first, and an entry is removed only when its handle is non-null, so
    // a path cached with a null handle stays in its map.
    if (m_musicsThreadsMap.get(path) != null)
    {
      m_musicsThreadsMap.get(path).release();
      m_musicsThreadsMap.remove(path);
    }
    else if (m_fxThreadsMap.get(path) != null)
    {
      m_fxThreadsMap.get(path).release();
      m_fxThreadsMap.remove(path);
    }
  }
  
  public void stop(String path)
  {
    HSTREAM fp = null;
    // Music takes precedence, so a path cached in both maps is stopped only in the music map; a
    // path in neither map does nothing.
    if (m_musicsThreadsMap.containsKey(path) == true)
    {
      fp = m_musicsThreadsMap.get(path);
      if (fp != null) {
        Bass.BASS_ChannelStop(fp.asInt());
      }
    }
    else if (m_fxThreadsMap.containsKey(path) == true)
    {
      fp = m_fxThreadsMap.get(path);
      if (fp != null) {
        Bass.BASS_ChannelStop(fp.asInt());        
      }
    }
  }
  
  public void resume(String path)
  {
    HSTREAM fp = null;
    if (m_musicsThreadsMap.containsKey(path) == true)
    {
      fp = m_musicsThreadsMap.get(path);
      if (fp != null) {
        // Passing false does not restart the channel, so a paused channel continues from its
        // current position.
        Bass.BASS_ChannelPlay(fp.asInt(),false);
      }
    }
    else if (m_fxThreadsMap.containsKey(path) == true)
    {
      fp = m_fxThreadsMap.get(path);
      if (fp != null) {
        Bass.BASS_ChannelPlay(fp.asInt(),false);
      }
    }
  }
  
  public void pause(String path)
  {
    HSTREAM fp = null;
    if (m_musicsThreadsMap.containsKey(path) == true)
    {
      fp = m_musicsThreadsMap.get(path);
      if (fp != null) {
        Bass.BASS_ChannelPause(fp.asInt());
      }
    }
    else if (m_fxThreadsMap.containsKey(path) == true)
    {
      fp = m_fxThreadsMap.get(path);
      if (fp != null) {
        Bass.BASS_ChannelPause(fp.asInt());        
      }
    }
  }

  public void seekMusic(String path,long value)
  {    
    
  }
  
  private Map<String,HSTREAM> getContainerForTypeOfSound(boolean p_isMusic) {
    return ((p_isMusic) ? m_musicsThreadsMap : m_fxThreadsMap );
  }
  
  private boolean playFile(final String path, final boolean p_isMusic)
  {    
    if (path == null) {
      return false;
    }
    
    Map<String, HSTREAM> l_map = getContainerForTypeOfSound(p_isMusic);

    // A new path is tried first as a local file and, if that yields no stream, as a file URL built
    // from the same path; the result is cached even when both attempts fail.
    if (l_map.containsKey(path) == false)
    {
      // Try if the file exist in our filesystem. If not, try to open it as a URL.
      HSTREAM stream = null;
      
      stream = Bass.BASS_StreamCreateFile(false, path, 0, 0, 0);
      if (stream == null) {
        try {
          stream = Bass.BASS_StreamCreateURL(new File(path).toURI().toURL().toString(), 0, 0, null, null);   
        } catch (MalformedURLException ex) {
          Logger.getLogger(AudioPlugin.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      
      // Register to the end of sound callback if any
      if (stream != null) 
      {
        // The callback only posts AudioASongIsFinished with the path and leaves the response to
        // other observers.
        SYNCPROC StreamHasStoppedSyncProc = new SYNCPROC() {
          public void SYNCPROC(HSYNC handle, int channel, int data, Pointer user) {
            MessageDispatcher.getInstance().postMessage(new AudioASongIsFinished(path));
          }
        };
        // 2: end-of-stream sync
        Bass.BASS_ChannelSetSync(stream.asInt(),2,0,StreamHasStoppedSyncProc, null);
      }       
      l_map.put(path, stream);
    }

    if (l_map.containsKey(path))
    {
      HSTREAM stream = l_map.get(path);          
      // 1: channel is playing
      if ((stream != null) && (Bass.BASS_ChannelIsActive(stream.asInt()) != 1))
      {
        Bass.BASS_ChannelPlay(stream.asInt(),false);
        MessageDispatcher.getInstance().postMessage(new AudioASongHasStartedToPlay(path));
      }
    }
   
    updateVolumes();
    // Returns true for any non-null path, whether or not a stream was created.
    return true;
  }

  public float getMusicVolume() {
    return (m_musicVolume / MAX_MUSIC_VOLUME);
  }

  public void setMusicVolume(float volume) {
    
    // Clamps to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
    if (volume > 1.0f) {              
      volume = 1.0f;
    }
    else if (volume < 0.0f) {
      volume = 0.0f;
    }
    m_musicVolume = volume * MAX_MUSIC_VOLUME;

    updateVolumes();

    // Published as a truncated integer percentage, so 0.756 gives 75.
    getModel().addSimpleProperty("MUSIC_VOLUME",new Integer((int)(getMusicVolume() * 100.0f)), true);
  }

  private void updateVolumes() {

    // Update the music volume for all musics objects (attribute 2: volume)
    float l_musicVolume = (m_isAudioPaused) ? 0.0f : m_musicVolume;

    // Music channels receive 0 while paused and the stored level otherwise.
    for (String s : m_musicsThreadsMap.keySet()) {
      HSTREAM fp = m_musicsThreadsMap.get(s);
      if (fp != null) {            
        Bass.BASS_ChannelSetAttribute(fp.asInt(),2,l_musicVolume);
      }
    }

    // Update the fx volume for all fx objects
    float l_fxVolume = m_musicVolume;
    // Effects use the same stored level but ignore the pause flag, so they stay audible while
    // music is muted.
    for (String s : m_fxThreadsMap.keySet()) {
      HSTREAM fp = m_fxThreadsMap.get(s);
      if (fp != null) {            
        Bass.BASS_ChannelSetAttribute(fp.asInt(),2,l_fxVolume);
      }
    }    
  }
  
  
}
