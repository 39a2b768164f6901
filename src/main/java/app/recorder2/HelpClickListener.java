/*
 * Shows the gain calibration help for RecordingGainDialog in a message dialog titled
 * how_to_calibrate_gain.
 */
package app.recorder2;

import app.util2.DialogUtils;

import android.view.View;

import com.ob.audip.R;

public final class HelpClickListener implements View.OnClickListener {
    public final RecordingGainDialog fragment;

    public HelpClickListener(RecordingGainDialog recordingGainDialog) {
        this.fragment = recordingGainDialog;
    }

    @Override
    public final void onClick(View view) {
        RecordingGainDialog recordingGainDialog = this.fragment;
        // The body joins the four step strings with newlines, one step per line, in order 1 to 4.
        DialogUtils.showMessageDialog(recordingGainDialog.getActivity(), recordingGainDialog.getString(R.string.how_to_calibrate_gain), recordingGainDialog.getString(R.string.how_to_calibrate_gain_step_1) + "\n" + recordingGainDialog.getString(R.string.how_to_calibrate_gain_step_2) + "\n" + recordingGainDialog.getString(R.string.how_to_calibrate_gain_step_3) + "\n" + recordingGainDialog.getString(R.string.how_to_calibrate_gain_step_4));
    }
}
