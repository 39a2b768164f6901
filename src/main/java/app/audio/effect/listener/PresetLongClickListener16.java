/*
 * Long-press handler for preset 16: sets the dialog's selectedEffect to 16 first, then shows its
 * options, and returns true to consume the event.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class PresetLongClickListener16 implements View.OnLongClickListener {
  public final AudioEffectDialog dialog;

  public PresetLongClickListener16(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onLongClick(View v) {
    this.dialog.selectedEffect = 16;
    this.dialog.showEffectOptions();
    return true;
  }
}
