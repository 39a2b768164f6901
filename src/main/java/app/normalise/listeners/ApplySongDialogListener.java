package app.normalise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * Each pair compares a setting with its last applied copy; loudnormSong holds the result those copies
 * produced.
 */
public final class ApplySongDialogListener implements DialogInterface.OnClickListener
{
    public final AudioNormalize normalize;

    public ApplySongDialogListener(AudioNormalize normalize)
    {
        this.normalize = normalize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // reuse the last result only when every setting is unchanged
        if(normalize.loudnormSong != null && normalize.appliedDecibel == normalize.decibelSetting && normalize.appliedPeak == normalize.peakSetting && normalize.appliedLoudness == normalize.loudnessSetting)
        {
            // All four settings must match before the cached loudnormSong is reused.
            if(normalize.appliedRange == normalize.rangeSetting)
            {
                normalize.outputSong = normalize.loudnormSong;
                normalize.showOutput();
                return;
            }
        }
        // Any change reprocesses through processFilter and rechecks the radio button at index selectedOption.
        normalize.processFilter();
        ((RadioButton) normalize.optionGroup.getChildAt(normalize.selectedOption)).setChecked(true);
    }
}
