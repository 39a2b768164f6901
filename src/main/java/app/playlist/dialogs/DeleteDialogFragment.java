/*
 * Asks the user to confirm deleting songs whose ids, and optionally a title, newInstance stores in
 * the arguments; confirming runs DeleteSongsConfirm with those ids.
 */
package app.playlist.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ob.audip.R;

import app.util2.DialogUtils;
import java.util.Locale;

public class DeleteDialogFragment extends DialogFragment {
    public static DeleteDialogFragment newInstance(long[] ids, String songTitle) {
        Bundle args = new Bundle();
        args.putLongArray("song_ids", ids);
        args.putString("song_title", songTitle);
        DeleteDialogFragment dialogFragment = new DeleteDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long[] songs = getArguments().getLongArray("song_ids");
        int deleteCount=songs.length;
        String songTitle=getArguments().getString("song_title", "");
        String simpleText=getResources().getQuantityString(R.plurals.delete_songs_warning, deleteCount,deleteCount);
        String title;
        // More than one id gets a title built from the count, for example 3; a single id uses the
        // stored title instead, which falls back to an empty string when none was given.
        if (songs.length > 1) {
            title = String.format(Locale.getDefault(), getString(R.string.delete_songs_format), songs.length);
        } else {
            title = String.format(getString(R.string.delete_question_mark_format), songTitle);
        }

        return DialogUtils.createTitledConfirmDialog(getContext(), title,simpleText,R.string.cancel, R.string.delete, new DeleteSongsConfirm(this,songs));
    }
}
