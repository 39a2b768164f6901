/*
 * Shows the audio output files of one category as a searchable list and assigns a chosen song as a
 * contact's ringtone. onCreate reads the page index from the "column-count" argument, loadSongs
 * maps it to a folder name and filters the activity's shared outputSongs list by path, and
 * onActivityCreated hands the result to a SongAdapter. The adapter's callbacks drive the contact
 * flow: showContactPermissionDialog leads to a permission request with code 11,
 * onRequestPermissionsResult opens the picker with code 22, and onActivityResult applies the
 * ringtone to selectedSong.
 */
package app.output.tracks;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.output.OutputActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.audio.lookup.MediaLibrary;
import app.output.songs.SongAdapter;
import app.output.songs.SongFilter;
import app.util.MediaUtils;
import app.util.SongDateComparator;
import app.util.SongDurationComparator;
import app.util.SongTitleComparator;

import java.util.ArrayList;
import java.util.Collections;

public class AudioTracksFragment extends Fragment implements SongAdapter.AdapterCallback {
    /**
     * Set in onActivityCreated and cleared in onDestroy; loadSongs both reads and fills its
     * outputSongs list.
     */
    public OutputActivity activity;
    /**
     * Stays null until the runnable posted in onActivityCreated builds it; onResume, search and
     * the helper runnables all check for null.
     */
    public SongAdapter adapter;
    /**
     * Holds the page index from the arguments, not a grid size. It stays 0, the all-output page,
     * when no arguments were set.
     */
    public int columnCount = 0;
    public RecyclerView recyclerView;
    public View rootView;
    public ProgressBar progressBar;
    public boolean loaded;
   /**
    * Must be set before the contact picker returns, since onActivityResult does nothing while it
    * is null.
    */
   public  Song selectedSong;
    public Handler handler;

    public AudioTracksFragment() {
    }

  /**
   * Stores the page index under the key onCreate reads back, so the index survives the fragment
   * being recreated from its arguments.
   */
  public static AudioTracksFragment newInstance(int columnCount) {
        AudioTracksFragment fragment = new AudioTracksFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_track, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException unless the host is an OutputActivity; loadSongs needs
        // that type for its outputSongs list.
        activity = (OutputActivity) getActivity();

        recyclerView = rootView.findViewById(R.id.recycle_view);

        // vertical divider between rows
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));


        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = rootView.findViewById(R.id.progressBar);

        // Loads synchronously on the main thread. loadSongs sets loaded to true before returning,
        // so the runnable below finds the list ready on its first run.
        ArrayList<Song> songs = new ArrayList<>(loadSongs(columnCount));
        handler = new Handler();

        // While loaded is false, this keeps the progress bar up and reposts itself every 100 ms.
        // Once loaded is true it shows the list and stops reposting. If the layout has no progress
        // bar, nothing is shown and polling ends.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (progressBar != null) {

                    if (loaded) {

                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter = new SongAdapter(AudioTracksFragment.this,songs, activity);
                        recyclerView.setAdapter(adapter);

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
    public void onResume() {
        super.onResume();

        // Null until the first posted run has built the adapter.
        if (adapter != null) {
            // notify the list changed
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onActivityCreated, so columnCount is set before loadSongs uses it.
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    /**
     * Returns the songs whose path contains the page's folder name, sorted by the key
     * MediaLibrary.channelCount selects. loaded is cleared on entry and set again at the end.
     */
    public final ArrayList<Song> loadSongs(int columnCount) {

        loaded = false;
        // 0 (all output) takes the app folder itself; 12 and 16 share a folder; any value not
        // listed, including 23 and 24, falls to the last branch.
        String category = "唱吧伴奏";
        if (columnCount == 0)
            category = "音频圣手";
        else if (columnCount == 1)
            category = "可视裁切";
        else if (columnCount == 2)
            category = "音频混流";
        else if (columnCount == 3)
            category = "音频拼接";
        else if (columnCount == 4)
            category = "转换处理";
        else if (columnCount == 5)
            category = "我的录音";
        else if (columnCount == 6)
            category = "音频切割";
        else if (columnCount == 7)
            category = "音频倒放";
        else if (columnCount == 8)
            category = "场景音效";
        else if (columnCount == 9)
            category = "搓碟音效";
        else if (columnCount == 10)
            category = "文本语音";
        else if (columnCount == 11)
            category = "音频提取";
        else if (columnCount == 12)
            category = "唱吧伴奏";
        else if (columnCount == 13)
            category = "声道分离";
        else if (columnCount == 14)
            category = "规范音频";
        else if (columnCount == 15)
            category = "变声变速";
        else if (columnCount == 16)
            category = "唱吧伴奏";
        else if (columnCount == 17)
            category = "趣味录音";
        else if (columnCount == 18)
            category = "静默消除";
        else if (columnCount == 19)
            category = "噪音消除";
        else if (columnCount == 20)
            category = "批量处理";
        else if (columnCount == 21)
            category = "搓碟音效";
        else if (columnCount == 22)
            category = "声道处理";


        else if (columnCount == 25)
            category = "均衡调节";
        else if (columnCount == 26)
            category = "噪音拾取";
        else if (columnCount == 27)
            category = "波形拾取";
        else if (columnCount == 28)
            category = "音频滤波";
        else
            category = "视频动图";

        // mainSongs is a snapshot taken before the fill below, so neither branch iterates a list
        // that is being added to.
        ArrayList<Song> mySongs = new ArrayList<>();
        ArrayList<Song> mainSongs = new ArrayList<>(activity.outputSongs);
        // outputSongs is shared through the activity. The first call that finds it empty fills it
        // from MediaLibrary.songs with every path under the app folder. Later calls on any page
        // only filter that cached list, so newer files appear only once outputSongs is refilled.
        if (activity.outputSongs.size() <= 0)
        {

            ArrayList<Song> allSongs = new ArrayList<>(MediaLibrary.songs);
            for (Song song : allSongs) {
                // Paths are matched by substring anywhere in the path. For example, page 0's
                // category is the app folder name itself, so every song added here also lands in
                // mySongs.
                if (song != null && song.getPath().contains("音频圣手")  ) {
                    activity.outputSongs.add(song);
                    if (song.getPath().contains(category)  )
                        mySongs.add(song);
                }
            }

        }
        else
        {
            for (Song song : mainSongs) {

                if (song != null && song.getPath().contains(category)) {
                    mySongs.add(song);
                }
            }
        }
        // Lists with 0 or 1 songs are returned in their collected order, without sorting.
        if (mySongs.size() > 1) {
            if (MediaLibrary.channelCount == 0)
            {
                Collections.sort(mySongs, SongTitleComparator.TITLE_ORDER);
            } else if (MediaLibrary.channelCount == 1) {

                Collections.sort(mySongs, SongDurationComparator.DURATION_ORDER);
            } else {

                Collections.sort(mySongs, SongDateComparator.DATE_ORDER);
            }
        }

        loaded = true;

        return mySongs;
    }

    /**
     * An empty query goes to SongFilter at once. Any other query is applied 200 ms later by a
     * SearchRunnable. Nothing happens before the adapter exists.
     */
    public void search(String query) {
        if (adapter != null) {
            if ((query.equals(""))) {
                new SongFilter(adapter).filter(query);
            } else {
                // A new Handler is used per call, so earlier scheduled searches are not cancelled
                // and each fires in posting order. SearchRunnable rechecks the adapter because the
                // fragment may be destroyed by then.
                Handler handler = new Handler();

                handler.postDelayed(new SearchRunnable(this, query), 200);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Nulling adapter makes any pending SearchRunnable, RefreshSongsRunnable or
        // SongRemovalRunnable do nothing after destruction.
        activity = null;
        adapter = null;
        rootView = null;
        super.onDestroy();
    }

    @Override
    public final void openContactPicker() {
        // Any failure to start the picker, such as ActivityNotFoundException when no app handles
        // ACTION_PICK, is reported with a toast instead of crashing.
        try {
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // 22: contact picker request
            startActivityForResult(contactPickerIntent, 22);
        } catch (Throwable th) {
            Toast.makeText(getContext(), R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void showContactPermissionDialog() {
        // One listener serves both buttons; only the positive button leads to a permission
        // request.
        DialogInterface.OnClickListener onClickListener = new ContactPermissionListener(this);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // dialog title and message
        alertDialogBuilder.setTitle(this.getString(R.string.title_permissions));
        // The message resource is parsed as HTML, so any markup in it is rendered as formatting.
        alertDialogBuilder.setMessage(Html.fromHtml(this.getString(R.string.contact_permissions)));
        alertDialogBuilder.setPositiveButton(this.getString(R.string.ok), onClickListener);
        alertDialogBuilder.setNegativeButton(this.getString(R.string.cancel), onClickListener);
        alertDialogBuilder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 11: contacts permission request
        if (requestCode == 11) {
            // An empty grantResults means the request was interrupted. Only the first result
            // decides, and ContactPermissionListener lists WRITE_CONTACTS first.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openContactPicker();
            } else {
                Toast.makeText(activity, R.string.contacts_permission_not_granted, Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 22 matches the request code in openContactPicker, and data carries the URI of the picked
        // contact.
        if (requestCode == 22)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (selectedSong != null) {
                    Uri contactData = data.getData();
                    MediaUtils.setContactRingtone(selectedSong.getPath(), getActivity(), contactData);
                    Toast.makeText(getActivity(), R.string.ringtone_assing_text, Toast.LENGTH_SHORT).show();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
