/* Stand-in for NativeBass (org.jouvieje.bass.Bass): a device that plays no sound. It keeps each
   stream's state (playing, paused, stopped, freed) and attributes, so BASS_ChannelIsActive answers
   from what the callers did. A stream whose length the JDK can read from its file (WAV, AIFF, AU)
   ends once that length has played in wall-clock time (pause and stop suspend it); it is then
   stopped and its end syncs are called. One whose length cannot be read (e.g. MP3) plays until
   stopped. Streams from URLs are never made (no network). */
package org.jouvieje.bass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.jouvieje.bass.callbacks.SYNCPROC;
import org.jouvieje.bass.misc.Pointer;
import org.jouvieje.bass.structures.HSTREAM;
import org.jouvieje.bass.structures.HSYNC;

public class Bass
{
  // BASS_ChannelIsActive answers, as the real BASS numbers them
  private static final int BASS_ACTIVE_STOPPED = 0;
  private static final int BASS_ACTIVE_PLAYING = 1;
  private static final int BASS_ACTIVE_PAUSED = 3;

  private static final int BASS_SYNC_END = 2;

  // Version 2.4 in the high word, as VERSIONS.BASSVERSION
  private static final int BASS_VERSION = 0x02040000;

  private static final Timer m_endTimer = new Timer("NativeBass stand-in end of streams", true);
  private static final Map<Integer, Stream> m_streams = new HashMap<Integer, Stream>();
  private static int m_lastHandle = 0;

  private enum State { PLAYING, PAUSED, STOPPED, FREED }

  private static class Sync
  {
    final int m_type;
    final SYNCPROC m_proc;
    final Pointer m_user;
    final HSYNC m_handle = new HSYNC();

    Sync(int p_type, SYNCPROC p_proc, Pointer p_user)
    {
      m_type = p_type;
      m_proc = p_proc;
      m_user = p_user;
    }
  }

  private static class Stream
  {
    final int m_handle;
    // Length in milliseconds, or -1 when the file's length cannot be read
    final long m_lengthMillis;
    final Map<Integer, Float> m_attributes = new HashMap<Integer, Float>();
    final List<Sync> m_syncs = new ArrayList<Sync>();
    State m_state = State.STOPPED;
    // Time played before the current run, and when the current run began
    long m_playedMillis = 0;
    long m_runStartMillis = 0;
    boolean m_ended = false;
    TimerTask m_endTask = null;

    Stream(int p_handle, long p_lengthMillis)
    {
      m_handle = p_handle;
      m_lengthMillis = p_lengthMillis;
    }
  }

  public static int BASS_GetVersion()
  {
    return BASS_VERSION;
  }

  /**
   * Arguments are ignored and it always succeeds, even twice; the real BASS_Init fails for an
   * invalid or already initialized device.
   */
  public static boolean BASS_Init(int p_device, int p_freq, int p_flags, Pointer p_win, Pointer p_clsid)
  {
    return true;
  }

  // Frees every stream, as the real BASS does, so no end sync fires afterwards.
  public static synchronized boolean BASS_Free()
  {
    for (Stream stream : m_streams.values()) {
      suspend(stream);
      stream.m_state = State.FREED;
    }
    m_streams.clear();
    return true;
  }

  // The file must exist; offset and length are not used (the callers pass 0, 0: the whole file).
  public static synchronized HSTREAM BASS_StreamCreateFile(boolean p_mem, String p_file, long p_offset, long p_length, int p_flags)
  {
    File file = new File(p_file);
    if (!file.isFile()) {
      return null;
    }
    Stream stream = new Stream(++m_lastHandle, readLengthMillis(file));
    m_streams.put(stream.m_handle, stream);
    return new HSTREAM(stream.m_handle);
  }

  // No network: no stream is ever made from a URL.
  public static HSTREAM BASS_StreamCreateURL(String p_url, int p_offset, int p_flags, Object p_proc, Pointer p_user)
  {
    return null;
  }

  public static synchronized boolean BASS_StreamFree(HSTREAM p_stream)
  {
    Stream stream = m_streams.remove(p_stream.asInt());
    if (stream == null) {
      return false;
    }
    suspend(stream);
    stream.m_state = State.FREED;
    return true;
  }

  // A stream that ended, or p_restart, plays from the beginning; one stopped or paused goes on
  // from where it was.
  public static synchronized boolean BASS_ChannelPlay(int p_handle, boolean p_restart)
  {
    Stream stream = m_streams.get(p_handle);
    if (stream == null) {
      return false;
    }
    suspend(stream);
    if (p_restart || stream.m_ended) {
      stream.m_playedMillis = 0;
      stream.m_ended = false;
    }
    stream.m_state = State.PLAYING;
    stream.m_runStartMillis = System.currentTimeMillis();
    if (stream.m_lengthMillis >= 0) {
      final Stream playing = stream;
      stream.m_endTask = new TimerTask() {
        public void run() {
          end(playing, this);
        }
      };
      m_endTimer.schedule(stream.m_endTask, Math.max(0, stream.m_lengthMillis - stream.m_playedMillis));
    }
    return true;
  }

  public static synchronized boolean BASS_ChannelPause(int p_handle)
  {
    Stream stream = m_streams.get(p_handle);
    if ((stream == null) || (stream.m_state != State.PLAYING)) {
      return false;
    }
    suspend(stream);
    stream.m_state = State.PAUSED;
    return true;
  }

  public static synchronized boolean BASS_ChannelStop(int p_handle)
  {
    Stream stream = m_streams.get(p_handle);
    if (stream == null) {
      return false;
    }
    suspend(stream);
    stream.m_state = State.STOPPED;
    return true;
  }

  public static synchronized int BASS_ChannelIsActive(int p_handle)
  {
    Stream stream = m_streams.get(p_handle);
    if (stream == null) {
      return BASS_ACTIVE_STOPPED;
    }
    switch (stream.m_state) {
      case PLAYING: return BASS_ACTIVE_PLAYING;
      case PAUSED: return BASS_ACTIVE_PAUSED;
      default: return BASS_ACTIVE_STOPPED;
    }
  }

  /**
   * Any attribute number is stored and never read back; real BASS rejects unknown attributes.
   */
  public static synchronized boolean BASS_ChannelSetAttribute(int p_handle, int p_attrib, float p_value)
  {
    Stream stream = m_streams.get(p_handle);
    if (stream == null) {
      return false;
    }
    stream.m_attributes.put(p_attrib, p_value);
    return true;
  }

  /**
   * p_param is ignored and only end syncs ever fire; real BASS also fires position and other sync
   * types.
   */
  public static synchronized HSYNC BASS_ChannelSetSync(int p_handle, int p_type, long p_param, SYNCPROC p_proc, Pointer p_user)
  {
    Stream stream = m_streams.get(p_handle);
    if (stream == null) {
      return null;
    }
    Sync sync = new Sync(p_type, p_proc, p_user);
    stream.m_syncs.add(sync);
    return sync.m_handle;
  }

  // Ends a playing stream, then calls its end syncs outside the lock, since they may call back
  // into Bass from other threads.
  private static void end(Stream p_stream, TimerTask p_task)
  {
    List<Sync> ends = new ArrayList<Sync>();
    synchronized (Bass.class) {
      // A task that was replaced (pause, stop, free, replay) while it was waiting does nothing.
      if (p_stream.m_endTask != p_task) {
        return;
      }
      p_stream.m_endTask = null;
      p_stream.m_state = State.STOPPED;
      p_stream.m_playedMillis = p_stream.m_lengthMillis;
      p_stream.m_ended = true;
      for (Sync sync : p_stream.m_syncs) {
        if (sync.m_type == BASS_SYNC_END) {
          ends.add(sync);
        }
      }
    }
    for (Sync sync : ends) {
      sync.m_proc.SYNCPROC(sync.m_handle, p_stream.m_handle, 0, sync.m_user);
    }
  }

  // Stops the clock of a playing stream, keeping the time it has played.
  private static void suspend(Stream p_stream)
  {
    if (p_stream.m_endTask != null) {
      p_stream.m_endTask.cancel();
      p_stream.m_endTask = null;
    }
    if (p_stream.m_state == State.PLAYING) {
      p_stream.m_playedMillis += System.currentTimeMillis() - p_stream.m_runStartMillis;
    }
  }

  private static long readLengthMillis(File p_file)
  {
    try {
      AudioFileFormat format = AudioSystem.getAudioFileFormat(p_file);
      long frames = format.getFrameLength();
      float rate = format.getFormat().getFrameRate();
      if ((frames == AudioSystem.NOT_SPECIFIED) || (rate <= 0)) {
        return -1;
      }
      return (long) (frames * 1000.0 / rate);
    } catch (UnsupportedAudioFileException e) {
      return -1;
    } catch (IOException e) {
      return -1;
    }
  }
}
