package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * The crystalizer's OK: reuses crystalizerSong only when it exists and its intensity and clipping
 * equal those last applied.
 */
public final class RestoreSongWithPairDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public RestoreSongWithPairDialogListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
         AudioEffects activity =effects;
         // A null crystalizerSong or either value differing forces a reset and re-checks the selected
         // effect's radio.
         if(activity.crystalizerSong==null
                 || !(
                     activity.appliedPairValue1== activity.tenthsLevel && activity.appliedPairValue2== activity.checkOptionEnabled
                 ))
         {
             activity.resetEffect();
             activity.getFilterRadio(activity.filterIndex).setChecked(true);

         }else {
             activity.song=activity.crystalizerSong;
             activity.loadSong();
         }
    }
}
