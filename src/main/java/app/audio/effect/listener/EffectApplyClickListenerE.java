package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Applies the preset values, then checks the radio button at presetIndex.
 */
public final class EffectApplyClickListenerE implements DialogInterface.OnClickListener {
  public final AudioEffectDialog dialog;

  public EffectApplyClickListenerE(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // presetIndex must be a valid child index of presetGroup.
    this.dialog.applyPresetValues();
    ((RadioButton) this.dialog.presetGroup.getChildAt(this.dialog.presetIndex)).setChecked(true);
  }
}
