/*
 * Turns the sample-rate dropdown entry clicked in PreviewFragment into a SampleRate constant
 * stored in fragment.sampleRateSetting, which RecorderStartClickListener later puts into the
 * recording intent.
 */
package app.audio.effect.listener;

import android.view.View;
import android.widget.AdapterView;

import app.audio.config.SampleRate;

public final class SampleRateSelectListener implements AdapterView.OnItemClickListener {
  public final PreviewFragment fragment;

  public SampleRateSelectListener(
      PreviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onItemClick(AdapterView parent, View view, int previewposition, long id) {
    final PreviewFragment fragment = this.fragment;

    // The entry text is looked up by position in the field's adapter, so entries must be spelled
    // exactly like the case labels, for example HZ_22050.
    String newval = fragment.sampleRateInput.getAdapter().getItem(previewposition).toString();

    switch (newval) {
      case "HZ_8000":
        fragment.sampleRateSetting = SampleRate.HZ_8000;
        break;
      case "HZ_11025":
        fragment.sampleRateSetting = SampleRate.HZ_11025;
        break;
      case "HZ_16000":
        fragment.sampleRateSetting = SampleRate.HZ_16000;
        break;
      case "HZ_22050":
        fragment.sampleRateSetting = SampleRate.HZ_22050;
        break;
      case "HZ_32000":
        fragment.sampleRateSetting = SampleRate.HZ_32000;
        break;
      case "HZ_44100":
        fragment.sampleRateSetting = SampleRate.HZ_44100;
        break;
      case "HZ_48000":
        fragment.sampleRateSetting = SampleRate.HZ_48000;
        break;
      // Any other text, including a renamed entry, falls back to 44100 Hz rather than keeping the
      // previous setting.
      default:
        fragment.sampleRateSetting = SampleRate.HZ_44100;
    }
  }
}
