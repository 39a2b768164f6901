/*
 * Brings up the system volume control for the music stream when the view is tapped; if the audio
 * service is null, the tap does nothing.
 */
package app.tts;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.welronor.bravevel.tts.TextToSpeechClass;

public final class VolumeClickListener implements View.OnClickListener {
    public final TextToSpeechClass activity;

    public VolumeClickListener(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Only brings up the volume panel, the level stays unchanged
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI);
        }
    }
}
