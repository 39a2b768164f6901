/*
 * Stores slider progress plus one in the static AudioEffectDialog.secondLevel and shows that value
 * in the given label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.dialog.AudioEffectDialog;

import app.text.StringHelper;

public class SecondLevelSeekListener implements SeekBar.OnSeekBarChangeListener {

   public final TextView valueLabel;

   public SecondLevelSeekListener(AudioEffectDialog fieldOwner, TextView valueLabel) {
      this.valueLabel = valueLabel;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // The shift of one makes progress 0 give 1, so the level is at least 1 for any non-negative
      // progress. Progress 9 stores and shows 10.
      AudioEffectDialog.secondLevel = progress + 1;
      StringBuilder builder = StringHelper.newBuilder("");
      StringHelper.appendAndSetText(builder, AudioEffectDialog.secondLevel, valueLabel);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
}
