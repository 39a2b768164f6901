/*
 * Applies the language at a list position. It saves that locale's display name under localFlag in
 * preferences, sets it as the TTS language, and loads voices for the entry at the same position in
 * the second list.
 */
package app.tts;

import com.welronor.bravevel.tts.TextToSpeechClass;

import java.util.ArrayList;
import java.util.Locale;

public final class SelectLocaleRunnable implements Runnable {
    public final TextToSpeechClass activity;
    public final int position;
    public final ArrayList locales;

    public SelectLocaleRunnable(TextToSpeechClass activity, int position, ArrayList locales) {
        this.activity = activity;
        this.position = position;
        this.locales = locales;
    }

    @Override
    public final void run() {
        Locale locale;
        // An empty list skips everything; the same position indexes both activity.locales and locales,
        // so both must line up.
        if (activity.locales.size() > 0) {
            activity.preferences.editor.putString("localFlag", activity.locales.get(position).getDisplayName()).commit();
            // Example: for position 2, the third entry of activity.locales supplies both the
            // stored name and the engine language.
            activity.ttsManager.setLocale(activity.locales.get(position));
            TtsManager ttsManager = activity.ttsManager;
            locale = (Locale) locales.get(position);
            locale.getDisplayCountry();
            ttsManager.loadVoicesForLocale((Locale) locales.get(position));
        }

    }
}
