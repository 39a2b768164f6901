package app.library;

import static org.junit.Assert.assertEquals;

import android.content.pm.ProviderInfo;

import com.welronor.musicplayer.models.Song;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

import host.MediaStoreProvider;
import media.loader.SearchLoader;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Three tagged songs (two on one album) in a media folder that the MediaStore stand-in serves. */
    @Before
    public void media() throws Exception {
        song("a.mp3", "Morning Tone", "Ann", "First");
        song("b.mp3", "Evening Tone", "Ann", "First");
        song("c.mp3", "Night Hum", "Bob", "Second");
        MediaStoreProvider store = new MediaStoreProvider();
        store.onCreate();
        store.setRoot(folder.getRoot());
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        store.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", store);
    }

    private void song(String name, String title, String artist, String album) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-metadata", "title=" + title, "-metadata", "artist=" + artist, "-metadata", "album=" + album,
                new File(folder.getRoot(), name).getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @Test
    public void searchFindsTheSongByPartOfItsTitle() {
        List<?> results = (List<?>) new SearchLoader(RuntimeEnvironment.getApplication(), "hum").loadInBackground();
        assertEquals(2, results.size());
        assertEquals("Night Hum", ((Song) results.get(1)).title);
    }
}
