/*
 * Selects mode 0, the same value that DismissResetListener and ConvertFinishRunnable restore. On a
 * click it stores 0 in activity.selectedMode, paints one button with the accent color and the
 * other two light gray, and shows zeroPanel while hiding onePanel and twoPanel.
 */
package app.audio.multiconvert;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

public final class ModeZeroClickListener implements View.OnClickListener {
    public final MultiActivity activity;
    public final Button modeZeroButton;
    public final Button modeOneButton;
    public final Button modeTwoButton;
    public final LinearLayout zeroPanel;
    public final LinearLayout onePanel;
    public final LinearLayout twoPanel;

    public ModeZeroClickListener(MultiActivity activity,
                          Button modeZeroButton,
                          Button modeOneButton,
                          Button modeTwoButton,
                          LinearLayout zeroPanel,
                          LinearLayout onePanel,
                          LinearLayout twoPanel) {
        // References are only stored; all six views must be non-null or onClick throws.
        this.activity = activity;
        this.modeZeroButton = modeZeroButton;
        this.modeOneButton = modeOneButton;
        this.modeTwoButton = modeTwoButton;
        this.zeroPanel = zeroPanel;
        this.onePanel = onePanel;
        this.twoPanel = twoPanel;
    }

    @Override
    public final void onClick(View view) {
        MultiActivity activity = this.activity;
        Button button = this.modeZeroButton;
        Button button2 = this.modeOneButton;
        Button button3 = this.modeTwoButton;
        LinearLayout linearLayout = this.zeroPanel;
        LinearLayout linearLayout2 = this.onePanel;
        LinearLayout linearLayout3 = this.twoPanel;
        activity.selectedMode = 0;
        button.setBackgroundColor(activity.getResources().getColor(R.color.pw_bg_light_gray_item_color));
        button2.setBackgroundColor(activity.getResources().getColor(R.color.pw_bg_light_gray_item_color));
        button3.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        // 0 is the value of View.VISIBLE, so this call reveals zeroPanel.
        linearLayout.setVisibility(0);
        // The other panels become INVISIBLE but still take space, so only mode 0's controls show.
        linearLayout2.setVisibility(View.INVISIBLE);
        linearLayout3.setVisibility(View.INVISIBLE);
    }
}
