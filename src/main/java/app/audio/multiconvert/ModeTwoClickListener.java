/*
 * Selects mode 2 when clicked. It stores 2 in activity.selectedMode, paints modeTwoButton with the
 * accent color and the other two buttons light gray, and makes twoPanel the only visible panel of
 * the three. The buttons and panels are captured once at construction, so they must be the
 * inflated views the user sees.
 */
package app.audio.multiconvert;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

public final class ModeTwoClickListener implements View.OnClickListener {
    public final MultiActivity activity;
    public final Button modeZeroButton;
    public final Button modeOneButton;
    public final Button modeTwoButton;
    public final LinearLayout zeroPanel;
    public final LinearLayout onePanel;
    public final LinearLayout twoPanel;

    public ModeTwoClickListener(MultiActivity activity,
                         Button modeZeroButton,
                         Button modeOneButton,
                         Button modeTwoButton,
                         LinearLayout zeroPanel,
                         LinearLayout onePanel,
                         LinearLayout twoPanel) {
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
        // Mode 2 persists in the activity until DismissResetListener or ConvertFinishRunnable
        // resets it to 0.
        activity.selectedMode = 2;
        button.setBackgroundColor(activity.getResources().getColor(R.color.pw_bg_light_gray_item_color));
        button2.setBackgroundColor(activity.getResources().getColor(R.color.pw_bg_light_gray_item_color));
        button3.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        // Hiding with INVISIBLE keeps each panel's space in the layout, so the visible panel does
        // not move when modes change.
        linearLayout.setVisibility(View.INVISIBLE);
        linearLayout2.setVisibility(View.INVISIBLE);
        linearLayout3.setVisibility(View.VISIBLE);
    }
}
