/*
 * Lists MediaLibrary.songs once the library reports ready, filters the list by text query, and
 * lets a song be set as a contact's ringtone. Loading works by polling: a Handler re-checks
 * MediaLibrary.normalizeEnabled every 100 ms before it creates the SongAdapter. Ringtone
 * assignment is a chain of callbacks. onAssignToContact saves the song and either opens the
 * contact picker or shows the permission dialog; a permission grant with code 11 opens the picker;
 * the picker result with code 22 applies the ringtone. The song field carries the choice across
 * these steps.
 */
package app.norverio.ui;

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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.audio.lookup.MediaLibrary;
import app.norverio.adapter.SongAdapter;
import app.norverio.adapter.SongFilter;
import app.util.MediaUtils;

public class NorveRioFragment extends Fragment implements SongAdapter.SongActionListener {
    public SongAdapter adapter;
    public Handler handler;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Song chosen for ringtone assignment. It is kept across the permission dialog and the contact
     * picker so that onActivityResult knows which file to use. While it is null, a picker result
     * is ignored.
     */
    public Song song;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
        handler=new Handler();
        // Poll until the library has been loaded, then show the list
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar!=null){
                    if (MediaLibrary.normalizeEnabled){
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The host activity must be an AppCompatActivity, or this cast throws.
                        adapter = new SongAdapter(NorveRioFragment.this, MediaLibrary.songs, (AppCompatActivity) getActivity());
                        recyclerView.setAdapter(adapter);
                    }else {
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        handler.postDelayed(this,100);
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
        // A null adapter makes any pending NorveRioFilterRunnable skip its filter.
        this.adapter = null;
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    public void showAll() {
        if (this.adapter != null) {
            // Clearing first replaces the list. Without it, each call would add a second copy of
            // the songs.
            this.adapter.allSongs.clear();
            this.adapter.allSongs.addAll(MediaLibrary.songs);
            new SongFilter(this.adapter).filter("");
        }
    }

    /**
     * Empty query filters at once; non-empty ones run after 200 ms via NorveRioFilterRunnable,
     * which re-checks the adapter. A null query throws when the adapter exists.
     */
    public void filterTracks(String query) {
        // Stops any fling before the data behind the list changes.
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        if (this.adapter != null) {
            if (query.equals("")) {
                new SongFilter(this.adapter).filter(query);
            } else {
                new Handler().postDelayed(new NorveRioFilterRunnable(this, query), 200);
            }
        }
    }

    /**
     * The positive button leads through PermissionDialogListener to a permission request with code
     * 11, which onRequestPermissionsResult answers.
     */
    public final void showPermissionDialog() {
        PermissionDialogListener permissionlistener = new PermissionDialogListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.title_permissions));
        // Html.fromHtml renders markup in the string resource as styled text.
        builder.setMessage(Html.fromHtml(getString(R.string.contact_permissions)));
        builder.setPositiveButton(getString(R.string.ok), permissionlistener);
        builder.setNegativeButton(getString(R.string.cancel), permissionlistener);
        builder.show();
    }

    @Override
    public void onAssignToContact(Song song) {
        this.song = song;
        // 0 is PackageManager.PERMISSION_GRANTED. When the permission is not granted, both
        // remaining branches show the same dialog, whether or not a rationale is due.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_CONTACTS") == 0) {
            pickContact();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_CONTACTS")) {
            showPermissionDialog();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    public void onSongImageClick(View view, Song song) {
        // The host activity must implement SongSelector, or this cast throws. The activity is
        // passed both as the call target and as an argument.
        SongSelector activity = (SongSelector) getActivity();
        activity.onSongSelected(view, song, this, activity);
    }

    public final void pickContact() {
        try {
            // Request code 22 links this picker to onActivityResult. Any failure to start it, such
            // as no app handling ACTION_PICK, shows a toast instead.
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 22);
        } catch (Throwable th) {
            Toast.makeText(getContext(), R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick or an unset song does nothing. The picked
        // contact's URI from data and the song's file path go to MediaUtils.setContactRingtone,
        // and then a toast confirms.
        if (requestCode == 22 && resultCode == -1 && this.song != null) {
            MediaUtils.setContactRingtone(this.song.getPath(), getActivity(), data.getData());
            Toast.makeText(getActivity(), R.string.ringtone_assing_text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            // Only the first result is read. That is WRITE_CONTACTS, the first permission
            // PermissionDialogListener requests. An empty array, which means the request was
            // interrupted, counts as denied. On a grant, the picker opens at once for the song
            // saved earlier.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(getActivity(), R.string.contacts_permission_not_granted, Toast.LENGTH_LONG).show();
            } else {
                pickContact();
            }
        }
    }
}
