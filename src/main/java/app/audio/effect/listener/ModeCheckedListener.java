/*
 * When the toggle turns on, resets PreviewFragment's recording controls to fixed choices: the
 * channel button at index 1, the format button at index 0, the sample rate entry at index 6 and
 * the source entry at index 1. Turning it off changes nothing.
 */
package app.audio.effect.listener;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final PreviewFragment fragment;

  public ModeCheckedListener(
      PreviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    final PreviewFragment fragment = this.fragment;

    // Any exception, such as an adapter with fewer than seven items or a missing child, is
    // dropped, and the toggle keeps its new state.
    try {
      if (isChecked) {
        ((RadioButton) fragment.channelGroup.getChildAt(1)).setChecked(true);
        ((RadioButton) fragment.formatGroup.getChildAt(0)).setChecked(true);
        // Passing false to setText skips filtering, so the dropdown list does not pop open.
        fragment.sampleRateInput.setText(fragment.sampleRateInput.getAdapter().getItem(6).toString(), false);
        fragment.sourceInput.setText(fragment.sourceInput.getAdapter().getItem(1).toString(), false);
      }
    } catch (Throwable ignoreD) {
    }
  }
}
