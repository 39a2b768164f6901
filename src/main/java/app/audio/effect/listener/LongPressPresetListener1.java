/*
 * Handles a long press by setting the dialog's selectedEffect to 1 and then calling
 * showEffectOptions on that dialog.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class LongPressPresetListener1 implements View.OnLongClickListener {
   public final AudioEffectDialog dialog;

   public LongPressPresetListener1(AudioEffectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final boolean onLongClick(View v) {
      this.dialog.selectedEffect = 1;
      this.dialog.showEffectOptions();
      // Returning true consumes the long press, so no ordinary click follows it.
      return true;
   }
}
