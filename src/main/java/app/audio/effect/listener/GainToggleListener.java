/*
 * Shows the fragment's gain controls while the switch is on and hides them while it is off.
 */
package app.audio.effect.listener;

import android.view.View;
import android.widget.CompoundButton;

public final class GainToggleListener implements CompoundButton.OnCheckedChangeListener {

   public final PreviewFragment fragment;

   public GainToggleListener(PreviewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      PreviewFragment fragment = this.fragment;

      if (isChecked) {

         fragment.gainContainer.setVisibility(View.VISIBLE);
      } else {
         // GONE rather than INVISIBLE, so the hidden container takes no layout space.
         fragment.gainContainer.setVisibility(View.GONE);
      }
   }
}
