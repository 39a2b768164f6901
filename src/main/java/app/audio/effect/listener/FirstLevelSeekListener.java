/*
 * Copies the slider's raw progress into the static AudioEffectDialog.firstLevel and shows that
 * number in the given label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.dialog.AudioEffectDialog;

import app.text.StringHelper;

public class FirstLevelSeekListener implements SeekBar.OnSeekBarChangeListener {

   public final TextView valueLabel;

   public FirstLevelSeekListener(AudioEffectDialog fieldOwner, TextView valueLabel) {
      this.valueLabel = valueLabel;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // There is no offset or scaling, so progress 7 stores and shows 7. The field is static, so
      // every dialog instance shares the value.
      AudioEffectDialog.firstLevel = progress;
      StringBuilder builder = StringHelper.newBuilder("");
      StringHelper.appendAndSetText(builder, AudioEffectDialog.firstLevel, valueLabel);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
}
