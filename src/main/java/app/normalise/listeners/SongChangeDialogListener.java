package app.normalise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class SongChangeDialogListener implements DialogInterface.OnClickListener {
    public final AudioNormalize normalize;

    public SongChangeDialogListener(AudioNormalize normalize) {
        this.normalize = normalize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioNormalize normalize = this.normalize;

        // The cached result dynaudnormSong is reused only when all five settings equal the values it was
        // produced with.
        if (normalize.dynaudnormSong != null && normalize.appliedPercent == normalize.percentSetting
                && normalize.appliedOddRange == normalize.oddRangeSetting
                && normalize.appliedLevel == normalize.levelSetting
                && normalize.appliedValue == normalize.valueSetting
                && normalize.appliedNormalise == normalize.normaliseChecked
        ) {
            normalize.outputSong = normalize.dynaudnormSong;
            normalize.showOutput();
        } else {
            normalize.processFilter();
            // Index selectedOption must be a valid child of optionGroup, or the cast or the call fails.
            RadioButton radioButton = (RadioButton) normalize.optionGroup.getChildAt(normalize.selectedOption);
            radioButton.setChecked(true);
        }
    }
}
