/*
 * Handles the apply button of the video mixing screen: it refuses when nothing has been produced
 * yet, otherwise takes the typed title as the output name and opens the output dialog for the
 * finished file.
 */
package app.ui.videomix;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.video_mixing.VideoMixing;
import com.ob.audip.R;

import app.dialog.OutputNotifier;
import app.util2.DialogUtils;
import app.util.MediaUtils;

public final class ApplyClickListener implements View.OnClickListener {
    public final VideoMixing mixing;

    public ApplyClickListener(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoMixing activity = this.mixing;
        MediaUtils.hideKeyboard(activity, activity.titleEditText);
        // outputPath stays null until a mix has produced a file, so the user gets a long toast
        // instead.
        if (activity.outputPath == null) {
            Toast.makeText(activity, R.string.trim_no_operation_performed, 1).show();
        } else {
            StringBuilder builder = new StringBuilder("");
            builder.append((Object) activity.titleEditText.getText());
            String title = builder.toString();
            // A blank or whitespace-only title keeps the previous outputName; the field's error
            // marker is just cleared.
            if (!title.trim().equals("")) {
                activity.outputName = title;
            } else {
                activity.titleEditText.setError(null);
            }

            activity.pausePlayback();
            new OutputNotifier(activity);
            // The dialog is shown only while the activity is alive, so it is never attached to a
            // window that is going away.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                DialogUtils.showOutputDialog(activity, activity.outputPath, activity.outputName, true);
            }
        }
    }
}
