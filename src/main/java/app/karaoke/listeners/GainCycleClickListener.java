/*
 * Cycles the step size used by the seek back and forward buttons through 1, 10, 25 and 100 on each
 * click. It stores both index and size on the activity and shows the size on the label.
 */
package app.karaoke.listeners;

import android.view.View;
import android.widget.TextView;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class GainCycleClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;
    private final TextView label;

    public GainCycleClickListener(KaraokeRecorderActivity activity, TextView label)
    {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onClick(View v)
    {
        // Increment then wrap: index 3 becomes 4, is reset to 0, and the default branch picks step
        // 1, restarting the cycle.
        if (++activity.stepIndex > 3)
        {
            activity.stepIndex = 0;
        }

        switch (activity.stepIndex)
        {
            case 1:
                activity.stepSize = 10;
                activity.stepIndex = 1;
                label.setText("10");
                break;

            case 2:
                activity.stepSize = 25;
                activity.stepIndex = 2;
                label.setText("25");
                break;

            case 3:
                activity.stepSize = 100;
                activity.stepIndex = 3;
                label.setText("100");
                break;

            // Index 0 lands here, as does any negative index left on the activity.
            default:
                activity.stepSize = 1;
                activity.stepIndex = 0;
                label.setText("1");
                break;
        }
    }
}
