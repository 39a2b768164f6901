/*
 * Plays a ten-minute song through MusicService with the shadow media player. A three-second sleep
 * timer must leave playback running at the halfway mark, then pause it when it runs out and leave
 * no time remaining.
 */
package app.sleeptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welronor.musicplayer.models.Song;
import com.welronor.musicplayer.playback.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @Test
    public void runningOutPausesPlayback() {
        String path = "/sdcard/Music/long.mp3";
        // Registers a 600000 ms duration for the path so that the shadow MediaPlayer can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        service.open(Collections.singletonList(new Song(1, "Album", 1, "Artist", 600000, 7, "Long", 1, path, "audio/mpeg", 1, 0)), 0);

        SleepTimer sleepTimer = service.sleepTimer;
        // Shortened to 3 s before start(), so the test needs only 3.5 s of simulated main-looper
        // time.
        sleepTimer.timer.millisInFuture = 3000;
        sleepTimer.timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(service.isPlaying);
        assertTrue(sleepTimer.remainingMillis > 0 && sleepTimer.remainingMillis <= 2000);

        // Another 2 s brings the clock to 3.5 s, past the 3 s end, so the finish has run by the
        // checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(service.isPlaying);
        assertEquals(0, sleepTimer.remainingMillis);
    }
}
