package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Long press selects preset 23 and opens the preset dialog for it.
 */
public final class PresetLongClickListener23 implements View.OnLongClickListener {
  public final AudioEffectDialog dialog;

  public PresetLongClickListener23(
      AudioEffectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onLongClick(View v) {
    // The index must be set first because showEffectOptions runs after it.
    this.dialog.selectedEffect = 23;
    this.dialog.showEffectOptions();
    return true;
  }
}
