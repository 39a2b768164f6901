/*
 * Shows loaded lyrics in the LyricsFragment's view on the UI thread, substituting the no_lyrics
 * string when the text is null or blank.
 */
package app.solmeza;

import app.text.StringHelper;
import com.ob.audip.R;

import timber.log.Timber;

public final class LyricsDisplayTask implements Runnable {
    public final LyricsFragment fragment;
    public final String lyrics;
    public LyricsDisplayTask(final LyricsFragment fragment, final String lyrics) {
        this.fragment = fragment;
        this.lyrics = lyrics;
    }

    @Override
    public final void run() {
        LyricsFragment fragment = this.fragment;
        String lyrics = this.lyrics;
        // Skips the update once the activity is finishing or the fragment is no longer attached,
        // because the branches below need getActivity() for the string lookup.
        if (fragment.activity.isFinishing() || fragment.getActivity() == null || fragment.isDetached() || !fragment.isAdded())
            return;

        Timber.i(StringHelper.concat("Lyrics ", lyrics), new Object[0]);

        // Null and whitespace-only text both end in the no_lyrics resource; e.g. "  " trims to ""
        // and takes this branch.
        if (lyrics != null && lyrics.trim().equals(""))
            fragment.lyricView.setText(fragment.getActivity().getString(R.string.no_lyrics));
        else if (lyrics != null) fragment.lyricView.setText(lyrics);
        else fragment.lyricView.setText(fragment.getActivity().getString(R.string.no_lyrics));
    }
}
