/*
 * Click handler with no logic of its own: each click on its view calls applyEffect on the
 * AudioEffectDialog given at construction.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EffectApplyClickListenerC implements View.OnClickListener {
  public final AudioEffectDialog dialog;

  public EffectApplyClickListenerC(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick (View v) {
    this.dialog.applyEffect();
  }
}
