/*
 * Handles a click only once isPlayerReady is true and superPower exists. If the waveform has no
 * custom effect selected, it calls togglePlayback when playing and opens the non-cancelable
 * custom_magic dialog; OK hands off to ResumeDialogListener, which applies customEffect. If
 * customEffect is already selected, it acts like a slot listener and applies it at once.
 */
package app.magic.listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import android.widget.SeekBar;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.magic.view.eqView.EqualizerEffectView;
import com.ob.audip.R;

public final class CustomSpeedDialogClickListener implements View.OnClickListener {
    public final MagicActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.isPlayerReady && activity.superPower != null) {
            if (!activity.effectWaveform.customEffectSelected) {
                // -1 is written after toggling from the playing state; the slot and resume paths
                // write 0 after toggling from not playing.
                if (activity.superPower.isPlaying()) { activity.togglePlayback(); activity.playbackState = -1; }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_magic, null);
                builder.setView(dialogView);
                SeekBar customSpeed = dialogView.findViewById(R.id.customSpeed);
                SeekBar customPitch = dialogView.findViewById(R.id.customPitch);
                SeekBar customEcho = dialogView.findViewById(R.id.customEcho);
                SeekBar customReverb = dialogView.findViewById(R.id.customReverb);
                SeekBar customFlanger = dialogView.findViewById(R.id.customFlanger);
                EqualizerEffectView eqEffect = dialogView.findViewById(R.id.equalizer_effect_view);
                eqEffect.setProgresses(activity.eqFirstBand, activity.eqSecondBand, activity.eqThirdBand);
                // Band edits are forwarded the same way BarProgressForwarder does in the
                // long-press dialog.
                eqEffect.setOnProgressChangedListener(new EqualizerProgressListener(activity));
                activity.setupCustomEffectControls(customSpeed, customPitch, customEcho, customReverb, customFlanger, dialogView);
                builder.setPositiveButton(activity.getString(R.string.ok), new ResumeDialogListener(activity));
                // Cancel's handler is empty, so the player stays as this method left it and
                // customEffect is not applied.
                builder.setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE);
                builder.create().show();
            } else {
                if (!activity.superPower.isPlaying()) { activity.togglePlayback(); activity.playbackState = 0; }
                activity.applyEffect(activity.customEffect);
            }
        }
    }

    public CustomSpeedDialogClickListener(MagicActivity activity) {
        this.activity = activity;
    }
}
