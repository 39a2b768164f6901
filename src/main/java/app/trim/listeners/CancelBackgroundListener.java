/*
 * Dialog cancel callback that repaints the activity's saveLayout with the card style from
 * DialogUtils, using the player_off colour, rounded corners, a grey shadow and elevation.
 */
package app.trim.listeners;

import app.util2.DialogUtils;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class CancelBackgroundListener implements DialogInterface.OnCancelListener {
    // Restores the player layout background when the dialog is cancelled
    public final TrimActivityDoubleWave activity;
    public CancelBackgroundListener(TrimActivityDoubleWave activity) { this.activity = activity; }
    @Override public final void onCancel(DialogInterface dialog) {
        // saveLayout is read when the cancel happens, so it must already be set on the activity by
        // then.
        LinearLayout ll = this.activity.saveLayout;
        ll.setBackground(DialogUtils.applyCardStyle(ll, R.color.player_off, R.dimen.radius_corner,
                R.color.shadowColorGrey, R.dimen.elevation, 80));
    }
}
