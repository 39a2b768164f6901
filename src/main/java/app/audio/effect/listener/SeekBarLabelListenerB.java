/*
 * Mirrors a seek bar in tenths: each progress change is stored raw in static
 * AudioEffectDialog.secondSeekValue and shown on the label divided by ten. The dialog argument is
 * not kept.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class SeekBarLabelListenerB implements SeekBar.OnSeekBarChangeListener{
  public final TextView label;

  public SeekBarLabelListenerB(AudioEffectDialog dialog, TextView label) {
    this.label = label;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs for both user and programmatic changes, because fromUser is not checked.
    AudioEffectDialog.secondSeekValue = progress;
    // Example: progress 7 stores 7 and shows 0.7, formatted by MediaUtils.formatDecimal.
    label.setText(MediaUtils.formatDecimal(progress / 10f));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
