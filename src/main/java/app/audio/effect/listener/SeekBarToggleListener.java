/*
 * Switch listener that copies the checked state into the static AudioEffectDialog.seekEnabled and
 * enables the seek bar only while checked.
 */
package app.audio.effect.listener;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class SeekBarToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SeekBar seekBar;

    public SeekBarToggleListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Static, so the flag is shared across dialog instances.
        AudioEffectDialog.seekEnabled=isChecked;
        if (!isChecked){
            seekBar.setEnabled(false);
        }else {
            seekBar.setEnabled(true);
        }

    }

}
