/*
 * Ties each screen's lifetime to MusicService: onCreate binds and keeps the token,
 * onServiceConnected registers one receiver for seven actions, and onDestroy unregisters it and
 * unbinds. Each broadcast goes first to every entry of playbackListeners and then to
 * onMusicStateChanged, which calls updateState and then updateViews, the hooks subclasses
 * override. The connection is shared through PlaybackController.contextMap, keyed by the wrapper
 * context, so unbinding must find that same key.
 */
package app.ui.callbacks;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.welronor.musicplayer.playback.MusicService;

import java.util.ArrayList;

import app.notification.PlaybackController;
import app.notification.PlaybackListener;

/**
 * Base of the music player's screens: binds MusicService into PlaybackController for as long as
 * the activity lives and passes the service's broadcasts on to the registered playbackListeners.
 */
public abstract class BaseActivity extends PermissionActivity implements ServiceConnection {
    /**
     * Action strings matched by the receiver's filter and by its switch; an action added here must
     * go into both.
     */
    public static final String META_CHANGED = "com.welronor.musicplayer.metachanged";
    public static final String QUEUE_CHANGED = "com.welronor.musicplayer.queuechanged";
    public static final String PLAYLIST_CHANGED = "com.welronor.musicplayer.playlistchanged";
    public static final String PLAY_STATE_CHANGED = "com.welronor.musicplayer.playstatechanged";
    public static final String REPEAT_MODE_CHANGED = "com.welronor.musicplayer.repeatmodechanged";
    public static final String SHUFFLE_MODE_CHANGED = "com.welronor.musicplayer.shufflemodechanged";
    public static final String FAVORITE_CHANGED = "com.welronor.musicplayer.favoritechanged";

    /**
     * Dispatch iterates a copy of this list, so a listener may add or remove listeners during a
     * call without a ConcurrentModificationException.
     */
    public final ArrayList<PlaybackListener> playbackListeners = new ArrayList<>();
    /**
     * Null when binding failed or after onDestroy; unbindFromService ignores a null token.
     */
    public PlaybackController.ContextHolder serviceToken;
    public PlaybackStateReceiver playbackStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceToken = bindToService();
    }

    /**
     * Starts the service and binds it; the connection goes into PlaybackController's map so that
     * PlaybackController.service is set when it connects.
     */
    public PlaybackController.ContextHolder bindToService() {
        // A new wrapper on each call becomes the map key, so each activity's connection is stored
        // and removed on its own.
        ContextWrapper contextWrapper = new ContextWrapper(this);
        Intent intent = new Intent(contextWrapper, MusicService.class);
        try {
            contextWrapper.startService(intent);
        } catch (Throwable ignored) {
            // not allowed in the background; binding below still creates it
        }
        PlaybackController.ServiceConnectionWrapper connection = new PlaybackController.ServiceConnectionWrapper(this);
        // If bindService returns false, nothing is stored and null is returned, so onDestroy has
        // nothing to unbind.
        if (contextWrapper.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            PlaybackController.contextMap.put(contextWrapper, connection);
            return new PlaybackController.ContextHolder(contextWrapper);
        }
        return null;
    }

    public void unbindFromService(PlaybackController.ContextHolder token) {
        if (token == null) {
            return;
        }
        // The entry is removed before unbinding, so a second call with the same token finds no
        // connection and returns instead of unbinding twice.
        PlaybackController.ServiceConnectionWrapper connection = PlaybackController.contextMap.remove(token.context);
        if (connection == null) {
            return;
        }
        token.context.unbindService(connection);
        // The shared service reference is cleared only when the last binding goes; activities
        // still bound keep it.
        if (PlaybackController.contextMap.isEmpty()) {
            PlaybackController.service = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The null check keeps a second connect from registering a second receiver, which would
        // deliver each broadcast twice.
        if (playbackStateReceiver == null) {
            playbackStateReceiver = new PlaybackStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(META_CHANGED);
            filter.addAction(QUEUE_CHANGED);
            filter.addAction(PLAYLIST_CHANGED);
            filter.addAction(PLAY_STATE_CHANGED);
            filter.addAction(REPEAT_MODE_CHANGED);
            filter.addAction(SHUFFLE_MODE_CHANGED);
            filter.addAction(FAVORITE_CHANGED);
            // From API 33 the flag keeps the receiver from getting broadcasts sent by other apps;
            // older releases lack this argument.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(playbackStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(playbackStateReceiver, filter);
            }
        }
        // Runs after the receiver is registered, once the service has connected, so the intent is
        // handled and the views refreshed.
        handleIntent();
        onMusicStateChanged();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Nulled so onDestroy does not unregister it again, which would throw
        // IllegalArgumentException.
        if (playbackStateReceiver != null) {
            unregisterReceiver(playbackStateReceiver);
            playbackStateReceiver = null;
        }
    }

    /**
     * Plays what the intent that started the activity asks for; nothing by default.
     */
    public void handleIntent() {
    }

    public void updateViews() {
    }

    public void updateState() {
        updateViews();
    }

    /**
     * Runs once the service is connected and after every broadcast of it.
     */
    public void onMusicStateChanged() {
        updateState();
    }

    /**
     * The libraries are read again once storage may be read.
     */
    @Override
    public void onStoragePermissionGranted() {
        // Each listener gets the same callback a PLAYLIST_CHANGED broadcast gives.
        for (PlaybackListener listener : new ArrayList<>(playbackListeners)) {
            listener.onPlaylistChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here too because the service may still be connected when the activity ends.
        if (playbackStateReceiver != null) {
            unregisterReceiver(playbackStateReceiver);
            playbackStateReceiver = null;
        }
        unbindFromService(serviceToken);
        serviceToken = null;
        super.onDestroy();
    }

    /**
     * Hands each broadcast of the service to the listeners registered at that moment.
     */
    public static final class PlaybackStateReceiver extends BroadcastReceiver {
        public final BaseActivity activity;

        public PlaybackStateReceiver(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action returns before any listener or onMusicStateChanged runs.
            if (action == null) {
                return;
            }
            for (PlaybackListener listener : new ArrayList<>(activity.playbackListeners)) {
                switch (action) {
                    // A metadata broadcast fires both onMetaChanged and onSongChanged, in that
                    // order.
                    case META_CHANGED:
                        listener.onMetaChanged();
                        listener.onSongChanged();
                        break;
                    case QUEUE_CHANGED:
                        listener.onQueueChanged();
                        break;
                    case PLAYLIST_CHANGED:
                        listener.onPlaylistChanged();
                        break;
                    case PLAY_STATE_CHANGED:
                        listener.onPlayStateChanged();
                        break;
                    case REPEAT_MODE_CHANGED:
                        listener.onRepeatChanged();
                        break;
                    case SHUFFLE_MODE_CHANGED:
                        listener.onShuffleChanged();
                        break;
                    case FAVORITE_CHANGED:
                        listener.onFavoriteChanged();
                        break;
                }
            }
            // Runs once per broadcast after all listeners, even for an action the switch doesn't
            // match.
            activity.onMusicStateChanged();
        }
    }
}
