/*
 * Opens the output-option screen with a media path, presses its play button and checks which
 * player activity the started intent names for the path's extension. It then drives the chosen
 * player: the video player's title and play/pause state, and the GIF player's path.
 */
package com.welronor.bravevel.video_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ob.audip.R;
import com.welronor.bravevel.outside.OutputOptionVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Builds the option screen with the path in the "SONG" extra, presses play and returns the
     * activity intent it started, which the test hands on to the player unchanged.
     */
    static Intent played(String path) {
        Intent intent = new Intent().putExtra("SONG", path);
        OutputOptionVideo option = Robolectric.buildActivity(OutputOptionVideo.class, intent).setup().get();
        option.findViewById(R.id.play_activity).performClick();
        return shadowOf(option).getNextStartedActivity();
    }

    @Test
    public void aVideoOpensInTheVideoPlayerAndAGifInTheGifPlayer() {
        Intent video = played("/sdcard/clip.mp4");
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, video).setup().get();
        // The title is the file name without folder or extension: "/sdcard/clip.mp4" gives "clip".
        assertEquals("clip", ((TextView) player.findViewById(R.id.title)).getText().toString());
        player.findViewById(R.id.play_pause).performClick();
        // The first press leaves the player playing and the second pauses it.
        assertFalse(player.paused);
        player.findViewById(R.id.play_pause).performClick();
        assertTrue(player.paused);

        Intent gif = played("/sdcard/loop.gif");
        assertEquals(GifPlayer.class.getName(), gif.getComponent().getClassName());
        GifPlayer gifPlayer = Robolectric.buildActivity(GifPlayer.class, gif).setup().get();
        assertEquals("/sdcard/loop.gif", gifPlayer.gifPath);
    }
}
