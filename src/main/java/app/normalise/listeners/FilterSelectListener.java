package app.normalise.listeners;

import android.widget.RadioGroup;

import app.util.MediaUtils;

import com.welronor.bravevel.normalise.AudioNormalize;
import com.ob.audip.R;

/**
 * Maps the selected radio button to the filter index selectedOption: none 0, dynaudnorm 1, loudnorm 2,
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
        MediaUtils.hideKeyboard(activity, activity.outputNameEditText);

        // Playback is stopped by clicking the play button when the player is playing, before the filter
        // changes.
        if(audioNormalize.player.isPlaying())
            audioNormalize.player.playButton.performClick();

        // An unknown id leaves selectedOption unchanged, but applyFilter still runs.
        if(which == R.id.no_filter)
            audioNormalize.selectedOption = 0;
        else if (which == R.id.dynaudnorm)
            audioNormalize.selectedOption = 1;
        else if (which == R.id.loudnorm)
            audioNormalize.selectedOption = 2;
        else if (which == R.id.speechnorm)
            audioNormalize.selectedOption = 3;

        audioNormalize.applyFilter();
    }
}
