package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Applies the preset values, then checks the radio button at selectedEffect.
 */
public final class EffectApplyClickListenerE implements DialogInterface.OnClickListener {
  public final AudioEffectDialog dialog;

  public EffectApplyClickListenerE(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // selectedEffect must be a valid child index of effectRadioGroup.
    this.dialog.applySelectedEffect();
    ((RadioButton) this.dialog.effectRadioGroup.getChildAt(this.dialog.selectedEffect)).setChecked(true);
  }
}
