/*
 * Builds one of three dialogs chosen by mode: a tag search form, a save notice with editable text,
 * or a title-and-message confirmation. Each dialog reads its strings from public fields, so mode
 * and those fields must be set before the dialog is created. Button clicks go to separate listener
 * classes that hold this fragment and read its callback only when clicked, so the callback can be
 * swapped up to that moment. Each mode expects a different callback type.
 */
package app.tag.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ob.audip.R;

import app.ffmpeg.callback.FinishListener;

/**
 * Search dialog
 */
public class SearchDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    // 10: tag search, 16: save notice, 17: message with a positive action
    public int mode;
    public String artist;
    public String album;
    public String albumHint;
    public String titleText;
    public String positiveLabel;
    public String message;
    public String headerTitle;
    /**
     * Shared no-op default, also read by the cancel listeners; every new fragment starts with it
     * as its callback.
     */
    public static FinishListener defaultCallback = new EmptyCallback();
    /**
     * The host replaces this: the search form needs a CommandListener, the save notice needs an
     * OutputListener, and the confirmation accepts any FinishListener.
     */
    public FinishListener callback = defaultCallback;
    /**
     * An empty value hides the lyrics row in the search form and makes SearchListener call onError
     * instead of onInfo.
     */
    public String lyrics;
    public String saveText;
    public String searchTitle;

    /**
     * All strings start empty, so a caller only has to set the ones its mode uses.
     */
    public SearchDialogFragment() {
        this.artist = "";
        this.album = "";
        this.albumHint = "";
        this.titleText = "";
        this.positiveLabel = "";
        this.message = "";
        this.headerTitle = "";
        this.callback = defaultCallback;
        this.saveText = "";
        this.lyrics = "";
        this.searchTitle = "";
    }

    /**
     * View clicks are handled by the dialog button listeners; this method does nothing.
     */
    @Override
    public void onClick(final View view) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.getActivity());
        // The three inputs are filled from artist, album and titleText in that order, and
        // SearchListener receives them in the same order as its artist, album and title fields.
        if (mode == 10) {
            final View inflate = layoutInflater.inflate(R.layout.dialog_tag_search, null);
            final LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.ll_dialog_tag_lyrics);
            final EditText trackInput = (EditText) inflate.findViewById(R.id.et_dia_tag_search_artist);
            final EditText artistInput = (EditText) inflate.findViewById(R.id.et_dia_tag_search_album);
            final EditText albumInput = (EditText) inflate.findViewById(R.id.et_dia_tag_search_title);
            final EditText lyricsInput = (EditText) inflate.findViewById(R.id.et_dia_tag_search_lyrics);
            final CheckBox trackCheck = (CheckBox) inflate.findViewById(R.id.cb_dialog_tag_artist);
            final CheckBox artistCheck = (CheckBox) inflate.findViewById(R.id.cb_dialog_tag_album);
            final CheckBox albumCheck = (CheckBox) inflate.findViewById(R.id.cb_dialog_tag_title);
            final CheckBox lyricsCheck = (CheckBox) inflate.findViewById(R.id.cb_dialog_tag_lyrics);
            trackInput.setText(this.artist);
            artistInput.setText(this.album);
            // albumHint is visible only while the second input is empty.
            artistInput.setHint(this.albumHint);
            albumInput.setText(this.titleText);
            if ("".equals(this.lyrics)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                lyricsInput.setText(this.lyrics);
            }
            alertDialogBuilder.setView(inflate);
            alertDialogBuilder.setTitle(this.searchTitle);
            // Cancel uses a shared instance that calls nothing; the dialog closes through
            // AlertDialog's button handling.
            alertDialogBuilder.setNegativeButton(R.string.cancel, CloseListener.INSTANCE);
            alertDialogBuilder.setPositiveButton(R.string.search, new SearchListener(this, trackInput, artistInput, albumInput, trackCheck, artistCheck, albumCheck, lyricsCheck, lyricsInput));
            return alertDialogBuilder.create();
        }
        if (mode == 16) {
            final View inflate2 = layoutInflater.inflate(R.layout.dialog_tag_album_notice, null);
            final TextView textView = (TextView) inflate2.findViewById(R.id.tv_tag_album_notice);
            textView.setText(this.getString(R.string.dialog_tag_save_noti));
            final EditText input = (EditText) inflate2.findViewById(R.id.et_tag_album_notice);
            // The input starts with saveText, and whatever text is left in it is what
            // NoteSaveListener sends on save.
            input.setText(this.saveText);
            alertDialogBuilder.setView(inflate2);
            final String string = this.getString(R.string.dialog_tag_save_title);
            alertDialogBuilder.setTitle(string);
            alertDialogBuilder.setNegativeButton(R.string.close, CancelListener.INSTANCE);
            alertDialogBuilder.setPositiveButton(R.string.save, new NoteSaveListener(this, input));
            return alertDialogBuilder.create();
        }
        if (mode == 17) {
            alertDialogBuilder.setTitle(this.headerTitle);
            alertDialogBuilder.setMessage(this.message);
            alertDialogBuilder.setNegativeButton(R.string.cancel, PassiveListener.INSTANCE);
            // The positive button's text is positiveLabel, and its click calls the callback's
            // onFinish through ResetListener.
            alertDialogBuilder.setPositiveButton(this.positiveLabel, new ResetListener(this));
            return alertDialogBuilder.create();
        }
        // Any other mode returns null instead of a dialog.
        return null;
    }

    /**
     * No-op callback used as the shared default.
     */
    public static class EmptyCallback implements FinishListener {
        @Override
        public void onFinish() {

        }
    }
}
