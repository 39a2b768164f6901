/*
 * Tells the user that speech data is missing, first with a toast and then with a dialog. OK goes
 * to InstallTtsDataClickListener and No goes to LanguageDialogClickListener. The dialog is built
 * on manager.context and shown directly, so this must run on the UI thread, which is why
 * TtsManager.setLocale posts it through runOnUiThread.
 */
package app.tts;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

public final class MissingDataDialogTask implements Runnable
{
    public final TtsManager tts;

    public MissingDataDialogTask(
            TtsManager manager)
    {
        tts = manager;
    }

    @Override
    public final void run()
    {
        TtsManager manager = tts;
        Toast.makeText(manager.context, R.string.tts_lack_speech_data, Toast.LENGTH_SHORT).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
        // dialog is not cancelable
        builder.setCancelable(false);
        builder.setMessage(R.string.tts_lack_speech_data);
        builder.setPositiveButton(R.string.ok, new InstallTtsDataClickListener(manager));
        builder.setNegativeButton(R.string.no, new LanguageDialogClickListener(manager));
        builder.show();
    }


}
