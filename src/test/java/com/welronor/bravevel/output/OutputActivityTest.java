package com.welronor.bravevel.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.main.playback.SongPlayerDialog;
import app.output.listeners.SortSelectListener;
import app.output.listeners.UpdateFragmentsRunnable;
import app.output.songs.SongAdapter;
import app.output.tracks.AudioTracksFragment;

@RunWith(RobolectricTestRunner.class)
public class OutputActivityTest {

    /** MediaStore's audio table over the files a test made. */
    public static class Media extends ContentProvider {
        /**
         * Static so output() can fill it before the provider is built; it keeps its entries
         * between tests unless cleared.
         */
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the audio table is served; every other URI yields null.
            if (!uri.getPath().contains("audio/media")) {
                return null;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "title", "_display_name", "artist",
                    "album", "duration", "album_id", "artist_id", "date_added", "_size"});
            // Row values come from the file's place in the list: id index+1, duration 3000 ms
            // minus 1000 per place, and date_added equal to the index, so a file added later
            // counts as newer. indexOf compares by equality, so a path listed twice takes its
            // first index.
            for (File f : files) {
                c.addRow(new Object[]{files.indexOf(f) + 1, f.getPath(), f.getName().replace(".mp3", ""),
                        f.getName(), "me", "x", 1000L * (3 - files.indexOf(f)), 1, 1, files.indexOf(f), 9});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static File output(String folder, String name) throws Exception {
        // Files go under a fixed root folder, then the tool's folder, then the name, and are
        // created empty.
        File f = new File(Environment.getExternalStorageDirectory(), "\u97f3\u9891\u5723\u624b/" + folder + "/" + name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        Media.files.add(f);
        return f;
    }

    static void settle(OutputActivity activity) throws InterruptedException {
        // Each round sleeps 20 ms and moves the main clock 300 ms, for at most 201 rounds, and it
        // returns when the rounds run out even if the page never loaded.
        int i = 0;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (i++ < 200 && !(activity.loaded && activity.pagerAdapter.findPageFragment(activity.viewPager,
                activity.viewPager.getCurrentItem()) instanceof AudioTracksFragment));
    }

    static List<String> titles(OutputActivity activity) {
        AudioTracksFragment page = (AudioTracksFragment) activity.pagerAdapter.findPageFragment(activity.viewPager, activity.viewPager.getCurrentItem());
        List<String> titles = new ArrayList<>();
        // filteredSongs is what the page shows, so the titles follow the current search and sort.
        for (int i = 0; i < page.adapter.filteredSongs.size(); i++) {
            titles.add(page.adapter.filteredSongs.get(i).getTitle());
        }
        return titles;
    }

    @Test
    public void listsTheToolsFilesByPageAndSearchesSortsRenamesAndDeletes() throws Exception {
        // Clears files left by an earlier test before the two outputs are created.
        Media.files.clear();
        File trimmed = output("\u53ef\u89c6\u88c1\u5207", "zeta.mp3");
        output("\u97f3\u9891\u6df7\u6d41", "alpha.mp3");
        // Registered under the authority "media", which MediaStore's content URIs use, so the
        // activity's queries reach this provider.
        Robolectric.buildContentProvider(Media.class).create("media");
        OutputActivity activity = Robolectric.buildActivity(OutputActivity.class).setup().get();
        // alpha is added second and so has the larger date_added, which puts it first on the page.
        settle(activity);

        // page 0 lists every output, newest first; page 1 only the trim folder's
        assertEquals(List.of("alpha", "zeta"), titles(activity));
        // Page 1 must show only the trim folder's file.
        activity.viewPager.setCurrentItem(1);
        settle(activity);
        assertEquals(List.of("zeta"), titles(activity));

        // a tap plays the file in the mini player
        AudioTracksFragment page = (AudioTracksFragment) activity.pagerAdapter.findPageFragment(activity.viewPager, 1);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MiniPlayerTrim") instanceof SongPlayerDialog);

        activity.viewPager.setCurrentItem(0);
        settle(activity);
        // "ZE" must match zeta, so the search ignores case.
        OutputActivity.search(activity, "ZE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("zeta"), titles(activity));

        // the sort list's first entry is by title
        new SortSelectListener(activity).onClick(null, 1);
        settle(activity);
        assertEquals(List.of("zeta", "alpha"), titles(activity));

        // the row menu's rename gives the file the typed name in its folder
        SongAdapter adapter = ((AudioTracksFragment) activity.pagerAdapter.findPageFragment(activity.viewPager, 0)).adapter;
        // Setting selectedSong stands in for the row press that would open the menu.
        adapter.selectedSong = adapter.filteredSongs.get(0);
        adapter.onMenuItemClick(new RoboMenuItem(R.id.rename));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_editText)).setText("omega");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The renamed file must stay in the trim folder with its mp3 extension.
        File renamed = new File(trimmed.getParentFile(), "omega.mp3");
        assertTrue(renamed.exists());
        assertEquals("omega", titles(activity).get(0));

        // and delete removes it from the disk and the page
        adapter.selectedSong = adapter.filteredSongs.get(0);
        adapter.onMenuItemClick(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, the file is gone from disk and only alpha is listed.
        assertFalse(renamed.exists());
        assertEquals(List.of("alpha"), titles(activity));
    }

    @Test
    public void deleteAllEmptiesTheGifPage() throws Exception {
        Media.files.clear();
        // The GIF exists on disk, but Media.files is then emptied, so nothing lists it.
        File gif = output("\u89c6\u9891\u52a8\u56fe", "loop.gif");
        Media.files.clear();
        OutputActivity activity = Robolectric.buildActivity(OutputActivity.class).setup().get();
        settle(activity);
        // Item 29 is treated as the GIF page.
        activity.viewPager.setCurrentItem(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(gif.exists());

        // Runs the runnable directly, then gives the main looper 3 s of clock, after which the GIF
        // must no longer exist.
        new UpdateFragmentsRunnable(activity).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(gif.exists());
    }
}
