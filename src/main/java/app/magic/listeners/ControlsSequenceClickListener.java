package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;

/**
 * Prepares 35 sequence steps in order against the same sequenceTarget.
 */
public final class ControlsSequenceClickListener implements View.OnClickListener {
    public final MagicActivity activity;
    @Override
    public final void onClick(View v) {
        // Stops at the first step that fails
        if (activity.prepareSequenceStep(activity.firstSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.secondSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.thirdSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.fourthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.fifthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.sixthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.seventhSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.eighthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.ninthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.tenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.eleventhSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twelfthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.thirteenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.fourteenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.fifteenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.sixteenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.seventeenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.eighteenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.nineteenthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentiethSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentyFirstSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentySecondSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentyThirdSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentyFourthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentyFifthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentySixthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentySeventhSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentyEighthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.twentyNinthSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.thirtiethSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.thirtyFirstSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.thirtySecondSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.thirtyThirdSequenceStep, activity.sequenceTarget)
                && activity.prepareSequenceStep(activity.thirtyFourthSequenceStep, activity.sequenceTarget)) {
            // The last step runs only if all 34 earlier steps succeed; its result is ignored.
            // Reordering the chain changes which steps are skipped: if the 3rd step fails, steps 4
            // to 35 are never prepared.
            activity.prepareSequenceStep(activity.thirtyFifthSequenceStep, activity.sequenceTarget);
        }
    }
    public ControlsSequenceClickListener(MagicActivity activity) { this.activity = activity; }
}
