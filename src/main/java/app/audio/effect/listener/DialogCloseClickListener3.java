/*
 * Handles a view click by calling closeDialog on the effect dialog it was built with. The clicked
 * view is ignored, so one instance can serve several views.
 */
package app.audio.effect.listener;

import android.view.View;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class DialogCloseClickListener3 implements View.OnClickListener {
   public final AudioEffectDialog dialog;

   public DialogCloseClickListener3(AudioEffectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      this.dialog.closeDialog();
   }
}
