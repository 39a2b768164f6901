/*
 * On a long press, shows a non-cancelable custom_magic dialog holding five effect sliders and a
 * three-band equalizer view, whose band changes go to updateEqualizerBand through
 * BarProgressForwarder. Unlike CustomSpeedDialogClickListener, it neither checks isPlayerReady nor
 * touches playback.
 */
package app.magic.listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import android.widget.SeekBar;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.magic.view.eqView.EqualizerEffectView;
import com.ob.audip.R;

public final class CustomEffectLongClickListener implements View.OnLongClickListener {
    public final MagicActivity activity;

    @Override
    public final boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With cancel disabled, back and outside taps do not close the dialog; the OK button is
        // the only way out.
        builder.setCancelable(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_magic, null);
        builder.setView(dialogView);
        SeekBar customSpeed = dialogView.findViewById(R.id.customSpeed);
        SeekBar customPitch = dialogView.findViewById(R.id.customPitch);
        SeekBar customEcho = dialogView.findViewById(R.id.customEcho);
        SeekBar customReverb = dialogView.findViewById(R.id.customReverb);
        SeekBar customFlanger = dialogView.findViewById(R.id.customFlanger);
        EqualizerEffectView eqEffect = dialogView.findViewById(R.id.equalizer_effect_view);
        // Seeded from the activity's three stored band values before the change listener is
        // attached.
        eqEffect.setProgresses(activity.eqFirstBand, activity.eqSecondBand, activity.eqThirdBand);
        eqEffect.setOnProgressChangedListener(new BarProgressForwarder(activity));
        activity.setupCustomEffectControls(customSpeed, customPitch, customEcho, customReverb, customFlanger, dialogView);
        builder.setPositiveButton(R.string.ok, DismissDialogListener.INSTANCE);
        builder.create().show();
        // Returning false leaves the long press unconsumed, so the view's ordinary click can still
        // fire on release.
        return false;
    }

    public CustomEffectLongClickListener(MagicActivity activity) {
        this.activity = activity;
    }
}
