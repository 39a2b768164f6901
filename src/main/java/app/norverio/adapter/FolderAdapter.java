/*
 * Shows media folders in a filterable, fast-scrolling RecyclerView list. The adapter keeps all
 * folders plus a filtered view swapped by FolderFilter, and binding, section letters and clicks
 * read from that view. A tap opens the folder's songs through the hosting fragment, either
 * normally or as a request for a result.
 */
package app.norverio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.lookup.MediaLibrary;
import app.norverio.ui.AlbumListFragment;
import app.text.StringHelper;

import com.welronor.bravevel.pojo.Folder;
import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.l4digital.fastscroll.FastScroller;
import com.ob.audip.R;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> implements Filterable, FastScroller.SectionIndexer {
    /**
     * This is the displayed list. It starts as the same object as allFolders, and FolderFilter
     * replaces it.
     */
    public ArrayList<Folder> filteredFolders;
    /**
     * The adapter's own copy of the folders given to the constructor.
     */
    public ArrayList<Folder> allFolders = new ArrayList<>();
    public FolderHost host;
    /**
     * Shown for a blank or placeholder folder name.
     */
    public String unknownNameLabel;
    /**
     * Given the same text as the name label, so unknown paths and names read alike.
     */
    public String unknownPathLabel;
    /**
     * This stays null without an activity, yet binding reads strings through it.
     */
    public Context context;

    public FolderAdapter(FolderHost albumHost, ArrayList<Folder> list, Activity activity) {
        this.host = albumHost;
        allFolders.addAll(list);
        this.filteredFolders = allFolders;

        if (activity != null) {
            context = activity.getApplicationContext();
            unknownNameLabel = context.getString(R.string.unknown);
            unknownPathLabel = unknownNameLabel;
        }
    }

    @Override
    public CharSequence getSectionText(int position){
        // Uses the first letter of the folder's own name, not its full path:
        // /storage/emulated/0/Music gives "M". An empty list or a negative position gives null.
        return filteredFolders.size() > 0 && position >= 0 ? String.valueOf(filteredFolders.get(position).getFile().getName().charAt(0)) : null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (filteredFolders == null ? 0 : filteredFolders.size());
    }

    @Override
    public Filter getFilter() {
        // Each call returns a fresh FolderFilter bound to this adapter.
        return new FolderFilter(this);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder folderViewHolder, int i) {

        // The holder's current position is used rather than the passed index.
        Folder folder = filteredFolders.get(folderViewHolder.getAdapterPosition());
        // For /storage/emulated/0/Music, the name is "Music" and the path is the full string.
        String name = folder.getFile().getName();
        String path = folder.getFile().getAbsolutePath();

        // Null, blank and the MediaStore placeholder "<unknown>" each switch to the unknown label.
        boolean isNameUnknown = name == null || (name.trim().equals("")) || (name.equals("<unknown>"));
        boolean isPathUnknown = path == null || (path.trim().equals("")) || (path.equals("<unknown>"));

        folderViewHolder.folderNameView.setText(isNameUnknown ? unknownNameLabel : name);
        // The view named artist shows the folder path.
        folderViewHolder.artistView.setText(isPathUnknown ? unknownPathLabel : path);
        // The row shows the file count followed by the tracks string resource, for example "12 "
        // plus that text.
        folderViewHolder.trackView.setText(StringHelper.newBuilder("")
                .append(folder.getFileCount())
                .append(" ")
                .append(context.getString(R.string.tracks)).toString());
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row comes from folder_item, inflated into the RecyclerView's context.
        return new FolderViewHolder(StringHelper.inflateLayout(viewGroup, R.layout.folder_item , viewGroup , false));
    }

    /**
     * Holds one folder row and opens that folder's songs when the row is tapped.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView folderNameView;
        public TextView artistView;
        public TextView trackView;

        /**
         * The image is never loaded here; it only serves as the shared element in the transition.
         */
        public ImageView albumImageView;

        public FolderViewHolder(View itemView) {
            super(itemView);

            folderNameView = itemView.findViewById(R.id.album_name);
            artistView = itemView.findViewById(R.id.artist);
            trackView = itemView.findViewById(R.id.track);
            albumImageView = itemView.findViewById(R.id.album_image);

            // The inner container and the row itself both send taps to onClick.
            itemView.findViewById(R.id.container).setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int getPosition = getAdapterPosition();
            // Taps on rows that have no position are ignored.
            if (getPosition != RecyclerView.NO_POSITION){
                FolderHost folderHost = host;
                View sharedView = albumImageView;
                Folder folder = filteredFolders.get(getPosition);
                // The host must be an AlbumListFragment inside a SongSelector, or these casts
                // throw ClassCastException.
                Fragment fragment = (AlbumListFragment) folderHost;
                SongSelector activity = (SongSelector) fragment.getActivity();
                Intent intent = new Intent(activity, AlbumArtistPlaylistSongActivity.class);
                // Only the folder's own name is passed, not its path.
                intent.putExtra("FOLDER_NAME", folder.getFile().getName());
                // In normal mode, a scene transition is used when there is a view and
                // MediaLibrary.keepOriginal is set. In result mode, request code 111 returns the
                // choice to SongSelector.
                if (!activity.returnResult) {
                    if (sharedView != null && MediaLibrary.keepOriginal) {
                        fragment.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, sharedView.getTransitionName()).toBundle());
                    } else {
                        fragment.startActivity(intent);
                    }
                } else {
                    intent.putExtra("RESULT", true);
                    activity.startActivityForResult(intent, 111);
                }
                // A picker launched with the MIXING_HELP or TRIM_NEW extra finishes after opening
                // the folder.
                if (activity.getIntent().hasExtra("MIXING_HELP") || activity.getIntent().hasExtra("TRIM_NEW")) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Marker type with no methods; the host is only used by casting it to AlbumListFragment.
     */
    public interface FolderHost {
    }
}
