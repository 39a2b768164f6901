package app.solmeza;

import android.view.View;

import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;

import app.tag.dialog.SearchDialogFragment;

/**
 * The lyrics tab's search: the tag search dialog with the song's artist, album and title, whose
 * search runs the web search of LyricSearchListener.
 */
public final class LyricBrowseClickListener implements View.OnClickListener {
    public final LyricsFragment fragment;

    public LyricBrowseClickListener(final LyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        LyricsFragment fragment = this.fragment;
        Song song = fragment.activity.song;
        SearchDialogFragment dialog = new SearchDialogFragment();
        dialog.mode = 10;
        dialog.artist = song.getArtist() == null ? "" : song.getArtist();
        dialog.album = song.getAlbum() == null ? "" : song.getAlbum();
        dialog.titleText = song.getTitle() == null ? "" : song.getTitle();
        dialog.searchTitle = fragment.getString(R.string.karaoke_search_title);
        dialog.callback = fragment.new LyricSearchListener();
        dialog.show(fragment.getParentFragmentManager(), "LyricsSearch");
    }
}
