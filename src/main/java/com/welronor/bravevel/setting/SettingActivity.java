/*
 * Builds the settings screen from three sources: AppPreferences getters, its raw SharedPreferences
 * read under fixed keys, and, for the theme only, the default preferences. Each value goes into a
 * radio group, a dropdown, a switch or a text row. The screen orientation is applied before the
 * layout is inflated. The analytics and theme views and values are kept in public fields that
 * outlive onCreate, so the row listeners handed this activity can reach them.
 */
package com.welronor.bravevel.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.ob.audip.R;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import app.settings.listeners.AnalyticsClickListener;
import app.settings.listeners.AudioNameListener;
import app.settings.listeners.AutoTuneListener;
import app.settings.listeners.BitRateClickListener;
import app.settings.listeners.FormatListener;
import app.settings.listeners.GamezopLinkListener;
import app.settings.listeners.LanguageClickListener;
import app.settings.listeners.MenuModeListener;
import app.settings.listeners.OrientationListener;
import app.settings.listeners.SampleRateClickListener;
import app.settings.listeners.SearchModeListener;
import app.settings.listeners.ThemeClickListener;
import app.settings.listeners.TrimModeListener;
import app.settings.listeners.WaveformListener;
import app.util.AppPreferences;
import app.util.MediaUtils;

/**
 * The app's settings: output format, tool menu style, orientation, where songs are searched, trim
 * editor and its waveform orientation, the name shown for a song, bit rate, sample rate,
 * auto-tune, analytics, theme and language. Each control shows the stored value and its listener
 * stores a change at once.
 */
public class SettingActivity extends BaseActivity {
    // the bit rates and sample rates in the order BitRateClickListener and SampleRateClickListener
    // read the positions
    public static final String[] BIT_RATES = {"32k", "64k", "96k", "128k", "164k", "192k", "256k", "320k"};
    /**
     * Dropdown entries for the sample rate, as strings.
     */
    public static final String[] SAMPLE_RATES = {"48000", "44100", "32000"};

    /**
     * Set in onCreate; the listeners get this activity and can reach the same store through it.
     */
    public AppPreferences appPreferences;
    public TextView analyticsTextView;
    public TextView themeTextView;
    public String themeName;
    public int themeIndex;
    /**
     * Starts at -1, a value no list position can take.
     */
    public int pendingThemeIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is applied before setContentView, so the layout is inflated once in the
        // stored orientation.
        MediaUtils.applyScreenOrientation(this);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar was just set as the action bar; the null check only guards the up-arrow
        // call.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        appPreferences = AppPreferences.getInstance(this);
        // These raw reads use literal keys and defaults, which must match what the matching
        // listeners write.
        SharedPreferences prefs = appPreferences.prefs;

        // Every group is set to the stored value before its listener is attached, so showing the
        // screen stores nothing (and the orientation group does not restart the app).
        RadioGroup format = findViewById(R.id.output_format);
        // True selects WAV; false, including the default, selects MP3.
        format.check(appPreferences.isWavEnabled() ? R.id.wav : R.id.mp3);
        format.setOnCheckedChangeListener(new FormatListener(this));

        RadioGroup menu = findViewById(R.id.menu_mode);
        menu.check(appPreferences.isMenuOptionEnabled() ? R.id.double_mode : R.id.triple_mode);
        menu.setOnCheckedChangeListener(new MenuModeListener(this));

        LinearLayout waveformLayout = findViewById(R.id.waveform_layout);
        RadioGroup orientation = findViewById(R.id.orientation);
        // Any stored value other than 2 counts as portrait, so 0 and 1 both select portrait. The
        // waveform row is shown only in portrait.
        boolean portrait = appPreferences.getDefaultOrientation() != 2;
        orientation.check(portrait ? R.id.portrait_mode : R.id.landscape_mode);
        waveformLayout.setVisibility(portrait ? LinearLayout.VISIBLE : LinearLayout.GONE);
        orientation.setOnCheckedChangeListener(new OrientationListener(this, waveformLayout));

        RadioGroup search = findViewById(R.id.search_mode);
        // With no stored value the default true selects the Android media library over folder
        // search.
        search.check(prefs.getBoolean("searchFlag", true) ? R.id.android_library : R.id.folder);
        search.setOnCheckedChangeListener(new SearchModeListener(this));

        RadioGroup trim = findViewById(R.id.trim_mode);
        trim.check(prefs.getBoolean("default_trim", true) ? R.id.single_wave : R.id.double_wave);
        trim.setOnCheckedChangeListener(new TrimModeListener(this));

        RadioGroup waveform = findViewById(R.id.waveform_orientation);
        // 1 selects portrait single wave and 2 landscape single wave; any other value, including
        // the default 0, selects the default option.
        int trimOrientation = prefs.getInt("trimOrientationFlag", 0);
        waveform.check(trimOrientation == 1 ? R.id.portrait_single_wave
                : trimOrientation == 2 ? R.id.landscape_single_wave : R.id.default_txt);
        waveform.setOnCheckedChangeListener(new WaveformListener(this));

        RadioGroup name = findViewById(R.id.audio_name);
        name.check(prefs.getBoolean("audio_name", true) ? R.id.song_title : R.id.displayName);
        name.setOnCheckedChangeListener(new AudioNameListener(this));

        AutoCompleteTextView bitRate = findViewById(R.id.bit_rate);
        bitRate.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_menu_popup_item, BIT_RATES));
        // The stored string is shown as it is, even if it is not one of BIT_RATES; with nothing
        // stored it falls back to MediaLibrary.outputBitrate. Passing false keeps the list from
        // filtering on this text.
        bitRate.setText(prefs.getString("bitRateFlag", MediaLibrary.outputBitrate), false);
        bitRate.setOnItemClickListener(new BitRateClickListener(this));
        // a tap opens the list (the field takes no typing)
        bitRate.setOnClickListener(v -> bitRate.showDropDown());

        AutoCompleteTextView sampleRate = findViewById(R.id.sample_rate);
        sampleRate.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_menu_popup_item, SAMPLE_RATES));
        // The same pattern as the bit rate: the stored value or MediaLibrary.sampleRate, shown
        // without filtering.
        sampleRate.setText(prefs.getString("sampleRateFlag", MediaLibrary.sampleRate), false);
        sampleRate.setOnItemClickListener(new SampleRateClickListener(this));
        sampleRate.setOnClickListener(v -> sampleRate.showDropDown());

        CompoundButton autoTune = findViewById(R.id.auto_tune_switch);
        // Auto-tune is off unless it was stored as on.
        autoTune.setChecked(prefs.getBoolean("auto_tune_option", false));
        autoTune.setOnCheckedChangeListener(new AutoTuneListener(this));

        analyticsTextView = findViewById(R.id.analytics_value);
        // The row shows only yes or no; tapping anywhere on the row goes to
        // AnalyticsClickListener.
        analyticsTextView.setText(getString(appPreferences.isAnalyticsEnabled() ? R.string.yes : R.string.no));
        findViewById(R.id.analytics_layout).setOnClickListener(new AnalyticsClickListener(this));

        // the theme is the music player's preference (R.xml.preferences, pref_key_theme)
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The raw stored value is shown as the label, and "default" when nothing is stored.
        themeName = defaultPrefs.getString("pref_key_theme", "default");
        themeTextView = findViewById(R.id.theme_value);
        themeTextView.setText(themeName);
        // The listener gets the same default preferences this screen read the theme from.
        findViewById(R.id.theme_layout).setOnClickListener(new ThemeClickListener(this, defaultPrefs));

        findViewById(R.id.language_layout).setOnClickListener(new LanguageClickListener(this));
        findViewById(R.id.games_layout).setOnClickListener(new GamezopLinkListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; it closes this screen, and other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
