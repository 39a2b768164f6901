/*
 * Runs a fixed, ordered chain of prepareSequenceStep calls on the hosting MagicActivity whenever
 * the bound view is clicked. Each call reads its effect field and sequenceTarget from the activity
 * at the moment it is reached, so the chain uses the current values, not values captured at
 * construction. The boolean each call returns decides whether the chain goes on. Nothing here
 * checks isPlayerReady or superPower before starting.
 */
package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;

/**
 * Prepares 35 sequence steps in order against the same sequenceTarget: the 15 slot effects, the
 * 19 effect presets and the custom effect, each played in turn.
 */
public final class ControlsSequenceClickListener implements View.OnClickListener {
    /**
     * The activity whose effect fields, sequenceTarget and prepareSequenceStep the click drives;
     * fixed for the listener's lifetime.
     */
    public final MagicActivity activity;
    /**
     * The && operators evaluate left to right and short-circuit, so a false return skips every
     * later call. Example: if effectPreset3 returns false, 18 calls have run (15 slot effects plus
     * presets 1 to 3), and the remaining 17 steps, presets 4 to 19 and customEffect, never start.
     * The clicked view is not used.
     */
    @Override
    public final void onClick(View v) {
        // Stops at the first step that fails
        if (activity.prepareSequenceStep(activity.primarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.secondarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.tertiarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.quaternarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.quinarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.senarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.septenarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.octonarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.nonarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.denarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.undenarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.duodenarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.tredenarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.quattuordenarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.quindenarySlotEffect, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset1, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset2, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset3, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset4, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset5, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset6, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset7, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset8, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset9, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset10, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset11, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset12, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset13, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset14, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset15, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset16, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset17, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset18, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.effectPreset19, activity.sequenceTarget)) {
            // Reached only after all 34 preceding calls returned true; its own result is
            // discarded, so a false here changes nothing.
            activity.prepareSequenceStep(activity.customEffect, activity.sequenceTarget);
        }
    }
    /**
     * Keeps the activity reference; no work happens until a click.
     */
    public ControlsSequenceClickListener(MagicActivity activity) { this.activity = activity; }
}
