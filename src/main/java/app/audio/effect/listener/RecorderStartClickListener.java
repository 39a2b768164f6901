/*
 * Gathers every recording option from PreviewFragment's widgets and fields and starts
 * AudioRecorderActivityNew with them as intent extras. The file name comes from the text box with
 * all whitespace removed and is also written back to the fragment. Channel and output format come
 * from the checked radio buttons, while source and sample rate come from fragment fields set
 * elsewhere, such as by the sample-rate dropdown listener. The fragment's activity must be a
 * MainActivity, because it is cast to that type.
 */
package app.audio.effect.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;

import com.welronor.bravevel.MainActivity;
import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.ob.audip.R;

public final class RecorderStartClickListener implements DialogInterface.OnClickListener {
  public final PreviewFragment fragment;

  public RecorderStartClickListener(
      PreviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    PreviewFragment fragment = this.fragment;
    // Every run of whitespace is removed, not only the ends: for example, my take 1 becomes
    // mytake1.
    fragment.fileName = String.valueOf(fragment.filenameInput.getText()).replaceAll("\\s+", "");
    // Any checked id other than R.id.mono, including -1 when nothing is checked, selects stereo.
    ChannelConfig channel = fragment.channelGroup.getCheckedRadioButtonId() == R.id.mono ? ChannelConfig.MONO : ChannelConfig.STEREO;
    // Anything other than mp3 records as wave.
    boolean waveOutput = fragment.formatGroup.getCheckedRadioButtonId() != R.id.mp3;
    Activity activity = (MainActivity) fragment.getActivity();
    AudioSource defaultSource = AudioSource.DEFAULT;
    ChannelConfig defaultChannel = ChannelConfig.MONO;
    SampleRate defaultSampleRate = SampleRate.HZ_44100;
    String fileName = fragment.fileName;
    AudioSource source = fragment.channelMode;
    SampleRate sampleRate = fragment.sampleRateSetting;
    boolean autoStart = fragment.autoStartSwitch.isChecked();
    boolean automaticGain = fragment.gainControlSwitch.isChecked();
    boolean noiseSuppressor = fragment.noiseSuppressorSwitch.isChecked();
    boolean skipSilence = fragment.skipSilenceSwitch.isChecked();
    int skipSilenceThreshold = fragment.silenceThresholdSeek.getProgress();
    // Progress counts hundredths above 1: 0 gives 1.0, 50 gives 1.5 and 100 gives 2.0.
    float gain = fragment.gainSeek.getProgress() / 100.0F + 1.0F;
    boolean phoneCall = fragment.pauseDuringCallSwitch.isChecked();
    boolean autoTune = fragment.autoTuneSwitch.isChecked();
    boolean echoCanceler = fragment.echoCancelerSwitch.isChecked();
    boolean bluetooth = fragment.bluetoothSwitch.isChecked();
    int useAs = fragment.selectedIndex;
    Intent intent = new Intent(activity, AudioRecorderActivityNew.class);
    intent.putExtra("fileName", fileName);
    // Source, channel and sample rate are enum values, which are Serializable, so they travel
    // through the Serializable putExtra overload and must be read back with getSerializableExtra.
    intent.putExtra("source", source);
    intent.putExtra("channel", channel);
    intent.putExtra("sampleRate", sampleRate);
    intent.putExtra("autoStart", autoStart);
    intent.putExtra("noiseSuppressor", noiseSuppressor);
    intent.putExtra("automaticGain", automaticGain);
    intent.putExtra("skipSilence", skipSilence);
    intent.putExtra("skipSilenceThreshold", skipSilenceThreshold);
    intent.putExtra("gain", gain);
    intent.putExtra("phoneCall", phoneCall);
    intent.putExtra("autoTune", autoTune);
    intent.putExtra("acousticEchoCanceler", echoCanceler);
    // keepDisplayOn is always true; no control sets it.
    intent.putExtra("keepDisplayOn", true);
    intent.putExtra("use_as", useAs);
    intent.putExtra("wave_op", waveOutput);
    intent.putExtra("bluetooth", bluetooth);
    activity.startActivity(intent);
  }
}
