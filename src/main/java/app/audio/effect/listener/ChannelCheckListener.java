/*
 * Stops auto-tune and stereo output from being on together. When the stereo radio button is
 * checked while the fragment's auto-tune switch is on, it shows a short message and turns the
 * switch off.
 */
package app.audio.effect.listener;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.ob.audip.R;

public final class ChannelCheckListener implements RadioGroup.OnCheckedChangeListener {

   public final PreviewFragment fragment;

   public ChannelCheckListener(PreviewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {

      PreviewFragment fragment = this.fragment;

      if (fragment.autoTuneSwitch.isChecked() && checkedId == R.id.stereo) {

         Toast.makeText(fragment.getContext(), fragment.getString(R.string.auto_tune_stereo_msg), Toast.LENGTH_SHORT).show();
         // Only the switch is reverted; the stereo choice itself stays checked.
         fragment.autoTuneSwitch.setChecked(false);
      }
   }
}
