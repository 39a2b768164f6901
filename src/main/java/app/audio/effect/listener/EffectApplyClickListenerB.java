/*
 * Forwards each click on the view it is attached to straight to the stored dialog's applyEffect,
 * ignoring the clicked view.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EffectApplyClickListenerB implements View.OnClickListener {
  public final AudioEffectDialog dialog;

  public EffectApplyClickListenerB(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    this.dialog.applyEffect();
  }
}
