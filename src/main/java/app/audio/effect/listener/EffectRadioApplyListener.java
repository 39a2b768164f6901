package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Applies the chosen preset's values, then checks the radio button at selectedEffect so the group
 * shows that preset.
 */
public final class EffectRadioApplyListener implements DialogInterface.OnClickListener {
  public final AudioEffectDialog dialog;

  public EffectRadioApplyListener(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Values are applied before the button is checked; selectedEffect must be a valid child index of
    // effectRadioGroup.
    this.dialog.applySelectedEffect();
        ((RadioButton) this.dialog.effectRadioGroup.getChildAt(this.dialog.selectedEffect)).setChecked(true);
  }
}
