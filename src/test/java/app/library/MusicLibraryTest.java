/*
 * Drives the music library end to end under Robolectric. Before each test, ffmpeg writes three
 * tagged one-second tones into a temporary folder, and a MediaStoreProvider over that folder is
 * registered under the "media" authority, so the app's queries and loaders read those files. The
 * tests check the songs tab and an album page, a title search, and a playlist's create, rename,
 * song-removal and delete path driven through the dialogs' listeners. Results loaded off the main
 * thread are polled with await, which sleeps and drains the main looper between checks.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ob.audip.R;
import com.welronor.musicplayer.activities.MusicPlayerActivity;
import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Playlist;
import com.welronor.musicplayer.models.Song;
import com.welronor.musicplayer.playback.MusicService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.playlist.dialogs.DeletePlaylistConfirm;
import app.playlist.dialogs.DeletePlaylistDialog;
import app.playlist.dialogs.NewPlaylistDialog;
import app.playlist.dialogs.NewPlaylistNameListener;
import app.playlist.dialogs.RemoveSongConfirm;
import app.playlist.dialogs.RemoveSongDialog;
import app.playlist.dialogs.RenamePlaylistDialog;
import app.playlist.dialogs.RenamePlaylistListener;
import app.settings.PlaylistUtils;
import app.ui.album.AlbumInfoFragment;
import host.MediaStoreProvider;
import media.loader.SearchLoader;
import media.loader.SongLoader;
import ui.songlist.SongListFragment;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Three tagged songs (two on one album) in a media folder that the MediaStore stand-in serves. */
    @Before
    public void media() throws Exception {
        // Two songs share artist "Ann" and album "First", so the library later holds 3 songs and
        // that album page holds 2.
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
        // The lavfi sine source makes a one-second 440 Hz tone, and each -metadata pair sets a
        // tag; ffmpeg must be on the PATH, and inheritIO sends its errors to the test output.
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-metadata", "title=" + title, "-metadata", "artist=" + artist, "-metadata", "album=" + album,
                new File(folder.getRoot(), name).getPath()).inheritIO().start();
        // A nonzero exit code from ffmpeg fails the setup, so no test runs with a missing file.
        assertEquals(0, p.waitFor());
    }

    /** The music player, bound to a running MusicService. */
    private static MusicPlayerActivity player() {
        // The service is created first and its binder is registered for its component name, so
        // when the activity binds to MusicService Robolectric hands back this instance.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(null));
        return Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps, about 4 seconds in all, draining the main
        // looper each round so results from background loads get delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void songsTabListsTheLibraryAndAnAlbumOpensWithItsSongs() throws Exception {
        MusicPlayerActivity activity = player();
        // The songs tab is taken as the first child fragment of the fragment shown in
        // mainViewContainer.
        SongListFragment songs = (SongListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainViewContainer).getChildFragmentManager().getFragments().get(0);
        await(() -> songs.adapter.getItemCount() == 3);

        // Looks up the album named "First" through a selection argument; index 0 is that album,
        // which openAlbum then shows.
        Album album = media.loader.AlbumQueries.cursorToAlbums(activity,
                media.loader.AlbumQueries.queryAlbums(activity, null, "album = ?", new String[]{"First"}, null)).get(0);
        app.util2.DialogUtils.openAlbum(activity, album);
        shadowOf(Looper.getMainLooper()).idle();
        // After openAlbum the container holds the album page, which must list the two "First"
        // songs and be visible.
        AlbumInfoFragment page = (AlbumInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainViewContainer);
        await(() -> page.adapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, page.binding.rootLayout.getVisibility());
    }

    @Test
    public void searchFindsTheSongByPartOfItsTitle() {
        // Calling loadInBackground directly runs the search on the test thread, with no loader
        // manager or waiting.
        List<?> results = (List<?>) new SearchLoader(RuntimeEnvironment.getApplication(), "hum").loadInBackground();
        assertEquals(2, results.size());
        // Two entries are expected, and the song "Night Hum" is the second.
        assertEquals("Night Hum", ((Song) results.get(1)).title);
    }

    @Test
    public void playlistIsCreatedFilledRenamedTrimmedAndDeleted() {
        MusicPlayerActivity activity = player();
        // A query with no selection returns every song; the first two ids fill the new playlist.
        List<Song> all = SongLoader.readSongs(SongLoader.querySongsSimple(null, null, null, activity));
        NewPlaylistDialog create = NewPlaylistDialog.newInstance(new long[]{all.get(0).id, all.get(1).id});
        create.show(activity.getSupportFragmentManager(), "new");
        shadowOf(Looper.getMainLooper()).idle();
        // Passes the name "Mix" straight to the dialog's listener, which creates the playlist
        // holding the ids given to newInstance.
        new NewPlaylistNameListener(create).onInput(null, "Mix");
        long id = PlaylistUtils.getPlaylistId(activity, "Mix");
        assertEquals(2, SongLoader.getSongsForPlaylist(id, activity).size());

        // Built by hand from the looked-up id and the song count of 2, as the argument the rename
        // and delete dialogs read.
        Playlist mix = new Playlist(id, "Mix", 2);
        RenamePlaylistDialog rename = show(activity, new RenamePlaylistDialog(), "playlist", mix);
        new RenamePlaylistListener(rename, mix).onInput(null, "Evening");
        // Renaming keeps the playlist id: the same id is now found under "Evening".
        assertEquals(id, PlaylistUtils.getPlaylistId(activity, "Evening"));

        RemoveSongDialog remove = show(activity, new RemoveSongDialog(), "song_ids", all.get(0));
        // Confirming the removal of the first song leaves only the second one in the playlist.
        new RemoveSongConfirm(remove, all.get(0), id).onResult(true);
        List<Song> left = SongLoader.getSongsForPlaylist(id, activity);
        assertEquals(1, left.size());
        assertEquals(all.get(1).id, left.get(0).id);

        DeletePlaylistDialog delete = show(activity, new DeletePlaylistDialog(), "playlist_arg", mix);
        new DeletePlaylistConfirm(delete, mix).onResult(true);
        // A lookup of the deleted playlist's name gives -1.
        assertEquals(-1, PlaylistUtils.getPlaylistId(activity, "Evening"));
    }

    /** Shows the dialog with the one argument its opener puts in. */
    private static <T extends DialogFragment> T show(MusicPlayerActivity activity, T dialog, String key, android.os.Parcelable value) {
        Bundle args = new Bundle();
        args.putParcelable(key, value);
        dialog.setArguments(args);
        // The argument key also serves as the fragment tag; idling lets the dialog attach and be
        // created before the caller drives its listener.
        dialog.show(activity.getSupportFragmentManager(), key);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
