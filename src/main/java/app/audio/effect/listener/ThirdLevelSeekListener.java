/*
 * Copies the slider's raw progress into the static AudioEffectDialog.thirdLevel and shows that
 * number in the given label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.dialog.AudioEffectDialog;

import app.text.StringHelper;

public class ThirdLevelSeekListener implements SeekBar.OnSeekBarChangeListener {

   public final TextView valueLabel;

   public ThirdLevelSeekListener(AudioEffectDialog fieldOwner, TextView valueLabel) {
      this.valueLabel = valueLabel;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // There is no offset or scaling, so progress 4 stores and shows 4. The field is static, so
      // every dialog instance shares the value.
      AudioEffectDialog.thirdLevel = progress;
      StringBuilder builder = StringHelper.newBuilder("");
      StringHelper.appendAndSetText(builder, AudioEffectDialog.thirdLevel, valueLabel);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
}
