package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * The volume's OK: reuses volumeSong only if it exists and offsetLevel still equals the applied
 * value.
 */
public final class RestoreSongWithLevelDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public RestoreSongWithLevelDialogListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioEffects activity =effects;
        // Only offsetLevel is compared; other settings do not stop reuse.
        if(activity.volumeSong==null
                || !(activity.offsetLevel==activity.appliedSettingTwo))
        {
            // On mismatch the effect is made again and the filter's radio is re-checked.
            activity.resetEffect();
            activity.getFilterRadio(activity.filterIndex).setChecked(true);

        }else {
            activity.song=activity.volumeSong;
            activity.loadSong();
        }
    }
}
