/*
 * Song picker dialog with search. A caller fills items through setItems, sets the public fields
 * and a Callback, then shows it. onCreateDialog reads those fields to build the list and the Done,
 * Cancel and optional Open gallery buttons. The ticked songs live in selectedSongs, which is
 * shared by reference with SongListAdapter and edited in place by row clicks. previousSelection
 * keeps the last accepted choice for Cancel and Open gallery to restore.
 */
package app.audioeffect.multiselect;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.BaseDialogFragment;
import app.util.MediaUtils;

import com.welronor.bravevel.dialog.multi.RecyclerViewEmptySupport;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class MultiSelectDialog extends BaseDialogFragment implements SearchView.OnQueryTextListener {
    public boolean allowGallery = true;
    public SongListAdapter adapter;
    public Callback callback;
    /**
     * 0 means no limit is set yet, and setItems then fills in the song count. If setItems never
     * runs it stays 0, and Done rejects every non-empty selection.
     */
    public int maxSelection = 0;
    public int minSelection = 1;
    public ArrayList<Song> previousSelection = new ArrayList<>();
    public ArrayList<SelectableSong> items = new ArrayList<>();
    public ArrayList<Song> selectedSongs = new ArrayList<>();
    public String title;
    public TextView titleView;
    /**
     * Applied in sp units in onCreateDialog.
     */
    public float titleSize = 25.0f;

    public interface Callback {
        void onCancel();

        void onDone(ArrayList<Song> arrayList);

        void onOpenGallery();
    }

    public MultiSelectDialog setItems(ArrayList<SelectableSong> songs) {
        this.items.addAll(songs);
        // Only the first call made while maxSelection is 0 sets the limit: setItems with 5 songs
        // gives 5, and a later call adding 5 more keeps 5.
        if (this.maxSelection == 0) {
            this.maxSelection = songs.size();
        }
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.custom_multi_select, null);
        RecyclerViewEmptySupport recyclerViewEmptySupport = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view);
        SearchView searchView = (SearchView) rootView.findViewById(R.id.search_view);
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        // In night mode the search field is hidden, so no filtering is possible.
        if (MediaUtils.isNightMode(getContext())) {
            searchView.setVisibility(View.GONE);
        }
        recyclerViewEmptySupport.setEmptyView(rootView.findViewById(R.id.list_empty1));
        recyclerViewEmptySupport.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.titleView.setText(this.title);
        this.titleView.setTextSize(2, this.titleSize);
        // Passing selectedSongs itself, not a copy, lets the adapter's row clicks and the button
        // listeners work on the same list.
        this.adapter = new SongListAdapter(this.items, this.selectedSongs, getContext());
        recyclerViewEmptySupport.setAdapter(this.adapter);
        searchView.setOnQueryTextListener(this);
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        alertDialogBuilder.setView(rootView);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.done, new DoneClickListener(this));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        if (this.allowGallery) {
            alertDialogBuilder.setNeutralButton(R.string.open_gallery, new OpenGalleryClickListener(this));
        }
        return alertDialogBuilder.create();
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String query) {
        ArrayList<SelectableSong> arrayList = this.items;
        String lowerCase = query.toLowerCase();
        ArrayList<SelectableSong> arrayList2 = new ArrayList<>();
        // An empty query restores the full list.
        if (lowerCase.equals("") | lowerCase.isEmpty()) {
            arrayList2.addAll(arrayList);
        } else {
            Iterator<SelectableSong> it = arrayList.iterator();
            while (it.hasNext()) {
                SelectableSong next = it.next();
                // Case-insensitive substring match over all items, not over the previous result,
                // so deleting characters widens the list again.
                if (next.getTitle().toLowerCase().contains(lowerCase)) {
                    arrayList2.add(next);
                }
            }
        }
        SongListAdapter songListAdapter = this.adapter;
        // Only the adapter's list is replaced; this.items keeps every song. The lowercased filter
        // drives title highlighting.
        songListAdapter.items = arrayList2;
        songListAdapter.filter = query.toLowerCase();
        songListAdapter.notifyDataSetChanged();
        return false;
    }
}
