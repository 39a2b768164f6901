/*
 * Switches the mixing screen to its first tab: it sets selectedTab to 0, gives the first button
 * the accent colour and the second the grey item colour, and shows only the first tab's layout.
 */
package app.effects;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.mixing.MixingActivity;
import com.ob.audip.R;

public final class MixingPresetClickListener implements View.OnClickListener {

    public final MixingActivity mixingActivity;

    public MixingPresetClickListener(MixingActivity mixingActivity) {
        this.mixingActivity = mixingActivity;
    }

    @Override
    public void onClick(View v) {
        // Only selectedTab and the tab views change here; player settings stay as they were.
        mixingActivity.selectedTab = 0;
        StringHelper.setButtonColor(mixingActivity, R.color.pw_bg_light_gray_item_color, mixingActivity.secondTabButton);
        StringHelper.setButtonColor(mixingActivity, R.color.colorAccent, mixingActivity.firstTabButton);
        mixingActivity.firstTabLayout.setVisibility(View.VISIBLE);
        mixingActivity.secondTabLayout.setVisibility(View.GONE);
    }
}
