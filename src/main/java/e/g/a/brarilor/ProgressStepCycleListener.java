/*
 * Cycles the pitch step used by the step-up and step-down buttons through 1, 10, 25, 100 and 1000,
 * going back to 1 after 1000, and shows the step as text.
 */
package e.g.a.brarilor;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

/**
 * Cycles the pitch step size in BrariLor.
 */
public final class ProgressStepCycleListener implements View.OnClickListener {

    public final BrariLor brariLor;

    public ProgressStepCycleListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onClick(View v) {
        final BrariLor sc = brariLor;
        sc.pitchStepIndex += 1;
        // An index above 4 wraps to 0, so a click while at 1000 gives step 1. Any index outside 0
        // to 4 falls to the default branch and leaves the step as it was. Each case also writes
        // its own index back.
        if (sc.pitchStepIndex > 4) {
            sc.pitchStepIndex = 0;
        }
        switch (sc.pitchStepIndex) {
            case 0:
                sc.pitchStep = 1.0;
                sc.pitchStepIndex = 0;
                sc.pitchStepText.setText("1");
                break;
            case 1:
                sc.pitchStep = 10.0;
                sc.pitchStepIndex = 1;
                sc.pitchStepText.setText("10");
                break;
            case 2:
                sc.pitchStep = 25.0;
                sc.pitchStepIndex = 2;
                sc.pitchStepText.setText("25");
                break;
            case 3:
                sc.pitchStep = 100.0;
                sc.pitchStepIndex = 3;
                sc.pitchStepText.setText("100");
                break;
            case 4:
                sc.pitchStep = 1000.0;
                sc.pitchStepIndex = 4;
                sc.pitchStepText.setText("1000");
                break;
            default:
                break;
        }
    }
}
