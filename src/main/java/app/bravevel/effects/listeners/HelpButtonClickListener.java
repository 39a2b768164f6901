/*
 * Shows the help dialog. On click it joins fifteen string resources into one message and passes
 * it, with the R.string.help title, to DialogUtils.showMessageDialog, using the activity as
 * context for both the string lookups and the dialog.
 */
package app.bravevel.effects.listeners;

import app.util2.DialogUtils;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

public final class HelpButtonClickListener implements View.OnClickListener {

    public final AudioEffects audioEffectsActivity;

    public HelpButtonClickListener(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final void onClick(View view) {
        AudioEffects audioEffects = audioEffectsActivity;

        // Strings are looked up at click time, so they come from the activity's current resources.
        String title = audioEffects.getString(R.string.help);

        // The message starts with a single newline and puts a blank line ("\n\n") between each
        // pair of entries, with none after the last; a new entry needs its own separator appended
        // before it.
        String helpMessage = new StringBuilder("\n")
                .append(audioEffects.getString(R.string.effect_a))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_b))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_c))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_d))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_e))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_f))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_g))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_h))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_i))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_j))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_k))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_l))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effect_m))
                .append("\n\n")
                .append(audioEffects.getString(R.string.effec_n))
                .append("\n\n")
                .append(audioEffects.getString(R.string.exciter_filter_info))
                .toString();

        // The activity is the dialog's context.
        DialogUtils.showMessageDialog(audioEffects, title, helpMessage);
    }
}
