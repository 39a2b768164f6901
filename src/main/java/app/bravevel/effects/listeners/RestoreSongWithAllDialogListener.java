/*
 * Confirm handler that either plays an earlier super equalizer result again or discards the
 * effect, using fields of the shared AudioEffects activity. The eqBand fields it compares are
 * written by the offset seek listeners; for example eqBand13 to eqBand17 are each set to seek
 * progress minus 20. The dialog and which arguments are ignored.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * The super equalizer's OK: reuses superEqualizerSong only when it exists and all eighteen bands
 * equal their applied values.
 */
public final class RestoreSongWithAllDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;


    public RestoreSongWithAllDialogListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

             // For example, eqBand13 at progress 25 is 5; if appliedEqBand13 is 3, the check fails
             // and the effect resets even when the other seventeen bands all match.
             AudioEffects activity =effects;

             // One band that differs, or a null superEqualizerSong, makes the cached output stale, so the
             // effect resets and the selected effect's radio is checked again.
             if(activity.superEqualizerSong==null
                     || !(
                             activity.appliedEqBand1==activity.eqBand1 &&
                             activity.appliedEqBand2==activity.eqBand2 &&
                             activity.appliedEqBand3==activity.eqBand3 &&
                             activity.appliedEqBand4==activity.eqBand4 &&
                             activity.appliedEqBand5==activity.eqBand5 &&
                             activity.appliedEqBand6==activity.eqBand6 &&
                             activity.appliedEqBand7==activity.eqBand7 &&
                             activity.appliedEqBand8==activity.eqBand8 &&
                             activity.appliedEqBand9==activity.eqBand9 &&
                             activity.appliedEqBand10==activity.eqBand10 &&
                             activity.appliedEqBand11==activity.eqBand11 &&
                             activity.appliedEqBand12==activity.eqBand12 &&
                             activity.appliedEqBand13==activity.eqBand13 &&
                             activity.appliedEqBand14==activity.eqBand14 &&
                             activity.appliedEqBand15==activity.eqBand15 &&
                             activity.appliedEqBand16==activity.eqBand16 &&
                             activity.appliedEqBand17==activity.eqBand17 &&
                             activity.appliedEqBand18==activity.eqBand18
                     ))
             {
                 // resetEffect runs first, and filterIndex is read only after it returns, so the
                 // radio checked is for whatever index resetEffect leaves.
                 activity.resetEffect();
                 activity.getFilterRadio(activity.filterIndex).setChecked(true);

             }else {
                 // song must point at the cached result before loadSong, which takes no arguments
                 // and so loads whatever song holds; swapping the two lines would load the old
                 // song.
                 activity.song=activity.superEqualizerSong;
                 activity.loadSong();
             }


    }
}
