/*
 * Couples a seek bar to a toggle: the checked state is stored in static
 * AudioEffectDialog.seekBarEnabled, and the bar accepts input only while checked.
 */
package app.audio.effect.listener;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EnableWithCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final SeekBar seekBar;

  public EnableWithCheckListener(SeekBar seekBar) {
    this.seekBar = seekBar;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SeekBar seekBar = this.seekBar;
    AudioEffectDialog.seekBarEnabled = isChecked;
    // Both branches amount to setEnabled(isChecked), so the bar and the static flag always hold
    // the same state.
    if (!isChecked) {
      seekBar.setEnabled(false);
    } else {
      seekBar.setEnabled(true);
    }
  }
}
