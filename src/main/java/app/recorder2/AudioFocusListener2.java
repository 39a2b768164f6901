/*
 * Treats permanent and transient audio-focus loss the same way. If the fragment's paused flag is
 * set, it simulates a record-button tap; otherwise it stops playback when something is playing.
 * Other focus changes fall through with no effect.
 */
package app.recorder2;

import android.media.AudioManager;

import java.util.Objects;

public final class AudioFocusListener2 implements AudioManager.OnAudioFocusChangeListener {
	public final RecordingGainDialog fragment;

	public AudioFocusListener2(RecordingGainDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		RecordingGainDialog f = Objects.requireNonNull(fragment);
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
				if (!f.paused) {
					if (f.isPlaying()) {
						f.stopPlayback();
					}
				} else {
					f.recordButton.performClick();
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (!f.paused) {
					if (f.isPlaying()) {
						f.stopPlayback();
					}
				} else {
					f.recordButton.performClick();
				}
				break;
		}

	}

}
