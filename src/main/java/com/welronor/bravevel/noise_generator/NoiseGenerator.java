package com.welronor.bravevel.noise_generator;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.io.File;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.main.playback.SongPlayerDialog;
import app.noise.listeners.BlueNoiseLongClickListener;
import app.noise.listeners.BrownNoiseLongClickListener;
import app.noise.listeners.ChannelSelectListener;
import app.noise.listeners.DurationCycleListener;
import app.noise.listeners.DurationLongClickListener;
import app.noise.listeners.DurationSeekBarListener;
import app.noise.listeners.EmptyNameTextWatcher;
import app.noise.listeners.FilenameFocusListener;
import app.noise.listeners.NoOpProgressListener;
import app.noise.listeners.NoiseTypeChangeListener;
import app.noise.listeners.PinkNoiseLongClickListener;
import app.noise.listeners.ResetNoiseTypeListener;
import app.noise.listeners.SampleRateListener;
import app.noise.listeners.SaveNoiseClickListener;
import app.noise.listeners.SeekBarDecrementListener;
import app.noise.listeners.SeekBarIncrementListener;
import app.noise.listeners.StorageSettingsItemListener;
import app.noise.listeners.VioletNoiseLongClickListener;
import app.noise.listeners.VolumeSeekBarListener;
import app.noise.listeners.WhiteNoiseLongClickListener;
import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Generates white, pink, brown, blue or violet noise (ffmpeg's anoisesrc) with a volume, sample
 * rate, channel count and duration; the - and + buttons step by the chosen step. No input file.
 * Each type keeps its last result with the settings it was made with. The result plays in the
 * mini player from the play button; save moves it to 噪音拾取.
 */
public class NoiseGenerator extends BaseActivity {

    public static final String[] COLORS = {"white", "pink", "brown", "blue", "violet"};
    // the step of the - and + buttons, in the order of R.array.duration_trim
    public static final int[] STEP_SECONDS = {1, 5, 10, 15, 30, 60, 120, 300, 600};

    public PlayLayoutMini playerFragment;
    public TextView songTitle;
    public RadioGroup noiseTypeGroup;
    public EditText filenameEditText;
    public Button saveButton;
    public SeekBar durationSeekBar;
    public TextView durationPresetView;
    public String defaultFileName = StringHelper.appendTimestamp(new StringBuilder().append("NoiseAudio"));
    public int ringtoneType = 0;
    public AdDialogHolder progressDialog;

    public int noiseTypeIndex = 0;
    public boolean skipNextRadioChange = false;
    public int seekStep = 1;
    public int durationIndex = 0;

    // the current settings: volume in hundredths, duration in seconds
    public int volume = 50;
    public int sampleRate = 44100;
    public int channels = 2;
    public int duration = 10;

    public Song currentSong;
    public Song whiteSong, pinkSong, brownSong, blueSong, violetSong;
    public int whiteVolume, pinkVolume, brownVolume, blueVolume, violetVolume;
    public int whiteRate, pinkRate, brownRate, blueRate, violetRate;
    public int whiteChannels, pinkChannels, brownChannels, blueChannels, violetChannels;
    public int whiteDuration, pinkDuration, brownDuration, blueDuration, violetDuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noise_generator);
        setTitle(R.string.noise_generator);

        songTitle = findViewById(R.id.song_title);
        playerFragment = findViewById(R.id.player);
        playerFragment.setOnButtonsClickListener(new PlayClickListener(this));

        noiseTypeGroup = findViewById(R.id.noise_types);
        noiseTypeGroup.setOnCheckedChangeListener(new NoiseTypeChangeListener(this));
        findViewById(R.id.white_noise).setOnLongClickListener(new WhiteNoiseLongClickListener(this));
        findViewById(R.id.pink_noise).setOnLongClickListener(new PinkNoiseLongClickListener(this));
        findViewById(R.id.brown_noise).setOnLongClickListener(new BrownNoiseLongClickListener(this));
        findViewById(R.id.blue_noise).setOnLongClickListener(new BlueNoiseLongClickListener(this));
        findViewById(R.id.violet_noise).setOnLongClickListener(new VioletNoiseLongClickListener(this));

        SeekBar volumeSeekBar = findViewById(R.id.volume_seek);
        VolumeSeekBarListener volumeListener = new VolumeSeekBarListener(this, (TextView) findViewById(R.id.volume_value));
        volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
        volumeSeekBar.setProgress(volume);
        volumeListener.onProgressChanged(volumeSeekBar, volume, false);
        findViewById(R.id.volume_minus).setOnClickListener(new SeekBarDecrementListener(this, volumeSeekBar));
        findViewById(R.id.volume_plus).setOnClickListener(new SeekBarIncrementListener(this, volumeSeekBar));

        durationSeekBar = findViewById(R.id.duration_seek);
        durationSeekBar.setOnSeekBarChangeListener(new DurationSeekBarListener(this, (TextView) findViewById(R.id.duration_value)));
        findViewById(R.id.duration_minus).setOnClickListener(new SeekBarDecrementListener(this, durationSeekBar));
        findViewById(R.id.duration_plus).setOnClickListener(new SeekBarIncrementListener(this, durationSeekBar));
        durationPresetView = findViewById(R.id.duration_preset);
        durationPresetView.setOnClickListener(new DurationCycleListener(this));
        durationPresetView.setOnLongClickListener(new DurationLongClickListener(this));
        durationSeekBar.setProgress(duration);
        setDurationIndex(durationIndex);

        AutoCompleteTextView rateView = findViewById(R.id.sample_rate);
        ArrayAdapter<CharSequence> rates = ArrayAdapter.createFromResource(this, R.array.noise_sample_rates, R.layout.dropdown_menu_popup_item);
        rateView.setAdapter(rates);
        rateView.setText("HZ_" + sampleRate, false);
        rateView.setOnItemClickListener(new SampleRateListener(this, rates));

        filenameEditText = findViewById(R.id.output_name);
        filenameEditText.setText(defaultFileName);
        filenameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        filenameEditText.setOnFocusChangeListener(new FilenameFocusListener(this));
        filenameEditText.addTextChangedListener(new EmptyNameTextWatcher(this));

        AutoCompleteTextView saveAs = findViewById(R.id.save_as_type);
        ArrayAdapter<CharSequence> saveAsItems = ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item);
        saveAs.setAdapter(saveAsItems);
        saveAs.setText(saveAsItems.getItem(0), false);
        saveAs.setOnItemClickListener(new StorageSettingsItemListener(this, saveAs));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveNoiseClickListener(this));

        // White noise with the first settings is ready to play at the start.
        whiteRate = sampleRate;
        whiteVolume = volume;
        whiteChannels = channels;
        whiteDuration = duration;
        applyChannels();
    }

    /**
     * Sets the step of the - and + buttons to the one at this index (R.array.duration_trim).
     */
    public void setDurationIndex(int index) {
        durationIndex = Math.max(0, Math.min(STEP_SECONDS.length - 1, index));
        seekStep = STEP_SECONDS[durationIndex];
        durationPresetView.setText(getResources().getStringArray(R.array.duration_trim)[durationIndex]);
    }

    /**
     * Asks for mono or stereo for the chosen type; OK makes (or reuses) the noise, Cancel goes back
     * to white.
     */
    public void applyNoiseType() {
        android.view.View view = getLayoutInflater().inflate(R.layout.dialog_noise_channels, null);
        RadioGroup channelGroup = view.findViewById(R.id.channel_group);
        ((RadioButton) channelGroup.findViewById(channels == 1 ? R.id.mono : R.id.stereo)).setChecked(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(((RadioButton) noiseTypeGroup.getChildAt(noiseTypeIndex)).getText());
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new ChannelSelectListener(this, channelGroup, noiseTypeIndex));
        builder.setNegativeButton(R.string.cancel, new ResetNoiseTypeListener(this));
        DialogUtils.showDialog(this, builder);
    }

    /**
     * Makes the noise of the current type with the current settings on a worker thread.
     */
    public void applyChannels() {
        int type = noiseTypeIndex;
        String path = MediaUtils.getTempOutputPath(COLORS[type] + "_noise", "mp3");
        String source = String.format(Locale.US, "anoisesrc=color=%s:amplitude=%.2f:sample_rate=%d:duration=%d",
                COLORS[type], volume / 100.0, sampleRate, duration);
        String[] command = {"-y", "-f", "lavfi", "-i", source, "-ac", String.valueOf(channels), "-vn", path};
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.please_wait));
        new Thread(new GenerateRunnable(this, command, path, type)).start();
    }

    /**
     * Plays currentSong.
     */
    public void applyCachedSong() {
        showOutputSong();
    }

    public void onGenerated(int type, String path, boolean result) {
        if (progressDialog != null)
            DialogUtils.dismissDialog(progressDialog.dialog);
        progressDialog = null;
        Song song = result && new File(path).exists() ? MediaLibrary.loadSongByPath(path) : null;
        if (song == null) {
            Toast.makeText(this, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            return;
        }
        switch (type) {
            case 0: whiteSong = song; break;
            case 1: pinkSong = song; break;
            case 2: brownSong = song; break;
            case 3: blueSong = song; break;
            case 4: violetSong = song; break;
        }
        if (type == noiseTypeIndex) {
            currentSong = song;
            applyCachedSong();
        }
    }

    /**
     * Shows the name of currentSong; the play button plays it in the mini player.
     */
    public void showOutputSong() {
        songTitle.setText(currentSong == null ? "" : currentSong.getTitle());
    }

    /**
     * Plays currentSong in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
     */
    public void playOutputSong() {
        if (currentSong == null)
            return;
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(currentSong.getPath(), currentSong.getTitle());
        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(this, "MiniPlayerTrim");
        if (transaction != null && !playerDialog.isAdded())
            playerDialog.show(transaction, "MiniPlayerTrim");
    }

    public static final class GenerateRunnable implements Runnable {
        public final NoiseGenerator generator;
        public final String[] command;
        public final String path;
        public final int type;

        public GenerateRunnable(NoiseGenerator generator, String[] command, String path, int type) {
            this.generator = generator;
            this.command = command;
            this.path = path;
            this.type = type;
        }

        @Override
        public void run() {
            boolean result = HitroExecution.getInstance().process_temp(command, generator.getApplicationContext(),
                    NoOpProgressListener.instance, "");
            generator.runOnUiThread(new GeneratedRunnable(generator, type, path, result));
        }
    }

    public static final class GeneratedRunnable implements Runnable {
        public final NoiseGenerator generator;
        public final int type;
        public final String path;
        public final boolean result;

        public GeneratedRunnable(NoiseGenerator generator, int type, String path, boolean result) {
            this.generator = generator;
            this.type = type;
            this.path = path;
            this.result = result;
        }

        @Override
        public void run() {
            if (!generator.isFinishing() && !generator.isDestroyed())
                generator.onGenerated(type, path, result);
        }
    }
    public static final class PlayClickListener extends PlayLayoutMini.OnButtonsClickListener {
        public final NoiseGenerator generator;

        public PlayClickListener(NoiseGenerator generator) {
            this.generator = generator;
        }

        @Override
        public void onPlayPauseClicked() {
            generator.playOutputSong();
        }
    }
}
