/*
 * Starts the recorder screen from MainActivity when a dialog button is clicked, passing a fixed
 * set of recording options in the intent extras. Only the file name and the "use_as" value come
 * from the fragment; every other option is a constant.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.content.Intent;

import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import com.welronor.bravevel.MainActivity;
import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class StartRecorderClickListener implements DialogInterface.OnClickListener {
    public final PreviewFragment fragment;

    public StartRecorderClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PreviewFragment fragment = this.fragment;
        // The cast needs the fragment to be attached to a MainActivity; any other host throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        AudioSource audioSource = AudioSource.DEFAULT;
        ChannelConfig mono = ChannelConfig.MONO;
        SampleRate sampleRate = SampleRate.HZ_44100;
        Intent newInstance = new Intent(mainActivity, AudioRecorderActivityNew.class);
        // The fragment's defaultFileName is sent as the name for the recording.
        newInstance.putExtra("fileName", fragment.defaultFileName);
        newInstance.putExtra("source", audioSource);
        // The channel extra sent is STEREO; the mono local above is not used in the intent.
        newInstance.putExtra("channel", ChannelConfig.STEREO);
        newInstance.putExtra("sampleRate", sampleRate);
        newInstance.putExtra("autoStart", false);
        newInstance.putExtra("noiseSuppressor", true);
        newInstance.putExtra("automaticGain", true);
        newInstance.putExtra("skipSilence", false);
        // The rest are fixed switches and numbers, such as a silence threshold of 250 and a gain
        // of 1.0.
        newInstance.putExtra("skipSilenceThreshold", 250);
        newInstance.putExtra("gain", 1.0F);
        newInstance.putExtra("phoneCall", true);
        newInstance.putExtra("autoTune", false);
        newInstance.putExtra("acousticEchoCanceler", true);
        newInstance.putExtra("keepDisplayOn", true);
        // Carries the list position stored by AutoCompleteItemClickListener, which is 0 for the
        // first entry.
        newInstance.putExtra("use_as", fragment.selectedIndex);
        newInstance.putExtra("wave_op", true);
        newInstance.putExtra("bluetooth", false);
        mainActivity.startActivity(newInstance);
    }
}
