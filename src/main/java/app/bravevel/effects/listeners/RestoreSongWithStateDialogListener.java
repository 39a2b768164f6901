package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * The compressor's OK: reuses compressorSong only when it exists and its ratio, threshold, attack
 * and release equal those last applied.
 */
public final class RestoreSongWithStateDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public RestoreSongWithStateDialogListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioEffects activity =effects;
        // Any single differing value or a null compressorSong forces a reset instead of reusing stale
        // output.
        if(activity.compressorSong==null
                || !(activity.appliedStateValue1==activity.positiveLevel
                &&activity.appliedStateValue2==activity.scaleValue3
                &&activity.appliedStateValue3==activity.valueUpTo2000
                &&activity.appliedStateValue4==activity.valueUpTo9000))
        {
            activity.resetEffect();
            activity.getFilterRadio(activity.filterIndex).setChecked(true);

        }else {
            // Reuse swaps in the cached song and reloads it, with no new processing.
            activity.song=activity.compressorSong;
            activity.loadSong();
        }

    }
}
