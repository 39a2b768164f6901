package app.normalise.listeners;

import android.widget.RadioGroup;

import app.util.MediaUtils;

import com.welronor.bravevel.normalise.AudioNormalize;
import com.ob.audip.R;

/**
 * Maps the selected radio button to the filter index Q: none 0, dynaudnorm 1, loudnorm 2,
 * speechnorm 3.
 */
public final class FilterSelectListener  implements RadioGroup.OnCheckedChangeListener {
    public final AudioNormalize normalize;

    public  FilterSelectListener(AudioNormalize normalize){
        this.normalize = normalize;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int which) {
        AudioNormalize audioNormalize = normalize;
        AudioNormalize activity = audioNormalize;
        MediaUtils.hideKeyboard(activity, activity.U);

        // Playback is stopped by clicking the play button when B.d() is true, before the filter
        // changes.
        if(audioNormalize.B.d())
            audioNormalize.B.getPlayButton().performClick();

        // An unknown id leaves Q unchanged, but d0 still runs.
        if(which == R.id.no_filter)
            audioNormalize.Q = 0;
        else if (which == R.id.dynaudnorm)
            audioNormalize.Q = 1;
        else if (which == R.id.loudnorm)
            audioNormalize.Q = 2;
        else if (which == R.id.speechnorm)
            audioNormalize.Q = 3;

        audioNormalize.d0();
    }
}
