/*
 * Turns the checked radio button in the effect list into the dialog's integer selectedEffect code
 * and then asks the dialog to show that effect's options. The codes run from 0 to 27 in the order
 * of the branches below. Other listeners in this package write some of these codes directly: the
 * long-press shortcuts use 4, 12, 19, 21 and 24, and the reset handlers use 0. Renumbering a
 * branch here must therefore be mirrored in those listeners. The codes also act as child indexes
 * when the refresh handlers re-check a button.
 */
package app.audio.effect.listener;

import android.widget.RadioGroup;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.ob.audip.R;

public final class EffectSelectionListener implements RadioGroup.OnCheckedChangeListener {

    public final AudioEffectDialog dialog;

    public EffectSelectionListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // Resource ids are not compile-time constants in every build setup, so the ids are matched
        // with an if/else chain. An id that matches no branch leaves selectedEffect at its
        // previous value, but showEffectOptions still runs.
        if (checkedId == R.id.no_filter) {
            audioEffectDialog.selectedEffect = 0;
        } else if (checkedId == R.id.chorus) {
            audioEffectDialog.selectedEffect = 1;
        } else if (checkedId == R.id.crystalizer) {
            audioEffectDialog.selectedEffect = 2;
        } else if (checkedId == R.id.bass_treble) {
            audioEffectDialog.selectedEffect = 3;
        } else if (checkedId == R.id.tremolo) {
            audioEffectDialog.selectedEffect = 4;
        } else if (checkedId == R.id.vibrato) {
            audioEffectDialog.selectedEffect = 5;
        } else if (checkedId == R.id.apulsator) {
            audioEffectDialog.selectedEffect = 6;
        } else if (checkedId == R.id.echo) {
            audioEffectDialog.selectedEffect = 7;
        } else if (checkedId == R.id.compressor) {
            audioEffectDialog.selectedEffect = 8;
        } else if (checkedId == R.id.phaser) {
            audioEffectDialog.selectedEffect = 9;
        } else if (checkedId == R.id.limiter) {
            audioEffectDialog.selectedEffect = 10;
        } else if (checkedId == R.id.compand) {
            audioEffectDialog.selectedEffect = 11;
        } else if (checkedId == R.id.superequalizer) {
            audioEffectDialog.selectedEffect = 12;
        } else if (checkedId == R.id.white_noise) {
            audioEffectDialog.selectedEffect = 13;
        } else if (checkedId == R.id.vinyl_noise) {
            audioEffectDialog.selectedEffect = 14;
        } else if (checkedId == R.id.shellac_noise) {
            audioEffectDialog.selectedEffect = 15;
        } else if (checkedId == R.id.impulsive_noise) {
            audioEffectDialog.selectedEffect = 16;
        } else if (checkedId == R.id.clipped_noise) {
            audioEffectDialog.selectedEffect = 17;
        } else if (checkedId == R.id.frequency_filter) {
            audioEffectDialog.selectedEffect = 18;
        } else if (checkedId == R.id.volume) {
            audioEffectDialog.selectedEffect = 19;
        } else if (checkedId == R.id.normalise) {
            audioEffectDialog.selectedEffect = 20;
        } else if (checkedId == R.id.reverse) {
            audioEffectDialog.selectedEffect = 21;
        } else if (checkedId == R.id.silence_all) {
            audioEffectDialog.selectedEffect = 22;
        } else if (checkedId == R.id.merge) {
            // Merge (23) and mix (24) sit next to each other. The mix code is also set by
            // MixLongClickListener, so both paths must keep the same value.
            audioEffectDialog.selectedEffect = 23;
        } else if (checkedId == R.id.mix) {
            audioEffectDialog.selectedEffect = 24;
        } else if (checkedId == R.id.add_silence) {
            audioEffectDialog.selectedEffect = 25;
        } else if (checkedId == R.id.add_pitch_tempo) {
            audioEffectDialog.selectedEffect = 26;
        } else if (checkedId == R.id.add_reverb) {
            audioEffectDialog.selectedEffect = 27;
        }
        // This runs on every checked change, including changes made in code by setChecked in the
        // reset and refresh handlers. RadioGroup reports those to its listener as well, so the
        // options view is refreshed after a programmatic reset too.
        audioEffectDialog.showEffectOptions();
    }
}
