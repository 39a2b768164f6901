/*
 * Shows the library songs whose path contains one fixed folder segment, as a vertical list, once
 * the media library reports it is ready, and lets the user filter them or set one as a contact's
 * ringtone. A main-thread check re-posts itself until MediaLibrary.normalizeEnabled is true, and
 * only then builds songAdapter. Until then the filter methods do nothing. Setting a ringtone goes
 * from onAssignToContact to either pickContact or the permission dialog, and ends in
 * onActivityResult. The song field holds the chosen song across these separate callbacks.
 */
package com.welronor.bravevel.song_picker_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;
import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.SongSelector;

import app.audio.lookup.MediaLibrary;
import app.norverio.adapter.SongAdapter;
import app.norverio.adapter.SongFilter;
import app.norverio.ui.OutputFilterRunnable;
import app.norverio.ui.OutputPermissionListener;
import app.util.MediaUtils;

import java.util.ArrayList;

/**
 * The files the app's tools wrote (under its own folder of the external storage), as a song list
 * with the same menu as the song tab. Request code 11 is for the contacts permission and 22 for
 * the contact pick.
 */
public class OutputFragment extends Fragment implements SongAdapter.SongActionListener {
    /**
     * Null until the ready check builds it, and cleared in onDestroy; showAll and filterTracks
     * check it and do nothing while it is null.
     */
    public SongAdapter songAdapter;
    public Handler handler;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * The song waiting for a contact, kept because the permission dialog and the contact picker
     * answer later through separate callbacks.
     */
    public Song song;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reads rootView, which onCreateView has set before this callback runs.
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        // 1 is DividerItemDecoration.VERTICAL, matching the vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        progressBar = rootView.findViewById(R.id.progressBar);
        handler = new Handler();

        // Poll until the library has been loaded, then show the list
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    // While the flag is false the runnable re-posts itself every 100 ms with the
                    // spinner shown; once it is true it builds the adapter a single time and posts
                    // nothing more.
                    if (MediaLibrary.normalizeEnabled) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The host must be an AppCompatActivity, or this cast throws.
                        songAdapter = new SongAdapter(OutputFragment.this, loadOutputs(), (AppCompatActivity) getActivity());
                        recyclerView.setAdapter(songAdapter);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        handler.postDelayed(this, 100);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_track, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        this.rootView = null;
        this.songAdapter = null;
        super.onDestroy();
    }

    /**
     * The library's songs that lie in the app's output folder, the one MediaUtils.getOutputFilePath
     * writes to.
     */
    public static ArrayList<Song> loadOutputs() {
        ArrayList<Song> outputs = new ArrayList<>();
        // Iterates over a copy of the library list, so the loop runs on a fixed snapshot.
        for (Song song : new ArrayList<>(MediaLibrary.songs)) {
            // Null songs and songs without a path are skipped; the segment is matched anywhere in
            // the path, between two slashes, so only a folder of that name counts, not a file
            // name.
            if (song != null && song.getPath() != null && song.getPath().contains("/\u97f3\u9891\u5723\u624b/")) {
                outputs.add(song);
            }
        }
        return outputs;
    }

    public void showAll() {
        if (songAdapter != null) {
            songAdapter.allSongs.clear();
            // Rebuilds the full list from the library, and the empty filter then shows all of it
            // again.
            songAdapter.allSongs.addAll(loadOutputs());
            new SongFilter(songAdapter).filter("");
        }
    }

    /**
     * An empty query applies at once; other queries 200 ms later through OutputFilterRunnable.
     */
    public void filterTracks(String query) {
        if (recyclerView != null) {
            // Stops a running fling before the list contents change underneath it.
            recyclerView.stopScroll();
        }
        if (songAdapter != null) {
            // The query must not be null, because equals is called on it.
            if (query.equals("")) {
                new SongFilter(songAdapter).filter(query);
            } else {
                // Each non-empty call posts its own delayed runnable and none is removed here, so
                // typing three letters queues three filter runs, each 200 ms after its keystroke.
                new Handler().postDelayed(new OutputFilterRunnable(this, query), 200);
            }
        }
    }

    public final void showPermissionDialog() {
        // One listener object serves both the OK and the Cancel button.
        OutputPermissionListener permissionListener = new OutputPermissionListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.title_permissions));
        // fromHtml renders the markup inside the message string.
        builder.setMessage(Html.fromHtml(getString(R.string.contact_permissions)));
        builder.setPositiveButton(getString(R.string.ok), permissionListener);
        builder.setNegativeButton(getString(R.string.cancel), permissionListener);
        builder.show();
    }

    @Override
    public void onAssignToContact(Song song) {
        this.song = song;
        // 0 is PERMISSION_GRANTED: with the permission the picker opens at once, otherwise the
        // explanation dialog comes first.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_CONTACTS") == 0) {
            pickContact();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    public void onSongImageClick(View view, Song song) {
        // The host must be a SongSelector, or this cast throws.
        SongSelector activity = (SongSelector) getActivity();
        activity.onSongSelected(view, song, this, activity);
    }

    public final void pickContact() {
        try {
            // The picker's answer comes back to onActivityResult under request code 22.
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 22);
        } catch (Throwable th) {
            // Any failure to open the picker, such as no app handling the pick, ends in a toast
            // instead of a crash.
            Toast.makeText(getContext(), R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; cancelled picks, other request codes, and a missing song are ignored.
        // data.getData() is the picked contact's URI.
        if (requestCode == 22 && resultCode == -1 && this.song != null) {
            MediaUtils.setContactRingtone(this.song.getPath(), getActivity(), data.getData());
            Toast.makeText(getActivity(), R.string.ringtone_assing_text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            // An empty result array, as from an interrupted request, counts as a denial.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(getActivity(), R.string.contacts_permission_not_granted, Toast.LENGTH_LONG).show();
            } else {
                pickContact();
            }
        }
    }
}
