/*
 * Turns a choice in the filter radio group into a numeric filterIndex on the AudioEffects
 * activity, from 0 for no filter up to 25, then has the activity redraw its filter panel. Before
 * switching, it hides the keyboard and taps the play button if audio is playing. The long-click
 * listeners set 8, 12, 14, 16 and 18 directly, and SaveEffectClickListener uses the same numbers
 * to pick which cached song to clear, so this mapping must stay in step across those files.
 */
package app.bravevel.effects.listeners;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class FilterGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AudioEffects effects;

    public FilterGroupCheckListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        // An id not listed leaves filterIndex at its previous value. For example, the -1 that
        // RadioGroup passes when the group is cleared keeps the old filter, and the steps below
        // run with it.
        if (checkedId == R.id.no_filter) {
            effects.filterIndex = 0;
        } else if (checkedId == R.id.chorus) {
            effects.filterIndex = 1;
        } else if (checkedId == R.id.crystalizer) {
            effects.filterIndex = 2;
        } else if (checkedId == R.id.bass_treble) {
            effects.filterIndex = 3;
        } else if (checkedId == R.id.tremolo) {
            effects.filterIndex = 4;
        } else if (checkedId == R.id.vibrato) {
            effects.filterIndex = 5;
        } else if (checkedId == R.id.apulsator) {
            effects.filterIndex = 6;
        } else if (checkedId == R.id.echo) {
            effects.filterIndex = 7;
        } else if (checkedId == R.id.compressor) {
            effects.filterIndex = 8;
        } else if (checkedId == R.id.phaser) {
            effects.filterIndex = 9;
        } else if (checkedId == R.id.limiter) {
            effects.filterIndex = 10;
        } else if (checkedId == R.id.compand) {
            effects.filterIndex = 11;
        } else if (checkedId == R.id.superequalizer) {
            effects.filterIndex = 12;
        } else if (checkedId == R.id.add_silence) {
            effects.filterIndex = 13;
        } else if (checkedId == R.id.volume) {
            effects.filterIndex = 14;
        } else if (checkedId == R.id.stereowiden) {
            effects.filterIndex = 15;
        } else if (checkedId == R.id.softclip) {
            effects.filterIndex = 16;
        } else if (checkedId == R.id.earwax) {
            effects.filterIndex = 17;
        } else if (checkedId == R.id.deesser) {
            effects.filterIndex = 18;
        } else if (checkedId == R.id.asubboost) {
            effects.filterIndex = 19;
        } else if (checkedId == R.id.adenorm) {
            effects.filterIndex = 20;
        } else if (checkedId == R.id.asupercut) {
            effects.filterIndex = 21;
        } else if (checkedId == R.id.asuperstop) {
            effects.filterIndex = 22;
        } else if (checkedId == R.id.aexciter) {
            effects.filterIndex = 23;
        } else if (checkedId == R.id.asubcut) {
            effects.filterIndex = 24;
        } else if (checkedId == R.id.asuperpass) {
            effects.filterIndex = 25;
        }

        // Any non-zero index shows a long toast, and index 0 (no filter) shows none.
        if (effects.filterIndex != 0) {
            // Cancelling the previous toast first means rapid changes don't queue a backlog of
            // messages. effects.toast holds at most the one toast shown last.
            if (effects.toast != null) {
                effects.toast.cancel();
                effects.toast = null;
            }

            String text = effects.getString(R.string.audio_effect_reopen_filter_dialog);

            effects.toast = Toast.makeText(effects, text, Toast.LENGTH_LONG);
            effects.toast.show();
        }

        // The redraw runs for every change, including index 0, so the panel matches the new
        // selection.
        effects.updateFilterView();
    }
}
