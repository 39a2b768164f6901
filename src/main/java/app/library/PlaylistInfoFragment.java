/*
 * Shows the songs of one playlist that arrives in the fragment arguments under the key "playlist".
 * onCreate reads it and builds a SongAdapter holding an empty list. onCreateView builds the
 * binding, onViewCreated attaches the adapter, and onActivityCreated starts loader LOADER_ID. The
 * loader is a PlaylistSongsTask for the playlist id, and it hands its list through onLoadFinished
 * to showSongs, which fills the adapter, the count and duration texts and the header image. Song
 * and playlist changes restart that same loader, and the play, shuffle, queue and play-next
 * actions all read the adapter's current song list.
 */
package app.library;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import timber.log.Timber;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import app.util.MediaUtils;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.welronor.musicplayer.customviews.FixedMinimumHeightCollapsingToolBar;
import com.welronor.musicplayer.models.Playlist;
import com.welronor.musicplayer.models.Song;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

import app.playlist.dialogs.AddToPlaylistDialog;
import app.notification.PlaybackController;
import app.ui.binding.AppBarRecyclerBinding;
import app.ui.detail.BaseDetailFragment;
import app.util2.DialogUtils;
import media.loader.CursorUtils;
import media.loader.SongLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlaylistInfoFragment extends BaseDetailFragment
        implements LoaderManager.LoaderCallbacks {
    /**
     * The same id is used by initLoader, both restartLoader calls and destroyLoader, so all of
     * them refer to one loader slot.
     */
    public static final int LOADER_ID = 0;

    /**
     * Set only in onCreate, so getToolbarTitle and onCreateLoader must not run before it.
     */
    public Playlist playlist;
    /**
     * Its songs list is the one the playback actions use, so before the first load finishes they
     * receive the empty list created in onCreate.
     */
    public SongAdapter adapter;
    /**
     * Picks a different header song on each showSongs call, so the header can change on every
     * reload.
     */
    public final Random random = new Random();
    /**
     * Assigned only in onCreateView, so getAppBarLayout, getToolbar and showSongs need the view to
     * exist.
     */
    public AppBarRecyclerBinding binding;

    @Override
    public void addToPlaylist() {
        // Song ids are gathered from the playlist itself rather than from the adapter's list, then
        // shown in a dialog tagged "ADD_TO_PLAY_LIST".
        AddToPlaylistDialog.newInstance(CursorUtils.getIdsForPlaylist(getContext(), playlist))
                .show(getFragmentManager(), "ADD_TO_PLAY_LIST");
    }

    @Override
    public void addToQueue() {
        PlaybackController.addSongsToQueue(getContext(), adapter.songs);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return binding.appBarLayout;
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public String getToolbarTitle() {
        return playlist.name;
    }

    @Override
    public void playNext() {
        PlaybackController.playNextList(adapter.songs, getContext());
    }

    @Override
    public void shuffle() {
        PlaybackController.shuffleAndPlay(adapter.songs);
    }

    @Override
    public void play() {
        PlaybackController.playSongs(adapter.songs, 0, false);
    }

    /**
     * The adapter takes this list object itself, so later reads by the actions and rows see
     * exactly what the loader delivered.
     */
    public void showSongs(List songs) {
        adapter.songs = songs;
        adapter.notifyDataSetChanged();
        binding.emptyText.setText(String.valueOf(songs.size()));
        // The total from getTotalDuration is divided by 1000 before formatting, so a total of
        // 185000 is formatted as 185.
        binding.titleText.setText(
                MediaUtils.formatShortTime(DialogUtils.getTotalDuration(songs) / 1000));

        // nextInt throws for a bound of 0, which is why the random pick only happens when at least
        // one song exists; with 5 songs the index is 0 to 4.
        if (songs.size() > 0) {
            Song song = (Song) songs.get(random.nextInt(songs.size()));
            // The song-based signature goes into Glide's cache key, so art from one song is not
            // reused for a different song.
            RequestBuilder request =
                    (RequestBuilder) Glide.with(this)
                            .asBitmap()
                            .load(DialogUtils.getAlbumArtUri(song.albumId))
                            .signature(DialogUtils.createSongSignature(song));
            request.into(new ArtworkTarget(this, binding.headerImage));
            binding.contentLayout.setVisibility(View.VISIBLE);
        } else {
            // With no songs the content area is hidden, while the count and duration texts above
            // still show 0 and the formatted zero total.
            View[] views = {binding.contentLayout};
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
        }

        // Destroys the loader once its songs are shown
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public void onSongChanged() {
        // Restarting throws away any earlier results and runs a fresh PlaylistSongsTask, so the
        // list reflects the change.
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle or "playlist" entry causes a NullPointerException here or on
        // the next line, since the name and id are read at once.
        this.playlist = getArguments().getParcelable("playlist");
        Timber.d(playlist.name + " - " + playlist.id, new Object[0]);
        adapter = new SongAdapter(new ArrayList<>(), getActivity(), playlist.id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required view is looked up in turn, and i is set before each lookup so that it
        // names whichever id comes back null.
        View inflate = inflater.inflate(R.layout.fragment_play_list_info, container, false);
        int i = R.id.appbar;
        AppBarLayout appBarLayout = (AppBarLayout) inflate.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.backdrop;
            ImageView backdrop = (ImageView) inflate.findViewById(i);
            if (backdrop != null) {
                i = R.id.collapsing_toolbar;
                FixedMinimumHeightCollapsingToolBar collapsingToolbar = (FixedMinimumHeightCollapsingToolBar) inflate.findViewById(i);
                if (collapsingToolbar != null) {
                    i = R.id.duration;
                    TextView duration = (TextView) inflate.findViewById(i);
                    if (duration != null) {
                        i = R.id.empty_data_textview;
                        TextView textView = (TextView) inflate.findViewById(i);
                        if (textView != null) {
                            i = R.id.lower_black_shade;
                            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(i);
                            if (frameLayout != null) {
                                // The root view is used both as the binding's root and as its
                                // coordinator layout, which is why it is passed twice below.
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                                i = R.id.parallax_color_view;
                                FrameLayout frameLayout2 = (FrameLayout) inflate.findViewById(i);
                                if (frameLayout2 != null) {
                                    i = R.id.playlist_details_background;
                                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(i);
                                    if (linearLayout != null) {
                                        i = R.id.recyclerView;
                                        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) inflate.findViewById(i);
                                        if (recyclerView != null) {
                                            i = R.id.song_count;
                                            TextView songCount = (TextView) inflate.findViewById(i);
                                            if (songCount != null) {
                                                i = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) inflate.findViewById(i);
                                                if (toolbar != null) {
                                                    i = R.id.upper_black_shade;
                                                    FrameLayout frameLayout3 = (FrameLayout) inflate.findViewById(i);
                                                    if (frameLayout3 != null) {
                                                        binding = new AppBarRecyclerBinding(coordinatorLayout, appBarLayout, backdrop, collapsingToolbar, duration, textView, frameLayout, coordinatorLayout, frameLayout2, linearLayout, recyclerView, songCount, toolbar, frameLayout3);
                                                        return coordinatorLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i still holds that view's id, which is turned
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter already exists here because onCreate runs before the view is created.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader delivers a list of songs, which is cast and shown.
        showSongs((List) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // Built for the current playlist's id, so every restart reloads that same playlist.
        return new SongLoader.PlaylistSongsTask(getContext(), playlist.id);
    }

    @Override
    public void onPlaylistChanged() {
        // Reloads the songs in the same way as onSongChanged.
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }
}
