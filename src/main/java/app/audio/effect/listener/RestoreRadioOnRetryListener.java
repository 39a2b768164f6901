/*
 * Keeps the effect radio group in step with the dialog by using selectedEffect directly as a child
 * index of the group.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

/**
 * Reverts the preset, then checks the radio button at the resulting selectedEffect.
 */
public final class RestoreRadioOnRetryListener implements DialogInterface.OnClickListener {
   public final AudioEffectDialog dialog;

   public RestoreRadioOnRetryListener(AudioEffectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // selectedEffect is read only after this call returns. For example, index 3 checks the
      // fourth child, which has to be a RadioButton.
      this.dialog.applySelectedEffect();
      ((RadioButton) this.dialog.effectRadioGroup.getChildAt(this.dialog.selectedEffect)).setChecked(true);
   }
}
