/*
 * Handles RecorderDialog's close button. It first stops an active recording through the record
 * button, or else stops active playback. It then either dismisses at once when the activity is
 * gone, or asks for confirmation in an alert. The alert's OK button hands off to
 * ClearConfirmListener, which deletes the file, and its cancel button does nothing.
 */
package app.recorder2;

import app.util2.DialogUtils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

public final class CloseClickListener implements View.OnClickListener {
    public final RecorderDialog fragment;

    public CloseClickListener(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final void onClick(View view) {
        RecorderDialog recorderDialog = this.fragment;
        if (recorderDialog.recording) {
            recorderDialog.recordButton.performClick();
        } else if (recorderDialog.isPlaybackActive()) {
            recorderDialog.stopPlayback();
        }
        // With no live activity there is no context to build the alert from, so the dialog closes
        // without asking.
        if (recorderDialog.getActivity() == null || recorderDialog.getActivity().isDestroyed()) {
            try {
                recorderDialog.dismissAllowingStateLoss();
            } catch (Throwable unused) {
                try {
                    recorderDialog.dismiss();
                } catch (Throwable unused2) {
                }
            }
            return;
        }
        Runtime.getRuntime().gc();
        Runtime.getRuntime().gc();
        // The alert uses the delete_confirmation layout, with a warning title and the exit and
        // discard messages joined on two lines.
        AlertDialog.Builder builder = new AlertDialog.Builder(recorderDialog.getActivity());
        View inflate = recorderDialog.getLayoutInflater().inflate(R.layout.delete_confirmation, null);
        ((TextView) inflate.findViewById(R.id.title)).setText(R.string.warning);
        TextView textView = (TextView) inflate.findViewById(R.id.deleteLabel);
        builder.setView(inflate);
        textView.setText(String.format("%s\n%s", recorderDialog.getString(R.string.exit_msg), recorderDialog.getString(R.string.edit_discard_msg)));
        // The negative button's listener does nothing, so the alert just closes and the file and
        // recorder are left as they are.
        builder.setNegativeButton(R.string.cancel, NoOpCancelListener.INSTANCE);
        builder.setPositiveButton(R.string.ok, new ClearConfirmListener(recorderDialog));
        DialogUtils.showDialog(recorderDialog.getActivity(), builder);
    }
}
