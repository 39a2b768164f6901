/*
 * Dialog button handler that, only when built with flag true and AppPreferences reports rating
 * enabled for the activity, shows the rating dialog through DialogUtils; otherwise a click does
 * nothing.
 */
package app.audio.effect.listener;

import app.util2.DialogUtils;

import android.content.DialogInterface;

import com.welronor.bravevel.MainActivity;

import app.util.AppPreferences;

public final class MainActivityDialogClickListener implements DialogInterface.OnClickListener {

    public final boolean flag;
    public final MainActivity activity;

    public MainActivityDialogClickListener(boolean flag, MainActivity activity) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        // flag is fixed at construction, so a given instance either always or never checks the
        // rating setting.
        if (flag) {
            if (AppPreferences
                    .getInstance(
                            activity).isRatingEnabled()) {
                DialogUtils.showRatingDialog(
                        activity);
            }
        }
    }
}
