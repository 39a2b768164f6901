/*
 * Writes an EQ bar's value into the shared static array AudioEffectDialog.mixingEqValues, then
 * resets all five value texts of the EQ view. Each bar is told apart by an Integer tag from 0 to
 * 4. Slots 0 to 3 take the progress as it is and are shown with two decimals. Slot 4 is scaled by
 * 500 and formatted with one decimal together with "ms".
 */
package app.audio.effect.listener;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;
import com.welronor.bravevel.mixing.eqView.MixingEffectViewCustom;
import com.welronor.bravevel.pojo.Song;

import java.util.Locale;

import app.text.StringHelper;

public final class MixingEqProgressListener implements ColorProgressBar.OnColorChangeListener {

   public final MixingEffectViewCustom eqView;

   public MixingEqProgressListener(MixingEffectViewCustom eqView) {
      this.eqView = eqView;
   }

   @Override
   public final void onColorChanged(ColorProgressBar seekBar, boolean fromUser, float progress) {
      MixingEffectViewCustom eqView = this.eqView;

      Song song = AudioEffectDialog.song;

      // the bar's tag tells which value it controls
      Integer i = (Integer) seekBar.getTag();

      // An unknown tag stores nothing, but the texts are still rebuilt. A null tag throws
      // NullPointerException when it is unboxed for the comparison.
      if (i == 0) {
         AudioEffectDialog.mixingEqValues[0] = progress;
      } else if (i == 1) {
         AudioEffectDialog.mixingEqValues[1] = progress;
      } else if (i == 2) {
         AudioEffectDialog.mixingEqValues[2] = progress;
      } else if (i == 3) {
         AudioEffectDialog.mixingEqValues[3] = progress;
      } else if (i == 4) {
         // For example, progress 0.5 stores 250.0, which is formatted as 250.0 with "ms".
         AudioEffectDialog.mixingEqValues[4] = 500 * progress;
      }

      // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1.5 becomes
      // "1.50".
      String sub60Text = String.format(Locale.US, "%.2f", (AudioEffectDialog.mixingEqValues[0]));
      String sub200Text = String.format(Locale.US, "%.2f", (AudioEffectDialog.mixingEqValues[1]));
      String sub600Text = String.format(Locale.US, "%.2f", (AudioEffectDialog.mixingEqValues[2]));
      String sub2xTxt = String.format(Locale.US, "%.2f", (AudioEffectDialog.mixingEqValues[3]));

      StringBuilder sub4xBuilder = new StringBuilder();
      // All five texts are rebuilt from the array on every change, so the view reflects every
      // slot, not only the bar that moved.
      eqView.setValueTexts(sub60Text, sub200Text, sub600Text, sub2xTxt,
              StringHelper.appendFormatted(Locale.US, "%.1f", new Object[]{AudioEffectDialog.mixingEqValues[4]}, sub4xBuilder, "ms"));

   }
}
