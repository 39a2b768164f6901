/*
 * On a long press, stores 8 in the dialog's selectedEffect and then opens its options; returning
 * true marks the long press as handled.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class PresetLongClickListener8 implements View.OnLongClickListener {
  public final AudioEffectDialog dialog;

  public PresetLongClickListener8(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onLongClick(View v) {
    this.dialog.selectedEffect = 8;
    this.dialog.showEffectOptions();
    return true;
  }
}
