/*
 * Maps the checked preset radio button to a static preset index on AudioEffectDialog. It also
 * shows the custom settings layout only while the custom option is selected.
 */
package app.audio.effect.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

public final class EffectPresetCheckedListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The layout that holds the manual effect controls.
     */
    public final LinearLayout customLayout;

    public EffectPresetCheckedListener(LinearLayout linearLayout) {
        this.customLayout = linearLayout;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        LinearLayout linearLayout = this.customLayout;
        Song song = AudioEffectDialog.song;
        // The ids map to indexes in order: custom is 0, then custom_first through custom_fourth
        // are 1 to 4. Only index 0 makes the layout VISIBLE. An id that matches none of these,
        // such as -1 when the group is cleared, leaves both the index and the layout unchanged.
        if (i == R.id.custom) {
            AudioEffectDialog.presetIndex = 0;
            linearLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.custom_first) {
            AudioEffectDialog.presetIndex = 1;
            linearLayout.setVisibility(View.GONE);
        } else if (i == R.id.custom_second) {
            AudioEffectDialog.presetIndex = 2;
            linearLayout.setVisibility(View.GONE);
        } else if (i == R.id.custom_third) {
            AudioEffectDialog.presetIndex = 3;
            linearLayout.setVisibility(View.GONE);
        } else if (i == R.id.custom_fourth) {
            AudioEffectDialog.presetIndex = 4;
            linearLayout.setVisibility(View.GONE);
        }
    }
}
