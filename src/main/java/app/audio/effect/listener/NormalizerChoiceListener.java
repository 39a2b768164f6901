/*
 * Maps the checked normalizer radio button to the static AudioEffectDialog.normalizerType. The
 * dynaudnorm button gives 0 and the loudnorm button gives 1.
 */
package app.audio.effect.listener;

import android.widget.RadioGroup;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

public final class NormalizerChoiceListener implements RadioGroup.OnCheckedChangeListener {
   public static final NormalizerChoiceListener INSTANCE = new NormalizerChoiceListener();

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {

      Song song = AudioEffectDialog.song;

      // Any other id leaves the previous type unchanged, including -1, which is passed when the
      // group is cleared.
      if (checkedId == R.id.dynaudnorm) {
         AudioEffectDialog.normalizerType = 0;

      } else if (checkedId == R.id.loudnorm) {
         AudioEffectDialog.normalizerType = 1;

      }
   }

}
