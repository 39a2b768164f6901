/*
 * Drives a MediaPlayerHolder through a queue of songs. open, playSongAt, next and previous set
 * position; openCurrent prepares that song and gives the player the next one as its successor;
 * play starts it once audio focus is granted. Every change goes through notifyChange, which
 * broadcasts inside the app and refreshes the media session, notification, widget and saved state.
 * queue and originalQueue hold the same Song objects, so indexOf and remove on one find entries of
 * the other. The queue, place, seek position and modes are saved to a database and preferences,
 * and onCreate restores them when the storage card id matches.
 */
package com.welronor.musicplayer.playback;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.WindowManager;

import com.welronor.musicplayer.appwidgets.TransparentWidgetSmall;
import com.welronor.musicplayer.models.Song;

import app.music.media.data.FavoritesStore;
import app.music.media.data.PlayingQueueHelper;
import app.music.media.data.PlaylistDatabase;
import app.notification.MediaEventReceiver;
import app.notification.MediaPlayerHolder;
import app.notification.MediaSessionArtLoader;
import app.notification.MediaSessionCallback;
import app.notification.PlaybackNotifier;
import app.sleeptimer.SleepTimer;
import media.loader.SongLoader;
import timber.log.Timber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the music player's queue. The queue is kept twice: queue in play order and originalQueue
 * in the order it was given, so shuffle can be turned off again. Screens reach the service through
 * PlaybackController, the messages of handler and the broadcasts it sends (queuechanged,
 * metachanged, playlistchanged, playstatechanged, repeatmodechanged, shufflemodechanged).
 */
public class MusicService extends Service implements AudioManager.OnAudioFocusChangeListener {
    public static final String QUEUE_CHANGED = "com.welronor.musicplayer.queuechanged";
    public static final String META_CHANGED = "com.welronor.musicplayer.metachanged";
    public static final String PLAYLIST_CHANGED = "com.welronor.musicplayer.playlistchanged";
    public static final String PLAYSTATE_CHANGED = "com.welronor.musicplayer.playstatechanged";
    public static final String REPEATMODE_CHANGED = "com.welronor.musicplayer.repeatmodechanged";
    public static final String SHUFFLEMODE_CHANGED = "com.welronor.musicplayer.shufflemodechanged";

    /**
     * 0 plays the queue once, 1 repeats the current song, 2 repeats the queue.
     */
    public int repeatMode;
    /**
     * 0 plays the queue in its given order, 1 in a shuffled order.
     */
    public int shuffleMode;
    /**
     * The play order. position indexes into it.
     */
    public List<Song> queue = new ArrayList<>();
    public List<Song> originalQueue = new ArrayList<>();
    /**
     * -1 means no song. Out-of-range values make getCurrentSong return EMPTY_SONG.
     */
    public int position = -1;
    /**
     * The place that prepareNext gave the player as successor. Message 2 moves position here when
     * that successor takes over.
     */
    public int nextPosition = -1;
    public boolean isPlaying;
    /**
     * True once the current song is prepared in the player.
     */
    public boolean prepared;
    /**
     * Set when a transient focus loss paused playback, so that regaining focus resumes it. pause
     * and play clear it.
     */
    public boolean pausedByTransientLoss;
    /**
     * While false, saveQueue writes nothing.
     */
    public boolean queueIsSaveable = true;
    public int mediaMountedCount;
    /**
     * Stored with the full queue and compared in reloadQueue, so a queue saved from another card
     * is not restored.
     */
    public int cardId = -1;
    /**
     * When playback last stopped; the notification stays a while after a pause.
     */
    public long lastPlayedTime;
    /**
     * A PlaybackHandler on the main looper. It is also given to the player, so player events come
     * back as its messages.
     */
    public Handler handler;
    public MediaPlayerHolder player;
    public MediaSessionCompat mediaSession;
    public PlaybackNotifier notifier;
    public SleepTimer sleepTimer;
    public Point screenSize = new Point();
    public SharedPreferences preferences;
    public AudioManager audioManager;
    public MediaEventReceiver mediaEventReceiver;
    /**
     * One widget provider for the service's lifetime, so its artwork state carries over between
     * updates.
     */
    public final TransparentWidgetSmall widget = new TransparentWidgetSmall();
    public final BroadcastReceiver widgetUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the widget ids to redraw. Without the extra, the ids are null.
            widget.performUpdate(MusicService.this, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
    };
    public final IBinder binder = new ServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler must exist before the player is created and given it.
        handler = new PlaybackHandler(this);
        player = new MediaPlayerHolder(this);
        player.handler = handler;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        preferences = getSharedPreferences("MusicService", Context.MODE_PRIVATE);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
        mediaSession = new MediaSessionCompat(this, "MusicService");
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setActive(true);
        notifier = new PlaybackNotifier(this);
        sleepTimer = new SleepTimer(this);

        IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Storage mount and eject broadcasts carry a file URI, so the filter needs the file scheme
        // to match them.
        storageFilter.addDataScheme("file");
        mediaEventReceiver = new MediaEventReceiver(this);
        register(mediaEventReceiver, storageFilter);
        register(widgetUpdateReceiver, new IntentFilter("com.welronor.musicplayer.updateappwidget"));

        // The card id must be read before reloadQueue, which compares it with the saved one.
        cardId = getCardId();
        reloadQueue();
        // Screens, session, notification and widget learn of the restored queue and song.
        notifyChange(QUEUE_CHANGED);
        notifyChange(META_CHANGED);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the not-exported flag keeps these receivers closed to other apps'
        // broadcasts. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Commands from the notification and the widget.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives no action, so nothing happens.
        String action = intent != null ? intent.getAction() : null;
        if ("com.welronor.musicplayer.togglepause".equals(action)) {
            if (isPlaying) {
                pause();
            } else {
                play();
            }
        } else if ("com.welronor.musicplayer.next".equals(action)) {
            // force wraps past the end of the queue and leaves a repeated song.
            next(true);
        } else if ("com.welronor.musicplayer.previous".equals(action)) {
            // Without force, repeat-one returns the same place, so the song reopens from the
            // start.
            previous(false);
        }
        // If the system kills the service, it is not recreated just to redeliver a command.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The queue is saved while the song is still prepared, so the seek position is stored.
        // Once prepared is cleared below, it would read as 0.
        saveQueue(true);
        sleepTimer.timer.cancel();
        // Drops pending messages so none reach the player after it is released.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mediaEventReceiver);
        unregisterReceiver(widgetUpdateReceiver);
        audioManager.abandonAudioFocus(this);
        isPlaying = false;
        prepared = false;
        // The successor is cleared before the player is released.
        player.setNextDataSource(null);
        player.player.release();
        mediaSession.setActive(false);
        mediaSession.release();
        stopForeground(true);
        notifier.notificationManager.cancel(notifier.hashCode());
        super.onDestroy();
    }

    /**
     * EMPTY_SONG is one shared object, so callers test for it with ==.
     */
    public Song getCurrentSong() {
        if (position >= 0 && position < queue.size()) {
            return queue.get(position);
        }
        return Song.EMPTY_SONG;
    }

    public int getQueuePosition() {
        return position;
    }

    public String getPath() {
        return getCurrentSong().data;
    }

    public String getSongName() {
        return getCurrentSong().title;
    }

    public String getArtistName() {
        return getCurrentSong().artistName;
    }

    public String getAlbumName() {
        return getCurrentSong().albumName;
    }

    /**
     * The length of the current song in ms.
     */
    public long getPosition() {
        // Prefers the prepared player's length when it is positive. Otherwise it falls back to the
        // song's stored duration, which is -1 for EMPTY_SONG.
        if (prepared) {
            long duration = player.getDuration();
            if (duration > 0) {
                return duration;
            }
        }
        return getCurrentSong().duration;
    }

    /**
     * How far the current song has played, in ms.
     */
    public long getCurrentPosition() {
        // Reads 0 while nothing is prepared. Any failure of the player, such as an illegal state,
        // also reads as 0.
        if (!prepared) {
            return 0;
        }
        try {
            return player.player.getCurrentPosition();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Replaces the queue with songs and plays the one at position; with shuffle on, that song
     * comes first and the others follow in a random order.
     */
    public synchronized void open(List<Song> songs, int position) {
        // Null or empty input leaves the current queue untouched.
        if (songs == null || songs.isEmpty()) {
            return;
        }
        // An out-of-range start falls back to the first song. For example, 5 with three songs
        // plays song 0.
        if (position < 0 || position >= songs.size()) {
            position = 0;
        }
        // Both lists are copies of the same input, so they hold the same Song objects.
        originalQueue = new ArrayList<>(songs);
        queue = new ArrayList<>(songs);
        this.position = position;
        if (shuffleMode == 1) {
            // shuffleQueue moves the chosen song to the front and sets position to 0.
            shuffleQueue();
        }
        notifyChange(QUEUE_CHANGED);
        // Broadcasts the new queue before opening, then opens and plays.
        openCurrentAndPlay();
    }

    /**
     * Plays the song at this place of the queue.
     */
    public synchronized void playSongAt(int position) {
        // Invalid places are ignored, and the current song keeps playing.
        if (position < 0 || position >= queue.size()) {
            return;
        }
        this.position = position;
        openCurrentAndPlay();
    }

    /**
     * Adds songs after the current one (action 1) or at the end of the queue (action 2). An empty
     * queue takes them as a new queue, ready to play.
     */
    public synchronized void enqueue(List<Song> songs, int action) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        // A new queue is opened but not played.
        if (queue.isEmpty()) {
            originalQueue = new ArrayList<>(songs);
            queue = new ArrayList<>(songs);
            position = 0;
            notifyChange(QUEUE_CHANGED);
            openCurrent();
            return;
        }
        if (action == 1) {
            // indexOf matches by identity, since Song has no equals of its own. A miss gives -1,
            // which inserts the songs at the front of the given order.
            int originalPlace = originalQueue.indexOf(getCurrentSong());
            // In play order the songs go right after the current place.
            queue.addAll(position + 1, songs);
            originalQueue.addAll(originalPlace + 1, songs);
        } else {
            queue.addAll(songs);
            originalQueue.addAll(songs);
        }
        // One of the added songs may now be the successor.
        prepareNext();
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Removes the queue entries first..last (clamped to the queue). When the current song goes,
     * the song now at its place is opened, and plays if the removed one was playing. Returns how
     * many entries went.
     */
    public synchronized int removeTracks(int first, int last) {
        // Out-of-range bounds are clamped. For example, (2, 10) on five entries removes places 2
        // to 4, which is three entries.
        if (last >= queue.size()) {
            last = queue.size() - 1;
        }
        if (first < 0) {
            first = 0;
        }
        if (first > last) {
            return 0;
        }
        boolean currentRemoved = position >= first && position <= last;
        // Removing from the back keeps the lower indices valid.
        for (int i = last; i >= first; i--) {
            Song removed = queue.remove(i);
            // Removes the first identical entry from the given order.
            originalQueue.remove(removed);
        }
        int count = last - first + 1;
        if (currentRemoved) {
            boolean wasPlaying = isPlaying;
            if (queue.isEmpty()) {
                stop();
                position = -1;
                notifyChange(META_CHANGED);
            } else {
                // The song that moved into the removed range plays next. If nothing followed, it
                // wraps to 0. For example, with five entries, removing 3..4 while at 4 leaves
                // three entries, and 3 is not below 3, so position becomes 0.
                position = first < queue.size() ? first : 0;
                // If the new song cannot open, or nothing was playing, playback is marked stopped
                // and a play-state broadcast goes out.
                if (openCurrent() && wasPlaying) {
                    play();
                } else {
                    isPlaying = false;
                    notifyChange(PLAYSTATE_CHANGED);
                }
            }
        } else {
            // Entries before the current one shift it down. For example, position 7 with 2..4
            // removed becomes 4.
            if (position > last) {
                position -= count;
            }
            // The successor may have been removed.
            prepareNext();
        }
        return count;
    }

    /**
     * Removes every queue entry of the song with this id; returns how many went.
     */
    public synchronized int removeTrack(long id) {
        // removeTracks sends no queue broadcast of its own, so this method sends one at the end.
        int count = 0;
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).id == id) {
                count += removeTracks(i, i);
                // Steps back so the entry that slid into place i is checked too.
                i--;
            }
        }
        if (count > 0) {
            notifyChange(QUEUE_CHANGED);
        }
        return count;
    }

    /**
     * Moves a queue entry; the current song keeps playing at its new place. Without shuffle the
     * given order follows the move.
     */
    public synchronized void moveSong(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= queue.size() || to >= queue.size()) {
            return;
        }
        Song song = queue.remove(from);
        queue.add(to, song);
        // Example with position 3: moving 1 to 5 puts the current song at 2. Moving 5 to 1 puts it
        // at 4.
        if (from == position) {
            position = to;
        } else if (from < position && to >= position) {
            position--;
        } else if (from > position && to <= position) {
            position++;
        }
        // With shuffle on, the given order is left alone, so turning shuffle off restores it
        // unmoved.
        if (shuffleMode == 0) {
            originalQueue = new ArrayList<>(queue);
        }
        prepareNext();
        notifyChange(QUEUE_CHANGED);
    }

    public synchronized void setShuffleMode(int shuffleMode) {
        if (this.shuffleMode == shuffleMode) {
            return;
        }
        this.shuffleMode = shuffleMode;
        // The current song is captured before queue is replaced, so its place can be found again.
        Song current = getCurrentSong();
        if (shuffleMode == 1) {
            shuffleQueue();
        } else if (!originalQueue.isEmpty()) {
            queue = new ArrayList<>(originalQueue);
            // A song missing from the given order falls back to place 0.
            position = Math.max(0, queue.indexOf(current));
        }
        // The successor depends on the new order.
        prepareNext();
        notifyChange(SHUFFLEMODE_CHANGED);
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * The current song goes first, the rest of the given order follows shuffled.
     */
    public final void shuffleQueue() {
        if (queue.isEmpty()) {
            return;
        }
        Song current = getCurrentSong();
        // Rebuilds from the given order, not from the current play order.
        queue = new ArrayList<>(originalQueue);
        queue.remove(current);
        Collections.shuffle(queue);
        // The current song is put first and position is set to it, so playback continues
        // uninterrupted.
        queue.add(0, current);
        position = 0;
    }

    public void cycleRepeatMode() {
        // Steps 0, 1, 2, then back to 0. The successor changes with the mode, so it is prepared
        // again.
        repeatMode = (repeatMode + 1) % 3;
        prepareNext();
        notifyChange(REPEATMODE_CHANGED);
    }

    /**
     * The place of the song after the current one, or -1 where the queue ends. force (a press of
     * next) leaves a repeated song and wraps around the end of the queue.
     */
    public int getNextPosition(boolean force) {
        // Example with three songs at place 2: repeat 0 gives -1, and repeat 2 or force gives 0.
        // Repeat 1 without force gives 2.
        if (queue.isEmpty()) {
            return -1;
        }
        if (repeatMode == 1 && !force) {
            return position;
        }
        int next = position + 1;
        if (next >= queue.size()) {
            return repeatMode == 2 || force ? 0 : -1;
        }
        return next;
    }

    public int getPreviousPosition(boolean force) {
        if (queue.isEmpty()) {
            return -1;
        }
        // force skips repeat-one but does not wrap.
        if (repeatMode == 1 && !force) {
            return position;
        }
        int previous = position - 1;
        if (previous < 0) {
            // At place 0, repeat-all goes to the last song. Otherwise it stays on 0, restarting
            // the first song.
            return repeatMode == 2 ? queue.size() - 1 : 0;
        }
        return previous;
    }

    public synchronized void next(boolean force) {
        int next = getNextPosition(force);
        if (next < 0) {
            // The end of the queue: stop at its last song, rewound.
            pause();
            seek(0);
            return;
        }
        position = next;
        openCurrentAndPlay();
    }

    public synchronized void previous(boolean force) {
        int previous = getPreviousPosition(force);
        // Only an empty queue gives -1, and then nothing happens.
        if (previous < 0) {
            return;
        }
        position = previous;
        openCurrentAndPlay();
    }

    public final void openCurrentAndPlay() {
        // A play is counted only when the song opened. A failure still broadcasts the play state.
        if (openCurrent()) {
            countPlay();
            play();
        } else {
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    /**
     * Counts a play of the current song for the Top tracks and Recently played lists.
     */
    public final void countPlay() {
        long id = getCurrentSong().id;
        PlaylistDatabase.getInstance(this).addSong(id);
        FavoritesStore.getInstance(this).addSong(id);
    }

    /**
     * Prepares the current song in the player and the following one as its gapless successor.
     */
    public synchronized boolean openCurrent() {
        Song song = getCurrentSong();
        // prepared is cleared first, so a failed open leaves it false. play, seek and prepareNext
        // test it.
        prepared = false;
        if (song == Song.EMPTY_SONG || song.data == null) {
            return false;
        }
        boolean wasPlaying = isPlaying;
        // Callers that need the old state, such as removeTracks and message 3, read it before
        // calling this.
        isPlaying = false;
        // The old successor is dropped before the player takes the new file.
        player.setNextDataSource(null);
        prepared = player.prepare(player.player, song.data);
        if (!prepared) {
            Timber.d("Could not open %s", song.data);
            // Only a change away from playing needs a play-state broadcast.
            if (wasPlaying) {
                notifyChange(PLAYSTATE_CHANGED);
            }
            notifyChange(META_CHANGED);
            return false;
        }
        notifyChange(META_CHANGED);
        prepareNext();
        return true;
    }

    public final void prepareNext() {
        // A successor can only be chained after a prepared song.
        if (!prepared) {
            return;
        }
        nextPosition = getNextPosition(false);
        // Under repeat-one this hands over the same file, so the song repeats gaplessly. -1 clears
        // the successor.
        player.setNextDataSource(nextPosition >= 0 ? queue.get(nextPosition).data : null);
    }

    public synchronized void play() {
        // An unprepared song is opened first. If that fails, nothing starts.
        if (!prepared && !openCurrent()) {
            return;
        }
        int focus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Without focus, playback stays as it was and nothing is broadcast.
        if (focus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        player.player.start();
        isPlaying = true;
        pausedByTransientLoss = false;
        mediaSession.setActive(true);
        notifyChange(PLAYSTATE_CHANGED);
    }

    public synchronized void pause() {
        // Clearing the flag keeps a user's pause from being undone when focus returns.
        pausedByTransientLoss = false;
        if (isPlaying) {
            player.player.pause();
            isPlaying = false;
            lastPlayedTime = System.currentTimeMillis();
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    public synchronized void stop() {
        if (prepared) {
            player.player.stop();
        }
        prepared = false;
        // lastPlayedTime moves only when playback was running.
        if (isPlaying) {
            lastPlayedTime = System.currentTimeMillis();
        }
        isPlaying = false;
        audioManager.abandonAudioFocus(this);
        notifyChange(PLAYSTATE_CHANGED);
    }

    public synchronized void seek(long position) {
        if (!prepared) {
            return;
        }
        // getPosition returns the song's length. For example, seek(-5) goes to 0, and seek(400000)
        // on a 180000 ms song goes to 180000.
        long duration = getPosition();
        if (position < 0) {
            position = 0;
        } else if (duration > 0 && position > duration) {
            position = duration;
        }
        player.player.seekTo((int) position);
        // The media session gets the new position.
        updatePlaybackState();
    }

    /**
     * Playback speed for the current song (API 23 and later); a paused song stays paused.
     */
    public synchronized void setSpeed(float speed) {
        if (!prepared || Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            player.player.setPlaybackParams(player.player.getPlaybackParams().setSpeed(speed));
            // Setting the playback params can start the player, so a paused song is paused again.
            if (!isPlaying) {
                player.player.pause();
            }
        } catch (Throwable e) {
            Timber.d(e, "Speed not set");
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores the full volume after ducking, and resumes only a pause caused by a
                // transient loss.
                player.setVolume(1.0f);
                if (pausedByTransientLoss) {
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying) {
                    pause();
                    // The flag is set after pause, because pause clears it.
                    pausedByTransientLoss = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to 20% instead of pausing.
                player.setVolume(0.2f);
                break;
        }
    }

    /**
     * Sends the change to the app's screens and updates the session, the notification, the widget
     * and the saved queue.
     */
    public void notifyChange(String what) {
        Intent intent = new Intent(what);
        // Limiting the broadcast to this package keeps other apps from receiving it.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        if (META_CHANGED.equals(what)) {
            updateMetadata();
            updatePlaybackState();
            notifier.updateNotification();
            // Song and play-state changes save only the place and modes. A queue change does the
            // full table write.
            saveQueue(false);
        } else if (PLAYSTATE_CHANGED.equals(what)) {
            updatePlaybackState();
            notifier.updateNotification();
            saveQueue(false);
        } else if (QUEUE_CHANGED.equals(what)) {
            saveQueue(true);
        } else if (REPEATMODE_CHANGED.equals(what) || SHUFFLEMODE_CHANGED.equals(what)) {
            saveQueue(false);
        }
        // The widget acts only on meta and play-state changes.
        widget.notifyChange(this, what);
    }

    public final void updateMetadata() {
        Song song = getCurrentSong();
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artistName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.albumName)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, position + 1)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, queue.size());
        mediaSession.setMetadata(builder.build());
        // The artwork is loaded later on the handler. The empty song gets none.
        if (song != Song.EMPTY_SONG) {
            handler.post(new MediaSessionArtLoader(this, builder));
        }
    }

    public final void updatePlaybackState() {
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        getCurrentPosition(), 1.0f)
                .build());
    }

    /**
     * Saves the place in the queue and the modes; full also writes the queue itself into the
     * tables playing_queue and original_playing_queue.
     */
    public synchronized void saveQueue(boolean full) {
        // preferences is null until onCreate sets it. Calls before that save nothing.
        if (!queueIsSaveable || preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (full) {
            SQLiteDatabase db = PlayingQueueHelper.getInstance(this).getWritableDatabase();
            // One transaction replaces both tables together, or neither if a write throws.
            db.beginTransaction();
            try {
                writeQueue(db, "playing_queue", queue);
                writeQueue(db, "original_playing_queue", originalQueue);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // cardid is stored only with a full write, so reloadQueue accepts tables that were
            // written under that card id.
            editor.putInt("cardid", cardId);
        }
        editor.putInt("curpos", position);
        // The seek position is 0 when nothing is prepared.
        editor.putLong("seekpos", getCurrentPosition());
        editor.putInt("repeatmode", repeatMode);
        editor.putInt("shufflemode", shuffleMode);
        editor.apply();
    }

    public final void writeQueue(SQLiteDatabase db, String table, List<Song> songs) {
        // The table is emptied first, so it holds exactly the given songs in list order.
        db.delete(table, null, null);
        for (Song song : songs) {
            ContentValues values = new ContentValues();
            values.put("_id", song.id);
            values.put("title", song.title);
            values.put("album", song.albumName);
            values.put("album_id", song.albumId);
            values.put("artist", song.artistName);
            values.put("artist_id", song.artistId);
            values.put("duration", song.duration);
            values.put("track", song.trackNumber);
            values.put("_data", song.data);
            values.put("mime_type", song.mimeType);
            values.put("_size", song.size);
            values.put("date_modified", song.dateModified);
            db.insert(table, null, values);
        }
    }

    /**
     * Restores the saved queue, its place and modes, ready to play, when it was saved from the
     * same storage card; songs whose files are gone are left out.
     */
    public synchronized void reloadQueue() {
        // The default ~cardId always differs from cardId, so a missing saved value counts as a
        // mismatch. For example, with cardId -1 the default is 0.
        if (preferences.getInt("cardid", ~cardId) != cardId) {
            return;
        }
        SQLiteDatabase db = PlayingQueueHelper.getInstance(this).getReadableDatabase();
        List<Song> saved = SongLoader.readSongs(db.query("playing_queue", SongLoader.SONG_PROJECTION, null, null, null, null, null));
        List<Song> savedOriginal = SongLoader.readSongs(db.query("original_playing_queue", SongLoader.SONG_PROJECTION, null, null, null, null, null));
        // The tables read back as separate objects; the same song is to be one object in both.
        for (int i = 0; i < savedOriginal.size(); i++) {
            for (Song song : saved) {
                if (song.id == savedOriginal.get(i).id) {
                    savedOriginal.set(i, song);
                    break;
                }
            }
        }
        int savedPosition = preferences.getInt("curpos", 0);
        // A saved place outside the saved queue restores nothing.
        if (saved.isEmpty() || savedPosition < 0 || savedPosition >= saved.size()) {
            return;
        }
        // The current song is taken before missing files are dropped, so its place can be found
        // again afterwards.
        Song current = saved.get(savedPosition);
        queue = new ArrayList<>();
        for (Song song : saved) {
            if (song.data != null && new File(song.data).exists()) {
                queue.add(song);
            }
        }
        // If the two tables differ in length, the given order falls back to a copy of the play
        // order.
        originalQueue = savedOriginal.size() == saved.size() ? savedOriginal : new ArrayList<>(saved);
        // Entries whose files were dropped leave the given order too. Identity matching works here
        // because of the sharing done above.
        originalQueue.retainAll(queue);
        // If the current song's file is gone, playback starts at place 0.
        position = Math.max(0, queue.indexOf(current));
        repeatMode = preferences.getInt("repeatmode", 0);
        shuffleMode = preferences.getInt("shufflemode", 0);
        if (!queue.isEmpty() && openCurrent()) {
            // The song is opened and moved to where it stopped, but not played.
            seek(preferences.getLong("seekpos", 0));
        }
    }

    /**
     * The id of the storage card, to tell whether a saved queue belongs to it; -1 when unknown.
     */
    public int getCardId() {
        int id = -1;
        // try-with-resources closes the cursor. A null cursor, an empty result or any failure
        // leaves -1.
        try (Cursor cursor = getContentResolver().query(Uri.parse("content://media/external/fs_id"), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Throwable e) {
            Timber.d(e, "No card id");
        }
        return id;
    }

    /**
     * The storage card went away: playback of its files ends.
     */
    public void closeExternalStorageFiles() {
        // The queue itself stays. Only playback stops, and every listener is told.
        stop();
        notifyChange(QUEUE_CHANGED);
        notifyChange(META_CHANGED);
    }

    public static final class ServiceBinder extends Binder {
        /**
         * The binder hands bound clients the service object itself.
         */
        public final MusicService service;

        public ServiceBinder(MusicService service) {
            this.service = service;
        }
    }

    /**
     * Runs the service's messages on the main thread: 1 song ended, 2 the gapless successor took
     * over, 3 the player died (obj: where to resume), 22 play, 30 move a queue entry (arg1 to arg2),
     * 31 the library changed, 35 seek (arg1 ms), 37 new queue contents (obj), 38 toggle shuffle,
     * 39 next repeat mode, 46 speed (obj Float).
     */
    public static final class PlaybackHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding a destroyed service. Once it is
         * gone, messages are dropped.
         */
        public final WeakReference<MusicService> serviceRef;

        public PlaybackHandler(MusicService service) {
            super(Looper.getMainLooper());
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // Uses the same lock as the service's synchronized methods, so a message's steps do
            // not interleave with other threads' calls.
            synchronized (service) {
                switch (msg.what) {
                    case 1:
                        // Repeat-one restarts the same song. Otherwise next without force may stop
                        // at the end of the queue.
                        if (service.repeatMode == 1) {
                            service.seek(0);
                            service.play();
                        } else {
                            service.next(false);
                        }
                        break;
                    case 2:
                        // The player has already moved to the successor, so position simply jumps
                        // to the place prepareNext recorded.
                        service.position = service.nextPosition;
                        MediaPlayer current = service.player.player;
                        // If the service counts as playing but the holder's current player does
                        // not, that player is started.
                        if (service.isPlaying && !current.isPlaying()) {
                            current.start();
                        }
                        service.countPlay();
                        service.notifyChange(META_CHANGED);
                        service.prepareNext();
                        break;
                    case 3:
                        MediaPlayerHolder.PendingTrack track = (MediaPlayerHolder.PendingTrack) msg.obj;
                        // Read before openCurrent, which sets isPlaying to false.
                        boolean wasPlaying = service.isPlaying;
                        if (service.openCurrent()) {
                            // Resumes at the time the message carried, and plays only if it was
                            // playing.
                            service.seek(track.time);
                            if (wasPlaying) {
                                service.play();
                            }
                        }
                        break;
                    case 22:
                        service.play();
                        break;
                    case 30:
                        service.moveSong(msg.arg1, msg.arg2);
                        break;
                    case 31:
                        service.notifyChange(PLAYLIST_CHANGED);
                        service.notifyChange(META_CHANGED);
                        break;
                    case 35:
                        service.seek(msg.arg1);
                        break;
                    case 37:
                        // Read before the queue is replaced, so the current song can be found in
                        // the new contents.
                        Song playing = service.getCurrentSong();
                        @SuppressWarnings("unchecked")
                        List<Song> songs = (List<Song>) msg.obj;
                        service.queue = new ArrayList<>(songs);
                        service.originalQueue = new ArrayList<>(songs);
                        int place = -1;
                        for (int i = 0; i < songs.size(); i++) {
                            // Matched by id, since the new list holds different objects.
                            if (songs.get(i).id == playing.id) {
                                place = i;
                                break;
                            }
                        }
                        if (place >= 0) {
                            service.position = place;
                            service.prepareNext();
                        } else {
                            // If the current song is gone, the first entry is opened but not
                            // played. An empty list gives -1, and openCurrent then returns false.
                            service.position = songs.isEmpty() ? -1 : 0;
                            service.openCurrent();
                        }
                        service.notifyChange(QUEUE_CHANGED);
                        break;
                    case 38:
                        // Switches between 0 and 1.
                        service.setShuffleMode(service.shuffleMode == 0 ? 1 : 0);
                        break;
                    case 39:
                        service.cycleRepeatMode();
                        break;
                    case 46:
                        // obj must be a Float, or the cast throws.
                        service.setSpeed((Float) msg.obj);
                        break;
                }
            }
        }
    }
}
