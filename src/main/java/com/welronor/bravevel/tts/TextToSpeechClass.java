package com.welronor.bravevel.tts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ob.audip.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.tts.ClearFieldErrorRunnable;
import app.tts.EmptyFieldErrorRunnable;
import app.tts.EngineItemClickListener;
import app.tts.FileImportClickListener;
import app.tts.FinishActivityClickListener;
import app.tts.ImportHintLongClickListener;
import app.tts.InstallTtsDataClickListener2;
import app.tts.OpenTtsSettingsClickListener;
import app.tts.PlayClickListener;
import app.tts.SelectLocaleRunnable;
import app.tts.SetTextTask;
import app.tts.ShowInfoClickListener;
import app.tts.SpeakClickListener;
import app.tts.SynthesisFinishRunnable;
import app.tts.TtsManager;
import app.tts.VoiceItemClickListener;
import app.tts.VolumeClickListener;
import app.util.AppPreferences;
import app.util.MediaUtils;

/**
 * Text to speech: the typed or imported text is spoken aloud (play) or written to a WAV file in
 * 文本语音 under a chosen name (save), with the engine, language and voice of the user's choice.
 */
public class TextToSpeechClass extends BaseActivity implements TtsManager.TtsHost {

    public TtsManager ttsManager;
    public AppPreferences preferences;
    public EditText textInput;
    // the layout around textInput, which shows its "empty field" error
    public TextInputLayout nameLayout;
    public ImageView playButton;
    public AutoCompleteTextView languageDropdown;
    public AutoCompleteTextView engineDropdown;
    public AutoCompleteTextView voiceDropdown;
    // the dropdowns' items, in their order
    public List<TextToSpeech.EngineInfo> engines = new ArrayList<>();
    public final ArrayList<Locale> locales = new ArrayList<>();
    public ArrayList<Voice> voices = new ArrayList<>();
    // the name field of the save dialog (RenameDialogRunnable) and its default name
    public EditText nameInput;
    public String defaultName;
    // the "save as" row: 0 music, else ringtone / notification / alarm (MediaUtils.saveAsRingtoneType)
    public int saveAsIndex = 0;
    public AdDialogHolder adDialogHolder;
    public AlertDialog waitingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_to_speech);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = AppPreferences.getInstance(this);

        nameLayout = findViewById(R.id.text_layout);
        textInput = findViewById(R.id.text_input);
        textInput.addTextChangedListener(new TextInputWatcher());
        View importButton = findViewById(R.id.import_text);
        importButton.setOnClickListener(new FileImportClickListener(this));
        importButton.setOnLongClickListener(new ImportHintLongClickListener(this));
        findViewById(R.id.info).setOnClickListener(new ShowInfoClickListener(this));
        findViewById(R.id.volume).setOnClickListener(new VolumeClickListener(this));
        findViewById(R.id.tts_settings).setOnClickListener(new OpenTtsSettingsClickListener(this));
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.save).setOnClickListener(new SpeakClickListener(this));

        engineDropdown = findViewById(R.id.engine_dropdown);
        engineDropdown.setOnClickListener(v -> engineDropdown.showDropDown());
        languageDropdown = findViewById(R.id.language_dropdown);
        languageDropdown.setOnClickListener(v -> languageDropdown.showDropDown());
        voiceDropdown = findViewById(R.id.voice_dropdown);
        voiceDropdown.setOnClickListener(v -> voiceDropdown.showDropDown());
        voiceDropdown.setOnItemClickListener(new VoiceItemClickListener(this));

        // the engine chosen last time, else the system's default one
        String engine = preferences.prefs.getString("engineFlag", "").trim();
        if (engine.equals("")) {
            ttsManager = new TtsManager(this, this, this);
        } else {
            ttsManager = new TtsManager(this, this, this, engine);
        }
        if (ttsManager.tts.getEngines().isEmpty()) {
            // no engine on the device: offer its speech data, else close
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.tts_lack_speech_data);
            builder.setPositiveButton(R.string.ok, new InstallTtsDataClickListener2(this));
            builder.setNegativeButton(R.string.no, new FinishActivityClickListener(this));
            builder.show();
        }
    }

    /** The engines the system lists, shown in the engine dropdown with the one in use. */
    public void updateEngineList(List<TextToSpeech.EngineInfo> list) {
        engines = list;
        ArrayList<String> labels = new ArrayList<>();
        for (TextToSpeech.EngineInfo engineInfo : list) {
            labels.add(engineInfo.label);
            if (engineInfo.name.equals(TtsManager.currentEngine)) {
                engineDropdown.setText(engineInfo.label, false);
            }
        }
        engineDropdown.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_menu_popup_item, labels));
        engineDropdown.setOnItemClickListener(new EngineItemClickListener(this));
    }

    /**
     * The voices of the chosen language; the voice chosen last time is applied again when the
     * language has it.
     */
    public void updateVoiceList(ArrayList<Voice> list, Locale locale) {
        voices = list;
        ArrayList<String> names = new ArrayList<>();
        for (Voice voice : list) {
            names.add(voice.getName());
        }
        voiceDropdown.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_menu_popup_item, names));
        voiceDropdown.setText("", false);
        findViewById(R.id.internet_required).setVisibility(View.INVISIBLE);
        String saved = preferences.prefs.getString("voiceFlag", "");
        for (Voice voice : list) {
            if (voice.getName().equals(saved)) {
                voiceDropdown.setText(voice.getName(), false);
                if (voice.isNetworkConnectionRequired()) {
                    findViewById(R.id.internet_required).setVisibility(View.VISIBLE);
                }
                ttsManager.setVoice(voice);
                break;
            }
        }
    }

    /**
     * Shows the language at this position and applies it; posted, so that it reaches the engine
     * once TtsManager.onInit has marked it ready.
     */
    public void selectLocale(int index) {
        languageDropdown.setText(languageDropdown.getAdapter().getItem(index).toString(), false);
        new Handler(Looper.getMainLooper()).post(new SelectLocaleRunnable(this, index, locales));
    }

    /**
     * No engine can be used here: it is let go, so play and save report the lack of speech
     * support, and its choices are closed.
     */
    public void onTtsUnavailable() {
        if (ttsManager != null && ttsManager.tts != null) {
            ttsManager.tts.shutdown();
        }
        ttsManager = null;
        engineDropdown.setEnabled(false);
        languageDropdown.setEnabled(false);
        voiceDropdown.setEnabled(false);
    }

    /** The engine has written (or failed to write) the file; reported on the engine's thread. */
    public void onSynthesisFinished(boolean success, String filePath) {
        runOnUiThread(new SynthesisFinishRunnable(this, success, filePath));
    }

    /** The imported text file (FileImportClickListener) is read off the main thread. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 12345 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        new Thread(() -> {
            StringBuilder text = new StringBuilder();
            try (InputStream in = getContentResolver().openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(line);
                }
            } catch (Exception e) {
                MediaUtils.logException(e + "");
                runOnUiThread(() -> Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show());
                return;
            }
            runOnUiThread(new SetTextTask(this, text.toString()));
        }).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        if (ttsManager != null && ttsManager.tts != null) {
            ttsManager.tts.stop();
            ttsManager.tts.shutdown();
        }
        super.onDestroy();
    }

    /** Watches the text field: an empty text shows the "empty field" error on its layout. */
    public class TextInputWatcher implements TextWatcher {

        public TextToSpeechClass getActivity() {
            return TextToSpeechClass.this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() == 0) {
                runOnUiThread(new EmptyFieldErrorRunnable(this));
            } else {
                runOnUiThread(new ClearFieldErrorRunnable(this));
            }
        }
    }
}
