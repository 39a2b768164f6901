/*
 * Turns a five-step slider position into a band count, stores it in the static
 * AudioEffectDialog.bandCount and shows it in the given label. Because the count is static, every
 * listener instance and the dialog share one value.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.dialog.AudioEffectDialog;

import app.text.StringHelper;

public class BandSeekListener implements SeekBar.OnSeekBarChangeListener {

   public final TextView valueLabel;

   public BandSeekListener(AudioEffectDialog fieldOwner, TextView valueLabel) {
      this.valueLabel = valueLabel;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // slider steps map to powers of two
      if (progress == 0) {
         AudioEffectDialog.bandCount = 2;
      } else if (progress == 1) {
         AudioEffectDialog.bandCount = 4;
      } else if (progress == 2) {
         AudioEffectDialog.bandCount = 8;
      } else if (progress == 3) {
         AudioEffectDialog.bandCount = 16;
      } else if (progress == 4) {
         AudioEffectDialog.bandCount = 32;
      }

      // The label is refreshed even when no branch matched. Progress 3 stores and shows 16, while
      // a progress outside 0 to 4 keeps and shows the previous count.
      StringBuilder builder = StringHelper.newBuilder("");
      StringHelper.appendAndSetText(builder, AudioEffectDialog.bandCount, valueLabel);

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
}
