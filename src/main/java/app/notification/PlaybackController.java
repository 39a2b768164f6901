package app.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.welronor.musicplayer.models.Song;
import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

import app.sleeptimer.SleepTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Static entry point to the bound MusicService; every method checks for a null service and then
 * does nothing or returns a default.
 */
public final class PlaybackController {
  /**
   * Service connection wrappers by context.
   **/
  public static final WeakHashMap<Context, ServiceConnectionWrapper> contextMap
      = new WeakHashMap<>();
  /**
   * Set on connect and cleared on disconnect by ServiceConnectionWrapper.
   */
  public static MusicService service;

  /**
   * Adds a Song to the Queue.
   *
   * @param context holds a reference to the current {@link Context}.
   * @param song is the {@link Song} we want to queue
   */
  public static void addSongToQueue(Context context, Song song) {
    if (service == null) return;
    ArrayList<Song> playableSongs = new ArrayList<>(1);
    playableSongs.add(song);
    // Enqueued with 2; playNext passes 1 for the same one-song list.
    service.enqueue(playableSongs, 2);
    // The plural string gets a count of 1, so the singular form is shown.
    Toast.makeText(context, context.getResources().getQuantityString(
            R.plurals.n_tracks_were_added_to_queue,
            playableSongs.size(),
            playableSongs.size()),
        Toast.LENGTH_SHORT).show();
  }

  /**
   * Adds a List of Songs to the Queue.
   *
   * @param songs is the {@link List < Song >} we want to queue
   */
  public static void addSongsToQueue(Context context, List<Song> songs) {
    if (service == null) return;
    // An empty list is still passed on, and the toast then reports 0.
    service.enqueue(songs, 2);
    Toast.makeText(context, context.getResources().getQuantityString(
            R.plurals.n_tracks_were_added_to_queue,
            songs.size(),
            songs.size()),
        Toast.LENGTH_SHORT).show();
  }

  /**
   * Gets the {@link Song} that is currently playing.
   *
   * @return the {@link Song} that is currently playing. Returns {@link Song#EMPTY_SONG} if
   * there is no service
   */
  public static Song getCurrentSong() {
    if (service == null) {
      return Song.EMPTY_SONG;
    }
    return service.getCurrentSong();
  }

  /**
   * Gets the service's current playback position.
   *
   * @return the service's current playback position.
   */
  public static final long getPosition() {
    return service != null ? service.getPosition() : 0;
  }

  /**
   * Gets the active queue of {@link List<Song>}.
   *
   * @return the active queue of {@link List<Song>}s.
   */
  public static List<Song> getQueue() {
    if (service == null) {
      return new ArrayList<>();
    }
    // Returns the service's own list, not a copy; with no service, a new empty list on each call.
    return service.queue;
  }

  /**
   * Gets the current queue position of the {@link MusicService}.
   *
   * @return the current queue position of the {@link MusicService}.
   */
  public static final int getQueuePosition() {
    return service != null ? service.getQueuePosition() : 0;
  }

  /**
   * Gets the service's {@link SleepTimer}.
   *
   * @return the service's {@link SleepTimer}, or {@code null} if there is no service.
   */
  public static SleepTimer getSleepTimer() {
    return service != null ? service.sleepTimer : null;
  }

  /**
   * Indicates whether the service is currently playing.
   *
   * @return {@code true} if the service is currently playing, {@code false} otherwise
   */
  public static final boolean isPlaying() {
    return service != null && service.isPlaying;
  }

  /**
   * Plays all queue from the given position.
   *
   * @param songs to be played.
   * @param position to play from.
   * @param shuffle true or false.
   */
  public static void playSongs(List<Song> songs, int position, boolean shuffle) {
    // A missing service and null or empty lists are ignored.
    if (service == null || songs == null || songs.size() == 0) return;
    if (shuffle) {
      // Random index in [0, size), e.g. 0 to 4 for five songs; the position passed in is dropped.
      position = new Random().nextInt(songs.size());
    }

    // We will only start shuffle mode if we are playing a random position in the list.
    if (shuffle) {
      // Every call sets the shuffle mode, so a plain play turns shuffle off.
      service.setShuffleMode(1);
    } else {
      service.setShuffleMode(0);
    }

    service.open(songs, position);
  }

  /**
   * Adds a the {@link Song} next to be played.
   *
   * @param song is the {@link Song} we want to queue to be played next.
   * @param context to display Toast.
   */
  public static void playNext(Song song, Context context) {
    if (service == null) return;
    ArrayList<Song> playableSongs = new ArrayList<>(1);
    playableSongs.add(song);
    service.enqueue(playableSongs, 1);
    Toast.makeText(context, context.getResources().getQuantityString(
            R.plurals.n_tracks_were_added_to_queue,
            playableSongs.size(),
            playableSongs.size()),
        Toast.LENGTH_SHORT).show();
  }

  /**
   * Adds a List of Songs next to be played.
   *
   * @param songs is the {@link List < Song >} we want to queue to be played next
   */
  public static void playNextList(List<Song> songs, Context context) {
    if (service == null) return;
    service.enqueue(songs, 1);
    Toast.makeText(context, context.getResources().getQuantityString(
            R.plurals.n_tracks_were_added_to_queue,
            songs.size(),
            songs.size()),
        Toast.LENGTH_SHORT).show();
  }


  /**
   * Toggles the current playback.
   */
  public static void togglePlayPause() {
    if (service != null) {
      if (service.isPlaying) {
        service.pause();
      } else {
        // With no handler, resuming is skipped.
        if (service.handler != null) {
          // Any pending 22 is removed first, so repeated taps leave at most one queued.
          service.handler.removeMessages(22);
          service.handler.obtainMessage(22).sendToTarget();
        }
      }
    }
  }

  /**
   * Plays the song at this place of the playing queue.
   */
  public static void playSongAt(int position) {
    if (service != null) {
      service.playSongAt(position);
    }
  }

  /**
   * Shuffle all the tracks.
   *
   * @param songs is the {@link Song} we want to shuffle.
   */
  public static void shuffleAndPlay(List<Song> songs) {
    if (service == null || songs == null || songs.size() == 0) return;
    // The -1 is never used: shuffle replaces it with a random index.
    playSongs(songs, -1, true /* shuffle */);
  }

  /**
   * Play single song
   */
  public static void playSong(Song song) {
    if (service == null) return;
    List<Song> songs = new ArrayList<>();
    songs.add(song);
    // Same effects as playSongs, including turning shuffle off.
    PlaybackController.playSongs(songs, 0, false /* shuffle */);
  }

  /**
   * Seek to the given position.
   *
   * @param position is the position to skip to.
   */
  public static void seekTo(int position) {
    if (service != null && service.handler != null) {
      // The position goes in arg1 and is handled on the handler's thread, not the caller's.
      service.handler.obtainMessage(35, position, 0).sendToTarget();
    }
  }

  /**
   * Refresh the playing queue.
   *
   * @param songs is the new playing queue that will get update.
   */

  public static void updateQueue(ArrayList<Song> songs) {
    if (service != null && service.handler != null) {
      // The list itself is sent, not a copy; changing it afterwards changes what the handler sees.
      service.handler.obtainMessage(37, songs).sendToTarget();
    }
  }

  /**
   * Tells the service that the library changed (songs or playlists deleted or renamed), so the
   * screens reload.
   */
  public static void clearQueue() {
    if (service != null && service.handler != null) {
      service.handler.obtainMessage(31).sendToTarget();
    }
  }

  public static final class ContextHolder {
    public ContextWrapper context;

    public ContextHolder(ContextWrapper context) {
      this.context = context;
    }
  }

  public static final class ServiceConnectionWrapper implements ServiceConnection {
    public final ServiceConnection delegate;

    public ServiceConnectionWrapper(ServiceConnection delegate) {
      this.delegate = delegate;
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      // The binder must be a MusicService.ServiceBinder. The service is set before the delegate
      // runs, so the delegate can already use this class.
      PlaybackController.service = ((MusicService.ServiceBinder) service).service;
      if (delegate != null) {
        delegate.onServiceConnected(name, service);
      }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      if (delegate != null) {
        delegate.onServiceDisconnected(name);
      }
      // Cleared after the delegate runs, so the delegate still sees the service.
      PlaybackController.service = null;
    }
  }
}
