package com.welronor.bravevel.converter;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.main.playback.SongPlayerDialog;
import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import audio.converter.listeners.AudioDetailClickListener;
import audio.converter.listeners.BitrateItemClickListener;
import audio.converter.listeners.ChannelItemClickListener;
import audio.converter.listeners.ConvertClickListener;
import audio.converter.listeners.ConverterFocusListener;
import audio.converter.listeners.EmptyFieldTextWatcher;
import audio.converter.listeners.FormatCheckedChangeListener;
import audio.converter.listeners.HelpClickListener;
import audio.converter.listeners.PlayerButtonsListener;
import audio.converter.listeners.SampleRateItemClickListener;
import audio.converter.listeners.SettingsItemClickListener;

/**
 * Converts one song (extra "SONG", its path) to another format, bitrate, sample rate and channel
 * count; the result goes to the "转换处理" folder. The song can be heard first on the mini player.
 */
public class AudioConverter extends BaseActivity implements HitroExecution.FFmpegInterface {

    public Song song;
    public PlayLayoutMini player;
    public Button convertButton;
    public EditText outputNameField;
    public AutoCompleteTextView bitrateSpinner;
    public AutoCompleteTextView sampleRateSpinner;

    /** The target: its extension and ffmpeg encoder (mp3 until a format is chosen). */
    public String extension = "mp3";
    public String codec = "libmp3lame";
    public String sourceExtension;
    /** The -b:a / -q:a and -ar values ConvertClickListener picks from the option positions. */
    public String bitrate;
    public String sampleRate;
    /** Positions in the bitrate, channel and sample rate lists; 0 keeps the codec's default. */
    public int bitrateOption;
    public int channelOption;
    public int sampleRateOption;
    /** Position in the "save as" list (0 a plain file, else ringtone, notification or alarm). */
    public int saveOption;
    /** Passed to HitroExecution as showError. */
    public boolean processFlag;
    public String outputPath;
    public String defaultOutputName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            Toast.makeText(this, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_audio_converter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sourceExtension = MediaUtils.getFileExtension(song.getPath());

        mBanner = findViewById(R.id.ad_container);
        if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(this)) {
            setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.song_name)).setText(song.getTitle());
        player = findViewById(R.id.player);
        player.setOnButtonsClickListener(new PlayerButtonsListener(this));
        findViewById(R.id.audio_detail).setOnClickListener(new AudioDetailClickListener(this));
        findViewById(R.id.help).setOnClickListener(new HelpClickListener(this));

        bitrateSpinner = findViewById(R.id.bitrate_spinner);
        bitrateSpinner.setOnItemClickListener(new BitrateItemClickListener(this));
        bitrateSpinner.setOnClickListener(v -> bitrateSpinner.showDropDown());
        sampleRateSpinner = findViewById(R.id.sample_rate_spinner);
        sampleRateSpinner.setOnItemClickListener(new SampleRateItemClickListener(this));
        sampleRateSpinner.setOnClickListener(v -> sampleRateSpinner.showDropDown());

        AutoCompleteTextView channelSpinner = findViewById(R.id.channel_spinner);
        channelSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.channel, R.layout.dropdown_menu_popup_item));
        StringHelper.setTextFromAdapter(channelSpinner, 0, false);
        channelSpinner.setOnItemClickListener(new ChannelItemClickListener(this));
        channelSpinner.setOnClickListener(v -> channelSpinner.showDropDown());

        AutoCompleteTextView saveAsSpinner = findViewById(R.id.save_as_spinner);
        saveAsSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.save_as, R.layout.dropdown_menu_popup_item));
        StringHelper.setTextFromAdapter(saveAsSpinner, 0, false);
        saveAsSpinner.setOnItemClickListener(new SettingsItemClickListener(this, saveAsSpinner));
        saveAsSpinner.setOnClickListener(v -> saveAsSpinner.showDropDown());

        // checking mp3 fills the bitrate and sample rate lists through the format listener
        RadioGroup formatGroup = findViewById(R.id.format_group);
        formatGroup.setOnCheckedChangeListener(new FormatCheckedChangeListener(this));
        formatGroup.check(R.id.mp3);

        defaultOutputName = MediaUtils.getSafeFileName(song.getTitle());
        outputNameField = findViewById(R.id.output_name);
        outputNameField.setText(defaultOutputName);
        outputNameField.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameField.setOnFocusChangeListener(new ConverterFocusListener(this));
        outputNameField.addTextChangedListener(new EmptyFieldTextWatcher(this));

        convertButton = findViewById(R.id.convert);
        convertButton.setOnClickListener(new ConvertClickListener(this));
    }

    /**
     * Fills the bitrate list for the format: 0 mp3 (constant rates, then VBR quality 0 to 9), 1 m4a
     * (constant rates, then AAC quality 2 down to 1), any other the constant rates alone.
     */
    public void updateBitrateOptions(int type) {
        int list = type == 0 ? R.array.bit_rate_mp3 : type == 1 ? R.array.bit_rate_m4a : R.array.bit_rate_other;
        bitrateSpinner.setAdapter(ArrayAdapter.createFromResource(this, list, R.layout.dropdown_menu_popup_item));
        StringHelper.setTextFromAdapter(bitrateSpinner, 0, false);
    }

    /**
     * Fills the sample rate list: 0 the rates that ogg and opus take (48000 down to 8000, no
     * 44100), 1 the others.
     */
    public void updateSampleRateOptions(int type) {
        int list = type == 0 ? R.array.sample_rate_opus : R.array.sample_rate_other;
        sampleRateSpinner.setAdapter(ArrayAdapter.createFromResource(this, list, R.layout.dropdown_menu_popup_item));
        StringHelper.setTextFromAdapter(sampleRateSpinner, 0, false);
    }

    /**
     * The mini player (SongPlayerDialog) plays the song; one shows at a time, under the
     * "MiniPlayerTrim" tag.
     */
    public void showPreview(String path, String name) {
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(path, name);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag("MiniPlayerTrim");
        if (shown != null) {
            transaction.remove(shown);
        }
        if (!playerDialog.isAdded()) {
            playerDialog.show(transaction, "MiniPlayerTrim");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
    }

    /** The file is written: the library learns of it, it becomes the chosen ringtone type, and the saved dialog shows it. */
    @Override
    public void onEnd(boolean result) {
        if (isFinishing() || isDestroyed()) return;
        MediaUtils.hideKeyboard(this, outputNameField);
        // the picker lists the new file when it is opened again
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        MediaUtils.saveAsRingtoneType(outputPath, saveOption, this);
        new OutputNotifier(this, outputPath);
        DialogUtils.showOutputDialog(this, outputPath, String.valueOf(outputNameField.getText()));
    }
}
