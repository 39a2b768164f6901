/*
 * Drives MusicService directly with a queue of songs. It checks that a finished queue-screen drag
 * reorders the queue, that next stops or wraps at the end, and that removing the playing song
 * moves on. It also checks that the buttons of the notification and of the home-screen widget
 * reach the service through the intents they hold. Songs get a 60 s duration registered with the
 * shadow MediaPlayer so they can play, and the test idles the main looper between steps so posted
 * updates land.
 */
package com.welronor.musicplayer.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;
import com.welronor.musicplayer.appwidgets.TransparentWidgetSmall;
import com.welronor.musicplayer.models.Song;
import org.robolectric.shadows.ShadowAppWidgetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import ui.playqueue.QueueMoveCallback;
import app.notification.PlaybackController;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceQueueTest {

    static Song song(long id) {
        // The path is both the song's file and the shadow MediaPlayer's data-source key, and the
        // 60000 ms registered for it lets the player prepare it; song number id also gets the
        // title "Song id".
        String path = "/sdcard/Music/song" + id + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return new Song(1, "Album", 1, "Artist", 60000, id, "Song " + id, 1, path, "audio/mpeg", 1000, 0);
    }

    @Test
    public void dragMovesThePlayingSongAndNextFollowsTheNewOrder() throws InterruptedException {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // The static PlaybackController.service is set to this instance before the drag below,
        // whose result the test then reads from this service's queue.
        PlaybackController.service = service;
        List<Song> songs = Arrays.asList(song(1), song(2), song(3));
        service.open(songs, 0);
        assertTrue(service.isPlaying);

        // the queue screen's drag of row 0 to row 2 ends
        QueueMoveCallback drag = new QueueMoveCallback(null);
        drag.fromPosition = 0;
        drag.toPosition = 2;
        drag.clearView(new RecyclerView(RuntimeEnvironment.getApplication()),
                new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { });
        shadowOf(Looper.getMainLooper()).idle();

        // Moving row 0 to row 2 turns songs 1, 2, 3 into 2, 3, 1, and the playing song 1 follows
        // to position 2.
        assertEquals(Arrays.asList(songs.get(1), songs.get(2), songs.get(0)), service.queue);
        assertEquals(2, service.getQueuePosition());
        assertEquals(1, service.getCurrentSong().id);

        // at the end of the queue a played-out song stops, a press of next wraps around
        service.next(false);
        assertFalse(service.isPlaying);
        assertEquals(1, service.getCurrentSong().id);
        service.next(true);
        assertEquals(2, service.getCurrentSong().id);

        // removing the playing song plays the one that takes its place
        service.removeTracks(0, 0);
        assertEquals(3, service.getCurrentSong().id);
        assertTrue(service.isPlaying);

        // the notification's next action reaches the service and moves on
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // the artwork loads on Glide's threads before the notification goes up
        for (int i = 0; i < 100 && notification == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (!shadowOf(manager).getAllNotifications().isEmpty()) {
                notification = shadowOf(manager).getAllNotifications().get(0);
            }
        }
        // If none was posted, the notification handed to startForeground is used instead.
        if (notification == null) {
            notification = shadowOf(service).getLastForegroundNotification();
        }
        assertEquals(3, notification.actions.length);
        // Action 2's saved intent is delivered by hand; next from song 3 at position 0 gives song
        // 1.
        service.onStartCommand(shadowOf(notification.actions[2].actionIntent).getSavedIntent(), 0, 1);
        assertEquals(1, service.getCurrentSong().id);
    }

    @Test
    public void placedWidgetShowsTheSongAndItsPlayButtonReachesTheService() throws InterruptedException {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Places one small widget on the shadow home screen.
        int widgetId = widgets.createWidget(TransparentWidgetSmall.class, R.layout.transparent_widget_small);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Starts at index 1, song 5, which the widget must come to show.
        service.open(Arrays.asList(song(4), song(5)), 1);

        TextView title = null;
        // Polls up to 100 × 50 ms until the widget's title reads "Song 5".
        for (int i = 0; i < 100 && (title == null || !"Song 5".contentEquals(title.getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            title = widgets.getViewFor(widgetId).findViewById(R.id.song_title);
        }
        assertEquals("Song 5", title.getText().toString());

        widgets.getViewFor(widgetId).findViewById(R.id.play_pause).performClick();
        // The click only records a service start; delivering that start pauses the playing song.
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        assertFalse(service.isPlaying);
    }
}
