/*
 * Shows the songs of one album, artist or folder. Album and artist songs are filled on a worker
 * thread; folder songs are filled at once. A main-thread Handler polls loadingSongs every 50 ms
 * and builds the SongAdapter once the flag drops. A tap checks that the file exists, converts it
 * through TempWork when SongSelector asks for that, then deliver opens the tool or returns the
 * path. For a contact ringtone, requestContactsPermission explains the permission, a grant under
 * 11 calls assignToContact, and the pick under 22 comes back to onActivityResult, which sets
 * contactSong's file on that contact.
 */
package com.welronor.bravevel.song_picker_new;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;
import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.pojo.Album;
import com.welronor.bravevel.pojo.Folder;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.norverio.AlbumNorveRio;
import app.norverio.AlbumSearchListener;
import app.norverio.ArtistNorveRio;
import app.norverio.PermissionRequestListener;
import app.norverio.TempWorkProgressListener;
import app.songlist.menu.SongAdapter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The songs of one album ("ALBUM_ID"), artist ("ARTIST_NAME", "ARTIST_TRACK_COUNT") or folder
 * ("FOLDER_NAME"), opened from the picker's tabs. A picked song goes to the picker's tool, or with
 * "RESULT" back to the picker. Request code 11 is for the contacts permission and 22 for the
 * contact pick.
 */
public class AlbumArtistPlaylistSongActivity extends BaseActivity implements SongAdapter.SongActivityHost {

    /**
     * The song whose ringtone goes to a contact; kept while the permission and the contact pick
     * come back.
     */
    public static Song contactSong;

    /**
     * Final because the filling runnables add to it; the adapter gets a copy made after loading
     * ends.
     */
    public final ArrayList<Song> songList = new ArrayList<>();
    /**
     * Volatile because the filling thread writes it and the main-thread poll reads it.
     */
    public volatile boolean loadingSongs;
    public RecyclerView recyclerView;
    public SongAdapter songAdapter;
    public boolean returnResult;
    /**
     * Created on the main thread, so the poll and the adapter setup run there.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_artist_playlist_song);
        Intent intent = getIntent();
        returnResult = intent.getBooleanExtra("RESULT", false);

        recyclerView = findViewById(R.id.recycle_view);
        // 1 is the vertical orientation, giving a divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new AlbumSearchListener(this));
        setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", (MoPubView) findViewById(R.id.ad_container));

        // The runnables set the flag themselves; it is set here too so the wait below starts
        // before the filling thread does.
        loadingSongs = true;
        if (intent.hasExtra("ALBUM_ID")) {
            // The id defaults to 0 when missing and is matched against MediaLibrary.albums.
            long albumId = intent.getLongExtra("ALBUM_ID", 0);
            Album album = null;
            // The loop runs over a copy of the shared list.
            for (Album item : new ArrayList<>(MediaLibrary.albums)) {
                if (item.getId() == albumId) {
                    album = item;
                    break;
                }
            }
            if (album == null) {
                // An unknown album ends loading at once, so the poll shows an empty list.
                loadingSongs = false;
            } else {
                setTitle(album.getAlbumName());
                new Thread(new AlbumNorveRio(this, album)).start();
            }
        } else if (intent.hasExtra("ARTIST_NAME")) {
            String artistName = intent.getStringExtra("ARTIST_NAME");
            setTitle(artistName);
            // The track count defaults to 0 when the extra is missing.
            new Thread(new ArtistNorveRio(this, artistName, intent.getIntExtra("ARTIST_TRACK_COUNT", 0))).start();
        } else {
            // The folder branch is taken when neither the album nor the artist extra is present.
            String folderName = intent.getStringExtra("FOLDER_NAME");
            setTitle(folderName);
            for (Folder folder : new ArrayList<>(MediaLibrary.folders)) {
                // Only the first folder whose directory name matches is used. A null folderName
                // matches nothing, so the list stays empty.
                if (folder.getFile().getName().equals(folderName)) {
                    songList.addAll(folder.getSongList());
                    break;
                }
            }
            loadingSongs = false;
        }

        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The poll stops once the activity is destroyed.
                if (isDestroyed()) return;
                if (loadingSongs) {
                    handler.postDelayed(this, 50);
                } else {
                    // The adapter gets a snapshot of songList, taken after loading has ended.
                    songAdapter = new SongAdapter(AlbumArtistPlaylistSongActivity.this, new ArrayList<>(songList), AlbumArtistPlaylistSongActivity.this);
                    recyclerView.setAdapter(songAdapter);
                }
            }
        });
    }

    /**
     * A song picked in the list: back to the picker in result mode, else to the picker's tool,
     * converted first when the tool can't take the file.
     */
    public void onSongClicked(View view, Song song, Fragment fragment, AlbumArtistPlaylistSongActivity activity) {
        // The path is checked for null before File is built; a file deleted since the scan is
        // caught here too.
        if (song == null || song.getPath() == null || !new File(song.getPath()).exists()) {
            Toast.makeText(this, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            return;
        }
        if (SongSelector.needsConversion(song.getPath())) {
            // The conversion runs first and hands its output to deliver when done.
            new TempWork(this, view, song.getPath()).execute(new Void[0]);
        } else {
            deliver(view, song.getPath());
        }
    }

    public final void deliver(View view, String path) {
        // In result mode openTool is never called. Otherwise a false return from openTool also
        // falls back to returning the path and closing.
        if (returnResult || !SongSelector.openTool(this, view, path)) {
            setResult(RESULT_OK, new Intent().putExtra("SONG", path));
            finish();
        }
    }

    public final void assignToContact() {
        try {
            // The catch covers devices with no app that can pick a contact, among other failures.
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 22);
        } catch (Throwable th) {
            Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Explains the contacts permission; only the positive button asks for it.
     */
    public final void requestContactsPermission() {
        PermissionRequestListener listener = new PermissionRequestListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_permissions));
        // The permission text is parsed as HTML, so markup in the string is rendered.
        builder.setMessage(Html.fromHtml(getString(R.string.contact_permissions)));
        builder.setPositiveButton(getString(R.string.ok), listener);
        builder.setNegativeButton(getString(R.string.cancel), listener);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This needs the contact-pick request, an OK result, a stored song and returned data;
        // data.getData() is the picked contact.
        if (requestCode == 22 && resultCode == RESULT_OK && contactSong != null && data != null) {
            MediaUtils.setContactRingtone(contactSong.getPath(), this, data.getData());
            Toast.makeText(this, R.string.ringtone_assing_text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            // 0 is PERMISSION_GRANTED. An empty result array, as after an interrupted request,
            // counts as a denial.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this, R.string.contacts_permission_not_granted, Toast.LENGTH_LONG).show();
            } else {
                assignToContact();
            }
        }
    }

    /**
     * Writes the song as a temp file in a format the tools take, then hands that file on.
     */
    public static final class TempWork extends AsyncTask<Void, Void, Boolean> {
        public final AlbumArtistPlaylistSongActivity activity;
        public final View view;
        public final String source;
        /**
         * Fixed when the task is built: the source's base name with the extension that
         * MediaUtils.getSupportedExtension picks, in the temp output location.
         */
        public final String output;
        public AdDialogHolder dialogHolder;

        public TempWork(AlbumArtistPlaylistSongActivity activity, View view, String source) {
            this.activity = activity;
            this.view = view;
            this.source = source;
            this.output = MediaUtils.getTempOutputPath(MediaUtils.getFileBaseName(new File(source).getName()), MediaUtils.getSupportedExtension(source));
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work starts.
            dialogHolder = DialogUtils.showProgressDialog(activity, activity.getString(R.string.converting));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // -vn drops any video stream, and -y overwrites an existing file at the output path.
            String[] command = {"-i", source, "-vn", "-y", output};
            return HitroExecution.getInstance().process_temp(command, activity, new TempWorkProgressListener(this), source);
        }

        @Override
        public void onPostExecute(Boolean done) {
            // The dialog is dismissed before the finishing check, so it never outlives the task.
            if (dialogHolder != null) {
                DialogUtils.dismissDialog(dialogHolder.dialog);
                dialogHolder = null;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Success needs both a true result and the output file on disk.
            if (done && new File(output).exists()) {
                activity.deliver(view, output);
            } else {
                Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
