/*
 * View click handler that passes every click on its view to applyEffect on the stored
 * AudioEffectDialog, whichever view was clicked.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EffectApplyClickListener implements View.OnClickListener {
  public final AudioEffectDialog dialog;

  public EffectApplyClickListener(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    this.dialog.applyEffect();
  }
}
