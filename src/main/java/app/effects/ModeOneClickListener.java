/*
 * Switches the mixing screen to its second tab. It sets selectedTab to 1, gives the second button
 * the accent color and the first the gray, and swaps which layout shows.
 */
package app.effects;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.mixing.MixingActivity;
import com.ob.audip.R;

public final class ModeOneClickListener implements View.OnClickListener {
    public final MixingActivity activity;

    public ModeOneClickListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.selectedTab = 1;
        StringHelper.setButtonColor(mixingActivity, R.color.colorAccent, mixingActivity.secondTabButton);
        StringHelper.setButtonColor(mixingActivity, R.color.pw_bg_light_gray_item_color, mixingActivity.firstTabButton);
        // 8 is View.GONE and 0 is View.VISIBLE, so the hidden layout takes up no space.
        mixingActivity.firstTabLayout.setVisibility(8);
        mixingActivity.secondTabLayout.setVisibility(0);
    }
}
