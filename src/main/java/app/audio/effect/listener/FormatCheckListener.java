/*
 * Swaps the sample rate choices when the output format changes. The MP3 radio button loads one
 * string-array resource and any other button loads the other, then the dropdown is set to the
 * first entry of the new list.
 */
package app.audio.effect.listener;

import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import com.ob.audip.R;

import app.text.StringHelper;

public final class FormatCheckListener implements RadioGroup.OnCheckedChangeListener {

   public final PreviewFragment fragment;

   public FormatCheckListener(PreviewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {

      ArrayAdapter<CharSequence> sampleDataAdapter;
      PreviewFragment fragment = this.fragment;

      // Every id other than the MP3 button takes the general list, including -1, which RadioGroup
      // passes when the group is cleared.
      if (checkedId == R.id.mp3) {

         sampleDataAdapter = ArrayAdapter.createFromResource(fragment.getActivity(),
                 R.array.sample_data_mp3,
                 R.layout.dropdown_menu_popup_item);
      } else {
         sampleDataAdapter = ArrayAdapter.createFromResource(fragment.getActivity(),
                 R.array.sample_data,
                 R.layout.dropdown_menu_popup_item);
      }

      fragment.sampleRateInput.setAdapter(sampleDataAdapter);

      // Sets the field to entry 0 of the new list, so that a rate from the old list does not stay
      // shown.
      StringHelper.setTextFromAdapter(fragment.sampleRateInput, 0, false);
   }
}
