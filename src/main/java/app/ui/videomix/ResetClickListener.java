/*
 * Handles the reset button by asking for confirmation in a dialog; only its OK button runs
 * ResetConfirmListener, which restores the original video.
 */
package app.ui.videomix;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.video_mixing.VideoMixing;
import com.ob.audip.R;

import app.util2.DialogUtils;
public final class ResetClickListener implements View.OnClickListener {
    public final VideoMixing mixing;

    public ResetClickListener(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoMixing activity = this.mixing;
        // startRefresh runs before the user answers, so it also runs when the dialog is cancelled.
        activity.resetButton.startRefresh();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.reset);
        builder.setTitle(title);
        // The dialog is cancelable and has no negative button, so back or an outside touch
        // dismisses it without resetting.
        builder.setCancelable(true);
        String message = activity.getString(R.string.video_will_reset) + "\n\n" + activity.getString(R.string.preview_video_delete_msg);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new ResetConfirmListener(activity));
        DialogUtils.showDialog(activity, builder);
    }
}
