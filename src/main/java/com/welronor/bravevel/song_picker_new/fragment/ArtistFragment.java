/*
 * Groups the library's songs by artist name and shows the result in a recycler list. onCreateView
 * keeps the inflated root, which onActivityCreated needs for its view lookups before it starts a
 * main-thread poll that fills the adapter once the library has loaded. showAll rebuilds the
 * artists from the current songs and clears any filter. filterTracks narrows the shown artists,
 * and onSongDeleted recounts them.
 */
package com.welronor.bravevel.song_picker_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;
import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.pojo.Artist;
import com.welronor.bravevel.pojo.Song;

import app.audio.lookup.MediaLibrary;
import app.norverio.adapter.ArtistAdapter;
import app.norverio.adapter.ArtistFilter;
import app.norverio.ui.ArtistFilterRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Artist list built from the library's songs, since the library keeps no artist list; it waits for
 * MediaLibrary.normalizeEnabled like the song list.
 */
public class ArtistFragment extends Fragment implements ArtistAdapter.ArtistHost {
    /**
     * Stays null until the poll sees the library loaded, so showAll and filterTracks do nothing
     * before then.
     */
    public ArtistAdapter adapter;
    public Handler handler;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycle_view);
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
                    if (MediaLibrary.normalizeEnabled) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // loadArtists runs here on the main thread, reading whatever
                        // MediaLibrary.songs holds at that moment.
                        adapter = new ArtistAdapter(ArtistFragment.this, loadArtists(), getActivity());
                        recyclerView.setAdapter(adapter);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                        // The runnable re-posts itself every 100 ms, so the loop ends only once
                        // the flag is set or progressBar is null.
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
        this.adapter = null;
        super.onDestroy();
    }

    /**
     * One artist per artist name in the library, with its number of songs and of distinct albums,
     * sorted by name. Songs without an artist name are left out.
     */
    public static ArrayList<Artist> loadArtists() {
        Map<String, ArrayList<Song>> byArtist = new LinkedHashMap<>();
        // Walks a copy of the song list, so the loop never iterates MediaLibrary.songs itself.
        for (Song song : new ArrayList<>(MediaLibrary.songs)) {
            if (song == null || song.getArtist() == null) continue;
            // Grouping matches names exactly, so "Queen" and "queen" become two artists even
            // though the later sort ignores case.
            ArrayList<Song> songs = byArtist.get(song.getArtist());
            if (songs == null) {
                songs = new ArrayList<>();
                byArtist.put(song.getArtist(), songs);
            }
            songs.add(song);
        }
        ArrayList<Artist> artists = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Song>> entry : byArtist.entrySet()) {
            // Albums are counted as distinct album strings, and a null album counts as one. For
            // example, songs on albums X, X and Y give 2 albums and 3 songs.
            HashSet<String> albums = new HashSet<>();
            for (Song song : entry.getValue()) {
                albums.add(song.getAlbum());
            }
            artists.add(new Artist(entry.getKey(), albums.size(), entry.getValue().size()));
        }
        // The sort replaces the map's first-seen order with a case-insensitive name order.
        Collections.sort(artists, (a, b) -> a.getArtistName().compareToIgnoreCase(b.getArtistName()));
        return artists;
    }

    public void showAll() {
        if (adapter != null) {
            // The adapter's full list is refilled in place, and the empty filter then shows every
            // artist again.
            adapter.allArtists.clear();
            adapter.allArtists.addAll(loadArtists());
            new ArtistFilter(adapter).filter("");
        }
    }

    /**
     * An empty query applies at once; other queries 200 ms later through ArtistFilterRunnable.
     */
    public void filterTracks(String query) {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        if (adapter != null) {
            // The query must not be null, since equals is called on it.
            if (query.equals("")) {
                new ArtistFilter(adapter).filter(query);
            } else {
                // Each non-empty query posts its own delayed runnable; earlier ones are not
                // cancelled, so they also run.
                new Handler().postDelayed(new ArtistFilterRunnable(this, query), 200);
            }
        }
    }

    /**
     * A deleted song may have been an artist's last one, so the counts are built again.
     */
    public void onSongDeleted() {
        showAll();
    }
}
