/*
 * Applies the channel count chosen in a dialog to the generator. In mode 0, if every saved setting
 * still matches, it shows the cached song and returns. Otherwise it stores the current settings as
 * the saved ones and regenerates. The radio group's selection is read when the button is clicked,
 * not when the dialog opens.
 */
package app.garroto;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welronor.bravevel.wave_generator.WaveGenerator;
import com.ob.audip.R;

import java.util.Objects;

public final class ChannelDialogListener implements DialogInterface.OnClickListener {
	public final WaveGenerator generator;
	public final RadioGroup radioGroup;
	public final int mode;

	public ChannelDialogListener(WaveGenerator generator, RadioGroup radioGroup, int mode) {
		this.generator = generator;
		this.radioGroup = radioGroup;
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WaveGenerator g = Objects.requireNonNull(generator);
		RadioGroup radioGroup = this.radioGroup;
		int mode = this.mode;
		// Any checked id other than the mono button gives two channels, including -1 when nothing
		// is checked.
		if (radioGroup.getCheckedRadioButtonId() == R.id.mono) {
			g.channelCount = 1;
		} else {
			g.channelCount = 2;
		}
		if (mode == 0) {
			// Reusing the cache needs duration, sample rate, gain, channel count and fade to all
			// equal their saved copies. If, say, only the gain moved from 5 to 6, the saved values
			// are overwritten and the output is regenerated.
			if (g.cachedSong != null) {
				if (g.savedDuration == g.duration) {
					if (g.savedSampleRate == g.sampleRate) {
						if (g.savedGain == g.gain) {
							if (g.savedChannels == g.channelCount && g.savedFade == g.fadeDuration) {
								g.currentSong = g.cachedSong;
								g.showSavedSong();
								return;
							}
							g.savedDuration = g.duration;
							g.savedSampleRate = g.sampleRate;
							g.savedGain = g.gain;
							g.savedChannels = g.channelCount;
							g.savedFade = g.fadeDuration;
						} else {
							g.savedDuration = g.duration;
							g.savedSampleRate = g.sampleRate;
							g.savedGain = g.gain;
							g.savedChannels = g.channelCount;
							g.savedFade = g.fadeDuration;
						}
					} else {
						g.savedDuration = g.duration;
						g.savedSampleRate = g.sampleRate;
						g.savedGain = g.gain;
						g.savedChannels = g.channelCount;
						g.savedFade = g.fadeDuration;
					}
				} else {
					g.savedDuration = g.duration;
					g.savedSampleRate = g.sampleRate;
					g.savedGain = g.gain;
					g.savedChannels = g.channelCount;
					g.savedFade = g.fadeDuration;
				}
			} else {
				g.savedDuration = g.duration;
				g.savedSampleRate = g.sampleRate;
				g.savedGain = g.gain;
				g.savedChannels = g.channelCount;
				g.savedFade = g.fadeDuration;
			}
		}
		g.regenerate();
		((RadioButton) g.channelGroup.getChildAt(0)).setChecked(true);
	}

}
