/*
 * Negative-button handler for the missing-data dialog: it asks the current engine to use the
 * device's default locale.
 */
package app.tts;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ob.audip.R;

import java.util.Locale;

public final class LanguageDialogClickListener implements DialogInterface.OnClickListener
{

    public final TtsManager tts;

    public LanguageDialogClickListener(
            TtsManager manager)
    {
        tts = manager;
    }

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which)
    {
        TtsManager ttsManager = tts;
        int languageResult = ttsManager.tts.setLanguage(Locale.getDefault());
        // -1 and -2 are TextToSpeech.LANG_MISSING_DATA and LANG_NOT_SUPPORTED, and either one
        // shows a short "not supported" toast. Any other result passes without a message.
        if (languageResult == -1 || languageResult == -2)
        {
            Toast.makeText(ttsManager.context, R.string.language_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

}
