/*
 * Shows one artist's detail screen: the artist parcel in the arguments drives a header image and a
 * two-page tab pager. The header image comes from the album art of the artist's first song, and
 * each pager page receives the same artist parcel. onCreate must run before the view methods
 * because they read artist, and onViewCreated loads tabTitles before attaching the adapter that
 * reads it. The shuffle, play, play-next and queue actions each reload the artist's songs and hand
 * them to PlaybackController, while addToPlaylist passes song ids to a dialog.
 */
package app.ui.artist;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welronor.musicplayer.models.Artist;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.util2.DialogUtils;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.notification.PlaybackController;
import app.ui.binding.TabbedPagerBinding;
import app.ui.detail.BaseDetailFragment;
import media.loader.CursorUtils;
import media.loader.SongLoader;

import java.util.ArrayList;
import java.util.List;

public class ArtistDetailFragment extends BaseDetailFragment {


    /**
     * Read from the "artist" argument in onCreate and null until then, so every method that reads
     * artist.id or artist.name relies on onCreate having run first.
     */
    public Artist artist;
    public String[] tabTitles;

    public static final int DEFAULT_INDEX= 0;

    public TabbedPagerBinding binding;

    @Nullable
    @Override
    public String getToolbarTitle() {
        return artist.name;
    }

    /**
     * Runs a new query on every call rather than caching, so each playback action gets the
     * artist's songs as they are at that moment.
     */
    public final List<Song> getArtistSongs() {
        return SongLoader.getSongsByArtist(artist.id, getContext());
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return binding.appBarLayout;
    }

    @Nullable
    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "artist" matches the one the pager adapter uses for the child pages, so the same
        // parcel flows from this fragment's arguments into each tab.
        artist = getArguments().getParcelable("artist");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_artists_info,viewGroup,false);
        binding = TabbedPagerBinding.bind(view);

        ArrayList<Song> songs = SongLoader.getSongsByArtist(artist.id, getContext());
        // When the artist has no songs, firstSong stays null and -1L is passed as the album id to
        // getAlbumArtUri.
        Song firstSong = null;
        if (songs.size()>0){
            firstSong = songs.get(0);
        }
        // header artwork comes from the album of the artist's first song
        final RequestBuilder request = Glide.with(this)
                .asBitmap()
                .load(DialogUtils.getAlbumArtUri(firstSong == null ? -1L : firstSong.albumId))
                .transition(BitmapTransitionOptions.withCrossFade(150))
                .centerCrop();
        request.into(new ArtworkTarget(this, binding.headerImage));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must be set before the adapter is attached, because getCount() and getPageTitle() read tabTitles.length
        // and tabTitles[position].
        tabTitles = getResources().getStringArray(R.array.artist_details_tab_titles);

        final ArtistPagerAdapter adapter = new ArtistPagerAdapter( getChildFragmentManager(), getContext());
        binding.viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, which with two tabs covers
        // every page, so switching tabs does not tear the other page down.
        binding.viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds one tab per adapter page from getPageTitle, and the loop below
        // then replaces each tab's view with a custom_tab layout holding the same title.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tabAt = binding.tabLayout.getTabAt(i);
            View v = LayoutInflater.from(adapter.context).inflate(R.layout.custom_tab, null);
            ((TextView) (v.findViewById(R.id.textView))).setText(tabTitles[i]);
            tabAt.setCustomView(v);
        }

    }

    /**
     * An inner, non-static class, so getItem, getCount and getPageTitle read the enclosing
     * fragment's artist and tabTitles fields directly.
     */
    public class ArtistPagerAdapter extends FragmentPagerAdapter{

        public Context context;

        public ArtistPagerAdapter(FragmentManager fragmentManager,Context context) {
            super(fragmentManager);
            this.context =context;
        }

        /**
         * Only positions 0 and 1 have pages; if the title array has more entries, getCount() reports
         * extra tabs and this returns null for them.
         */
        @Override
        public Fragment getItem(int position) {

            final Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new ArtistSongsFragment();
                    break;
                case 1:
                    fragment = new ArtistAlbumsFragment();
                    break;
                default:
                    return null;
            }
            // Each page gets its own Bundle with the artist under "artist", the key
            // ArtistSongsFragment reads in onCreateView.
            Bundle args = new Bundle();
            args.putParcelable("artist", artist);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void shuffle() {
        PlaybackController.shuffleAndPlay(getArtistSongs());

    }

    @Override
    public void play() {
        // Starts playback at index 0, the first song of the list that getArtistSongs returns.
        PlaybackController.playSongs( getArtistSongs(), 0, false);

    }

    @Override
    public void playNext() {
        PlaybackController.playNextList( getArtistSongs(), getContext());
    }

    @Override
    public void addToPlaylist() {
        // Unlike the other actions, this passes ids from CursorUtils.getIdsByArtist rather than
        // the Song list.
        AddToPlaylistDialog.newInstance(CursorUtils.getIdsByArtist(getContext(), artist.id ))
                .show(getParentFragmentManager(), "ADD_TO_PLAY_LIST");

    }

    @Override
    public void addToQueue() {

        PlaybackController.addSongsToQueue(getContext(),getArtistSongs());

    }
}
