/*
 * Handles a dialog button by setting the effect dialog's selectedEffect back to 0 and checking the
 * first button of its effect radio group to match.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ResetRadioOnCancelListener implements DialogInterface.OnClickListener {
   public final AudioEffectDialog dialog;

   public ResetRadioOnCancelListener(AudioEffectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The child at index 0 has to be a RadioButton, or the cast throws ClassCastException.
      this.dialog.selectedEffect = 0;
      ((RadioButton) this.dialog.effectRadioGroup.getChildAt(0)).setChecked(true);
   }
}
