/*
 * Copies a toggle's checked state into the static AudioEffectDialog.effectFlag; having no fields,
 * the single shared INSTANCE can serve any toggle.
 */
package app.audio.effect.listener;

import android.widget.CompoundButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class EffectFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
  public static final EffectFlagCheckListener INSTANCE = new EffectFlagCheckListener();

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AudioEffectDialog.effectFlag = isChecked;
  }
}
