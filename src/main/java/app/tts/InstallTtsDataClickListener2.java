/*
 * Dialog button handler that asks the system to open a screen for installing text-to-speech data.
 * If no activity can take that intent, it tells the user and closes the host activity.
 */
package app.tts;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class InstallTtsDataClickListener2 implements DialogInterface.OnClickListener {
    public final TextToSpeechClass activity;

    public InstallTtsDataClickListener2(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");

        // Any failure, such as no activity for the action, shows the system_lack_tts message,
        // reports onTtsUnavailable to the activity and finishes it.
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            Toast.makeText(activity, activity.getString(R.string.system_lack_tts), Toast.LENGTH_LONG).show();
            Toast.makeText(activity, activity.getString(R.string.system_lack_tts), Toast.LENGTH_SHORT).show();
            activity.onTtsUnavailable();
            activity.finish();
        }

    }
}
