/*
 * Handles a tap in the language list by posting a SelectLocaleRunnable to the UI thread, passing
 * the tapped position and the locale list this listener was given.
 */
package app.tts;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.tts.TextToSpeechClass;

import java.util.ArrayList;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final TextToSpeechClass activity;
    public final ArrayList localeList;

    public LanguageItemClickListener(TextToSpeechClass activity, ArrayList localeList) {
        this.activity = activity;
        this.localeList = localeList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is passed on unchanged and later used as a list index.
        activity.runOnUiThread(new SelectLocaleRunnable(activity, position, localeList));
    }
}
