/*
 * When the group reports a checked id, finds that view in the activity and sets it checked. The
 * cast requires the id to belong to a RadioButton in the activity.
 */
package app.welvano.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welronor.bravevel.welvano.VideoMp3Activity;

public final class VideoMp3RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final VideoMp3Activity activity;

    public VideoMp3RadioCheckListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }
}
