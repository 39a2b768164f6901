/*
 * Flips the mixing screen between its two tabs on each click, using the activity's selectedTab as
 * the state. From 0 it moves to 1, and from any other value it moves back to 0. Each branch sets
 * the field, both button colors and both layouts' visibility together, so they stay in step.
 */
package app.effects;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.mixing.MixingActivity;
import com.ob.audip.R;

public final class ModeToggleClickListener implements View.OnClickListener {
    public final MixingActivity activity;

    public ModeToggleClickListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MixingActivity mixingActivity = this.activity;
        if(mixingActivity.selectedTab == 0) {
            mixingActivity.selectedTab = 1;
            StringHelper.setButtonColor(mixingActivity, R.color.colorAccent, mixingActivity.secondTabButton);
            StringHelper.setButtonColor(mixingActivity, R.color.pw_bg_light_gray_item_color, mixingActivity.firstTabButton);
            mixingActivity.firstTabLayout.setVisibility(8);
            mixingActivity.secondTabLayout.setVisibility(0);
            return;
        }
        // Any selectedTab other than 0, not just 1, lands here and returns to the first tab.
        mixingActivity.selectedTab = 0;
        StringHelper.setButtonColor(mixingActivity, R.color.pw_bg_light_gray_item_color, mixingActivity.secondTabButton);
        StringHelper.setButtonColor(mixingActivity, R.color.colorAccent, mixingActivity.firstTabButton);
        mixingActivity.firstTabLayout.setVisibility(0);
        mixingActivity.secondTabLayout.setVisibility(8);
    }
}
