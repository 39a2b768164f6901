/*
 * On a long press, records preset 14 as the dialog's selectedEffect and then calls
 * showEffectOptions; returning true marks the event as handled.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class PresetLongClickListener14 implements View.OnLongClickListener {
  public final AudioEffectDialog dialog;

  public PresetLongClickListener14(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onLongClick(View v) {
    this.dialog.selectedEffect = 14;
    this.dialog.showEffectOptions();
    return true;
  }
}
