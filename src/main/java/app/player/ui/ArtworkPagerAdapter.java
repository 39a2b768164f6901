/*
 * Shows one square album-art page per song in a pager, with each page built as a fragment that
 * gets its Song through the arguments bundle. The adapter copies the list it is given, and getItem
 * packs one song under the "song" key. ArtworkFragment inflates the layout in onCreateView and
 * keeps the binding. onViewCreated then reads that same key and has Glide load the art into the
 * bound view, so the key string must match in both places.
 */
package app.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welronor.musicplayer.customviews.SquareImageView;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import app.ui.binding.SquareImageBinding;
import app.util2.DialogUtils;
import java.util.ArrayList;
import java.util.List;

public class ArtworkPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The adapter's own copy: the constructor clears it and copies the caller's list in, so later
     * changes to the caller's list do not reach the pager.
     */
    public List<Song> songs = new ArrayList();
    /**
     * Set on construction so that the first getCount call also notifies observers once.
     */
    public boolean pendingRefresh = true;

    public ArtworkPagerAdapter(FragmentManager fragmentManager, List<Song> songs) {
        super(fragmentManager);
        this.songs.clear();
        this.songs.addAll(songs);
        this.pendingRefresh = true;
    }

    @Override
    public int getCount() {
        if (this.pendingRefresh) {
            // The flag is cleared before notifying, so a getCount call made in response does not
            // notify again.
            this.pendingRefresh = false;
            notifyDataSetChanged();
        }
        return this.songs.size();
    }

    @Override
    public Fragment getItem(int i2) {
        Song song = this.songs.get(i2);
        int i3 = ArtworkFragment.DEFAULT_POSITION;
        Bundle bundle = new Bundle();
        bundle.putParcelable("song", song);
        Fragment fragment = new ArtworkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static class ArtworkFragment extends Fragment {
        public static final int DEFAULT_POSITION = 0;
        public SquareImageBinding binding;

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.fragment_artwork, viewGroup, false);
            int i2 = R.id.album_art;
            // The binding is created only here, and onViewCreated dereferences it, so this must
            // succeed first.
            SquareImageView squareImageView = (SquareImageView) inflate.findViewById(R.id.album_art);
            if (squareImageView != null) {
                this.binding = new SquareImageBinding((FrameLayout) inflate, squareImageView);
                return (FrameLayout) inflate;
            } else {
                // A layout without album_art fails fast with the missing resource name, not a
                // later null dereference.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
            }
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);
            // Clips the drawn image to the view's outline shape.
            this.binding.squareImage.setClipToOutline(true);
            if (getArguments() != null) {
                Song song = (Song) getArguments().getParcelable("song");
                // Uses the application context so the load is not tied to this fragment; the
                // song's signature is added to the cache key, and the placeholder shows until the
                // art loads.
                if (song != null) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(getContext().getApplicationContext()).load(DialogUtils.getAlbumArtUri(song.albumId)).placeholder(getContext().getResources().getDrawable(R.drawable.default_artwork_dark))).signature(DialogUtils.createSongSignature(song))).into(this.binding.squareImage);
                }
            }
        }
    }
}
