/*
 * Shows lyrics for the song being recorded and lets the user look them up on the web. Once the
 * view exists, a background thread runs LyricsLoadTask, which hands its result to
 * LyricsDisplayTask on the UI thread. The search callbacks set clipboardCheckPending and then
 * launch a web search. On the next onStart, a delayed ClipboardWatcher reads the clipboard and
 * shows any newly copied text.
 */
package app.solmeza;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ffmpeg.callback.CommandListener;
import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

import timber.log.Timber;

public class LyricsFragment extends Fragment {
    public KaraokeRecorderActivity activity;
    public View rootView;
    /**
     * Set by both search callbacks and cleared by ClipboardWatcher, so the clipboard is read only
     * after a search was launched.
     */
    public boolean clipboardCheckPending = false;
    /**
     * Starts as an empty string rather than null because ClipboardWatcher calls equals on the
     * previous value.
     */
    public String lastClipText = "";
    public TextView lyricView;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lyricView = rootView.findViewById(R.id.lyricView);
        lyricView.setMovementMethod(new ScrollingMovementMethod());
        Button freeplay = rootView.findViewById(R.id.ib_tag_lyric_brower);

        freeplay.setOnClickListener(new LyricBrowseClickListener(this));
        // Started only after lyricView is assigned, since the display task posted from the loader
        // writes to it.
        Thread lyricWork = new Thread(new LyricsLoadTask(this));
        lyricWork.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The loading, display and clipboard tasks all read this field; a host of any other
        // activity type fails this cast.
        activity = (KaraokeRecorderActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.recording_lyrics, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted on every start with a 500 ms delay, but the watcher does nothing unless a search
        // set the pending flag.
        Handler handler = new Handler();
        // pick up lyrics copied from the web search once the user returns
        handler.postDelayed(new ClipboardWatcher(this), 500);

        Timber.i("onStart", new Object[0]);

    }

    /**
     * Turns song details into a web search query; both paths set the pending flag first, so the
     * clipboard is checked when the fragment starts again.
     */
    public class LyricSearchListener implements CommandListener {

        @Override
        public void onFinish() {
        }

        @Override
        public void onInfo(String title, String artist, String album, String queryTerm) {
            Toast.makeText(activity, R.string.tag_lyric_toast, Toast.LENGTH_SHORT).show();
            clipboardCheckPending = true;
            // Joins the parts with single spaces, e.g. "Song", "Band", "LP" and "lyrics" give
            // "Song Band LP lyrics"; a null part becomes the text "null".
            String query = title + " " + artist + " " + album;
            query = query + " " + queryTerm;
            final Intent intentStartWeb = new Intent();
            intentStartWeb.setAction(Intent.ACTION_WEB_SEARCH);
            intentStartWeb.putExtra(SearchManager.QUERY, query);
            activity.startActivity(intentStartWeb);


        }

        @Override
        public void onError(String lyricString, String title, String artist) {
            Toast.makeText(activity, R.string.tag_lyric_toast, Toast.LENGTH_SHORT).show();
            clipboardCheckPending = true;

            // Trimmed before the tag_lyric suffix is added, so an empty first part leaves no
            // leading space: "", "Song", "Band" gives "Song Band" plus the suffix.
            String query = lyricString + " " + title + " " + artist;
            query = query.trim();
            query = query + " " + activity.getString(R.string.tag_lyric);
            final Intent intentStartWeb = new Intent();
            intentStartWeb.setAction(Intent.ACTION_WEB_SEARCH);
            intentStartWeb.putExtra(SearchManager.QUERY, query);
            activity.startActivity(intentStartWeb);

        }


    }
}
