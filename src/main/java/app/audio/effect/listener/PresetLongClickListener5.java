/*
 * Long-press handler that selects preset 5 on the dialog before opening its options; returning
 * true consumes the press, so no ordinary click follows.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class PresetLongClickListener5 implements View.OnLongClickListener {
  public final AudioEffectDialog dialog;

  public PresetLongClickListener5(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onLongClick(View v) {
    this.dialog.selectedEffect = 5;
    this.dialog.showEffectOptions();
    return true;
  }
}
