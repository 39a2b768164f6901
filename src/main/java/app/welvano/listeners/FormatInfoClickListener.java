/*
 * Opens a message dialog on click. The dialog's two texts are the audio_format_in_video and
 * welvano_hint strings from the activity's resources, and nothing on the activity changes.
 */
package app.welvano.listeners;

import app.util2.DialogUtils;

import android.app.Activity;
import android.view.View;

import com.welronor.bravevel.welvano.VideoMp3Activity;
import com.ob.audip.R;

public final class FormatInfoClickListener implements View.OnClickListener {
    public final VideoMp3Activity activity;

    public FormatInfoClickListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.audio_format_in_video), activity.getString(R.string.welvano_hint));
    }

}
