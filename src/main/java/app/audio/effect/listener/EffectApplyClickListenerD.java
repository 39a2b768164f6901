/*
 * On every click of its view, calls applyEffect on the AudioEffectDialog held since construction;
 * the View argument is not used.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EffectApplyClickListenerD implements View.OnClickListener {
  public final AudioEffectDialog dialog;

  public EffectApplyClickListenerD(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick (View v) {
    this.dialog.applyEffect();
  }
}
