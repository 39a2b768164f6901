/*
 * Dialog button handler that closes the host activity by calling finish, whichever button index it
 * receives.
 */
package app.tts;

import android.content.DialogInterface;

import com.welronor.bravevel.tts.TextToSpeechClass;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final TextToSpeechClass activity;

    public FinishActivityClickListener(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
