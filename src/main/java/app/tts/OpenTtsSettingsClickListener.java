/*
 * Opens a place to manage text-to-speech voices. It tries the current engine's data install screen
 * first, then the general system TTS settings; if both fail, it shows a toast and reports TTS as
 * unavailable.
 */
package app.tts;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class OpenTtsSettingsClickListener implements View.OnClickListener {
    public final TextToSpeechClass activity;

    public OpenTtsSettingsClickListener(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent installIntent = new Intent();
            // Setting the package to TtsManager.currentEngine sends the install intent to that
            // engine alone.
            installIntent.setPackage(TtsManager.currentEngine);
            installIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            installIntent.setFlags(268435456);
            this.activity.startActivity(installIntent);
        } catch (Exception installError) {
            // Fall back to the system TTS settings screen
            try {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("com.android.settings.TTS_SETTINGS");
                settingsIntent.setFlags(268435456);
                this.activity.startActivity(settingsIntent);
            } catch (Exception settingsError) {
                // Only the first error's stack trace is printed. The activity stays open, unlike
                // in InstallTtsDataClickListener2, which finishes it.
                installError.printStackTrace();
                Toast.makeText(this.activity, R.string.no_activity_to_manage_tts, Toast.LENGTH_SHORT).show();
                this.activity.onTtsUnavailable();
            }
        }
    }
}
