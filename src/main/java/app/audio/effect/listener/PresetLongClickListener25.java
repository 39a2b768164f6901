/*
 * Sets selectedEffect to 25 before calling showEffectOptions, so the options refer to that preset;
 * returning true stops an ordinary click from following the long press.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class PresetLongClickListener25 implements View.OnLongClickListener {
  public final AudioEffectDialog dialog;

  public PresetLongClickListener25(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onLongClick(View v) {
    this.dialog.selectedEffect = 25;
    this.dialog.showEffectOptions();
    return true;
  }
}
