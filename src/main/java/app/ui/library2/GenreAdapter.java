/*
 * Shows genres as two-line rows with the genre name and a pluralised song count, and supplies
 * first-letter section labels for the fast scroller. Tapping a row replaces the fragment in the
 * main container with a detail screen for that genre and pushes the change on the back stack. The
 * overflow button opens a popup menu whose actions fetch the genre's songs or song ids through the
 * view holder. The genre list is a public field that the owning fragment swaps and then notifies,
 * so positions index the current list.
 */
package app.ui.library2;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringHelper;
import app.ui.binding.TwoLineListItemBinding;

import com.welronor.musicplayer.models.Genres;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import androidx.fragment.app.FragmentTransaction;

import media.loader.CursorUtils;
import media.loader.SongLoader;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter implements com.l4digital.fastscroll.FastScroller.SectionIndexer {

    /**
     * The owning list fragment replaces this reference when a load finishes; items are read by
     * position but not modified here.
     */
    public List<Genres> genres;
    public Context context;

    public GenreAdapter(Context context, List<Genres> genres) {
        this.context = context;
        this.genres = genres;
    }

    @Override
    public CharSequence getSectionText(int position) {
        // The section label is the uppercased first character, e.g. "jazz" gives "J"; an empty or
        // null name gives "" rather than reaching substring.
        String name = genres.get(position).name;
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase();
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreViewHolder holder2D = (GenreViewHolder) holder;
        Genres genres = this.genres.get(position);

        holder2D.titleView.setText(genres.name);

        // The song count is passed both as the quantity that picks the plural form and as the
        // format argument, so 1 and 12 select different wordings.
        holder2D.countView.setText(
                context.getResources().getQuantityString(
                        R.plurals.n_songs, genres.songCount, genres.songCount));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoLineListItemBinding binding = TwoLineListItemBinding
                .inflate(LayoutInflater.from(context), parent, false);
        return new GenreViewHolder(binding.rootLayout, binding);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Exposes the enclosing adapter so the menu listener classes can reach its context and
         * list.
         */
        final GenreAdapter adapter = GenreAdapter.this;
        public TextView titleView;
        public TextView countView;
        public ImageView menuButton;

        public GenreViewHolder(View itemView, TwoLineListItemBinding binding) {
            super(itemView);
            titleView = binding.lineOneText;
            countView = binding.lineTwoText;
            menuButton = binding.overflowMenu;

            itemView.setOnClickListener(this);

            menuButton.setOnClickListener(new GenreMenuOpener(this));
        }

        /**
         * Runs a genre-song query on the calling thread each time it is called; the caller must
         * make sure the holder still has an adapter position, because NO_POSITION would not index
         * the list.
         */
        public final List<Song> getSongs() {
            long genresId = genres.get(getAdapterPosition()).id;
            return SongLoader.readSongs(SongLoader.queryGenreSongs(context, genresId, null, null));
        }

        public final long[] getSongIds() {
            Context context = GenreAdapter.this.context;
            long genreId = genres.get(getAdapterPosition()).id;

            String[] STAR = new String[]{"_id"};
            // Queries the platform genre-members table on external storage, asking only for the id
            // column.
            Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);

            Cursor cursor = context.getContentResolver()
                    .query(uri, STAR, null, null, null);
            // A null cursor from the resolver leaves the result as an empty array instead of null;
            // the cursor is closed once its ids are read.
            long[] ret = new long[0];
            if (cursor != null) {
                ret = CursorUtils.readIds(cursor);
                cursor.close();
            }

            return ret;
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // A holder being removed or not yet laid out reports NO_POSITION, so the click is
            // ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            Genres genres = GenreAdapter.this.genres.get(pos);

            // Requires the adapter's context to be an AppCompatActivity, for its support fragment
            // manager.
            AppCompatActivity activity = (AppCompatActivity) GenreAdapter.this.context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction _m = fragmentManager.beginTransaction();
            Fragment artistDetailFragment = new GenreDetailFragment();
            Bundle args = new Bundle();
            // The key must match the one GenreDetailFragment reads its genre from.
            args.putParcelable("genres", genres);
            artistDetailFragment.setArguments(args);
            // The current screen in the main container is removed rather than hidden, and the back
            // stack entry lets a back press undo both the remove and the add.
            _m.remove(activity.getSupportFragmentManager().findFragmentById(R.id.mainViewContainer));
            _m.add(R.id.mainViewContainer, artistDetailFragment);
            _m.addToBackStack(null);
            // commit throws if the activity has already saved its state; the fallback commits
            // anyway, accepting that the change may be lost on restore, and if that also fails
            // both errors are reported.
            try {
                _m.commit();
            } catch (Throwable _t) {

                try {
                    _m.commitAllowingStateLoss();
                } catch (Throwable _tt) {
                    StringHelper.reportError("   " + _t + "     ", _tt);
                }
            }
        }
    }
}
