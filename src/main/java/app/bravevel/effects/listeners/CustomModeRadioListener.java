/*
 * Records the chosen custom mode in customMode and shows the custom settings layout only for mode
 * 0. Before any mode is set it hides the keyboard for fileNameEdit, stops a running player through
 * its play button and enables actionButton. These three steps run for every checked id, even one
 * matching no branch.
 */
package app.bravevel.effects.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class CustomModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final AudioEffects effects;
    public final LinearLayout layout;
    public CustomModeRadioListener(AudioEffects effects, LinearLayout l) {
        this.effects = effects;
        this.layout = l;
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        AudioEffects activity=effects;
        LinearLayout custom=layout;
        MediaUtils.hideKeyboard(activity,activity.fileNameEdit);
        // The play button is clicked only while playing, so a stopped player is left alone.
        if(activity.player.isPlaying())activity.player.playButton.performClick();
        activity.actionButton.setEnabled(true);
        // Mode 0 is the only one that shows the layout; modes 1 to 4 use GONE so the hidden layout
        // takes no space.
        if (checkedId==R.id.custom){
            activity.customMode=0;
            custom.setVisibility(View.VISIBLE);
        }
        else if (checkedId==R.id.custom_first) {
            activity.customMode=1;
            custom.setVisibility(View.GONE);

        }
        else if (checkedId==R.id.custom_second) {
            activity.customMode=2;
            custom.setVisibility(View.GONE);

        }
        else if (checkedId==R.id.custom_third) {
            activity.customMode=3;
            custom.setVisibility(View.GONE);

        }
        else if (checkedId==R.id.custom_fourth) {
            activity.customMode=4;
            custom.setVisibility(View.GONE);

        }
    }
}
