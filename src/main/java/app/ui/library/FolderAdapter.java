/*
 * Backs a fast-scrolling RecyclerView of folders, where each row shows the folder name and a
 * two-line subtitle of song count and absolute path. Tapping a row stores the folder in
 * FolderSongsFragment.selectedFolder and swaps that fragment into the main container on the back
 * stack. The overflow button hands the holder to FolderMenuClickListener, whose actions reach the
 * adapter's context and folders through the holder. The context must be an AppCompatActivity,
 * because the row click and the menu actions both cast it.
 */
package app.ui.library;

import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.models.Folder;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;


import app.text.StringHelper;
import app.ui.binding.TwoLineListItemBinding;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer {

    public Context context;
    /**
     * Replaced wholesale by FolderListFragment.setFolders, and positions index straight into this
     * list.
     */
    public List<Folder> folders;

    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLineListItemBinding binding = TwoLineListItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new FolderViewHolder(binding.rootLayout, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        Folder folder = folders.get(position);
        // Two lines hold the count line and the path line built below, and text past the second
        // line is not shown.
        holder.subtitleView.setMaxLines(2);
        holder.nameView.setText(folder.getFile().getName());
        StringBuilder subtitle = new StringBuilder();
        // The plural form is picked from getFileCount, which is also passed as the format
        // argument, so a count of 1 can select a singular form while 5 selects a plural one.
        subtitle.append(context.getResources().getQuantityString(R.plurals.n_songs, folder.getFileCount(), Integer.valueOf(folder.getFileCount())));
        subtitle.append("\n");
        subtitle.append(folder.getFile().getAbsolutePath());
        holder.subtitleView.setText(subtitle.toString());
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public CharSequence getSectionText(int pos) {
        String sectionName = folders.get(pos).getFile().getName();
        // Gives the fast-scroll bubble letter as the first character upper-cased, so a folder
        // named music shows M, and an empty name gives an empty label.
        return TextUtils.isEmpty(sectionName)
                ? ""
                : sectionName.substring(0, 1).toUpperCase();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Owning adapter, read by the popup menu listeners.
        public final FolderAdapter adapter = FolderAdapter.this;

        public TextView nameView;
        public TextView subtitleView;
        public ImageView menuButton;

        public FolderViewHolder(View itemView, TwoLineListItemBinding binding) {
            super(itemView);
            this.nameView = binding.lineOneText;
            this.subtitleView = binding.lineTwoText;
            this.menuButton = binding.overflowMenu;
            itemView.setOnClickListener(this);
            menuButton.setOnClickListener(new FolderMenuClickListener(this));
        }

        @Override
        public void onClick(View v) {
            // A position of -1 means the row is being removed or is not laid out yet, so the tap
            // is ignored.
            int pos = getAdapterPosition();
            if (pos == -1)
                return;
            Folder folder = folders.get(pos);
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
            FragmentTransaction t = fragmentManager.beginTransaction();
            FolderSongsFragment bottomFragment = new FolderSongsFragment();
            // Set before the transaction commits, because the new fragment reads this static field
            // when it builds its view and its loader.
            FolderSongsFragment.selectedFolder = folder;
            // The current main fragment is removed rather than replaced, and addToBackStack lets a
            // back press undo both steps and bring the list back.
            t.remove(appCompatActivity.getSupportFragmentManager().findFragmentById(R.id.mainViewContainer));
            t.add(R.id.mainViewContainer, bottomFragment);
            t.addToBackStack(null);
            // If commit throws, for example after the activity saved its state, the transaction is
            // retried with state loss allowed, and a second failure is only reported.
            try {
                t.commit();
            } catch (Throwable throwable) {
                try {
                    t.commitAllowingStateLoss();
                } catch (Throwable t2) {
                    StringHelper.reportError("   " + throwable + "     ", t2);

                }
            }

        }

        /**
         * Collects ids for the delete and add-to-playlist dialogs. It expects getSongList to hold
         * at least getFileCount entries, each a Song.
         */
        public final long[] getSongIds(Folder folder) {
            long[] ret = new long[folder.getFileCount()];
            for (int i = 0; i < folder.getFileCount(); i++) {
                ret[i] = ((Song) folder.getSongList().get(i)).id;
            }
            return ret;
        }
    }
}
