/*
 * Writes a short WAV into a temp folder served by MediaStoreProvider under the "media" authority
 * and grants the app's permissions. It then opens SongSelector for tile type 7. Once the song list
 * shows a row, tapping it must start AudioReverse with that file's path as "SONG". The
 * HostMetadataRetriever shadow is set for the whole class through @Config.
 */
package com.welronor.bravevel.song_picker_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import host.HostMetadataRetriever;
import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMetadataRetriever.class)
public class SongSelectorTest {

    // half a second of 8 kHz mono 16-bit silence
    private static void writeWav(File file) throws Exception {
        // 8000 data bytes are 4000 16-bit samples, which at 8000 Hz fill the half second.
        int data = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size 36 + data, a fmt chunk of 16 bytes, PCM format 1, one
        // channel, 8000 Hz, a byte rate of 16000 (8000 × 2), block align 2 and 16 bits.
        // ByteBuffer.allocate zero-fills, so the data part is silence.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    @Test
    public void aPickedSongOpensTheToolOfTheTileWithTheSong() throws Exception {
        File media = Files.createTempDirectory("media").toFile();
        File song = new File(media, "pick.wav");
        writeWav(song);
        // The provider's root is the temp folder, so the library query finds only pick.wav.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").setRoot(media);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.permissions);
        // This static flag is turned off before the selector is built, so the library loads with
        // normalizing disabled.
        MediaLibrary.normalizeEnabled = false;

        // tile type 7, the reverse tool
        SongSelector selector = Robolectric.buildActivity(SongSelector.class, new Intent().putExtra("CLASS", 7)).setup().get();
        RecyclerView list = null;
        // Polls up to 200 rounds of 10 ms sleep plus 100 ms looper time. The list is re-read each
        // round because the fragment's RecyclerView may not exist yet on early rounds.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = selector.songListFragment.recyclerView;
        }
        // pick.wav is the only song, so the first row is that file.
        list.getChildAt(0).performClick();

        Intent started = shadowOf(selector).getNextStartedActivity();
        assertEquals("com.welronor.bravevel.reverse.AudioReverse", started.getComponent().getClassName());
        assertEquals(song.getPath(), started.getStringExtra("SONG"));
    }
}
