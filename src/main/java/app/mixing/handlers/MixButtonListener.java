/*
 * Starts a mix when the mix button is clicked, as long as no task is active and
 * MediaUtils.checkStorageSpace(activity, 400L, false) passes. It pauses playback, disables each
 * play button that exists, builds activity.outputName from the song titles in slot order, and
 * passes the song paths to startMixing with empty strings for unused trailing slots. If only a
 * first song is set, it shows a dialog whose OK button goes to SaveDialogClickListener instead. If
 * there is no first song, nothing more happens after the buttons are disabled.
 */
package app.mixing.handlers;

import app.util2.DialogUtils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

public final class MixButtonListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public MixButtonListener(final MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // A click while activeTask is set, or when the storage check fails, is dropped and this
        // method shows no message.
        if (activity.activeTask == null && MediaUtils.checkStorageSpace(activity, 400L, false)) {
            activity.pausePlayback();
            if (activity.firstPlayButton != null)
                activity.firstPlayButton.setEnabled(false);
            if (activity.secondPlayButton != null)
                activity.secondPlayButton.setEnabled(false);
            if (activity.thirdPlayButton != null)
                activity.thirdPlayButton.setEnabled(false);
            if (activity.fourthPlayButton != null)
                activity.fourthPlayButton.setEnabled(false);
            Runtime.getRuntime().gc();
            // mixingStopped is reset before each attempt, so a true value left from an earlier run
            // does not carry into this one.
            activity.mixingStopped = false;
            if (activity.firstSong != null) {
                final String path1 = activity.firstSong.getPath();
                // The name starts from the first song's title made file-safe, and each further
                // song's title is added through StringHelper.appendTitle in slot order.
                activity.outputName = MediaUtils.getSafeFileName(activity.firstSong.getTitle());

                if (activity.secondSong == null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.single_song_mixing);
                    builder.setMessage(R.string.one_song_msg);
                    builder.setPositiveButton(activity.getString(R.string.ok), new SaveDialogClickListener(activity));
                    DialogUtils.showDialog(builder);
                } else {
                    final String path2 = activity.secondSong.getPath();
                    activity.outputName = StringHelper.appendTitle(activity.secondSong, new StringBuilder().append(activity.outputName));
                    // Slots are used only in order: the third song is read only when a second
                    // exists, and the fourth only when a third exists.
                    if (activity.thirdSong != null) {
                        final String path3 = activity.thirdSong.getPath();
                        activity.outputName = StringHelper.appendTitle(activity.thirdSong, new StringBuilder().append(activity.outputName));

                        if (activity.fourthSong != null) {
                            final String path4 = activity.fourthSong.getPath();
                            activity.outputName = StringHelper.appendTitle(activity.fourthSong, new StringBuilder().append(activity.outputName));
                            activity.startMixing(path1, path2, path3, path4);
                        } else
                            activity.startMixing(path1, path2, path3, "");
                    } else
                        activity.startMixing(path1, path2, "", "");
                }
            }
        }
    }
}
