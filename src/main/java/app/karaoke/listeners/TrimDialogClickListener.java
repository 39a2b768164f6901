/*
 * Opens a player dialog for the given track, titled with the current text of the activity's title
 * field. The tag "MiniPlayerTrim" is used for both the transaction and the shown fragment.
 */
package app.karaoke.listeners;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.main.playback.SongPlayerDialog;
import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class TrimDialogClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;
    private final String trackPath;

    public TrimDialogClickListener(KaraokeRecorderActivity activity, String trackPath)
    {
        this.activity = activity;
        this.trackPath = trackPath;
    }

    @Override
    public final void onClick(View v)
    {
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(this.trackPath, "" + activity.titleEditText.getText());
        FragmentTransaction fragmentManager = MediaUtils.prepareFragmentTransaction(activity, "MiniPlayerTrim");
        // When the helper returns no transaction, nothing is shown and the click is dropped.
        if (fragmentManager != null && !playerDialog.isAdded())
        {
            playerDialog.show(fragmentManager, "MiniPlayerTrim");
        }
    }
}
