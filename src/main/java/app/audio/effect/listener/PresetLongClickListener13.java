/*
 * Long-press handler that sets selectedEffect to preset 13 on the dialog and then opens its
 * options; returning true consumes the press, so no ordinary click follows.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class PresetLongClickListener13 implements View.OnLongClickListener {
  public final AudioEffectDialog dialog;

  public PresetLongClickListener13(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onLongClick(View v) {
    this.dialog.selectedEffect = 13;
    this.dialog.showEffectOptions();
    return true;
  }
}
