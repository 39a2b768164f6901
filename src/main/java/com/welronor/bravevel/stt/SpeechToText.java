/*
 * Turns speech into text with the platform SpeechRecognizer and shows the best match, with copy
 * and clear actions on the text. One button toggles between startListening and stopListening using
 * the listening flag. A recogniser is created only if the device offers recognition; otherwise the
 * button is disabled. Starting asks for the microphone permission first and resumes from
 * onRequestPermissionsResult once it is granted. A final result ends the session, and the
 * recogniser is released in onDestroy.
 */
package com.welronor.bravevel.stt;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ob.audip.R;

import java.util.ArrayList;
import java.util.Locale;

import app.ads.BaseActivity;
import app.stt.ClearClickListener;
import app.stt.CopyClickListener;
import app.stt.CopyLongClickListener;
import app.stt.SpeechRecognitionListener;

/**
 * Speech to text: the device's recogniser takes down what is said; its partial and final results
 * show in the text, which can be copied to the clipboard or cleared.
 */
public class SpeechToText extends BaseActivity {

    /**
     * Null when recognition is unavailable; the disabled button keeps start and stop from ever
     * running then, and onDestroy checks for null.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Decides which action the button runs; it becomes true only after the permission check
     * passes.
     */
    public boolean listening = false;
    public TextView resultText;
    public TextView statusText;
    public Button speakButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_to_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        resultText = findViewById(R.id.result_text);
        statusText = findViewById(R.id.status_text);
        speakButton = findViewById(R.id.speak);
        speakButton.setOnClickListener(v -> {
            if (listening) {
                stopListening();
            } else {
                startListening();
            }
        });
        // Copy and clear are wired before the availability check, so they work even without a
        // recogniser.
        findViewById(R.id.copy).setOnClickListener(new CopyClickListener(this));
        resultText.setOnLongClickListener(new CopyLongClickListener(this));
        findViewById(R.id.clear).setOnClickListener(new ClearClickListener(this));

        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            Toast.makeText(this, R.string.speech_not_available, Toast.LENGTH_LONG).show();
            speakButton.setEnabled(false);
            // Returns before creating the recogniser, so a device without recognition never gets
            // one.
            return;
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new SpeechRecognitionListener(this) {
            @Override
            public void onResults(Bundle results) {
                // The parent's result handling runs first; only then is the state reset.
                super.onResults(results);
                // the final result ends this dictation; the next tap starts another
                stopListening();
            }
        });
    }

    /** Listens for speech (the microphone permission is asked for first). */
    public void startListening() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 matches onRequestPermissionsResult; nothing starts without the
            // permission, and a grant calls this method again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Partial results let the text update while the user is still talking.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // State and labels change before the recogniser starts, so the next tap stops it.
        listening = true;
        statusText.setText(R.string.listen);
        speakButton.setText(R.string.stop_listening);
        speechRecognizer.startListening(intent);
    }

    /** Stops listening; what was heard so far stays in the text. */
    public void stopListening() {
        listening = false;
        speechRecognizer.stopListening();
        statusText.setText(R.string.tap_to_speak);
        speakButton.setText(R.string.start_listening);
    }

    /** A partial or final result: its best match replaces what is shown. */
    public void showResults(ArrayList<String> results) {
        // A null or empty list is ignored, so the last text stays shown.
        if (results == null || results.isEmpty()) {
            return;
        }
        // The text is replaced, not appended, so a final result overwrites the partial ones before
        // it.
        resultText.setText(results.get(0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing here; the next tap asks again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        if (speechRecognizer != null) {
            // Releases the recogniser's connection; it is null when recognition was unavailable.
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }
}
