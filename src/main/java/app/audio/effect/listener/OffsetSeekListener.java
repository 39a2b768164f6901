/*
 * Turns slider progress into a signed offset, stores it in the static AudioEffectDialog.offset and
 * shows it in the given label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.dialog.AudioEffectDialog;

import app.text.StringHelper;

public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

   public final TextView valueLabel;

   public OffsetSeekListener(AudioEffectDialog fieldOwner, TextView valueLabel) {
      this.valueLabel = valueLabel;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // progress 0 stands for -30
      AudioEffectDialog.offset = progress - 30;
      // For example, progress 45 stores and shows 15, and progress 30 gives 0. The stored value,
      // not the raw progress, is what the label displays.
      StringBuilder builder = StringHelper.newBuilder("");
      StringHelper.appendAndSetText(builder, AudioEffectDialog.offset, valueLabel);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
}
