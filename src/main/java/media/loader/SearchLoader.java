/*
 * Runs a substring search over artist names, album names and song titles and returns one flat
 * list. Each non-empty group is preceded by its localized header string: artists first, then
 * albums, then songs.
 */
package media.loader;

import android.content.Context;
import android.text.TextUtils;

import com.welronor.musicplayer.models.Album;
import com.welronor.musicplayer.models.Artist;
import com.welronor.musicplayer.models.Song;
import com.ob.audip.R;

import java.util.ArrayList;

import app.text.StringHelper;

public class SearchLoader extends BaseLoader {
    public final String query;

    public SearchLoader(final Context context, final String searchQuery) {
        super(context);
        query = searchQuery;
    }

    @Override
    public Object load() {
        ArrayList<Object> searchResults = new ArrayList<>();

        // An empty or null query returns an empty list without touching the resolver.
        if (TextUtils.isEmpty(query)) {
            return searchResults;
        }

        // Search artists
        ArrayList<Artist> artists = ArtistQueries.cursorToArtists(
                ArtistQueries.queryArtists(context, null, "artist LIKE ?", new String[]{
                        StringHelper.concatThree("%", query, "%")
                }));
        // The pattern wraps the query in %, so love becomes %love% and matches anywhere in the
        // name. Any % or _ the user types also acts as a LIKE wildcard.
        if (!artists.isEmpty()) {
            searchResults.add(context.getString(R.string.artists));
            searchResults.addAll(artists);
        }

        // Search albums
        ArrayList<Album> albums = AlbumQueries.cursorToAlbums(context,
                AlbumQueries.queryAlbums(context, null, "album LIKE ?", new String[]{
                        StringHelper.concatThree("%", query, "%")
                }, null));
        if (!albums.isEmpty()) {
            searchResults.add(context.getString(R.string.albums));
            searchResults.addAll(albums);
        }

        // Search songs
        ArrayList<Song> songs = SongLoader.readSongs(
                SongLoader.querySongsSimple("title LIKE ?",
                        new String[]{StringHelper.concatThree("%", query, "%")},
                        null, context));
        // Song rows come through querySongs, so they also carry its music-only and non-empty-title
        // filter.
        if (!songs.isEmpty()) {
            searchResults.add(context.getString(R.string.songs));
            searchResults.addAll(songs);
        }

        return searchResults;
    }
}
