package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * Reuses settingsSong only if it exists and settingTwo still equals the applied value.
 */
public final class RestoreSongWithLevelDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public RestoreSongWithLevelDialogListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioEffects activity =effects;
        // Only settingTwo is compared; other settings do not stop reuse.
        if(activity.volumeSong==null
                || !(activity.offsetLevel==activity.appliedSettingTwo))
        {
            // On mismatch the effect resets and the settings radio is re-checked.
            activity.resetEffect();
            activity.getFilterRadio(activity.filterIndex).setChecked(true);

        }else {
            activity.song=activity.volumeSong;
            activity.loadSong();
        }
    }
}
