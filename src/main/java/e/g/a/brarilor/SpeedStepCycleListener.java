/*
 * Cycles the tempo step used by the speed-up and speed-down buttons through 0.01, 0.1, 0.5 and 1,
 * going back to 0.01 after 1, and shows the chosen step as text.
 */
package e.g.a.brarilor;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

/**
 * Handles the speed step cycle button in BrariLor.
 */
public final class SpeedStepCycleListener implements View.OnClickListener {

    public final BrariLor brariLor;

    public SpeedStepCycleListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onClick(View v) {
        final BrariLor sc = brariLor;
        sc.speedStepIndex += 1;
        if (sc.speedStepIndex > 3) {
            sc.speedStepIndex = 0;
        }
        switch (sc.speedStepIndex) {
            case 0:
                // Step 0.01 makes the speed buttons move the bar one unit at a time, because they
                // test speedStep > 0.01; the larger steps go through their double arithmetic.
                sc.speedStep = 0.01;
                sc.speedStepIndex = 0;
                sc.speedStepText.setText("0.01");
                break;
            case 1:
                sc.speedStep = 0.1;
                sc.speedStepIndex = 1;
                sc.speedStepText.setText("0.1");
                break;
            case 2:
                sc.speedStep = 0.5;
                sc.speedStepIndex = 2;
                sc.speedStepText.setText("0.5");
                break;
            case 3:
                sc.speedStep = 1.0;
                sc.speedStepIndex = 3;
                sc.speedStepText.setText("1");
                break;
            default:
                break;
        }
    }
}
